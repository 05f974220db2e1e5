/*
 * Builds one axis-system configuration from XML events. startElement reads point and pen settings
 * straight from element attributes, and it pushes a SubDivisionList or FrontierValues handler onto
 * the parser stack for nested lists. addChild accepts those handlers and routes each one by the
 * element name it was created with. attribute parses the text collected in the inherited buffer
 * into numeric or text settings, chosen by element name. Settings whose element never appeared
 * keep their defaults: 0, an empty X text, or null for points, the pen, subdivision arrays and
 * frontier arrays.
 */
package _3S.CoDeSys.plotlib;

import graphics.primitives.Pen;
import graphics.primitives.Point;

import org.xml.sax.Attributes;

import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IAxisSystemConfig;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.ISubDivisionConfig;
import _3S.CoDeSys.WebVisu.XmlElementHandler;
import _3S.CoDeSys.WebVisu.XmlHandler;

import java.util.Stack;
import java.util.Vector;

final class AxisSystemConfig extends XmlElementHandler implements IAxisSystemConfig
{
	private int paintArrow;
	private int arrowSize;
	private int descriptionXStyle;
	private String descriptionXText = "";
	private int descriptionYStyle;
	private int forceFrontiers;
	private Point position;
	private Point direction;

	/**
	 * Each stays null until a matching list is passed to addChild; an empty list gives a
	 * zero-length array.
	 */
	private SubDivisionConfig[] subDivisionsX;
	private SubDivisionConfig[] subDivisionsY;
	/**
	 * Frontier values are kept in document order, held as Float and returned as Object[].
	 */
	private Float[] xFrontiers;
	private Float[] yFrontiers;
	private Pen pen;

	public AxisSystemConfig()
	{
	}

	@Override
	public String getClassName()
	{
		return "AxisSystemConfigClass";
	}

	@Override
	public void startElement(String name, Attributes Attrs, Stack<XmlHandler> stack)
	{
		super.startElement(name, Attrs, stack);

		// Element names are compared case-insensitively; unknown elements are ignored here after
		// the base class has seen them.
		if (name.equalsIgnoreCase("pPosition"))
		{
			position = super.parsePoint(Attrs);
		} else if (name.equalsIgnoreCase("pDirection"))
		{
			direction = super.parsePoint(Attrs);
		}
		else if( name.equalsIgnoreCase("pPen"))
		{
			pen = super.parsePen(Attrs);
		}
		else if (name.equalsIgnoreCase("psubX") || name.equalsIgnoreCase("psubY"))
		{
			// The list keeps the element name as written, so that addChild can later tell X from
			// Y.
			SubDivisionList SubDivisions = new SubDivisionList(name);
			stack.push(SubDivisions);
		}
		else if( name.equalsIgnoreCase("XFrontiers") || name.equalsIgnoreCase("YFrontiers"))
		{
			FrontierValues Frontiers = new FrontierValues(name);
			stack.push(Frontiers);
		}
	}

	@Override
	public void addChild(Object Child)
	{
		if (Child instanceof SubDivisionList)
		{
			SubDivisionList SubDivisions = (SubDivisionList) Child;
			// Any list not named "psubX", in any case, is stored as the Y subdivisions. A repeated
			// list replaces the earlier one.
			if ("psubX".equalsIgnoreCase(SubDivisions.getClassName()))
				this.subDivisionsX = SubDivisions.getSubDivisions();
			else
				this.subDivisionsY = SubDivisions.getSubDivisions();
		}
		else if( Child instanceof FrontierValues)
		{
			FrontierValues Values = (FrontierValues) Child;
			// As with subdivisions, any name other than XFrontiers in any case fills the Y
			// frontiers, and a repeated list replaces the earlier one.
			if( "XFrontiers".equalsIgnoreCase(Values.getClassName()))
				this.xFrontiers = Values.getValues();
			else
				this.yFrontiers = Values.getValues();
		}
	}

	@Override
	public void attribute(String name, Stack<XmlHandler> stack)
	{
		// Attributes the base class handles are consumed there and are not parsed again below.
		if (super.handleCommonAttribute(name, stack))
			return;

		// The element's text, for example "5" under nArrowSize, is parsed according to the name;
		// only an X description text is read, and there is no case for a Y text.
		String value = text.toString();

		if (name.equalsIgnoreCase("nPaintArrow"))
		{
			paintArrow = super.parseInt(value);
		}
		else if( name.equalsIgnoreCase("nArrowSize"))
		{
			arrowSize = super.parseInt(value);
		}
		else if( name.equalsIgnoreCase("nDescriptionXStyle"))
		{
			descriptionXStyle = super.parseInt(value);
		}
		else if( name.equalsIgnoreCase("nDescriptionYStyle"))
		{
			descriptionYStyle = super.parseInt(value);
		}
		else if( name.equalsIgnoreCase("nForceFrontiers"))
		{
			forceFrontiers = super.parseInt(value);
		}
		else if( name.equalsIgnoreCase("stDescriptionXText"))
		{
			descriptionXText = value;
		}
	}
	
