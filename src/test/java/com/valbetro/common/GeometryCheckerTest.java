package com.valbetro.common;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class GeometryCheckerTest {

  GeometryChecker gc = new GeometryChecker ();

  /**
   * The given arrays go in as they are, not copied.
   */
  static Vector path (int[][] pts) {
	  Vector v = new Vector ();
	  for (int i = 0; i < pts.length; i++)
		  v.add (pts[i]);
	  return v;
  }

  @Test
  public void pointNearLineOnEachKindOfSegment () {
	  // Vertical.
	  assertTrue (gc.isPointNearLine (path (new int[][] {{2, 2}, {2, 8}}), 4, 5, 3));
	  // (8, 4) is 6 from x = 2, past the threshold of 3.
	  assertFalse (gc.isPointNearLine (path (new int[][] {{2, 2}, {2, 8}}), 8, 4, 3));
	  // (1, 80) is 1 from the line x = 0 but beyond that leg's end at y = 10, so only the segment
	  // counts, not its extension.
	  assertFalse (gc.isPointNearLine (path (new int[][] {{0, 0}, {0, 10}, {50, 10}, {50, 100}}), 1, 80, 3));
	  // Horizontal, and a point inside the box of an L but near neither of its legs.
	  assertTrue (gc.isPointNearLine (path (new int[][] {{0, 10}, {20, 10}}), 10, 12, 3));
	  // (5, 15) is 15 from each leg.
	  assertFalse (gc.isPointNearLine (path (new int[][] {{0, 0}, {20, 0}, {20, 20}}), 5, 15, 3));
	  // Sloped.
	  assertTrue (gc.isPointNearLine (path (new int[][] {{0, 0}, {20, 20}}), 10, 12, 3));
	  // (2, 18) is about 11 from the diagonal, while (10, 12) is about 1.4.
	  assertFalse (gc.isPointNearLine (path (new int[][] {{0, 0}, {20, 20}}), 2, 18, 3));
  }

  @Test
  public void linesCross () {
	  Vector diagonal = path (new int[][] {{0, 0}, {20, 20}});
	  assertTrue (gc.doLinesCross (diagonal, path (new int[][] {{0, 20}, {20, 0}})));
	  assertTrue (gc.doLinesCross (path (new int[][] {{10, 0}, {10, 20}}), path (new int[][] {{0, 10}, {20, 10}})));
	  // A parallel line never crosses.
	  assertFalse (gc.doLinesCross (diagonal, path (new int[][] {{0, 5}, {20, 25}})));
	  assertFalse (gc.doLinesCross (diagonal, path (new int[][] {{30, 0}, {40, 10}})));
	  // A vertical segment and one that passes its x beyond its end; a path that comes back down
	  // that x elsewhere.
	  Vector vertical = path (new int[][] {{5, 0}, {5, 25}});
	  // This segment meets x = 5 at y = 30, past the vertical's end at 25.
	  assertFalse (gc.doLinesCross (vertical, path (new int[][] {{0, 20}, {10, 40}})));
	  // The last leg lies on x = 5, but its y of 50 to 100 never overlaps 0 to 25.
	  assertFalse (gc.doLinesCross (vertical, path (new int[][] {{30, 0}, {30, 100}, {5, 100}, {5, 50}})));
  }
}
