/*
 * Records the pixel size of each string passed to add, using the frame's font metrics, and returns
 * the sizes in order.
 */
package _3S.CoDeSys.WebVisu.render;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

/**
 * Measures the strings the PLC asks for in the frame's font.
 */
public final class StringMeasurer
{
	private final FontMetrics metrics;
	private final List<Dimension> sizes = new ArrayList<>();

	StringMeasurer(FontMetrics metrics)
	{
		this.metrics = metrics;
	}

	/**
	 * Measures one more string.
	 * @param text The string.
	 */
	public void add(String text)
	{
		// The height is the font's line height and is the same for every string; empty text gives
		// width 0.
		sizes.add(new Dimension(metrics.stringWidth(text), metrics.getHeight()));
	}

	/**
	 * @return Width and height of each string measured so far, in the order they were added.
	 */
	public Dimension[] getSizes()
	{
		// Returns a new array, so the internal list is not exposed.
		return sizes.toArray(new Dimension[0]);
	}
}
