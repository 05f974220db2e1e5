// Stand-in for the visualization runtime: a trace element's design-time data and trace services, read from a trace file.
package runtime;

import _3S.CoDeSys.Online.Monitoring.IMonitoringResourcesService;
import _3S.CoDeSys.Online.Monitoring.IOnlineApplication;
import _3S.CoDeSys.Online.Monitoring.MonitoringResources;
import _3S.CoDeSys.TraceObjects.TraceConfiguration;
import _3S.CoDeSys.TraceObjects.TraceObject;
import _3S.CoDeSys.TraceObjects.TraceVariable;
import _3S.CoDeSys.TraceObjects.TraceVariableList;
import _3S.CoDeSys.VisuGenerated.ComplexElementContext;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.AxisSystemProperties;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.DiagramProperties;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.GraphProperties;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.SubDivisionProperties;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.TraceElementProperties;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.TraceVariableProperties;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.TraceVisuHelper;
import _3S.CoDeSys.VisuObjects.IProjectObject;
import _3S.CoDeSys.VisuObjects.VisualElement;
import visual.style.FontFamily;
import visual.style.StyledBrush;
import visual.style.StyledColor;
import visual.style.StyledFont;
import visual.style.StyledLine;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A trace file: a "key values" line each, '#' starts a comment, a later line wins. It is the element, trace and one diagram. */
public final class TraceFile implements VisualElement, TraceObject, TraceConfiguration, TraceVariableList, TraceElementProperties,
    DiagramProperties, AxisSystemProperties
{
	private static final StyledColor BLACK = new StyledColor(0);
	private static final StyledLine LINE = new StyledLine(BLACK, 1, (short)0);
	final Map<String, String[]> keys = new HashMap<>();
	final List<Variable> variables = new ArrayList<>();

	public TraceFile(String text)
	{
		for (String line : text.split("\n"))
		{
			String[] words = line.replaceFirst("#.*", "").trim().split("\\s+");
			if (words[0].equals("variable"))
				variables.add(new Variable(words));
			else if (!words[0].isEmpty())
				keys.put(words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** The key's first value, or null. */
	String get(String key)
	{
		String[] values = keys.getOrDefault(key, new String[1]);
		return values.length == 0 ? null : values[0];
	}

	float[] numbers(String key)
	{
		String[] values = keys.get(key);
		float[] numbers = new float[values.length];
		for (int i = 0; i < values.length; i++)
			numbers[i] = Float.parseFloat(values[i]);
		return numbers;
	}

	public String getName()
	{
		return get("name");
	}

	public TraceVariableList getVariables()
	{
		return this;
	}

	public int getBufferSize()
	{
		return Integer.parseInt(get("buffer"));
	}

	public int getCount()
	{
		return variables.size();
	}

	public TraceVariable get(int index)
	{
		return variables.get(index);
	}

	public boolean getBindAllAxisX()
	{
		return true;
	}

	public StyledColor getBackColor()
	{
		return new StyledColor(0xFFFFFF);
	}

	public StyledColor getSelectionBackColor()
	{
		return new StyledColor(0xC0C0C0);
	}

	public boolean getVisibleEx()
	{
		return true;
	}

	public String getAppearanceName()
	{
		return "";
	}

	public DiagramProperties[] getDiagrams()
	{
		return new DiagramProperties[] { this };
	}

	public TraceVariableProperties[] getVariableProperties()
	{
		return variables.toArray(new Variable[0]);
	}

	public AxisSystemProperties getAxisSystem()
	{
		return this;
	}

	public SubDivisionProperties[] getXSubDivisions()
	{
		return new SubDivisionProperties[] { new Division(numbers("x")) };
	}

	public SubDivisionProperties[] getYSubDivisions()
	{
		return new SubDivisionProperties[] { new Division(numbers("y")) };
	}

	public String getTitle()
	{
		return String.join(" ", keys.getOrDefault("title", new String[0]));
	}

	public StyledLine getAxisLine()
	{
		return LINE;
	}

	public Point getOriginOffset()
	{
		return new Point();
	}

	public Point getEndOffset()
	{
		return new Point();
	}

	public float[] getXRange()
	{
		return numbers("x");
	}

	public float[] getYRange()
	{
		return numbers("y");
	}

	public int getAutoRange()
	{
		return 0;
	}

	public int getAutoTicks()
	{
		return 0;
	}

	public int getLinear()
	{
		return 1;
	}

	public int getBordering()
	{
		return 0;
	}

	public int getAxisSystemType()
	{
		return 0;
	}

	/** A "variable name type colour" line: the variable and its graph, a line of its colour over the y range. */
	final class Variable implements TraceVariable, TraceVariableProperties, GraphProperties
	{
		final String name, type;
		final long color;

		Variable(String[] words)
		{
			name = words[1];
			type = words.length > 2 ? words[2] : null;
			color = words.length > 3 ? Long.decode(words[3]) : 0;
		}

		public String getVariableName()
		{
			return name;
		}

		public boolean isExtLimitLow()
		{
			return false;
		}

		public boolean isExtLimitHigh()
		{
			return false;
		}

		public GraphProperties getGraphProperties()
		{
			return this;
		}

		public StyledLine getLine()
		{
			return new StyledLine(new StyledColor(color), 1, (short)0);
		}

		public StyledLine getMinMaxLine()
		{
			return getLine();
		}

		public float getAutoMinimum()
		{
			return numbers("y")[0];
		}

		public float getAutoMaximum()
		{
			return numbers("y")[1];
		}

		public int getGraphType()
		{
			return 0;
		}

		public short getGraphStyle()
		{
			return 0;
		}

		public int getPointStyle()
		{
			return 0;
		}
	}

	/** An axis subdivision from an "x" or "y" line: from, to, step; labelled in Arial 8, dotted grid. */
	record Division(float[] range) implements SubDivisionProperties
	{
		public float getMajorStep()
		{
			return range[2];
		}

		public float getStart()
		{
			return range[0];
		}

		public int getSubDivisionCount()
		{
			return 1;
		}

		public int getLabelOffset()
		{
			return 0;
		}

		public int getTickMarkLength()
		{
			return 5;
		}

		public boolean isLabelVisible()
		{
			return true;
		}

		public Point getLabelPosition()
		{
			return new Point();
		}

		public StyledLine getAxisLine()
		{
			return LINE;
		}

		public StyledLine getGridLine()
		{
			return new StyledLine(BLACK, 1, (short)2);
		}

		public StyledFont getLabelFont()
		{
			return new StyledFont(new FontFamily("Arial"), 8);
		}

		public StyledBrush getLabelColor()
		{
			return new StyledBrush(BLACK);
		}
	}

	/** The runtime's trace helper and monitoring limits: the visual element is the trace file, the application the runtime. */
	public static final class Services implements TraceVisuHelper, IMonitoringResourcesService
	{
		public IProjectObject getTraceObject(VisualElement element, ComplexElementContext context)
		{
			return (TraceFile)element;
		}

		public String getInstancePath(VisualElement element, ComplexElementContext context)
		{
			return ((TraceFile)element).get("path");
		}

		public TraceConfiguration getTraceConfiguration(TraceObject trace)
		{
			return (TraceFile)trace;
		}

		public TraceElementProperties getTraceProperties(TraceObject trace, TraceConfiguration config)
		{
			return (TraceFile)trace;
		}

		public String getVariableTypeName(ComplexElementContext context, TraceConfiguration config, String declaration)
		{
			for (Variable variable : ((TraceFile)config).variables)
				if (variable.name.equals(declaration))
					return variable.type;
			return null;
		}

		public MonitoringResources getResources(IOnlineApplication application)
		{
			String max = ((TraceRuntime)application).file.get("monitoring");
			return null == max ? null : () -> Integer.parseInt(max);
		}
	}
}
