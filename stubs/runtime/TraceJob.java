// Stand-in for the visualization runtime: plays a trace element's calls (init, updates, queries) on a trace file of the visu folder.
package runtime;

import _3S.CoDeSys.VisuElementImplementationExtensions.TraceComplexElementCall;
import _3S.CoDeSys.WebVisu.VisuGlobals;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class TraceJob
{
	private static final List<String> QUERIES = List.of("position", "name", "value");
	private static final String[][] INPUTS = { { "dwTimestamp" }, { "dwVariableIndex" }, { "dwVariableIndex", "dwTimestampPos" } };

	/**
	 * Arguments: the trace file's name in the visu folder, then queries: "position TIMESTAMP", "name VARIABLE",
	 * "value VARIABLE POSITION". Runs the init phase, the file's "updates" count (at least one), then the queries.
	 */
	public static void run(String[] args) throws IOException
	{
		TraceRuntime runtime;
		try (InputStream in = VisuGlobals.connection.openResource(args[0]))
		{
			runtime = new TraceRuntime(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		TraceComplexElementCall call = new TraceComplexElementCall();
		call.setContext(runtime);
		TraceRuntime.Element element = runtime.element;
		System.out.println("init: " + call.ElementCall(element, null, TraceRuntime.INIT, runtime));
		TracePlot plot = (TracePlot)element.GetValueGeneric("m_plotLib");
		if (null != plot)
		{
			System.out.println("plot lib: " + plot.properties);
			plot.axes.forEach(axis -> System.out.println("axis: " + axis));
			plot.graphs.forEach(graph -> System.out.println("graph: " + graph));
		}
		System.out.println("online variables: " + runtime.expressions.size() + ", m_nTraceVarInfos: " + element.GetValueGeneric("m_nTraceVarInfos"));
		String updates = runtime.file.get("updates");
		for (int update = 1; update <= (null == updates ? 1 : Integer.parseInt(updates)); update++)
		{
			int filled = null == plot ? 0 : plot.data.size();
			System.out.println("update " + update + ": " + call.ElementCall(element, null, TraceRuntime.UPDATE, runtime) + ", m_dwTriggerTimeStamp: "
			    + element.GetValueGeneric("m_dwTriggerTimeStamp"));
			if (null != plot)
				plot.data.subList(filled, plot.data.size()).forEach(data -> System.out.println("FillData " + data));
		}
		short[] ids = { runtime.GetElementCallFindTimestampPositionValue(), runtime.GetElementCallGetVariableNameValue(),
		    runtime.GetElementCallGetVariableValueValue() };
		for (int i = 1; i < args.length; i++)
		{
			int query = QUERIES.indexOf(args[i]);
			TraceRuntime.Members params = new TraceRuntime.Members();
			params.SetValueGeneric("iCallType", (int)ids[query]);
			StringBuilder line = new StringBuilder(args[i]);
			for (String input : INPUTS[query])
			{
				params.SetValueGeneric(input, Long.valueOf(args[++i]));
				line.append(' ').append(args[i]);
			}
			line.append(": ").append(call.ElementCall(element, null, params, runtime));
			String key = 0 == query ? "dwTimestampPos" : "sValue";
			Object answer = params.GetValueGeneric(key);
			System.out.println(line + ", " + key + " " + (answer instanceof String ? "\"" + answer + "\"" : answer));
		}
		runtime.errors.forEach(error -> System.out.println("error list: " + error));
		System.out.println("error state: " + element.errorState + ", error text: " + element.errorText);
	}
}
