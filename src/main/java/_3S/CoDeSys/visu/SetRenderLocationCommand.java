package _3S.CoDeSys.visu;

import _3S.CoDeSys.WebVisu.render.FrameRenderer;
import _3S.CoDeSys.WebVisu.render.VisuFrame;
import _3S.CoDeSys.WebVisu.types.RenderLocation;

import java.awt.Graphics2D;

/**
 * Klasse zum Streambefehl setzen des Zeichen Location.
 * System = Webvisu <br>
 */
final class SetRenderLocationCommand extends StreamCommand {
	
	/**
	 * Ort, an dem gezeichnet wird.
	 */
	private RenderLocation location;
	
	/**
	 * Konstruktor zum instanzieren des Befehls.
	 * @param params Ein Byte, welches die Location enthält.
	 */
	SetRenderLocationCommand(StreamParams params) {
		// One byte is read. Any value other than the background code selects the back buffer, so
		// an unknown value still yields a location.
		if(params.readByte() == RenderLocation.BACKGROUND.getValue()) {
			this.location = RenderLocation.BACKGROUND;
		}
		else {
			this.location = RenderLocation.BACKBUFFER;
		}
	}
	
	@Override
	public void execute(final Graphics2D device, final VisuFrame frame) {
		FrameRenderer renderer = frame.getRenderer();
		//Setzen der location.
		renderer.setRenderLocation(this.location);
	}
	
	/**
	 * Erzeugt die String Repräsentation des Objektes.
	 * @return Aussagekräftiger String des Objektes.
	 */
	@Override
	public String toString() {
		StringBuffer toStr = new StringBuffer();
		toStr.append("SetRenderLocationCommand:\n\t");
		// This mirrors the constructor: anything that is not background is reported as back
		// buffer.
		if(RenderLocation.BACKGROUND.equals(this.location)) {
			toStr.append("Background");
		}
		else {
			toStr.append("Backbuffer");
		}
		return toStr.toString();
	}
	
}
