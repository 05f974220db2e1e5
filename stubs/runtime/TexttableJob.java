// Stand-in for the visualization runtime: looks a text up in a text table as generated visu code does.
package runtime;

import _3S.CoDeSys.texttable.TextTableAccess;
import _3S.CoDeSys.texttable.TextTableProvider;

public final class TexttableJob
{
	/**
	 * Arguments: the table's name (loaded through WebVisu's texttables setting), the row's key, the column.
	 */
	public static void run(String[] args)
	{
		for (TextTableAccess table : new TextTableProvider().getTextTables(1))
			if (table.getInfo().getName().equals(args[0]))
			{
				System.out.println("lookup(" + args[1] + ", " + args[2] + "): \"" + table.lookup(args[1], args[2]) + "\"");
				return;
			}
		System.out.println("no text table " + args[0]);
	}
}
