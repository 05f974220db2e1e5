/*
 * Splits one tab-separated text table line into a key, an optional default text and the column
 * texts, and exposes these parts through package-private getters.
 */
package _3S.CoDeSys.texttable;

import _3S.CoDeSys.core.util.FormatException;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One line of a text table file: the key, the default text, then one text per column, separated by
 * tabs. The title line has the same form and names the columns.
 */
final class TextTableRow implements TextTableRowAccess
{
	/**
	 * @param line The line, without its line break.
	 * @throws FormatException The line holds no tab.
	 */
	TextTableRow(String line) throws FormatException
	{
		// The limit of -1 keeps trailing empty fields: k TAB def TAB TAB gives four fields, two of
		// them empty columns.
		String[] fields = line.split("\t", -1);
		if (fields.length < 2)
			throw new FormatException("Text table line without tab: " + line);
		key = fields[0];
		// An empty default text is stored as null, while empty column texts stay empty strings.
		defaultText = fields[1].isEmpty() ? null : fields[1];
		// The columns are copied into a new list; getColumns returns that list itself, not a copy.
		columns = new ArrayList<String>(Arrays.asList(fields).subList(2, fields.length));
	}

	/**
	 * @return The texts of the columns, in the order of the title line's columns.
	 */
	ArrayList<String> getColumns()
	{
		return columns;
	}

	/**
	 * @return The default text, or null when the line has none.
	 */
	String getDefaultText()
	{
		return defaultText;
	}

	/**
	 * @return The key of the row.
	 */
	String getKey()
	{
		return key;
	}

	private final String key;
	private final String defaultText;
	private final ArrayList<String> columns;
}
