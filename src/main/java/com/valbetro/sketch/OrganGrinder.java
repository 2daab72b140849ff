package com.valbetro.sketch;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * Turns strokes into a MIDI percussion sequence and plays it on its own thread.
 */
public class OrganGrinder implements Runnable {
	int[][] coords;
	Hashtable timbre; 
	Vector scribbles;
	NoiseMakers noises;
	Sequencer sequencer;
	Sequence sequence = null; // 4 ticks/q,
	Track track;
	int avgLength = 0;
	int offset = 0;
	boolean up = false;
	int current = 0;
	boolean loop = false;
	Vector play_order = new Vector (18);
	Thread t;
	boolean replay = false;
	DrawPad dp = null;
	
	// Defaults
	final int velocity = 100;
	final int NOTEON = 0x90;
	final int NOTEOFF = 0x80;
	final int PROGRAM = 0xC0;

	public OrganGrinder (Vector segments, Vector play_order, DrawPad dp) {
		this.scribbles = segments;
		this.dp = dp;
		
		noises = new NoiseMakers ();
		
		// Program info
		try {
			// 4 ticks per quarter, so the 16-tick slot per group is one 4/4 bar; at 90 BPM that is
			// about 2.67 s.
			sequence = new Sequence (Sequence.PPQ, 4); // 4 ticks/q,
			sequencer = MidiSystem.getSequencer();
		} catch (Exception e) { e.printStackTrace (); }
		
		// If the Sequence constructor failed, sequence is null and this throws.
		track = sequence.createTrack (); 	
	}
	
	public void updateSegments (Vector s) {
		clear ();
		scribbles = s;
	}
	
	public void updateSegments (Vector s, Vector po) {
		clear ();
		scribbles = s;
		play_order = po;
	}
	
	public void updatePlayOrder (Vector po) {
		clear ();
		play_order = po; 
	}
	
	
	public void clear () {
		current = 0;
		offset = 0;
		avgLength = 0;
		// The track is replaced whole; events are never removed one by one.
		sequence.deleteTrack(track); 
		track = sequence.createTrack ();
		
	}
	
	
	// Run computations on the set of segments
	// and make play editions. 
	public void crunch () {		 
		for (int s = 0; s < scribbles.size(); s++) {
			ScribbleSegment ss = (ScribbleSegment)scribbles.get(s);
			// Assuming length = duration for now. Might want to read another way.
			avgLength += ss.size();
		}
		if (scribbles.size() > 0)
			avgLength = avgLength / scribbles.size();	
		 
		ScribbleSegment ss = null; 
		// All strokes in a group are written from the same offset, so they sound together. The
		// offset then advances by the last stroke's length only.
		for (int i = 0; i < play_order.size(); i++) {
			Vector po = (Vector)play_order.get(i);
			for (int p = 0; p < po.size(); p++) {
				int pos = ((Integer)po.get(p)).intValue();
				ss = (ScribbleSegment)scribbles.get(pos);			
				Vector ssc = ss.getCoords();
				coords = new int[ssc.size()][2]; 
				ssc.toArray (coords);
				timbre = ss.getTimbres ();
				findDirectionChange (); 
			} 
			offset += updateOffset (ss.size());
			current ++;
		}
	}
	
	public void switchLooping () {
		if (loop) loop = false;
		else loop = true;
	}
	
	/**
	 * Runs on the thread started by play(). When replay is false, the sequence is rebuilt first.
	 */
	public void run () {
		if (replay == false) {
			crunch (); 			
			replay = true;
		}
		if (!sequencer.isOpen()) {
			try { sequencer.open();
			} catch (Exception e) { e.printStackTrace(); }
		}
		
		// Stream it
		try {
			sequencer.setSequence (sequence);
			sequencer.setTempoInBPM (90);
			sequencer.setTickPosition (0);
			sequencer.start ();
		} catch (Exception e) { e.printStackTrace(); }
		
		// Now just hang around until it's done
		boolean sequenceDone = false;
		
		while (!sequenceDone) {
			if (sequencer.isRunning() == false)
				sequenceDone = true;
		}
		
		// In loop mode the pad's strokes are re-read only if they changed, then playback repeats
		// by calling run() recursively.
		if (loop) {
			if (dp.hasChange()) {
				dp.setChange (false);
				Vector segments = dp.getSegments ();
				dp.updatePlayOrder (segments);
				updateSegments (segments, dp.getPlayOrder());
				crunch ();
			}
			
			run ();
		}
		if (sequencer.isOpen())
		{
			sequencer.stop ();
			sequencer.close ();
		}
	}
	
