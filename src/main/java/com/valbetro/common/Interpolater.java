/*
 * Fills the line between two integer points by repeated midpoint splitting until neighbouring
 * points are about unitLength apart, and returns them in order from start to end.
 */
package com.valbetro.common;

import java.util.Vector;

public class Interpolater {
    public Interpolater() {
    }
    /**
     * The rounding is Math.round before abs, so .5 halves depend on direction: 0 to 5 gives 2, but
     * 5 to 0 gives 3.
     */
    public int[] linerInterpolation(int x1, int y1, int x2,int y2){
     double xDiff = Math.abs(Math.round((x1-x2)/2.0));
     double yDiff = Math.abs(Math.round((y1-y2)/2.0));
     int a = getLinear(x1,x2,xDiff);
     int b = getLinear(y1,y2,yDiff);
     return new int[]{a,b};
    }
    /**
     * The recursion adds only interior points, into the caller's own Vector, and this method then
     * puts the start first and the end last.
     */
    public Vector interpolateLinearlyToThreshold(Vector points, int x1, int y1, int x2, int y2, int unitLength){

      Vector r = interpolateLinearlyToThresholdRecursively(points,x1,y1,x2,y2,unitLength);
      r.add(0, new int[]{x1,y1});
      r.add(new int[]{x2,y2});
      return r;
    }
    public Vector interpolateLinearlyToThresholdRecursively(Vector points, int x1, int y1, int x2, int y2, int unitLength){
      Vector p1 = new Vector();
         Vector p2 = new Vector();

      int[] newPoint = linerInterpolation(x1,y1,x2,y2);
      // Splitting stops once the midpoint is within unitLength/2 of (x1, y1) on both axes; a
      // negative unitLength never meets that test, so the value must be zero or more.
      if(Math.abs(newPoint[0] - x1) > unitLength/2.0 || Math.abs(newPoint[1] - y1) > unitLength/2.0){

        if(p1.size()==0)
         p1.add(newPoint);
        else{
          int[]pos = (int[])p1.get(0);

         if(newPoint[0] < pos[0])
            p2.add(0,newPoint);
         else if(newPoint[0] > pos[0])
            p1.add(newPoint);
       }

        // p2 collects the first half, p1 holds the midpoint followed by the second half
        p2 = interpolateLinearlyToThresholdRecursively(p2, x1,y1,newPoint[0], newPoint[1], unitLength);
        p1 = interpolateLinearlyToThresholdRecursively(p1, newPoint[0], newPoint[1], x2,y2, unitLength);

     }

      // Adding the first half before the second keeps the points in order.
      points.addAll(p2);
      points.addAll(p1);
      return points;
    }
    private int getLinear(double start, double end, double addy){
     int r;
       if(start == end) r= (int)start;
       else if(start<end){
        r = (int)(start + addy);
      }
      else{
        r =(int)(end+addy);
      }
      return r;
    }

  public static void main(String[] args) {
    Interpolater i = new Interpolater();
    // The first midpoint is (30, 30), 20 from the start and more than 2.5, so both halves are
    // split again.
    Vector r = i.interpolateLinearlyToThreshold(new Vector(), 10,50,50,10,5);
    for(int j = 0; j < r.size(); j++){
      int[] pt = (int[])r.get(j);
      System.out.println(pt[0] +" "+ pt[1]);
    }
  }
}
