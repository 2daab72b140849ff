/*
 * Tests 2D shapes given as Vectors of int[] {x, y} pairs: whether a point lies within a tolerance
 * of a polyline, whether two point sets' bounding boxes overlap or nest, and whether two polylines
 * cross. Each test reduces its input either to {minX, maxX, minY, maxY} boxes from getBoundingBox
 * or to slope/intercept lines from getSlope and getYIntercept, then compares closed ranges with
 * pointLiesOnLine. isPointNearLine runs a widened bounding-box check before its per-segment work.
 * doLinesCross passes each segment pair through areIntersectingBoxes before solving for a
 * crossing. The class keeps no state apart from the three side constants.
 */
package com.valbetro.common;

import java.util.Vector;

public class GeometryChecker {
  /**
   * Side selectors for areIntersectingBoxes: RIGHT tests the second box's min x edge, LEFT its max
   * x edge, and LEFT_OR_RIGHT, like any other value, asks for plain overlap on both axes.
   */
  public static final int RIGHT = 0;
  public static final int LEFT = 1;
  public static final int LEFT_OR_RIGHT = -1;
   public GeometryChecker() {


   }
   /**
    * Returns true at the first segment between consecutive points that passes within tolerance of
    * (x, y), so points needs at least two entries for any segment to be tested.
    */
   public boolean isPointNearLine(Vector points, int x, int y, int tolerance){
     if(!isPointInBoundingBox(points,x, y,tolerance))
      return false;

    for(int i = 0; i < points.size()-1; i++){
         double[] startPoint = new double[2];
         double[]endPoint = new double[2];
         int[]  start = (int[])points.get(i);
         int[] end;
         if(i+1 < points.size()){
          end = (int[])points.get(i+1);
         }
         else
          end = (int[])points.get(i);

          // Working in double keeps the slope, intercept and intersection arithmetic below from
          // truncating as integer division would.
          double[]  s = int_to_double(start);
          double[]  e = int_to_double(end);



             if(s[0] != e[0] ){
              if(s[1] != e[1]){
                // In this branch the segment is neither vertical nor horizontal, so m is finite
                // and nonzero and the perpendicular slope -1/m is finite as well.
                double m  = getSlope(s, e);
                double c = getYIntercept(m,e[0],e[1]);
                // perpendicular to the segment through the point
                double slope = -1*(1/m);
                // startPoint and endPoint become the ends of a cross segment of half-length
                // tolerance, centred on (x, y) and perpendicular to the segment.
                double[] extrapApoints = extrapolate(slope,tolerance, x,y );
                startPoint[0] = extrapApoints[0];
                startPoint[1] = extrapApoints[1];
                endPoint[0] = extrapApoints[2];
                endPoint[1] = extrapApoints[3];

                // xX is the foot of the perpendicular on the segment's line, and it must lie in
                // both x ranges; e.g. segment (0,0)-(10,10), point (4,6), tolerance 2 gives xX =
                // (10-0)/(1+1) = 5 and a cross range of about 2.59..5.41, so the result is true.
                double xX  = getIntersection(getYIntercept(slope,x,y), c, slope, m);

                if(pointLiesOnLine(xX,startPoint[0],  endPoint[0], s[0],e[0])) {
                 return true;
                }
              }
              else{
               // Horizontal segment: the cross segment is vertical through x, so x must lie in the
               // segment's x span and the segment's y within y +/- tolerance.
               startPoint[0] = x;
               startPoint[1]= y-tolerance;
               endPoint[0] = x;
               endPoint[1] = y+tolerance;

               if(pointLiesOnLine(x, startPoint[0],  endPoint[0], s[0],e[0]) && pointLiesOnLine(s[1], startPoint[1], endPoint[1], s[1],e[1])){
                 return true;
               }



              }
             }
             else{
               // Vertical segment: the cross segment is horizontal through y, and the test asks
               // whether the segment's x lies within x +/- tolerance and y within the segment.
               startPoint[0]= x-tolerance;
               startPoint[1] = y;
               endPoint[0] = x+tolerance;
               endPoint[1] = y;

              // A zero-length segment also arrives here because its ends share x, and it passes
              // only when y equals its y.
              if(pointLiesOnLine(s[0], startPoint[0],  endPoint[0], s[0],e[0]) && pointLiesOnLine(y, startPoint[1], endPoint[1], s[1],e[1])) {
                return true;
             }
           }
      }

    return false;
   }
   private double[] int_to_double(int[] values){
    double[] r= new double[values.length];
    for(int i = 0; i < r.length; i++)
     r[i] = values[i];
    return r;
   }



