package _3S.CoDeSys.visu;

import _3S.CoDeSys.WebVisu.render.VisuFrame;

import java.awt.Graphics2D;

/**
 * Basisklasse eines Streambefehls aus dem Datenstrom der Visu.
 * System = Webvisu <br>
 */
abstract class StreamCommand {
	
	/**
	 * Führt den Befehl aus.
	 * @param device Grafische Zeichenfläche der aktuellen Location.
	 * @param frame Die Visu, auf der gearbeitet wird.
	 */
	public abstract void execute(Graphics2D device, VisuFrame frame);
}
