/*
 * Root handler for a plot description read from XML. startElement pushes a new AxisSystemInterface
 * for each axis-system element and one GraphInterfaces collector for the graph list. addChild
 * appends every axis system in document order but keeps only the graph array of the last
 * collector. attribute turns element text into the flags, the background colors and the appearance
 * name. The getters build a new Color object from the stored color numbers on each call.
 */
package _3S.CoDeSys.plotlib;

import org.xml.sax.Attributes;

import graphics.primitives.Color;

import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IAxisSystemInterface;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IGraphInterface;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IPlotLib;
import _3S.CoDeSys.WebVisu.XmlElementHandler;
import _3S.CoDeSys.WebVisu.XmlHandler;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * The Class PlotLib.
 */
public final class PlotLib extends XmlElementHandler implements IPlotLib
{
	/**
	 * Grows by one for each AxisSystemInterface passed to addChild and is never cleared.
	 */
	private final Vector<AxisSystemInterface> axisSystems = new Vector<AxisSystemInterface>();
	private boolean bindAllXAxis;
	private long backColor;
	private long backColorOnSelection;
	private boolean visibleEx;
	/**
	 * Null until a GraphInterfaces list has been passed to addChild.
	 */
	private GraphInterface[] graphInterfaces;
	private String appearanceName;

	public PlotLib()
	{
	}

	@Override
	public String getClassName()
	{
		return "PlotLib";
	}

	@Override
	public void startElement(String name, final Attributes Attrs, final Stack<XmlHandler> stack)
	{
		super.startElement(name, Attrs, stack);

		if (name.equalsIgnoreCase("AxisSystemInterface"))
		{
			stack.push(new AxisSystemInterface());
		} else if (name.equalsIgnoreCase("GraphInterfaces"))
		{
			stack.push(new GraphInterfaces());
		}
	}

	@Override
	public void addChild(Object Child)
	{
		if (Child instanceof AxisSystemInterface)
		{
			AxisSystemInterface Interface = (AxisSystemInterface) Child;
			axisSystems.addElement(Interface);
		} else if (Child instanceof GraphInterfaces)
		{
			GraphInterfaces interfaces = (GraphInterfaces) Child;
			graphInterfaces = interfaces.getInterfaces();
		}
	}

	@Override
	public void attribute(String name, final Stack<XmlHandler> stack)
	{
		if (super.handleCommonAttribute(name, stack))
			return;

		String Value = text.toString();

		if (name.equalsIgnoreCase("BindAllXAxis"))
		{
			// Boolean.valueOf yields true only for "true" in any case; "1" or "yes" give false.
			bindAllXAxis = Boolean.valueOf(Value);
		} else if (name.equalsIgnoreCase("BackColor"))
		{
			// Stored as a number and wrapped in a new Color by the getter; an absent color leaves
			// 0.
			backColor = super.parseColor(Value);
		} else if (name.equalsIgnoreCase("BackColorOnSelection"))
		{
			backColorOnSelection = super.parseColor(Value);
		} else if (name.equalsIgnoreCase("VisibleEx"))
		{
			this.visibleEx = Boolean.valueOf(Value);
		} else if (name.equalsIgnoreCase("AppearanceName"))
		{
			appearanceName = Value;
		}
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.IPlotLib#getAppearanceName()
	 */
	@Override
	public String getAppearanceName()
	{
		return appearanceName;
	}

	/**
	 * Gets the axis systems.
	 * 
	 * @return the axis systems
	 */
	@Override
	public IAxisSystemInterface[] getAxisSystems()
	{
		// Copies into a new array on each call, so changing the returned array leaves the stored
		// list as it is.
		return axisSystems.toArray(new AxisSystemInterface[0]);
	}

	@Override
	public Color getBackColor()
	{
		return new Color(backColor);
	}

	@Override
	public Color getBackColorOnSelection()
	{
		return new Color(backColorOnSelection);
	}

	@Override
	public boolean isBindAllXAxis()
	{
		return bindAllXAxis;
	}

	@Override
	public IGraphInterface[] getGraphInterfaces()
	{
		// Returns the stored array itself, or null if none was parsed.
		return graphInterfaces;
	}

	@Override
	public boolean isVisibleEx()
	{
		return this.visibleEx;
	}

	@Override
	public void initialize(Hashtable symbolicObjects)
	{
		// With assertions enabled this throws AssertionError; otherwise the call has no effect.
		assert false;
	}

	/**
	 * Collects a GraphInterface handler for each GraphInterface element in document order and
	 * gives them to PlotLib as an array.
	 */
	private final class GraphInterfaces extends XmlElementHandler
	{
		private final Vector<GraphInterface> interfaces = new Vector<GraphInterface>();

		@Override
		public String getClassName()
		{
			return "GraphInterfaces";
		}

		@Override
		public void startElement(String name, final Attributes Attrs, final Stack<XmlHandler> stack)
		{
			super.startElement(name, Attrs, stack);

			if (name.equalsIgnoreCase("GraphInterface"))
			{
				stack.push(new GraphInterface());
			}
		}

		@Override
		public void addChild(Object Child)
		{
			if (Child instanceof GraphInterface)
			{
				GraphInterface Interface = (GraphInterface) Child;
				interfaces.addElement(Interface);
			}
		}

		private GraphInterface[] getInterfaces()
		{
			return this.interfaces.toArray(new GraphInterface[0]);
		}
	}
}
