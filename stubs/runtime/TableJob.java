// Stand-in for the visualization runtime: the table job, which plays the generated code's calls of a table element.
package runtime;

import Common.Lang.Support.Ref;
import _3S.CoDeSys.VisuElementImplementationExtensions.TableComplexElementCall;
import _3S.CoDeSys.VisualElements.ElementNode;
import _3S.CoDeSys.WebVisu.VisuGlobals;
import runtime.TableRuntime.Obj;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TableJob
{
	private static String state;

	/**
	 * Arguments: the table file of the visu folder, the start row and the row limit. Prints what each
	 * call returned, what the runtime was told and what each object received.
	 */
	public static void run(String[] args) throws Exception
	{
		TableRuntime rt;
		try (InputStream in = VisuGlobals.connection.openResource(args[0]))
		{
			rt = new TableRuntime(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		TableComplexElementCall call = new TableComplexElementCall();
		call.setInitParams(rt);
		String id = TableRuntime.child(rt.file, "Lookup").getValue();
		Obj refresh = params("iCallType", 4, "iStartRow", Integer.valueOf(args[1]));
		call(rt, call, "setup", params("iCallType", 0));
		call(rt, call, "refresh", refresh);
		call(rt, call, "PLC values", params("iCallType", 1));
		call(rt, call, "click", rt.params("Click"));
		System.out.println("getSymbolText(" + id + ") after the click: " + call.getSymbolText(id));
		call(rt, call, "row limit", params("iCallType", 5, "iRow", Integer.valueOf(args[2])));
		call(rt, call, "refresh", refresh);
		call(rt, call, "PLC values", params("iCallType", 1));
		call(rt, call, "unsupported", rt.params("Unsupported"));
		List<Object> entries = new ArrayList<>();
		for (ElementNode n : TableRuntime.kids(TableRuntime.child(rt.file, "Entries"), null))
		{
			Obj entry = new Obj(n.getName());
			entry.values.put("selected", "selected".equals(n.getValue()));
			entries.add(entry);
		}
		Ref<Object[]> sorted = new Ref<>(entries.toArray());
		call.sortSelectedFirst(sorted);
		System.out.println("sortSelectedFirst " + names(entries.toArray()) + " -> " + names(sorted.value));
		System.out.println("getSymbolText(" + id + "): " + call.getSymbolText(id));
	}

	private static Obj params(Object... pairs)
	{
		Obj params = new Obj("params");
		for (int i = 0; i < pairs.length; i += 2)
			params.values.put((String) pairs[i], pairs[i + 1]);
		return params;
	}

	private static String names(Object[] entries)
	{
		return Arrays.stream(entries).map(e -> e + (Boolean.TRUE.equals(((Obj) e).values.get("selected")) ? "*" : "")).toList().toString();
	}

	private static void call(TableRuntime rt, TableComplexElementCall call, String what, Obj params)
	{
		boolean ret = call.ElementCall(rt.element, rt.visualisation, params, rt.getGlobalContext());
		System.out.println(what + " " + params.values + " returned " + ret);
		rt.log.forEach(line -> System.out.println("  " + line));
		rt.log.clear();
		print(rt.element, "", new HashSet<>());
		String now = "  delegates: " + rt.delegates + "\n  animations on: " + rt.points.stream().filter(p -> p.active).toList();
		if (!now.equals(state))
			System.out.println(state = now);
	}

	/** Prints what o and the objects it holds got since the last print. */
	private static void print(Obj o, String prefix, Set<Obj> seen)
	{
		String label = prefix + o.type;
		if (seen.add(o))
		{
			if (!o.got.isEmpty())
				System.out.println("  " + label + ": " + String.join(", ", o.got));
			o.got.clear();
			for (Object value : o.values.values())
				for (Object x : value instanceof Object[] a ? a : new Object[] {value})
					if (x instanceof Obj child)
						print(child, label + " ", seen);
		}
	}
}
