/*
 * Returns a new JTextField on every call, with its border removed.
 */
package _3S.CoDeSys.visu.input;

import javax.swing.JTextField;

/**
 * Erzeugt das alternative, einfache Eingabefeld.
 * System = Webvisu <br>
 */
public final class SimpleFieldFactory {
	
	/**
	 * @return Ein neues Eingabefeld ohne Rahmen.
	 */
	public static JTextField create() {
		JTextField field = new JTextField();
		// A null border makes the field draw no frame.
		field.setBorder(null);
		return field;
	}
}
