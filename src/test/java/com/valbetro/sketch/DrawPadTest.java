/*
 * Drives a DrawPad by calling its registered listeners directly with synthetic mouse and key
 * events, without showing a window. Strokes are then checked through getSegments, the
 * active_scribble selection index and the play-order groups. Strokes built with line() skip the
 * mouse and are fed straight to updatePlayOrder.
 */
package com.valbetro.sketch;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Test;

public class DrawPadTest {

  // A pad as FreeSketch builds it, sized, with its drawing surface set up.
  static DrawPad pad () {
	  DrawPad pad = new DrawPad (400, 300);
	  pad.setSize (400, 300);
	  pad.updateScreen (pad.getSegments ());
	  return pad;
  }

  static MouseEvent mouse (DrawPad pad, int id, int[] p) {
	  // The event is tied to the pad as source, with zero time and modifiers, a click count of 1
	  // and no popup trigger.
	  return new MouseEvent (pad, id, 0, 0, p[0], p[1], 1, false);
  }

  // Press at the first point, drag through the rest, release at the last.
  static void draw (DrawPad pad, int[][] pts) {
	  // Index 0 of each listener array is the only listener the helpers use, so they need the
	  // pad's own handler to be first.
	  pad.getMouseListeners ()[0].mousePressed (mouse (pad, MouseEvent.MOUSE_PRESSED, pts[0]));
	  for (int i = 1; i < pts.length; i++)
		  pad.getMouseMotionListeners ()[0].mouseDragged (mouse (pad, MouseEvent.MOUSE_DRAGGED, pts[i]));
	  pad.getMouseListeners ()[0].mouseReleased (mouse (pad, MouseEvent.MOUSE_RELEASED, pts[pts.length - 1]));
  }

  static void key (DrawPad pad, int code) {
	  pad.getKeyListeners ()[0].keyReleased (new KeyEvent (pad, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
  }

  /**
   * Strokes are read back by index in the order the pad holds them.
   */
  static ScribbleSegment stroke (DrawPad pad, int i) {
	  return (ScribbleSegment)pad.getSegments ().get (i);
  }

  @Test
  public void cursorImageIsOnTheClassPath () throws Exception {
	  assertNotNull (ImageIO.read (FreeSketch.class.getResource ("orange_triangle_cursor.png")));
  }

  @Test
  public void dragDrawsOneStrokeAndFillsLongSteps () {
	  DrawPad pad = pad ();
	  // The press point (10,10) is not stored. The expected x list holds 12 and 14 from the short
	  // drags, then 14 again, and then 25, 37 and 48, which fill the 46-pixel gap before the end
	  // point 60: seven points in all.
	  draw (pad, new int[][] {{10, 10}, {12, 12}, {14, 13}, {60, 13}});
	  assertEquals (1, pad.getSegments ().size ());
	  Vector coords = stroke (pad, 0).getCoords ();
	  int[] xs = {12, 14, 14, 25, 37, 48, 60};
	  assertEquals (xs.length, coords.size ());
	  for (int i = 0; i < xs.length; i++)
		  assertEquals (xs[i], ((int[])coords.get (i))[0]);
	  assertEquals (13, ((int[])coords.get (xs.length - 1))[1]);
  }

  @Test
  public void strokeAfterAYKeyIsRed () {
	  DrawPad pad = pad ();
	  // The key is released before the drag, so both the first and second points of the new stroke
	  // must carry Color.red.
	  key (pad, KeyEvent.VK_E);
	  draw (pad, new int[][] {{10, 10}, {12, 12}, {14, 14}});
	  assertEquals (Color.red, stroke (pad, 0).getTimbre (0));
	  assertEquals (Color.red, stroke (pad, 0).getTimbre (1));
  }

  @Test
  public void clickSelectsDragMovesSecondClickDeselects () {
	  DrawPad pad = pad ();
	  // A one-point draw is a plain click at (30,50), which lies on the stroke and selects index
	  // 0.
	  draw (pad, new int[][] {{10, 50}, {20, 50}, {30, 50}, {40, 50}, {50, 50}});
	  draw (pad, new int[][] {{30, 50}});
	  assertEquals (0, pad.active_scribble);
	  // A drag that starts on the selected stroke moves it by (10,20) rather than drawing a new
	  // one. Its first stored point (20,50) becomes (30,70).
	  draw (pad, new int[][] {{30, 50}, {35, 60}, {40, 70}});
	  assertEquals (1, pad.getSegments ().size ());
	  assertArrayEquals (new int[] {30, 70}, (int[])stroke (pad, 0).getCoords ().get (0));
	  assertEquals (0, pad.active_scribble);
	  // (40,70) lies on the moved stroke, so this click clears the selection to -1.
	  draw (pad, new int[][] {{40, 70}});
	  assertEquals (-1, pad.active_scribble);
  }

  @Test
  public void minusKeyDeletesTheSelectedStroke () {
	  DrawPad pad = pad ();
	  draw (pad, new int[][] {{10, 50}, {20, 50}, {30, 50}});
	  draw (pad, new int[][] {{10, 150}, {20, 150}, {30, 150}});
	  // The second stroke is kept by reference, so the check below proves that the first one was
	  // removed rather than the second.
	  Object second = stroke (pad, 1);
	  draw (pad, new int[][] {{20, 50}});
	  key (pad, KeyEvent.VK_B);
	  assertEquals (1, pad.getSegments ().size ());
	  assertSame (second, stroke (pad, 0));
  }

  @Test
  public void blankKeyClearsThePad () {
	  DrawPad pad = pad ();
	  draw (pad, new int[][] {{10, 50}, {20, 50}, {30, 50}});
	  key (pad, KeyEvent.VK_A);
	  assertEquals (0, pad.getSegments ().size ());
  }

  /**
   * Builds a stroke with every point blue, without touching any pad.
   */
  static ScribbleSegment line (int[][] pts) {
	  ScribbleSegment ss = new ScribbleSegment ();
	  for (int i = 0; i < pts.length; i++)
		  ss.addCoordinate (pts[i][0], pts[i][1], Color.blue);
	  return ss;
  }

  @Test
  public void playOrderGroupsStrokes () {
	  DrawPad pad = pad ();
	  Vector v = new Vector ();
	  // Apart: one group each.
	  v.add (line (new int[][] {{0, 0}, {10, 0}}));
	  v.add (line (new int[][] {{0, 50}, {10, 50}}));
	  pad.updatePlayOrder (v);
	  // Groups print as lists of stroke indexes.
	  assertEquals ("[[0], [1]]", pad.getPlayOrder ().toString ());
	  // Crossing: the first starts a group and takes in the one it crosses.
	  v.clear ();
	  v.add (line (new int[][] {{0, 0}, {20, 20}}));
	  v.add (line (new int[][] {{0, 20}, {20, 0}}));
	  pad.updatePlayOrder (v);
	  assertEquals ("[[0, 1]]", pad.getPlayOrder ().toString ());
  }
}
