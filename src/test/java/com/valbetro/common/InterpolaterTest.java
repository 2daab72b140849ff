/*
 * Checks that interpolating from (10,50) to (50,10) with threshold 5 yields nine points, each 5
 * further along both axes, in path order.
 */
package com.valbetro.common;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class InterpolaterTest {

  @Test
  public void pointsComeInPathOrder () {
	  Vector r = new Interpolater ().interpolateLinearlyToThreshold (new Vector (), 10, 50, 50, 10, 5);
	  assertEquals (9, r.size ());
	  for (int j = 0; j < r.size (); j++)
		  assertArrayEquals (new int[] {10 + 5 * j, 50 - 5 * j}, (int[])r.get (j));
  }
}
