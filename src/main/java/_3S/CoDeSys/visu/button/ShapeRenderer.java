package _3S.CoDeSys.visu.button;

import _3S.CoDeSys.WebVisu.render.VisuFrame;
import _3S.CoDeSys.visu.ShapeContext;
import _3S.CoDeSys.visu.StreamParams;

import java.awt.Graphics2D;

/**
 * Klasse zum Abstrahieren der Form eines Buttons.<br>
 * System = Webvisu.
 */
public abstract class ShapeRenderer {
	
	private static final int TYPE_TWO= 2;
	private static final int TYPE_ONE = 1;
	private static final int TYPE_THREE = 3;
	private static final int TYPE_FOUR= 4;
	/**
	 * Factoryzugriff um an den jeweiligen Buttonrenderer zu gelangen.
	 * @param type typ nach dem der Button erzeugt werden soll.
	 * @param context WebvisuContext auf dem gearbeitet werden kann.
	 */
	public static final ShapeRenderer create(byte type, ShapeContext context){
		ShapeRenderer renderer = null; 
		// Types 1 and 3 share the gradient renderer, and 2 and 4 the flat one. Any other value,
		// including 0 or a negative byte, gets the placeholder renderer, so create never returns
		// null.
		switch(type) { 
			case TYPE_ONE: 
				renderer = new GradientButtonRenderer( context);
				break; 
			case TYPE_TWO:
				renderer = new FlatButtonRenderer( context);
				break; 
			case TYPE_THREE: 
				renderer = new GradientButtonRenderer(context);
				break; 
			case TYPE_FOUR: 
				renderer = new FlatButtonRenderer(context);
				break; 
			default:
				renderer = new UnknownButtonRenderer(context);
			break;
		}
		return renderer; 
	}
	
	/**
	 *	Grundlegener Context, in dem sich das Objekt befindet.
	 */
	private final ShapeContext context;
	
	/**
	 * Standard Konstruktor des verwalteten Contextes.
	 * @param context Der zugehörige Context.
	 */
	public ShapeRenderer(ShapeContext context) { 
		this.context = context; 
	} 
	
	/**
	 * Zeichnet den Button auf das Graphics2D.
	 * @param device Grafische Zeichenfläche.
	 * @param frame Der Frame, auf dem gezeichnet wird.
	 * @param visibleFocus Ob der Focus angezeigt wird.
	 */
	public abstract void paint(Graphics2D device, VisuFrame frame, boolean visibleFocus);
	
	
	/**
	 * Reads this renderer's own parameters from the stream. The layout differs per subclass, and
	 * the gradient renderer needs it before paint.
	 */
	public abstract void configure(StreamParams params);
	
	/**
	 * Gibt den Context zurück.
	 * @return Der mit der Buttonstruktur korrespondierende Context.
	 */
	protected final ShapeContext getContext() {
		return this.context;
	}
}