	/**
	 * Handler whose class name is the element name it was created for, which lets the owner route
	 * finished lists.
	 */
	private abstract class NamedConfig extends XmlElementHandler
	{
		private final String name;
		
		private NamedConfig(final String name)
		{
			this.name = name;
		}
		
		@Override
		public String getClassName()
		{
			return this.name;
		}
	}

	/**
	 * Collects a SubDivisionConfig for each SubDivisionConfigClass element, in document order.
	 */
	private final class SubDivisionList extends NamedConfig
	{
		private final Vector<SubDivisionConfig> subDivisions = new Vector<SubDivisionConfig>();

		private SubDivisionList(final String name)
		{
			super(name);
		}

		@Override
		public void startElement(String name, Attributes Attrs, Stack<XmlHandler> stack)
		{
			super.startElement(name, Attrs, stack);

			if (name.equalsIgnoreCase("SubDivisionConfigClass"))
			{
				SubDivisionConfig Config = new SubDivisionConfig();
				stack.push(Config);
			}
		}

		@Override
		public void addChild(Object Child)
		{
			if (Child instanceof SubDivisionConfig)
			{
				SubDivisionConfig Config = (SubDivisionConfig) Child;
				subDivisions.addElement(Config);
			}
		}

		private SubDivisionConfig[] getSubDivisions()
		{
			// Each call copies the collected configs into a new array.
			return subDivisions.toArray(new SubDivisionConfig[0]);
		}
	}

	/**
	 * Collects one float per Value element; for example, Value elements 0 and 100 inside
	 * XFrontiers yield xFrontiers [0.0, 100.0].
	 */
	private final class FrontierValues extends NamedConfig
	{
		private final Vector<Float> values = new Vector<Float>();
		private FrontierValues(final String name)
		{
			super(name);
		}

		@Override
		public void attribute(String name, Stack<XmlHandler> stack)
		{
			if (super.handleCommonAttribute(name, stack))
				return;

			String value = text.toString();

			if (name.equalsIgnoreCase("Value"))
			{ 
				values.addElement(super.parseFloat(value));
			}
		}
		
		private Float[] getValues()
		{
			return this.values.toArray(new Float[0]);
		}
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.IAxisSystemConfig#getArrowSize()
	 */
	@Override
	public int getArrowSize()
	{
		return arrowSize;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.IAxisSystemConfig#getDescriptionXStyle()
	 */
	@Override
	public int getDescriptionXStyle()
	{
		return this.descriptionXStyle;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.IAxisSystemConfig#getDescriptionXText()
	 */
	@Override
	public String getDescriptionXText()
	{
		return this.descriptionXText;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.IAxisSystemConfig#getDescriptionYStyle()
	 */
	@Override
	public int getDescriptionYStyle()
	{
		return this.descriptionYStyle;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.IAxisSystemConfig#getDirection()
	 */
	@Override
	public Point getDirection()
	{
		return direction;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.IAxisSystemConfig#getForceFrontiers()
	 */
	@Override
	public int getForceFrontiers()
	{
		return forceFrontiers;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.IAxisSystemConfig#getPaintArrow()
	 */
	@Override
	public int getPaintArrow()
	{
		return paintArrow;
	}

	@Override
	public Pen getPen()
	{
		return this.pen;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.IAxisSystemConfig#getPosition()
	 */
	@Override
	public Point getPosition()
	{
		return position;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.IAxisSystemConfig#getSubDivisionsX()
	 */
	@Override
	public ISubDivisionConfig[] getSubDivisionsX()
	{
		// Returns the stored array itself, or null when no psubX list was parsed.
		return subDivisionsX;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.IAxisSystemConfig#getSubDivisionsY()
	 */
	@Override
	public ISubDivisionConfig[] getSubDivisionsY()
	{
		return subDivisionsY;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.IAxisSystemConfig#getXFrontiers()
	 */
	@Override
	public Object[] getXFrontiers()
	{
		// Returns the stored Float array itself, or null if no XFrontiers list arrived.
		return xFrontiers;
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.IAxisSystemConfig#getYFrontiers()
	 */
	@Override
	public Object[] getYFrontiers()
	{
		return yFrontiers;
	}
}
