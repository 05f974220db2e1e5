// Stand-in for the visualization runtime: a trace element's plot library block and the factory of its structures and vectors.
package runtime;

import _3S.CoDeSys.ConvertedIECCode.IGeneratedAssemblyObjectFactory;
import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;
import _3S.CoDeSys.VisuGenerated.IVisuGeneratedAssemblyObjectFactory;
import _3S.CoDeSys.VisuGenerated.IVisuStructColors;
import _3S.CoDeSys.VisuGenerated.IVisuStructElementLook;
import _3S.CoDeSys.VisuGenerated.IVisuStructFont;
import _3S.CoDeSys.VisuGenerated.IVisuStructPoint;
import _3S.CoDeSys.VisuGenerated.IVisuStructTextProperties;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IGeneratedTraceAssemblyObjectFactory2;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IRealVector;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IRealVector2Dim;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IStringVector;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.ISubDivisionConfigVector;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IVisuStructElementPen;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IVisu_FbAxisSystem;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IVisu_FbAxisSystemConfig;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IVisu_FbGraphTypeConfig;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IVisu_FbLineGraph;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IVisu_FbPlotLib;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IVisu_FbPlotLib2;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IVisu_FbSubDivisionConfig;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The plot library block: its properties, axes and graphs as configured, and each FillData as "index time [[...]] values [[...]]". */
public final class TracePlot implements IVisu_FbPlotLib2
{
	public final Map<String, Object> properties = new LinkedHashMap<>();
	public final List<IVisu_FbAxisSystem> axes = new ArrayList<>();
	public final List<String> graphs = new ArrayList<>(), data = new ArrayList<>();

	public void __setBindAllAxisX(boolean value, IGlobalContext context)
	{
		properties.put("BindAllAxisX", value);
	}

	public void __setSelected(boolean value, IGlobalContext context)
	{
		properties.put("Selected", value);
	}

	public void __setBackColor(IVisuStructColors value, IGlobalContext context)
	{
		properties.put("BackColor", value);
	}

	public void __setBackColorOnSelection(IVisuStructColors value, IGlobalContext context)
	{
		properties.put("BackColorOnSelection", value);
	}

	public void __setVisibleEx(boolean value, IGlobalContext context)
	{
		properties.put("VisibleEx", value);
	}

	public void __setAppearanceName(String value, IGlobalContext context)
	{
		properties.put("AppearanceName", value);
	}

	public void __setInitialized(boolean value, IGlobalContext context)
	{
		properties.put("Initialized", value);
	}

	public void __setOnline(boolean value, IGlobalContext context)
	{
		properties.put("Online", value);
	}

	public void AddAxis(IVisu_FbAxisSystem axisSystem, IGlobalContext context)
	{
		axes.add(axisSystem);
	}

	public void AddGraph(IVisu_FbAxisSystem axisSystem, IVisu_FbGraphTypeConfig config, IVisu_FbLineGraph graph, IGlobalContext context)
	{
		graphs.add("axis " + axes.indexOf(axisSystem) + " " + config + " " + graph);
	}

	public void FillData(int variableIndex, IRealVector2Dim times, IRealVector2Dim values, IGlobalContext context)
	{
		data.add(variableIndex + " time " + times + " values " + values);
	}

	/** A structure or block of the generated code: its type name and the values it was created or set with. */
	static final class Struct implements IVisuStructColors, IVisuStructElementLook, IVisuStructPoint, IVisuStructTextProperties, IVisuStructFont,
	    IVisuStructElementPen, IVisu_FbAxisSystemConfig, IVisu_FbAxisSystem, IVisu_FbGraphTypeConfig, IVisu_FbLineGraph, IVisu_FbSubDivisionConfig
	{
		final String type;
		final List<Object> values;

		Struct(String type, Object... values)
		{
			this.type = type;
			this.values = new ArrayList<>(Arrays.asList(values));
		}

		public void SetLabelFontName(String name, IGlobalContext context)
		{
			values.add(name);
		}

		public void EditProperties(IVisu_FbAxisSystemConfig config, IGlobalContext context)
		{
			values.set(1, config);
		}

		public void Initialize(IVisu_FbAxisSystem axisSystem, IVisu_FbGraphTypeConfig config, IVisu_FbPlotLib plotLib, IGlobalContext context)
		{
			values.add("initialized");
		}

		@Override
		public String toString()
		{
			return values.stream().map(String::valueOf).collect(Collectors.joining(", ", type + "(", ")"));
		}
	}

	/** A vector of reals, strings, subdivision configurations or real vectors; SetReal grows it to the index. */
	static final class Vector implements IRealVector, IRealVector2Dim, IStringVector, ISubDivisionConfigVector
	{
		final List<Object> items = new ArrayList<>();

		public void Clear(IGlobalContext context)
		{
			items.clear();
		}

		public void AddReal(float value, IGlobalContext context)
		{
			items.add(value);
		}

		public void SetReal(int index, float value, IGlobalContext context)
		{
			while (items.size() <= index)
				items.add(0f);
			items.set(index, value);
		}

		public void SetReal(int row, int column, float value, IGlobalContext context)
		{
			((Vector)items.get(row)).SetReal(column, value, context);
		}

		public void AddRealVector(IRealVector vector, IGlobalContext context)
		{
			items.add(vector);
		}

		public void AddString(String value, IGlobalContext context)
		{
			items.add(value);
		}

		public void AddSubDivisionConfig(IVisu_FbSubDivisionConfig config, IGlobalContext context)
		{
			items.add(config);
		}

		@Override
		public String toString()
		{
			return items.toString();
		}
	}

	/** The factory of the generated objects: each Create method makes a vector or a structure of its arguments. */
	static final IGeneratedAssemblyObjectFactory FACTORY = (IGeneratedAssemblyObjectFactory)Proxy.newProxyInstance(TracePlot.class.getClassLoader(),
	    new Class<?>[] { IVisuGeneratedAssemblyObjectFactory.class, IGeneratedTraceAssemblyObjectFactory2.class }, (factory, method, args) -> create(method, args));

	private static Object create(Method method, Object[] args)
	{
		Class<?> type = method.getReturnType();
		if (type.isAssignableFrom(Vector.class))
			return new Vector();
		if (!type.isAssignableFrom(Struct.class))
			throw new UnsupportedOperationException(method.getName());
		return new Struct(type.getSimpleName().replaceFirst("IVisu(_Fb|Struct)", ""), Arrays.copyOf(args, args.length - 1));
	}
}
