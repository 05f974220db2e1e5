package _3S.CoDeSys.visu.button;

import _3S.CoDeSys.WebVisu.render.VisuFrame;
import _3S.CoDeSys.visu.ShapeContext;
import _3S.CoDeSys.visu.StreamParams;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Klasse zum repräsentieren eines nicht bekannten Buttons.
 * System = Webvisu <br>
 */
final class UnknownButtonRenderer extends ShapeRenderer {
	
	/**
	 * Konstante Grundfarbe mit welcher das Rechteck gezeichnet wird.
	 */
	private static final Color UNKNOWN_COLOR = new Color(255, 160, 122);
	
	/**
	 * Standard Konstruktor.
	 * @param context Grundlegener Context, in dem sich das Objekt befindet.
	 */
	UnknownButtonRenderer(ShapeContext context) {
		super(context);
	}
	
	/**
	 * Zeichnet die Basisinformation in die Fläche. 
	 * @param device Grafische Zeichenfläche.
	 * @param frame Der Frame, auf dem gezeichnet wird.
	 * @param rectangle Größe und Positionsdaten, bereits mit dem Frame addiert.
	 */
	private void drawUnknown(Graphics2D device, VisuFrame frame, Rectangle rectangle) { 
		device.setColor(UNKNOWN_COLOR); 
		// drawRect covers width+1 by height+1 pixels. The text's y is its baseline, so the caption
		// sits above the rectangle's top edge.
		device.drawRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height); 
		device.setFont(frame.getStyle().getFont());
		device.setColor(frame.getStyle().getTextColor().getColor()); 
		device.drawString("Unknown Buttontype", rectangle.x, rectangle.y);
    }
	
	@Override
	public void paint(Graphics2D device, VisuFrame frame, boolean visibleFocus) {
		//Rechteckposition und grösse sind notwendig
		ShapeContext context = this.getContext();
		// This uses the context rectangle without rotation, unlike the other renderers, which take
		// getBounds and rotate.
		Rectangle rectangle = context.getRectangle();
		this.drawUnknown(device, frame, rectangle);
	}
	
	/**
	 * Reads nothing from the stream.
	 */
	@Override
	public void configure(StreamParams params) { }
	
}
