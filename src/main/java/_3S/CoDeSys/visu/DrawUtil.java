/*
 * Drawing helpers for the visu; drawPolyline shifts every point by one offset and passes the
 * coordinate arrays to Graphics.drawPolyline.
 */
package _3S.CoDeSys.visu;

import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Zeichenhilfen.
 * System = Webvisu <br>
 */
public final class DrawUtil {
	
	/**
	 * Zeichnet einen offenen Linienzug in der aktuellen Farbe.
	 * @param device Grafische Zeichenfläche.
	 * @param points Die Punkte des Linienzugs.
	 * @param offset Verschiebung aller Punkte in x und y.
	 */
	public static void drawPolyline(Graphics2D device, Point[] points, int offset) {
		int[] x = new int[points.length];
		int[] y = new int[points.length];
		for (int i = 0; i < points.length; i++) {
			// The same offset moves both axes: the point (10, 20) with offset 1 is drawn at (11,
			// 21).
			x[i] = points[i].x + offset;
			y[i] = points[i].y + offset;
		}
		device.drawPolyline(x, y, points.length);
	}
}
