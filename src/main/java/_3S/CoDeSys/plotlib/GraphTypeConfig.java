/*
 * Collects the settings of one graph type from XML. Pens come from the attributes of the pPen and
 * pMaximumWarningPen elements, and attribute parses the remaining values from element text. Unset
 * integers read as 0, while unset pens, warning limits and the type name read as null.
 */
package _3S.CoDeSys.plotlib;

import org.xml.sax.Attributes;

import graphics.primitives.Pen;

import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IGraphTypeConfig;
import _3S.CoDeSys.WebVisu.XmlElementHandler;
import _3S.CoDeSys.WebVisu.XmlHandler;

import java.util.Stack;

final class GraphTypeConfig extends XmlElementHandler implements IGraphTypeConfig
{
	private Pen pen;
	private Pen maximumWarningPen;
	/**
	 * The limits are boxed so that an absent limit stays null; the getters hand them out as
	 * Object.
	 */
	private Float maximumWarning;
	private Float minimumWarning;
	private int graphType;
	private int labeled;
	private String typeName;

	public GraphTypeConfig()
	{
	}

	@Override
	public String getClassName()
	{
		return "GraphTypeConfigClass";
	}

	@Override
	public void startElement(String name, Attributes Attrs, Stack<XmlHandler> stack)
	{
		super.startElement(name, Attrs, stack);

		if( name.equalsIgnoreCase("pPen"))
		{
			this.pen = super.parsePen(Attrs);
		}
		else if( name.equalsIgnoreCase("pMaximumWarningPen"))
		{
			this.maximumWarningPen = super.parsePen(Attrs);
		}
	}

	@Override
	public void attribute(String name, Stack<XmlHandler> stack)
	{
		// Common attributes are consumed by the base class before the name checks.
		if (super.handleCommonAttribute(name, stack))
			return;

		String value = text.toString();

		// Names match case-insensitively; for example, the text "80.5" under oMaximumWarning
		// becomes the Float 80.5.
		if (name.equalsIgnoreCase("oMaximumWarning"))
		{
			this.maximumWarning = super.parseFloat(value);
		}
		else if( name.equalsIgnoreCase("oMinimumWarning"))
		{
			this.minimumWarning = super.parseFloat(value);
		}
		else if( name.equalsIgnoreCase("nType"))
		{
			this.graphType = super.parseInt(value);
		}
		else if( name.equalsIgnoreCase("nLabeled"))
		{
			this.labeled = super.parseInt(value);
		}
		else if( name.equalsIgnoreCase("stTypeName"))
		{
			this.typeName = value;
		}
	}

	@Override
	public int getLabeled()
	{
		return labeled;
	}

	@Override
	public Object getMaximumWarning()
	{
		return maximumWarning;
	}

	@Override
	public Pen getMaximumWarningPen()
	{
		return maximumWarningPen;
	}

	@Override
	public Object getMinimumWarning()
	{
		return minimumWarning;
	}

	@Override
	public int getType()
	{
		return graphType;
	}

	@Override
	public Pen getPen()
	{
		return pen;
	}

	@Override
	public String getTypeName()
	{
		return typeName;
	}
}
