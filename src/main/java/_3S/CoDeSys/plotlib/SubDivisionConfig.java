/*
 * Holds one axis subdivision setting read from XML. startElement takes the direction, the two pens
 * and the label font from element attributes. attribute parses the distance, division, size, label
 * settings, grid flag and label color from element text. Values whose element did not appear read
 * as 0, false or null. The label color is kept as a number and wrapped anew on each getLabelColor
 * call.
 */
package _3S.CoDeSys.plotlib;

import graphics.primitives.ColorValue;
import graphics.primitives.Font;
import graphics.primitives.Pen;
import graphics.primitives.Point;

import org.xml.sax.Attributes;

import _3S.CoDeSys.VisuInterfaceExtensions.Trace.ISubDivisionConfig;
import _3S.CoDeSys.WebVisu.XmlElementHandler;
import _3S.CoDeSys.WebVisu.XmlHandler;

import java.util.Stack;

final class SubDivisionConfig extends XmlElementHandler implements ISubDivisionConfig
{
	private float distance;
	private float division;
	private int size;
	private int labelAlignment;
	private int labelType;
	private boolean grid;
	private Point direction;
	private Pen gridPen;
	private Pen pen;
	private Font labelFont;
	/**
	 * Raw color number from parseColor; it stays 0 when bLabelColor never appeared.
	 */
	private long labelColor;

	public SubDivisionConfig()
	{
	}

	@Override
	public String getClassName()
	{
		return "SubDivisionConfigClass";
	}

	@Override
	public void startElement(String name, Attributes Attrs, Stack<XmlHandler> stack)
	{
		super.startElement(name, Attrs, stack);

		// Names are matched case-insensitively; elements not listed here only reach the base
		// class.
		if (name.equalsIgnoreCase("pDirection"))
		{
			direction = super.parsePoint(Attrs);
		}
		else if( name.equalsIgnoreCase("pGridPen"))
		{
			gridPen = super.parsePen(Attrs);
		}
		else if( name.equalsIgnoreCase("pPen"))
		{
			pen = super.parsePen(Attrs);
		}
		else if( name.equalsIgnoreCase("fLabelFont"))
		{
			String familyName = super.getAttribute(Attrs, "Name");
			// The family name and size are read as given, and the four style flags come from
			// boolean attributes.
			int fontSize = super.getIntAttribute(Attrs, "Size");
			
			boolean Italic = super.getBooleanAttribute(Attrs, "Italic");
			boolean Bold = super.getBooleanAttribute(Attrs, "Bold");
			boolean Underline = super.getBooleanAttribute(Attrs, "Underline");
			boolean Strikeout = super.getBooleanAttribute(Attrs, "Strikeout");
			
			// style bits: 1 = bold, 2 = italic
			int style = 0;
			// For example, Bold and Italic both true give style 3 and neither gives 0; underline
			// and strikeout have no style bit.
			if( Bold)
				style |= 1;
			
			if( Italic)
				style |= 2;
			
			this.labelFont = new Font(familyName, style, fontSize);
			// The flags are also set on the font fields directly, since the constructor takes no
			// underline or strikeout.
			this.labelFont.bold = Bold;
			this.labelFont.italic = Italic;
			this.labelFont.underline = Underline;
			this.labelFont.strikeout = Strikeout;
		}
	}

	@Override
	public void attribute(String name, Stack<XmlHandler> stack)
	{
		// Attributes handled by the base class are skipped before the name checks.
		if (super.handleCommonAttribute(name, stack))
			return;

		// The element text is parsed according to the name; for example, "2.5" under fDistance
		// gives a distance of 2.5.
		String Value = text.toString();

		if (name.equalsIgnoreCase("fDistance"))
		{
			distance = super.parseFloat(Value);
		}
		else if( name.equalsIgnoreCase("fDivision"))
		{
			division = super.parseFloat(Value);
		}
		else if( name.equalsIgnoreCase("nSize"))
		{
			size = super.parseInt(Value);
		}
		else if( name.equalsIgnoreCase("nLabelAlignmentType"))
		{
			this.labelAlignment = super.parseInt(Value);
		}
		else if( name.equalsIgnoreCase("nTypeOfLabel"))
		{
			this.labelType = super.parseInt(Value);
		}
		else if( name.equalsIgnoreCase("bGrid"))
		{
			// Only "true", in any case, sets the grid; any other text clears it.
			this.grid = Boolean.valueOf(Value);
		}
		else if( name.equalsIgnoreCase("bLabelColor"))
		{
			// The element text is parsed as a color number, not as a boolean.
			this.labelColor = super.parseColor(Value);
		}
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.ISubDivisionConfig#getDirection()
	 */
	@Override
	public Point getDirection()
	{
		return this.direction;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.ISubDivisionConfig#getDistance()
	 */
	@Override
	public float getDistance()
	{
		return this.distance;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.ISubDivisionConfig#getDivision()
	 */
	@Override
	public float getDivision()
	{
		return this.division;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.ISubDivisionConfig#isGrid()
	 */
	@Override
	public boolean isGrid()
	{
		return this.grid;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.ISubDivisionConfig#getGridPen()
	 */
	@Override
	public Pen getGridPen()
	{
		return this.gridPen;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.ISubDivisionConfig#getLabelAlignment()
	 */
	@Override
	public int getLabelAlignment()
	{
		return this.labelAlignment;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.ISubDivisionConfig#getLabelColor()
	 */
	@Override
	public ColorValue getLabelColor()
	{
		// A new ColorValue is built from the stored number on each call.
		return new ColorValue(this.labelColor);
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.ISubDivisionConfig#getLabelFont()
	 */
	@Override
	public Font getLabelFont()
	{
		// Null when no fLabelFont element was parsed.
		return this.labelFont;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.ISubDivisionConfig#getLabelType()
	 */
	@Override
	public int getLabelType()
	{
		return this.labelType;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.ISubDivisionConfig#getPen()
	 */
	@Override
	public Pen getPen()
	{
		return this.pen;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.ISubDivisionConfig#getSize()
	 */
	@Override
	public int getSize()
	{
		return this.size;
	}
}
