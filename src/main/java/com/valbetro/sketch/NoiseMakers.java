package com.valbetro.sketch;

import java.awt.Color;
import java.util.Hashtable;

/**
 * Maps each stroke Color to three General MIDI percussion keys, which OrganGrinder plays on
 * channel index 9.
 */
public class NoiseMakers {
	Hashtable noises = new Hashtable ();
	public NoiseMakers () {
		// NOTEVALUE, UPNOTE, DOWNNOTE
		noises.put (Color.blue, new int[] {52, 76, 77}); // Chinese Cymbol, Hi Wooden Block, Low Wooden Block
		noises.put (Color.red, new int[] {39, 71, 72}); // Hand Clap, High Whistle, Low Whistle
		noises.put (Color.yellow, new int[] {37, 78, 79}); // Side Stick, Mute Cuica, Open Cuica
		noises.put (Color.cyan, new int[] {70, 63, 64}); // Maracas, High Conga, Low Conga
		// Magenta uses 56 for both up and down turns.
		noises.put (Color.magenta, new int[] {36, 56, 56}); // Bass Drum, Cow Bell
		noises.put (Color.orange, new int[] {62, 60, 61}); // Mute Hi Conga, High Bongo, Low Bongo
	}
	
	/**
	 * Returns null for any key not listed.
	 */
	public String getName (int note) {
		// NORMAL
		// blue: 52
		if (note == 52) return "Chinese Cymbal";
		// blue: 77
		else if (note == 77) return "Low Wooden Block";
		// blue: 76
		else if (note == 76) return "Hi Wooden Block";
		// red: 39
		else if (note == 39) return "Hand Clap";
		// red: 71
		else if (note == 71) return "High Whistle";
		// red: 72
		else if (note == 72) return "Low Whistle";
		// no color: 38
		else if (note == 38) return "Snare";
		// no color: agogos
		else if (note == 67) return "High Agogo";
		else if (note == 68) return "Low Agogo";
		// cyan: maraca, conga
		else if (note == 70) return "Maracas";
		else if (note == 63) return "High Conga";
		else if (note == 64) return "Low Conga";
		// magenta: 36
		else if (note == 36) return "Bass Drum";
		// magenta: 56
		else if (note == 56) return "Cow Bell";
		// yellow: 78, 79, 37
		else if (note == 78) return "Mute Cuica";
		else if (note == 79) return "Open Cuica";
		else if (note == 37) return "Side Stick";
		// orange: bongo
		else if (note == 60) return "High Bongo";
		else if (note == 61) return "Low Bongo";
		// orange
		else if (note == 62) return "Mute Hi Conga";
		return null;
	}
	
	public int getInstrument (Color c, int index) {
		// Throws for a color missing from the table or an index outside 0..2.
		return ((int[])noises.get (c))[index];
	}
	
	
}
