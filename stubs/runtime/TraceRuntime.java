// Stand-in for the visualization runtime: the context of a trace element's calls, with its element, errors, enums and online variables.
package runtime;

import _3S.CoDeSys.ConvertedIECCode.IGeneratedAssemblyObjectFactory;
import _3S.CoDeSys.ConvertedIECCode.IGenericGetterProvider;
import _3S.CoDeSys.ConvertedIECCode.IGenericSetterProvider;
import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;
import _3S.CoDeSys.Online.Monitoring.IOnlineApplication;
import _3S.CoDeSys.Online.Monitoring.IOnlineManager;
import _3S.CoDeSys.Online.Monitoring.OnlineVariableState;
import _3S.CoDeSys.VisuGenerated.ComplexElementContext;
import _3S.CoDeSys.VisuGenerated.ErrorHandling;
import _3S.CoDeSys.VisuGenerated.IEnumProvider;
import _3S.CoDeSys.VisuGenerated.IMessageList;
import _3S.CoDeSys.VisuGenerated.IVisuEnvironment;
import _3S.CoDeSys.VisuGenerated.IVisuGlobalContextAccess;
import _3S.CoDeSys.VisuGenerated.IVisuOnlineManager;
import _3S.CoDeSys.VisuGenerated.IVisuOnlineVariable;
import _3S.CoDeSys.VisuGenerated.IVisualElementIEC;
import _3S.CoDeSys.VisuGenerated.IVisualElementIECGenericAccess;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IVisuGlobalContextTraceAccess;
import _3S.CoDeSys.VisuObjects.VisualElement;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The runtime around one trace element from a trace file: the element (with a plot library on "plotlib yes") and the PLC's trace data. */
public final class TraceRuntime implements ComplexElementContext, IVisuEnvironment, IMessageList, ErrorHandling, IEnumProvider, IVisuOnlineManager,
    IOnlineApplication, IGlobalContext, IVisuGlobalContextAccess, IVisuGlobalContextTraceAccess
{
	/** The phase values and the query ids of the generated code. */
	public static final long INIT = 1, UPDATE = 2;
	public static final short FIND_TIMESTAMP_POSITION = 1, GET_VARIABLE_NAME = 2, GET_VARIABLE_VALUE = 3;
	private static final Map<String, List<String>> ENUMS = Map.of("VisuEnumHorizontalAlignment", List.of("LEFT", "HCENTER", "RIGHT"),
	    "VisuEnumVerticalAlignment", List.of("TOP", "VCENTER", "BOTTOM"));

	public final TraceFile file;
	public final Element element = new Element();
	/** The error list's entries and the registered online expressions. */
	public final List<String> errors = new ArrayList<>(), expressions = new ArrayList<>();
	private final Pattern member;
	private long errorCodes;

	public TraceRuntime(String text)
	{
		file = new TraceFile(text);
		if ("yes".equals(file.get("plotlib")))
			element.SetValueGeneric("m_plotLib", new TracePlot());
		member = Pattern.compile("(?:__CAST\\()?" + Pattern.quote(file.get("path") + "_" + file.get("name") + "_Visu.TraceManager.")
		    + "(\\w+)(?:, POINTER TO ARRAY\\[0\\.\\.\\d+\\] OF \\w+\\)\\^)?(?:\\[(\\d+)\\])?");
	}

	public IVisuEnvironment getVisuEnvironment()
	{
		return this;
	}

	public IMessageList getErrorList()
	{
		return this;
	}

	public long getErrorSource()
	{
		return 1;
	}

	public IGeneratedAssemblyObjectFactory getObjectFactory()
	{
		return TracePlot.FACTORY;
	}

	public IOnlineManager getOnlineManager()
	{
		return this;
	}

	public IOnlineApplication getApplication()
	{
		return this;
	}

	public IEnumProvider getEnumProvider()
	{
		return this;
	}

	public VisualElement GetVisualElem(IVisualElementIEC element)
	{
		return element == this.element ? file : null;
	}

	public ErrorHandling getErrorHandling()
	{
		return this;
	}

	public void AddError(String text, long source)
	{
		errors.add(text);
	}

	public void AddWarning(String text, long source)
	{
		errors.add("warning: " + text);
	}

	/** Gives each registered error the next code, from 1. */
	public long registerError(String text)
	{
		return ++errorCodes;
	}

	/** The position of the value in its enumeration, as a Short. */
	public Object GetEnumValue(String enumName, String valueName)
	{
		return (short)ENUMS.get(enumName).indexOf(valueName);
	}

	/** Reads the trace manager member the expression names (the slot in brackets, else the first) from the trace file. */
	public IVisuOnlineVariable RegisterVariable(IVisualElementIEC element, String expression, IGlobalContext context)
	{
		expressions.add(expression);
		Matcher match = member.matcher(expression);
		String[] slots = match.matches() ? file.keys.get(match.group(1)) : null;
		int slot = null == slots || null == match.group(2) ? 0 : Integer.parseInt(match.group(2));
		return new OnlineVariable(null == slots || slot >= slots.length ? null : slots[slot]);
	}

	public long GetVisuComplexUpdateValue()
	{
		return UPDATE;
	}

	public long GetVisuComplexInitValue()
	{
		return INIT;
	}

	public short GetElementCallFindTimestampPositionValue()
	{
		return FIND_TIMESTAMP_POSITION;
	}

	public short GetElementCallGetVariableNameValue()
	{
		return GET_VARIABLE_NAME;
	}

	public short GetElementCallGetVariableValueValue()
	{
		return GET_VARIABLE_VALUE;
	}

	/** An online variable: its value in the trace file, a state name there, or null (not monitored yet). */
	record OnlineVariable(String value) implements IVisuOnlineVariable
	{
		public boolean IsGood(IGlobalContext context)
		{
			return OnlineVariableState.Good == GetState(context);
		}

		public double GetValueAsDouble(IGlobalContext context)
		{
			return Double.parseDouble(value);
		}

		public String GetValueAsString(IGlobalContext context)
		{
			return value;
		}

		public OnlineVariableState GetState(IGlobalContext context)
		{
			return null == value ? OnlineVariableState.NotMonitoredYet
			    : Character.isLetter(value.charAt(0)) ? OnlineVariableState.valueOf(value) : OnlineVariableState.Good;
		}
	}

	/** The members of an IEC structure by name: the call parameters, and the element's members. */
	public static class Members implements IGenericGetterProvider, IGenericSetterProvider
	{
		public final Map<String, Object> values = new LinkedHashMap<>();

		public Object GetValueGeneric(String name)
		{
			return values.get(name);
		}

		public void SetValueGeneric(String name, Object value)
		{
			values.put(name, value);
		}
	}

	/** The trace element: its members and the error state and text set on it. */
	public static final class Element extends Members implements IVisualElementIECGenericAccess
	{
		public long errorState;
		public String errorText;

		public void SetErrorState(long code)
		{
			errorState = code;
		}

		public void SetErrorText(String text)
		{
			errorText = text;
		}

		public void SetValuesGeneric(Hashtable<Long, Object> values)
		{
		}

		public void CreateAnimationInstances(Hashtable<Long, Object> values, IGlobalContext context)
		{
		}

		public void CreateMultipleUsageInstances(Hashtable<Long, Object> values, IGlobalContext context)
		{
		}
	}
}
