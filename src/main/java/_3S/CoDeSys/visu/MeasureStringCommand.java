/*
 * Reads one string when built; on execute it passes the string to the frame renderer's measure and
 * draws nothing on the device.
 */
package _3S.CoDeSys.visu;

import _3S.CoDeSys.WebVisu.render.VisuFrame;

import java.awt.Graphics2D;

/**
 * Streambefehl, der einen String zum Ausmessen vormerkt; EndMeasureStringCommand sendet die Größen.
 * System = Webvisu <br>
 */
final class MeasureStringCommand extends StreamCommand {
	
	private final String text;
	
	/**
	 * @param params Der String: 32Bit Länge, dann die Zeichen.
	 */
	MeasureStringCommand(StreamParams params) {
		// Reading happens here, so parameters that are too short fail when the command is created,
		// not when it runs.
		this.text = params.readString();
	}
	
	@Override
	public void execute(final Graphics2D device, final VisuFrame frame) {
		frame.getRenderer().measure(this.text);
	}
}
