package com.valbetro.sketch;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One ink stroke: its points as int[2] {x, y} in drawing order, and each point's Color keyed by
 * the point's index.
 */
class ScribbleSegment {

  Vector coords = new Vector (18);

  Hashtable timbres = new Hashtable (18);

  public void addCoordinate (int x, int y, Color c) {
	  // The key is taken before the point is added, so it equals the new point's index. Adding
	  // first would shift every colour one place on.
	  timbres.put (new Integer (coords.size ()), c);
	  coords.add (new int[] {x, y});
  }

  public int size () {
	  return coords.size ();
  }

  public Vector getCoords () {
	  return coords;
  }

  public Color getTimbre (int i) {
	  return (Color)timbres.get (new Integer (i));
  }

  public Hashtable getTimbres () {
	  return timbres;
  }

  /**
   * This changes the stored int[] points in place, so a Vector from getCoords shows the move too.
   */
  public void updateCoords (int dx, int dy) {
	  for (int c = 0; c < coords.size (); c++) {
		  int[] coord = (int[])coords.get (c);
		  coord[0] += dx;
		  coord[1] += dy;
	  }
  }
}
