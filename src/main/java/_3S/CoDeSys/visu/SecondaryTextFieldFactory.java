package _3S.CoDeSys.visu;

import _3S.CoDeSys.common.error.StreamException;
import _3S.CoDeSys.visu.input.SimpleFieldFactory;
import _3S.CoDeSys.visu.input.StandardFieldFactory;

import javax.swing.JTextField;

/**
 * Klasse zum erzeugen eines Standard- oder eines alternativen Eingabefeldes.
 * System = Webvisu <br>
 */
final class SecondaryTextFieldFactory extends InputFieldCommand{

	/**
	 * Schalter, ob das alternative Eingabefeld erzeugt wird. 
	 */
	private final boolean useSecondaryField;
	
	/**
	 * Standard Konstruktor.
	 * @param params Steuerparameter.
	 * @throws StreamException Konnten die Parameter nicht gelesen werden.
	 */
	SecondaryTextFieldFactory(final StreamParams params) throws StreamException {
		// The superclass reads its parameters first, and the selector byte follows them in the
		// stream, so this order must stay.
		super(params);
		//Bit 0 wählt das Eingabefeld.
		this.useSecondaryField = 1 == (params.readByte() & 1); 
	}
	
	@Override
	protected JTextField createField() {
		JTextField inputfield = StandardFieldFactory.create();
		// Bit 0 set replaces the standard field. All other bits of the byte are ignored.
		if (this.useSecondaryField) {
			inputfield = SimpleFieldFactory.create();
		}
		return inputfield;
	}
}
