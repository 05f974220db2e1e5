package _3S.CoDeSys.visu.button;

import _3S.CoDeSys.WebVisu.render.VisuFrame;
import _3S.CoDeSys.WebVisu.render.VisuStyle;
import _3S.CoDeSys.visu.DrawUtil;
import _3S.CoDeSys.visu.ShapeContext;
import _3S.CoDeSys.visu.StreamParams;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Klasse zum repräsentieren eines Buttons ohne verlauf.
 * System = Webvisu <br>
 */
final class FlatButtonRenderer extends ShapeRenderer {
	
	
	/**
	 *  Erzeugt einen flachen Button.
	 * @param context Grundlegener Context, in dem sich das Objekt befindet.
	 */
	FlatButtonRenderer(ShapeContext context)  { 
		super(context);
	}
	
	@Override
	public void paint(Graphics2D device, VisuFrame frame, boolean visibleFocus) { 
		//Der Context ist hier unumgänglich.
		ShapeContext context = this.getContext();
		Rectangle border = context.getBounds(frame);
		
		Color fill = Color.BLACK;
		//Focuslogik wird durch den Drawer geregelt
		if(visibleFocus) {
			// With the focus shown, the shadow color is passed to fillShape and the bevel is
			// skipped below.
			fill = this.shadowColor;
		}
		
		VisuStyle style = frame.getStyle();
		if(null != style.getGradient() && style.isGradientEnabled()) {
			device.setPaint(style.getGradient().createPaint(border));
			context.fillShape(device, border, fill);
		}
		else {
			context.fillShape(device, border, this.faceColor, fill);
		}
		// A style gradient is used for one paint only and is then disabled, so later paints use
		// the face color.
		if(null != style.getGradient() && style.isGradientEnabled()) {
			style.setGradientEnabled(false);
		}
		if (visibleFocus) {
			return;
		}
		int left = border.x;
		// Bounds at 0,0 of size 20x10 give right 19 and bottom 9, so both lines stay inside.
		int right = left + border.width - 1;
		int top = border.y;
		int bottom = top + border.height - 1;
		Point[] points = new Point[3]; 
		Point[] rotatedPoints; 
			// Linie unten links
			points[0] = new Point(left, bottom); 
			points[1] = new Point(left, top); 
			points[2] = new Point(right, top); 
			device.setColor(this.lightColor);
			rotatedPoints = context.rotate(frame, points); 
			DrawUtil.drawPolyline(device, rotatedPoints, 0);  
			// Linie oben rechts, start ein Pixel nach rechts
			points[0] = new Point(right, top+1); 
			points[1] = new Point(right, bottom); 
			points[2] = new Point(left+1, bottom); 
			rotatedPoints = context.rotate(frame, points); 
			device.setColor(this.shadowColor); 
			DrawUtil.drawPolyline(device, rotatedPoints, 0); 
	} 
	
	/**
	 * Konfiguriert die Farben des Buttons.
	 * @param params Grundfarbe und Farben der Seitenflächen.
	 */
	@Override
	public void configure(StreamParams params) { 
			//Grundfarbe;
			int color = params.readInt();
			// Three colors are read in this order: face, top-left light and bottom-right shadow.
			// Each has its alpha forced opaque.
			this.faceColor = StreamParams.toColor(color|0xff000000);
			color = params.readInt();
			this.lightColor = StreamParams.toColor(color|0xff000000);
			color = params.readInt();
			this.shadowColor = StreamParams.toColor(color|0xff000000); 
	}
	
	/**
	 * Grundfarbe des Buttons.
	 */
	private Color faceColor;  
	
	/**
	 * Farbe der Seitenflächen oben links.
	 */
	private Color lightColor;
	
	/**
	 * Farbe der Seitenflächen unten rechts.
	 */
	private Color shadowColor;
	
}
