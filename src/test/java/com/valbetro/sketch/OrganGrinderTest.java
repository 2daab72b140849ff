/*
 * Tests how pad.og turns strokes into MIDI note-ons. Strokes are coloured with keys and drawn
 * through the DrawPadTest helpers, or built directly with a play order, and then rendered into
 * og.track. Note-ons on channel 9 are read back as key and tick pairs. Playback runs on og.t,
 * which the tests join with a time limit. The loop test instead listens live on the sequencer's
 * transmitter.
 */
package com.valbetro.sketch;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.Test;

public class OrganGrinderTest {

  /**
   * Gives the expected note key for a colour and a direction index.
   */
  NoiseMakers noises = new NoiseMakers ();

  // A stroke whose y goes down, up, down: two turns.
  static int[][] zigzag (int x, int y) {
	  int[][] pts = new int[9][];
	  for (int i = 0; i < 9; i++)
		  pts[i] = new int[] {x + 5 * i, y + (i < 3 ? 5 * i : i < 6 ? 5 * (6 - i) : 5 * (i - 6))};
	  return pts;
  }

  // Note-ons on channel 9 in the track: {key, tick} pairs.
  static Vector notes (Track track) {
	  Vector v = new Vector ();
	  for (int i = 0; i < track.size (); i++) {
		  MidiEvent me = track.get (i);
		  // Meta and sysex events are skipped before the cast.
		  if (!(me.getMessage () instanceof ShortMessage)) continue;
		  ShortMessage m = (ShortMessage)me.getMessage ();
		  if (m.getCommand () == ShortMessage.NOTE_ON && m.getChannel () == 9)
			  v.add (new long[] {m.getData1 (), me.getTick ()});
	  }
	  return v;
  }

  @Test
  public void duckKeyPlaysEachGroupInItsBar () throws Exception {
	  DrawPad pad = DrawPadTest.pad ();
	  DrawPadTest.key (pad, KeyEvent.VK_E);
	  DrawPadTest.draw (pad, zigzag (10, 10));
	  DrawPadTest.key (pad, KeyEvent.VK_Y);
	  DrawPadTest.draw (pad, zigzag (10, 200));
	  DrawPadTest.key (pad, KeyEvent.VK_ENTER);
	  // Enter starts playback on og.t. The join waits at most 20 seconds, and the assert fails if
	  // the thread is still running.
	  pad.og.t.join (20000);
	  assertFalse (pad.og.t.isAlive ());

	  Vector notes = notes (pad.og.track);
	  int red = 0, yellow = 0;
	  for (int i = 0; i < notes.size (); i++) {
		  long[] n = (long[])notes.get (i);
		  // The red group owns ticks 0 to 15 and the yellow group ticks 16 to 31, and each zigzag
		  // gives one note per turn: two each.
		  if (n[0] == noises.getInstrument (Color.red, 1) || n[0] == noises.getInstrument (Color.red, 2)) {
			  assertTrue (n[1] < 16);
			  red++;
		  }
		  else {
			  assertTrue (n[0] == noises.getInstrument (Color.yellow, 1) || n[0] == noises.getInstrument (Color.yellow, 2));
			  assertTrue (n[1] >= 16 && n[1] < 32);
			  yellow++;
		  }
	  }
	  assertEquals (2, red);
	  assertEquals (2, yellow);
  }

  @Test
  public void turnsBecomeUpAndDownNotes () {
	  DrawPad pad = DrawPadTest.pad ();
	  Vector v = new Vector ();
	  // y down then up (a turn at the bottom of the screen), y up then down, x back and forth.
	  v.add (DrawPadTest.line (new int[][] {{0, 0}, {10, 10}, {20, 20}, {30, 10}, {40, 0}}));
	  v.add (DrawPadTest.line (new int[][] {{0, 20}, {10, 10}, {20, 0}, {30, 10}, {40, 20}}));
	  v.add (DrawPadTest.line (new int[][] {{0, 0}, {10, 10}, {20, 20}, {10, 30}, {0, 40}}));
	  Vector po = new Vector ();
	  for (int i = 0; i < 3; i++) {
		  Vector g = new Vector ();
		  g.add (new Integer (i));
		  po.add (g);
	  }
	  // The strokes are loaded and crunch is called directly, with no thread involved, so the
	  // track is complete when crunch returns.
	  pad.og.updateSegments (v, po);
	  pad.og.crunch ();
	  Vector notes = notes (pad.og.track);
	  assertEquals (3, notes.size ());
	  int[] keys = {noises.getInstrument (Color.blue, 1), noises.getInstrument (Color.blue, 2), noises.getInstrument (Color.blue, 0)};
	  for (int i = 0; i < 3; i++) {
		  long[] n = (long[])notes.get (i);
		  // Expected keys, in stroke order: a y turn one way gives index 1, a y turn the other way
		  // gives index 2, and an x-only turn gives index 0.
		  assertEquals (keys[i], n[0]);
		  // Stroke i falls at tick 6 of its 16-tick slot: 6, 22, then 38.
		  assertEquals (16 * i + 6, n[1]);
	  }
  }

  @Test
  public void loopKeyRepeatsAndPicksUpNewStrokes () throws Exception {
	  DrawPad pad = DrawPadTest.pad ();
	  final Vector heard = new Vector ();
	  // Records note-on keys as the sequencer actually sends them, so sound from the running loop
	  // can be observed.
	  pad.og.sequencer.getTransmitter ().setReceiver (new Receiver () {
		  public void send (MidiMessage m, long t) {
			  ShortMessage s = (ShortMessage)m;
			  if (s.getCommand () == ShortMessage.NOTE_ON)
				  heard.add (new Integer (s.getData1 ()));
		  }
		  public void close () {}
	  });
	  DrawPadTest.draw (pad, zigzag (10, 10));
	  DrawPadTest.key (pad, KeyEvent.VK_K);
	  // The loop thread is kept, because og.t may be read again after the loop stops.
	  Thread looping = pad.og.t;
	  Thread.sleep (500);
	  DrawPadTest.key (pad, KeyEvent.VK_C);
	  DrawPadTest.draw (pad, zigzag (10, 200));
	  Integer cyan = new Integer (noises.getInstrument (Color.cyan, 1));
	  // Polls for up to 100 times 100 ms, about 10 seconds, until the stroke added mid-loop is
	  // heard.
	  for (int i = 0; i < 100 && !heard.contains (cyan); i++)
		  Thread.sleep (100);
	  assertTrue (heard.contains (cyan));
	  DrawPadTest.key (pad, KeyEvent.VK_K);
	  looping.join (20000);
	  pad.og.t.join (20000);
	  // Both the saved loop thread and the current og.t must have ended once K is pressed a second
	  // time.
	  assertFalse (looping.isAlive () || pad.og.t.isAlive ());
  }
}
