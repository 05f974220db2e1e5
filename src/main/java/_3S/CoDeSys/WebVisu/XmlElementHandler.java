/*
 * Gives XML element handlers a shared text buffer and value parsers. XmlReader appends character
 * data to text, a start tag clears it, and subclasses read it when a leaf element ends. The
 * parsers turn decimal strings, hex colors and X/Y or Color/Width attribute pairs into ints,
 * longs, Points and Pens.
 */
package _3S.CoDeSys.WebVisu;

import graphics.primitives.Pen;
import graphics.primitives.Point;

import org.xml.sax.Attributes;

import java.util.Stack;

/**
 * Base of the XML element handlers, with the parsers for their value forms: decimal numbers, hex
 * colors ("FF0000"), points as attributes X and Y, pens as attributes Color and Width.
 */
public abstract class XmlElementHandler implements XmlHandler
{
	/**
	 * Character data of the current element.
	 */
	protected final StringBuilder text = new StringBuilder();

	/**
	 * Starts the text anew.
	 */
	@Override
	public void startElement(String name, Attributes attrs, Stack<XmlHandler> stack)
	{
		// Clearing here drops the whitespace between tags, so a leaf's text holds only its own
		// content.
		text.setLength(0);
	}

	/**
	 * Ignores the element.
	 */
	@Override
	public void attribute(String name, Stack<XmlHandler> stack)
	{
	}

	/**
	 * Ignores the child.
	 */
	@Override
	public void addChild(Object child)
	{
	}

	/**
	 * Consumes an element without text: it carries no value.
	 * @return True if the element was consumed.
	 */
	protected boolean handleCommonAttribute(String name, Stack<XmlHandler> stack)
	{
		// Whitespace-only text counts as empty, so <Flag/> or <Flag> </Flag> is consumed, and an
		// element with content is left to the caller.
		return text.toString().trim().isEmpty();
	}

	protected Point parsePoint(Attributes attrs)
	{
		return new Point(getIntAttribute(attrs, "X"), getIntAttribute(attrs, "Y"));
	}

	protected Pen parsePen(Attributes attrs)
	{
		return new Pen(parseColor(getAttribute(attrs, "Color")), getIntAttribute(attrs, "Width"));
	}

	protected int parseInt(String value)
	{
		return Integer.parseInt(value);
	}

	protected float parseFloat(String value)
	{
		return Float.parseFloat(value);
	}

	protected long parseColor(String value)
	{
		// The value is parsed as base 16, so "FF0000" gives 16711680; the long also holds eight
		// digits that carry alpha.
		return Long.parseLong(value, 16);
	}

	/**
	 * @return The attribute's value, or null if it is absent.
	 */
	protected String getAttribute(Attributes attrs, String name)
	{
		return attrs.getValue(name);
	}

	protected int getIntAttribute(Attributes attrs, String name)
	{
		// A missing attribute passes null to Integer.parseInt, which throws NumberFormatException.
		return parseInt(getAttribute(attrs, name));
	}

	/**
	 * @return True only for "true" in any case.
	 */
	protected boolean getBooleanAttribute(Attributes attrs, String name)
	{
		// A missing attribute yields false.
		return Boolean.parseBoolean(getAttribute(attrs, name));
	}
}
