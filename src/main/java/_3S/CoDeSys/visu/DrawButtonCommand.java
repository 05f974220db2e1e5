/*
 * A stream command that reads a button's type, its shape context and a focus flag, has
 * ShapeRenderer create and configure a renderer, and lets that renderer paint when the command
 * executes.
 */
package _3S.CoDeSys.visu;

import _3S.CoDeSys.WebVisu.render.VisuFrame;
import _3S.CoDeSys.visu.button.ShapeRenderer;

import java.awt.Graphics2D;

/**
 * Streambefehl zum Zeichnen eines Buttons.
 * System = Webvisu <br>
 */
final class DrawButtonCommand extends StreamCommand {
	
	private final ShapeRenderer renderer;
	
	private final boolean visibleFocus;
	
	/**
	 * @param params Buttontyp (Byte), Context, Fokus (Byte, ungleich 0 sichtbar), dann die Parameter
	 * des Renderers.
	 */
	DrawButtonCommand(StreamParams params) {
		// The read order must match the stream: the type byte, the context (five 32-bit values),
		// the focus byte, then the renderer's own parameters.
		byte type = params.readByte();
		ShapeContext context = new ShapeContext(params);
		this.visibleFocus = 0 != params.readByte();
		this.renderer = ShapeRenderer.create(type, context);
		this.renderer.configure(params);
	}
	
	@Override
	public void execute(final Graphics2D device, final VisuFrame frame) {
		this.renderer.paint(device, frame, this.visibleFocus);
	}
}
