/*
 * Runs the visu's command stream. It reads each 8-byte header and then that many parameter bytes,
 * builds the command for the opcode, and executes it on a fresh Graphics2D from the frame's
 * renderer. The frame is repainted once, after the last command.
 */
package _3S.CoDeSys.visu;

import _3S.CoDeSys.WebVisu.render.VisuFrame;
import _3S.CoDeSys.common.error.StreamException;

import java.awt.Graphics2D;
import java.io.IOException;
import java.io.InputStream;

/**
 * Liest den Datenstrom der Visu und führt seine Befehle aus. Jeder Befehl: Opcode und Länge der
 * Parameter (je 32Bit, niederwertiges Byte zuerst), dann die Parameter.
 * System = Webvisu <br>
 */
public final class StreamCommandFactory {
	
	static final int OPCODE_DRAW_BUTTON = 0x0201;
	static final int OPCODE_SET_RENDER_LOCATION = 0x0202;
	static final int OPCODE_INPUT_FIELD = 0x0203;
	static final int OPCODE_MEASURE_STRING = 0x0205;
	static final int OPCODE_END_MEASURE = 0x0206;
	
	/**
	 * Liest alle Befehle bis zum Ende des Datenstroms und führt jeden auf der Visu aus. Unbekannte
	 * Opcodes werden mit ihren Parametern übersprungen.
	 * @param stream Der Datenstrom.
	 * @param frame Die Visu.
	 * @throws IOException Der Datenstrom oder die Parameter eines Befehls waren nicht lesbar.
	 */
	public static void run(InputStream stream, VisuFrame frame) throws IOException {
		byte[] head;
		// A header shorter than eight bytes, including a partial one at the end of the stream,
		// ends the loop.
		while (8 == (head = stream.readNBytes(8)).length) {
			StreamParams header = new StreamParams(head);
			int opcode = header.readInt();
			// The parameters are read in full before the opcode is looked at, so an unknown
			// command's bytes are still consumed and the next header stays aligned.
			StreamCommand command = create(opcode, new StreamParams(stream.readNBytes(header.readInt())));
			if (null != command) {
				Graphics2D device = frame.getRenderer().getGraphics();
				command.execute(device, frame);
				// Each command gets its own graphics object, which is disposed right after the
				// command runs.
				device.dispose();
			}
		}
		frame.repaint();
	}
	
	private static StreamCommand create(int opcode, StreamParams params) throws StreamException {
		switch (opcode) {
			case OPCODE_DRAW_BUTTON: return new DrawButtonCommand(params);
			case OPCODE_SET_RENDER_LOCATION: return new SetRenderLocationCommand(params);
			case OPCODE_INPUT_FIELD: return new SecondaryTextFieldFactory(params);
			case OPCODE_MEASURE_STRING: return new MeasureStringCommand(params);
			case OPCODE_END_MEASURE: return new EndMeasureStringCommand(params);
			default: return null;
		}
	}
}
