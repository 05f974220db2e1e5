/*
 * Computes light and dark tints of one 0xRRGGBB base colour for each step of a button gradient.
 * Both getters go through shade, which turns the step and the fixed count into a mixing fraction.
 * It then calls mix, which moves each 8-bit channel that fraction of the way toward white (255) or
 * black (0).
 */
package _3S.CoDeSys.visu.button;

import java.awt.Color;

/**
 * Farbverlauf eines Buttons: je Stufe ein heller und ein dunkler Ton der Grundfarbe, von außen
 * (Stufe 0, am stärksten) zur Grundfarbe hin.
 * System = Webvisu <br>
 */
final class Gradient {
	
	private final int count;
	
	private final int color;
	
	/**
	 * @param count Anzahl der Stufen.
	 * @param color Grundfarbe 0xRRGGBB.
	 */
	Gradient(int count, int color) {
		this.count = count;
		this.color = color;
	}
	
	int getCount() {
		return this.count;
	}
	
	Color getLight(int step) {
		return shade(255, step);
	}
	
	Color getDark(int step) {
		return shade(0, step);
	}
	
	/**
	 * Mischt die Grundfarbe mit Weiß oder Schwarz, Stufe 0 zu count/(count+1), die letzte zu 1/(count+1).
	 */
	private Color shade(int target, int step) {
		// With count 3, step 0 gives 3/4 and step 2 gives 1/4; a channel of 100 mixed toward 255
		// at 3/4 becomes round(100 + 155 * 0.75) = 216.
		float part = (this.count - step) / (this.count + 1f);
		return new Color(mix(this.color >> 16, target, part), mix(this.color >> 8, target, part), mix(this.color, target, part));
	}
	
	private static int mix(int channel, int target, float part) {
		// The shifted colour still carries the higher channels, e.g. 0x123456 >> 8 is 0x1234, so
		// the mask keeps only 0x34.
		channel &= 0xff;
		return Math.round(channel + (target - channel) * part);
	}
}
