/*
 * Reads an input field's bounds and text when the command is built. On each execute it asks the
 * subclass for a new text field, places it at those bounds with that text and adds it to the
 * frame.
 */
package _3S.CoDeSys.visu;

import _3S.CoDeSys.WebVisu.render.VisuFrame;
import _3S.CoDeSys.common.error.StreamException;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JTextField;

/**
 * Streambefehl, der ein Eingabefeld auf die Visu legt.
 * System = Webvisu <br>
 */
abstract class InputFieldCommand extends StreamCommand {
	
	/**
	 * Position und Größe des Eingabefeldes.
	 */
	private final Rectangle rectangle;
	
	/**
	 * Anfangstext des Eingabefeldes.
	 */
	private final String text;
	
	/**
	 * Liest Rechteck (x, y, Breite, Höhe, je 32Bit) und Text des Eingabefeldes.
	 * @param params Steuerparameter.
	 * @throws StreamException Konnten die Parameter nicht gelesen werden.
	 */
	InputFieldCommand(StreamParams params) throws StreamException {
		// Parameters that are too short make StreamParams throw a runtime exception, which is
		// turned into a StreamException that includes its text.
		try {
			this.rectangle = new Rectangle(params.readInt(), params.readInt(), params.readInt(), params.readInt());
			this.text = params.readString();
		}
		catch (RuntimeException e) {
			throw new StreamException("Eingabefeld: " + e);
		}
	}
	
	@Override
	public void execute(final Graphics2D device, final VisuFrame frame) {
		// Each execute creates and adds another field.
		JTextField field = createField();
		field.setBounds(this.rectangle);
		field.setText(this.text);
		frame.add(field);
	}
	
	/**
	 * Erzeugt das Eingabefeld.
	 * @return Das neue Eingabefeld.
	 */
	protected abstract JTextField createField();
}