	public void play (boolean replay) {
		// Each call starts a new thread without waiting for an earlier one.
		this.replay = replay;
		t = new Thread (this);
		t.start ();
	}
	
	
	
	/**
	 * First pass writes x turns, second pass writes y turns. The program changes use absolute
	 * ticks 0 and 15, not offset.
	 */
	private void findDirectionChange () {
	  newMessage (PROGRAM, 0x9, 1, 0);
	  
	  for (int p = 1; p < coords.length-1; p++) {    
		  // If it's horizontal, just jump over 
		  int ipos = getTick (p, coords.length);
	    	    
		  int dx = coords[p][0] - coords[p-1][0]; // dx1
		  int d2x = coords[p+1][0] - coords[p][0]; // dx2	
				    	 		 
		  if (isNegative (p, 0)) {
			  Color c = (Color)timbre.get (new Integer (p));		
			  newMessage (NOTEON, 0x9, noises.getInstrument (c, 0), ipos);
			  newMessage (NOTEOFF, 0x9, noises.getInstrument (c, 0), ipos + 1);	
		  }
		  // Horizontal, skip.	
	      if (dx * d2x == 0)
	    	p = p + 1;
	  }  
	  
	  for (int p = 1; p < coords.length-1; p++) {    
		  
		  int ipos = getTick (p, coords.length);

		  // If it's vertical, jump ahead.
		  int dy = coords[p][1] - coords[p-1][1]; 
		  int d2y = coords[p+1][1] - coords[p][1];
		    	 
		  if (isNegative (p, 1)) {
			  Color c = (Color)timbre.get (new Integer (p));			    		 	
			  if (up) {
				 newMessage (NOTEON, 0x9, noises.getInstrument (c, 1), ipos); // UP
				 newMessage (NOTEOFF, 0x9, noises.getInstrument (c, 1), ipos + 1); // UP	
			  }
	    	   	else {
	    		 newMessage (NOTEON, 0x9, noises.getInstrument (c, 2), ipos); // DOWN
	    		 newMessage (NOTEOFF, 0x9, noises.getInstrument (c, 2), ipos + 1); // DOWN	
	    	   	}
		  }
		  // Vertical, skip.	
	      if (dy*d2y == 0)
	    	p = p + 1;
	  }
	  
	  newMessage (PROGRAM, 0x9, 1, 15);
	
	}
	
	
	private boolean isNegative (int p, int pos) {
		// Widens the window from 1 to 5 points until movement shows, clamping at the ends. E.g.
		// p=2, r=3 gives ri=1.
		for (int r = 1; r < 6; r ++) { // Up to 5 neighbor distances
		  	int dx, d2x;
		  	int ri, rj;
		  	if (p-r < 0) ri = 1;
		    else ri = r;
		    if (p+r >= coords.length) rj = coords.length - p - 1;
		  	else rj = r;
		  	dx = coords[p][pos] - coords[p-ri][pos]; // dx1
		    d2x = coords[p + rj][pos] - coords[p][pos]; // dx2
		    
		    // Opposite signs of dx1 and dx2 mean an extremum in between.
		    if (dx*d2x < 0) {
		    	// up is an output read by the y pass right after this call.
		    	if (dx > d2x) up = true;
		    	else up = false;
		    	return true;
		    }   	
		    // Same signs: no extremum. A zero product tries again
		    // with a broader local range.
		    else if (dx*d2x > 0) return false;
		}
		// Well, we tried...
		return false; 
	}
	
	
	
	
	// Given a position in a segment of the given length, get the tick;
	// each segment spans 16 ticks (4 quarter notes of 4 ticks each).
	private int getTick (int p, int length) {
		float pos = p;
		float len = length;
		// Maps p in a stroke of n points to offset+round(16p/n); e.g. p=5, n=20 gives offset+4.
		return offset + Math.round ((16 * pos / len));
	}
	
	// Incrementor for offset (reset by clear)
	// Only 1 tick/16th
	private int updateOffset (int length) {
		// Strokes with fewer than two points don't advance the timeline, so the next group
		// overlaps them.
		if (length < 2) return 0;
		return 16;
	}
	
	
	private void newMessage (int messageType, int channel, int data1, long tick) {	   	 
		try {
			ShortMessage message = new ShortMessage ();
			// Velocity is fixed at 100.
			message.setMessage (messageType, channel, data1, velocity);
			MidiEvent me = new MidiEvent (message, tick);
			track.add (me);
		} catch (Exception e) { e.printStackTrace (); }	   
	}
	
}
