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
	public void paint(Graphics2D device, VisuFrame frame, boolean visibleFocus) { 
		//Es muss ein Gradient da sein sonst startet man hiere schon mal einen absturz
		assert(null != this.gradient);
		//Der Context ist hier unumgänglich.
		ShapeContext context = this.getContext();
		Rectangle border = context.getBounds(frame);
		//Focuslogik wird durch den Drawer geregelt
		Color fill = Color.BLACK;
		if(visibleFocus) {
			fill = this.gradient.getLight(0);
		}
		VisuStyle style = frame.getStyle();
		if(null != style.getGradient() && style.isGradientEnabled()) {
			device.setPaint(style.getGradient().createPaint(border));
			context.fillShape(device, border, fill);
		}
		else {
			context.fillShape(device, border, new Color(this.color|0xff000000), fill);
		}
		// A style gradient is used for one paint only. It is switched off here, so later paints
		// use the base color until it is enabled again.
		if(null != style.getGradient() && style.isGradientEnabled()) {
			style.setGradientEnabled(false);
		}
		// With the focus shown, only the filled shape is drawn, without a bevel.
		if (visibleFocus) {
			return;
		}
		int left = border.x;
		// The minus one keeps the edge lines on the last pixel inside the bounds.
		int right = left + border.width - 1;
		int top = border.y;
		int bottom = top + border.height - 1;
		Point[] points = new Point[3]; 
		Point[] rotatedPoints; 
		//für die Anzahl der Einträge im Gradienten und die pickt er sich hohlen
		for (int step = 0; step< this.gradient.getCount(); step++) { 
			// Each step is inset by its index. With 3 steps and bounds at 0,0 of size 10x10, the
			// outlines lie at insets 0, 1 and 2, dark on the left and top and light on the right
			// and bottom.
			Color light = this.gradient.getLight(step); 
			Color dark = this.gradient.getDark(step); 
			// Linie unten links
			points[0] = new Point(left+step, bottom-step); 
			points[1] = new Point(left+step, top+step); 
			points[2] = new Point(right-step, top+step); 
			rotatedPoints = context.rotate(frame, points); 
			device.setColor(dark); 
			DrawUtil.drawPolyline(device, rotatedPoints, 0);  
			// Linie oben rechts, start ein Pixel nach rechts
			points[0] = new Point(right-step, top+1+step); 
			points[1] = new Point(right-step, bottom-step); 
			points[2] = new Point(left+1+step, bottom-step); 
			rotatedPoints = context.rotate(frame, points); 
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
		//Anzahl der Verlaufsstufen
		int steps = Math.max(1, Math.min(params.readByte(), 127));
		//Grundfarbe;
		this.color = params.readInt();  	
		// The step count is clamped to 1..127 (0 or negative gives 1, above 127 gives 127). The
		// byte is read before the base color int, so this order must stay.
		this.gradient = new Gradient(steps, this.color); 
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
