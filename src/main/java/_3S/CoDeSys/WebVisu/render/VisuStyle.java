/*
 * Bundles the frame's fixed font and text colour with a changeable style gradient. setGradient
 * stores a gradient and turns it on, and setGradientEnabled can then switch it off or on again
 * without dropping it. A gradient therefore stays readable through getGradient after it has been
 * disabled.
 */
package _3S.CoDeSys.WebVisu.render;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;

/**
 * The frame's style: font, text colour and an optional style gradient for the next paint.
 */
public final class VisuStyle
{
	private final Font font;
	private final TextColor textColor;
	private Shading gradient;
	/**
	 * The flag starts false, and getGradient is null at that point.
	 */
	private boolean gradientEnabled;

	VisuStyle(Font font, Color textColor)
	{
		this.font = font;
		// The colour is wrapped once, and getTextColor returns that same TextColor each time.
		this.textColor = new TextColor(textColor);
	}

	/**
	 * @return The font of texts on the frame.
	 */
	public Font getFont()
	{
		return font;
	}

	/**
	 * @return The colour of texts on the frame.
	 */
	public TextColor getTextColor()
	{
		return textColor;
	}

	/**
	 * @return The style gradient, null unless one was set.
	 */
	public Shading getGradient()
	{
		return gradient;
	}

	/**
	 * Sets the style gradient and enables it for the next paint.
	 * @param gradient The gradient.
	 */
	public void setGradient(Shading gradient)
	{
		this.gradient = gradient;
		this.gradientEnabled = true;
	}

	/**
	 * @return Whether the style gradient is used by the next paint.
	 */
	public boolean isGradientEnabled()
	{
		return gradientEnabled;
	}

	/**
	 * @param enabled Whether the style gradient is used by the next paint.
	 */
	public void setGradientEnabled(boolean enabled)
	{
		this.gradientEnabled = enabled;
	}

	/**
	 * A text colour.
	 */
	public record TextColor(Color color)
	{
		/**
		 * @return The colour.
		 */
		public Color getColor()
		{
			// Returns the same value as the record's own color() accessor.
			return color;
		}
	}

	/**
	 * A style gradient from a top colour to a bottom colour.
	 */
	public record Shading(Color top, Color bottom)
	{
		/**
		 * @param bounds The area to fill.
		 * @return The paint running from the area's top to its bottom.
		 */
		public Paint createPaint(Rectangle bounds)
		{
			// The gradient runs vertically along the area's left edge: bounds (10, 20, 100, 50)
			// blends from top at y 20 to bottom at y 70. The paint is acyclic, so the end colours
			// continue beyond those points.
			return new GradientPaint(bounds.x, bounds.y, top, bounds.x, bounds.y + bounds.height, bottom);
		}
	}
}
