/*
 * Reads an object's rectangle and rotation from the stream parameters and rotates points about the
 * rectangle's centre. fillShape uses rotate to fill and outline the rotated rectangle on a device.
 */
package _3S.CoDeSys.visu;

import _3S.CoDeSys.WebVisu.render.VisuFrame;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * Grundlegener Context, in dem sich das Objekt befindet: Rechteck und Drehung um dessen Mitte.
 * System = Webvisu <br>
 */
public final class ShapeContext {
	
	private final Rectangle rectangle;
	
	/**
	 * Drehung in Grad, im Uhrzeigersinn auf dem Bildschirm.
	 */
	private final int rotation;
	
	/**
	 * Liest den Context.
	 * @param params x, y, Breite, Höhe und Drehung, je 32Bit.
	 */
	ShapeContext(StreamParams params) {
		// Java evaluates the arguments left to right, so the values are read as x, y, width and
		// height, and then the rotation.
		this.rectangle = new Rectangle(params.readInt(), params.readInt(), params.readInt(), params.readInt());
		this.rotation = params.readInt();
	}
	
	/**
	 * @return Das Rechteck ohne Drehung.
	 */
	public Rectangle getRectangle() {
		return this.rectangle;
	}
	
	/**
	 * @param frame Die Visu, auf der gezeichnet wird.
	 * @return Die Grenzen des Objektes vor der Drehung, als neues Rechteck.
	 */
	public Rectangle getBounds(VisuFrame frame) {
		// Returns a copy, so callers can change it without affecting this context.
		return new Rectangle(this.rectangle);
	}
	
	/**
	 * Dreht Punkte um die Mitte des Rechtecks.
	 * @param frame Die Visu, auf der gezeichnet wird.
	 * @param points Die Punkte, sie bleiben unverändert.
	 * @return Die gedrehten Punkte.
	 */
	public Point[] rotate(VisuFrame frame, Point[] points) {
		// Rotates about the centre: with the rectangle (0, 0, 10, 10) and a rotation of 90, the
		// point (10, 5) becomes (5, 10), which is clockwise on a screen whose y axis grows
		// downward.
		AffineTransform turn = AffineTransform.getRotateInstance(Math.toRadians(this.rotation),
				this.rectangle.getCenterX(), this.rectangle.getCenterY());
		Point[] rotated = new Point[points.length];
		for (int i = 0; i < points.length; i++) {
			Point2D point = turn.transform(points[i], null);
			// Coordinates are rounded to the nearest integer.
			rotated[i] = new Point((int) Math.round(point.getX()), (int) Math.round(point.getY()));
		}
		return rotated;
	}
	
	/**
	 * Füllt das gedrehte Rechteck mit dem aktuellen Paint und umrandet es.
	 * @param device Grafische Zeichenfläche.
	 * @param border Das Rechteck.
	 * @param color Farbe des Rands.
	 */
	public void fillShape(Graphics2D device, Rectangle border, Color color) {
		// Right and bottom are the last pixel inside the rectangle: x = 0 with width 10 gives
		// right = 9.
		int right = border.x + border.width - 1;
		int bottom = border.y + border.height - 1;
		Polygon shape = new Polygon();
		for (Point point : rotate(null, new Point[] {new Point(border.x, border.y), new Point(right, border.y),
				new Point(right, bottom), new Point(border.x, bottom)})) {
			shape.addPoint(point.x, point.y);
		}
		device.fill(shape);
		// The border colour stays set on the device after the call.
		device.setColor(color);
		device.draw(shape);
	}
	
	/**
	 * Füllt das gedrehte Rechteck mit der Grundfarbe und umrandet es.
	 * @param device Grafische Zeichenfläche.
	 * @param border Das Rechteck.
	 * @param face Grundfarbe.
	 * @param color Farbe des Rands.
	 */
	public void fillShape(Graphics2D device, Rectangle border, Color face, Color color) {
		// The face colour is set first, so the other overload fills with it.
		device.setColor(face);
		fillShape(device, border, color);
	}
}