   /**
    * Swaps each pair so that its smaller end comes first, then tests val against both closed
    * ranges; e.g. val 3, a 5, b 1, c 2, d 4 gives [1, 5] and [2, 4], so the result is true.
    */
   private  boolean pointLiesOnLine(double val, double a, double b, double c, double d){
    if(a>=b && c <=d){
     double tmp = a;
     a = b;
     b = tmp;
    }

    else if(a<=b && c >=d){

      double tmp = c;
      c = d;
      d = tmp;
    }
    else if(a>=b && c >=d){
      double tmp = a;
      a = b;
      b = tmp;
      tmp = c;
      c = d;
      d = tmp;
    }

       if(val >= a && val <= b && val >=c && val <=d)
        return true;
       else return false;
   }

   private double getYIntercept(double m, double x, double y){
     return  y - m*x;
   }

   /**
    * Returns {x1, y1, x2, y2}, the points at distance on either side of (x, y) along a line of
    * this slope; atan(1/slope) is measured from the y axis, so sine gives x. Example: slope 1,
    * distance 10 at (0,0) gives about {-7.07, -7.07, 7.07, 7.07}.
    */
   private double[] extrapolate(double slope, double distance, double x, double y){
     double r = Math.atan(1/slope);
     double xDiff = Math.sin(r)*distance;
     double yDiff = Math.cos(r)*distance;
       return  new double[]{x + xDiff*-1, y+yDiff*-1, x + xDiff, y+yDiff};
   }

   /**
    * The tests are strict, so with tolerance 3 a box at x 2..2 admits only x from 0 to 4.
    */
   public boolean isPointInBoundingBox(Vector points, int x, int y, int tolerance){
     int[] box = getBoundingBox(points);
     int maxX = box[1];
     int minX = box[0];
     int maxY = box[3];
     int minY = box[2];

     if(x < maxX+tolerance && x > minX-tolerance && y < maxY+tolerance && y >minY-tolerance){
      return true;
     }
     return false;
   }

   /**
    * True when, on each axis, one box's span holds the other's, whichever box that is, with edges
    * included; besides full containment this accepts a cross, e.g. x 0..10, y 4..6 against x 4..6,
    * y 0..10.
    */
   public boolean areEnclosedBoxes(Vector a, Vector b){
      int[] box1 = getBoundingBox(a);
      int[] box2 = getBoundingBox(b);
      if((box1[0] <= box2[0] && box1[1] >=box2[1]) || (box2[0] <= box1[0] &&  box2[1] >=box1[1])){
       if((box1[2] >=box2[2] && box1[3] <=box2[3]) || (box2[2] >= box1[2] &&box2[3] <= box1[3]))
        return true;
      }
      if((box1[2] <= box2[2] && box1[3] >=box2[3]) || (box2[2] <= box1[2] &&  box2[3] >=box1[3])){
        if((box1[0] >=box2[0] && box1[1] <=box2[1]) || (box2[0] >=box1[0] && box2[1] <=box1[1]))
         return true;

      }
      if((box2[0] >= box1[0] && box2[1] <= box1[1] && box2[2] >= box1[2] && box2[3] <= box1[3]) ||(box1[0] >= box2[0] && box1[1] <= box2[1] && box1[2] >= box2[2] && box1[3] <= box2[3])
      )
            return true;
     return false;

   }

