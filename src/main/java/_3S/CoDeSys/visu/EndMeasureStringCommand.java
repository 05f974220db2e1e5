package _3S.CoDeSys.visu;

import _3S.CoDeSys.WebVisu.render.FrameRenderer;
import _3S.CoDeSys.WebVisu.render.StringMeasurer;
import _3S.CoDeSys.WebVisu.render.VisuFrame;
import _3S.CoDeSys.WebVisu.types.CDSByteEncoder;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.text.MessageFormat;

/**
 * Klasse zum Streambefehl zum ermitteln der Textbreite eines Strings.
 * System = Webvisu <br>
 */
final class EndMeasureStringCommand extends StreamCommand {
	
	private static final int OPCODE_END_MEASURE = 0x0206;
	
	/**
	 * Anzahl der gewünschten Textbreiten.
	 */
	private long count;
	
	/**
	 * Konstruktor zum instanzieren des Befehls.
	 * @param params Und 32Bit Wert welcher die Anzahl enthält.
	 */
	EndMeasureStringCommand(StreamParams params) {
		// The count is only shown by toString; execute sends as many entries as the measurer
		// returns.
		this.count = params.readInt(); 
	}
	
	@Override
	public void execute(final Graphics2D device, final VisuFrame frame) {
		FrameRenderer renderer = frame.getRenderer();
		// Without a renderer or a measurer, no response is sent at all.
		if (null == renderer) {
			return;
		}
		StringMeasurer measurer = renderer.getStringMeasurer();
		if (null == measurer) {
			return;
		}
		//Der Measurer ermittelt jetzt für die angeforderte anzahl die Breite und Höhe und beschreibt den unteren Byte Bereich.
		Dimension[] sizes = measurer.getSizes();
		// Each size takes four bytes: width, then height, each as the first two bytes of the
		// encoder output. Example: 3 sizes give a 12-byte payload.
		byte[] data = new byte[sizes.length*4];
		for(int index=0;index<sizes.length;index++) {
			CDSByteEncoder encoder = new CDSByteEncoder(sizes[index].width);
			byte[] bytes =encoder.getBytes();
			data[index*4] = bytes[0];
			data[index*4 + 1] = bytes[1]; 
			encoder.setValue(sizes[index].height);
			bytes =encoder.getBytes();
			data[index*4 + 2] = bytes[0];
			data[index*4 + 3] = bytes[1];
		}
		//Rückgabe der Daten
		frame.sendResponse(OPCODE_END_MEASURE, 0, 0, null, data);		
	}
	
	/**
	 * Erzeugt die String Repräsentation des Objektes.
	 * @return Aussagekräftiger String des Objektes.
	 */
	@Override
	public String toString() {
		MessageFormat formatter = new MessageFormat("EndMeasureStringCommand:\n\tCount: {0}");
		return formatter.format(new Object[]{this.count});
	}
}
