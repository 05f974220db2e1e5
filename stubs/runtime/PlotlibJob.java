// Stand-in for the visualization runtime: reads a plot library file of the visu folder and prints its settings.
package runtime;

import _3S.CoDeSys.WebVisu.VisuGlobals;
import _3S.CoDeSys.WebVisu.XmlReader;
import _3S.CoDeSys.plotlib.PlotLib;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;

public final class PlotlibJob
{
	/**
	 * Arguments: the XML file's name in the visu folder.
	 */
	public static void run(String[] args) throws Exception
	{
		PlotLib lib = new PlotLib();
		XmlReader.parse(VisuGlobals.connection.openResource(args[0]), lib);
		print("", "PlotLib", lib);
	}

	/**
	 * Prints a value: as its toString() if it has one, an array element by element, else what each getter of its
	 * interfaces (of its class, if it has none) returns, indented below it.
	 */
	static void print(String indent, String label, Object value) throws Exception
	{
		if (value instanceof Object[] array)
		{
			boolean plain = true;
			for (Object element : array)
				plain &= plain(element);
			if (!plain)
			{
				for (int i = 0; i < array.length; i++)
					print(indent, label + "[" + i + "]", array[i]);
				return;
			}
			value = Arrays.toString(array);
		}
		if (plain(value))
		{
			System.out.println(indent + label + ": " + value);
			return;
		}
		System.out.println(indent + label + ":");
		Class<?>[] types = value.getClass().getInterfaces();
		for (Class<?> type : types.length == 0 ? new Class<?>[] { value.getClass() } : types)
		{
			Method[] getters = type.getMethods();
			Arrays.sort(getters, Comparator.comparing(Method::getName));
			for (Method getter : getters)
				if (getter.getParameterCount() == 0 && getter.getDeclaringClass() != Object.class && getter.getName().matches("(get|is).+"))
					print(indent + "  ", getter.getName(), getter.invoke(value));
		}
	}

	private static boolean plain(Object value) throws Exception
	{
		return null == value || value.getClass().getMethod("toString").getDeclaringClass() != Object.class;
	}
}