   /**
    * Besides the x test chosen by checkX, the y spans must also overlap, and all bounds are
    * inclusive, so boxes that only touch, such as x 0..5 and x 5..9, count.
    */
   public boolean areIntersectingBoxes(Vector a, Vector b, int checkX){
     int xy = -1;
     if(checkX == GeometryChecker.LEFT) {
      xy = 1;
     }
     else if(checkX== GeometryChecker.RIGHT){
      xy = 0;
     }
      int[] box1 = getBoundingBox(a);
      int[] box2 = getBoundingBox(b);
      if(xy== 1 || xy==0){
       if(box2[xy] >= box1[0] && box2[xy] <= box1[1]){
         if((box2[2] >=box1[2] && box2[2] <=box1[3]) || (box2[3] >= box1[2] &&box2[3] <= box1[3]) ||(box2[2]<=box1[2] && box2[3] >=box1[3]) ||(box2[2]<=box1[2] && box2[3] >=box1[3]) ) return true;
      }
     }
      else{
        if((box2[0] >=box1[0] && box2[0] <=box1[1]) || (box2[1] >=box1[0] &&box2[1] <= box1[1]) || (box2[0] <=box1[0] && box2[1] >=box1[1])
        || (box1[0] <=box2[0] && box1[1] >=box2[1])) {

          if((box2[2] >=box1[2] && box2[2] <=box1[3]) || (box2[3] >= box1[2] &&box2[3] <= box1[3])  || (box2[2] <=box1[2] && box2[3] >=box1[3])) return true;
        }
      }
     return false;
   }
   /**
    * Each loop breaks at its last point, since that point starts no segment, and the cheap box
    * test screens each pair before any slope is computed.
    */
   public boolean doLinesCross(Vector path1, Vector path2){

    for(int i = 0; i< path1.size(); i++){
        Vector boxA= new Vector(2);
        int[] pa1 = (int[])path1.get(i);
        int[] pa2;
        if(i+1 >= path1.size()) {
          pa2 = pa1;
            break;
        }
        else
         pa2 = (int[])path1.get(i+1);

       boxA.add(pa1);
       boxA.add(pa2);

        for(int j = 0; j < path2.size(); j++){
          int[] pb1 = (int[])path2.get(j);
          int[] pb2;
          if(j+1 >= path2.size()) {
            pb2=pb1;
            break;
          }
          else
           pb2 = (int[])path2.get(j+1);

          Vector boxB= new Vector(2);
          boxB.add(pb1);
          boxB.add(pb2);

          if(areIntersectingBoxes(boxB,boxA, LEFT_OR_RIGHT)){
            double x;
            // When either segment is vertical the slope is infinite, so the crossing x is taken
            // from the vertical segment's x instead, and the other segment's y there must lie
            // within the vertical one (v); when both are vertical the box test has matched the y
            // ranges.
            if((pa1[0] == pa2[0] && pa1[1] != pa2[1]) || (pb1[0] == pb2[0] && pb1[1] != pb2[1])){
             int[] v1 = pa1, v2 = pa2, o1 = pb1, o2 = pb2;
             if(pa1[0]==pa2[0]) x =pa1[0];
             else { x = pb2[0]; v1 = pb1; v2 = pb2; o1 = pa1; o2 = pa2; }
             // y is the other segment's height at the vertical segment's x; when both segments are
             // vertical it is v1[1], which always passes the range check.
             double y = (o1[0] == o2[0]) ? v1[1] : o1[1] + getSlope(o1, o2)*(x - o1[0]);

              if(pointLiesOnLine(x, pa1[0], pa2[0],pb1[0], pb2[0]) && pointLiesOnLine(y, v1[1], v2[1], v1[1], v2[1]))
               return true;
            }
            else{

             double m1 = getSlope(pa1, pa2);
             double m2 =getSlope(pb1,pb2);

             double xInt = getIntersection(getYIntercept(m1,pa1[0],pa1[1]),getYIntercept(m2,pb1[0],pb1[1]), m1, m2);
             // Equal slopes, including overlapping collinear segments, never count, and the
             // Infinity or NaN from dividing by zero is discarded here. Example: (0,0)-(10,10)
             // against (0,10)-(10,0) gives xInt = -10 / -2 = 5.
             if(m1 != m2 && pointLiesOnLine(xInt, pa1[0], pa2[0],pb1[0], pb2[0])){

              return true;
             }
            }


          }

        }
    }
    return false;
   }
   /**
    * Solves m1*x + c1 = m2*x + c2; in double arithmetic equal slopes give Infinity or NaN rather
    * than an exception.
    */
   private double getIntersection(double c1, double c2, double m1, double m2){
     double x= (c1-c2)/(m2-m1);
     return x;
   }


  /**
   * Converting to double before subtracting keeps large int coordinates from overflowing.
   */
  private double getSlope(int[] a, int[]b){
   return getSlope(new double[]{a[0],a[1]}, new double[]{b[0],b[1]});
  }
  /**
   * With equal x this returns Infinity or NaN, so callers handle vertical segments before they
   * call it.
   */
  private double getSlope(double[] sPoint, double[] ePoint){
    double r = (sPoint[1] - ePoint[1]) / (sPoint[0] - ePoint[0]);
     return r;
  }



   /**
    * An empty Vector keeps the starting sentinels, so minX stays Integer.MAX_VALUE above a maxX of
    * Integer.MIN_VALUE.
    */
   public int[] getBoundingBox( Vector points){

    int maxX = Integer.MIN_VALUE;
    int minX = Integer.MAX_VALUE;
    int maxY = Integer.MIN_VALUE;
    int minY = Integer.MAX_VALUE;

    for(int i = 0; i < points.size(); i++){

     int[] point = (int[])points.get(i);
     if(point[0] > maxX) maxX = point[0];
     if(point[0] < minX) minX = point[0];
     if(point[1] > maxY) maxY = point[1];
     if(point[1] < minY) minY = point[1];
    }

    return new int[]{minX, maxX, minY, maxY};

   }

  /**
   * Point (8, 4) with tolerance 3 fails the widened box check against segment (2,2)-(2,8), because
   * 8 is not below 5, so the program prints P: false.
   */
  public static void main(String[] args) {
    GeometryChecker gc = new GeometryChecker();
    Vector v = new Vector(2);
    int[] p1 = new int[]{2, 2};
    int[] p2 = new int[]{2, 8};
    v.add(p1);
    v.add(p2);
    Vector vk = new Vector(2);
    int[] vp1 = new int[]{4, 4};
    int[] vp2 = new int[]{6, 6};
    vk.add(vp1);
    vk.add(vp2);

     System.out.println("P: "+((gc.isPointNearLine(v,8,4,3)) ? "true" : "false"));
  }
}
