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
 * Klasse zum repräsentieren eines Buttons mit verlauf.
 * System = Webvisu <br>
 */
final class GradientButtonRenderer extends ShapeRenderer{
	
	
	/**
	 *  Erzeugt einen Button mit Gradient.
	 * @param context Grundlegener Context, in dem sich das Objekt befindet.
	 */
	GradientButtonRenderer(ShapeContext context)  { 
		super(context);
	}
	
	@Override
	public void paint(Graphics2D device, VisuFrame button, boolean visibleFocus) { 
		//Es muss ein Gradient da sein sonst startet man hiere schon mal einen absturz
		assert(null != this.gradient);
		//Der Context ist hier unumgänglich.
		ShapeContext context = this.getContext();
		Rectangle border = context.getBounds(button);
		//Focuslogik wird durch den Drawer geregelt
		Color fill = Color.BLACK;
		if(visibleFocus) {
			fill = this.gradient.getLight(0);
		}
		VisuStyle label = button.getStyle();
		if(null != label.getGradient() && label.isGradientEnabled()) {
			device.setPaint(button.getStyle().getGradient().createPaint(border));
			context.fillShape(device, border, fill);
		}
		else {
			context.fillShape(device, border, new Color(this.color|0xff000000), fill);
		}
		// A style gradient is used for one paint only. It is switched off here, so later paints
		// use the base color until it is enabled again.
		if(null != label.getGradient() && label.isGradientEnabled()) {
			label.setGradientEnabled(false);
		}
		// With the focus shown, only the filled shape is drawn, without a bevel.
		if (visibleFocus) {
			return;
		}
		int color = 0;
		int left = border.x;
		// The minus one keeps the edge lines on the last pixel inside the bounds.
		int right = left + border.width - 1;
		int top = border.y;
		int bottom = top + border.height - 1;
		Point[] points = new Point[3]; 
		Point[] rotatedPoints; 
		//für die Anzahl der Einträge im Gradienten und die pickt er sich hohlen
		for (int run = 0; run< this.gradient.getCount(); run++) { 
			// Each step is inset by its index. With 3 steps and bounds at 0,0 of size 10x10, the
			// outlines lie at insets 0, 1 and 2, dark on the left and top and light on the right
			// and bottom.
			color = run; 
			Color light = this.gradient.getLight(run); 
			Color dark = this.gradient.getDark(run); 
			// Linie unten links
			points[0] = new Point(left+color, bottom-color); 
			points[1] = new Point(left+color, top+color); 
			points[2] = new Point(right-color, top+color); 
			rotatedPoints = context.rotate(button, points); 
			device.setColor(dark); 
			DrawUtil.drawPolyline(device, rotatedPoints, 0);  
			// Linie oben rechts, start ein Pixel nach rechts
			points[0] = new Point(right-color, top+1+color); 
			points[1] = new Point(right-color, bottom-color); 
			points[2] = new Point(left+1+color, bottom-color); 
			rotatedPoints = context.rotate(button, points); 
			device.setColor(light); 
			DrawUtil.drawPolyline(device, rotatedPoints, 0); 
		}		
	} 
	
	/**
	 * Konfiguriert die Basisinformationen des Gradienten.
	 * @param params Anzahl der Verlaufsstufen und Grundfarbe des Buttons.
	 */
	@Override
	public void configure(StreamParams params) { 
		//welche farbe
		int color = Math.max(1, Math.min(params.readByte(), 127));
		//Grundfarbe;
		this.color = params.readInt();  	
		// The step count is clamped to 1..127 (0 or negative gives 1, above 127 gives 127). The
		// byte is read before the base color int, so this order must stay.
		this.gradient = new Gradient(color, this.color); 
	}
	
	/**
	 * Farbverlauf des Buttons.
	 */
	private Gradient gradient;
	
	/**
	 * Grundfarbe des Buttons. 
	 */
	private int color;  	
	
	
}
