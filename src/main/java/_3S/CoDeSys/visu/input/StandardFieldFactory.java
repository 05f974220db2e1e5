/*
 * Returns a new JTextField on every call, keeping the look-and-feel's default border.
 */
package _3S.CoDeSys.visu.input;

import javax.swing.JTextField;

/**
 * Erzeugt das Standard Eingabefeld.
 * System = Webvisu <br>
 */
public final class StandardFieldFactory {
	
	/**
	 * @return Ein neues Eingabefeld mit Rahmen.
	 */
	public static JTextField create() {
		return new JTextField();
	}
}
