/*
 * Loads a text table from a resource named after the table and answers key and column lookups on
 * it. The constructor reads the resource line by line: the first line is parsed as a row whose
 * columns become the column names, and each later line becomes a TextTableRow kept only if it has
 * default text. Format and read errors are logged, and the table keeps the rows read before the
 * failure. lookup scans the rows for the key, then scans the header for the column.
 */
package _3S.CoDeSys.texttable;

import _3S.CoDeSys.WebVisu.VisuGlobals;
import _3S.CoDeSys.core.model.ObjectInfo;
import _3S.CoDeSys.core.model.TableInfo;
import _3S.CoDeSys.core.util.ErrorLog;
import _3S.CoDeSys.core.util.FormatException;
import _3S.CoDeSys.visu.VisuRuntime;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Provides access to the text table data.
 */
public final class TextTable implements TextTableAccess
{
	/**
	 * Constructs <tt>TextTable</tt> object.
	 * @param propertyName Name of the text table; its data is read from <tt>propertyName.txt</tt>.
	 */
	public TextTable(String propertyName)
	{
		tableInfo = new TableInfo(propertyName);
		rows = new Vector<TextTableRow>();
		
		BufferedReader in = null;

		try
		{
			InputStream is = VisuGlobals.connection.openResource(propertyName + ".txt");
			
			Reader isr = null;

			// Unicode projects store the file as UTF-16LE; otherwise the platform default charset
			// is used.
			if (((VisuRuntime)VisuGlobals.visualization).getProjectInfo().isUnicode())
				isr = new InputStreamReader(is, "UTF-16LE");
			else
				isr = new InputStreamReader(is);
			
			in = new BufferedReader(isr);
	
			String line = in.readLine();
	
			if (null != line)
			{
				columnNames = new TextTableRow(line).getColumns();
				line = in.readLine();
			}
			
			while (null != line)
			{
				TextTableRow row = new TextTableRow(line);
				// Lines without default text are dropped, so getRow indexes count only kept rows.
				if (null != row.getDefaultText())
					rows.addElement(row);
	
				line = in.readLine();
			}
		}
		catch (FormatException err)
		{
			ErrorLog.log(err);
		}
		catch (IOException err)
		{
			ErrorLog.log(err);
		}
		finally
		{
			if (null != in)
				try
				{
					in.close();
				}
				catch (IOException err)
				{
					ErrorLog.log(err);
				}
		}
	}

	// TextTableAccess API
	@Override
	public TextTableRowAccess getRow(int i)
	{
		return rows.elementAt(i);
	}

	@Override
	public int getRowCount()
	{
		return rows.size();
	}

	@Override
	public ArrayList getColumnNames()
	{
		return columnNames;
	}

	@Override
	public ObjectInfo getInfo()
	{
		return tableInfo;
	}
	
	/**
	 * The parent is ignored.
	 */
	@Override
	public void setParent(ObjectInfo parent)
	{
	}

	@Override
	public String lookup(String row, String col)
	{
		// An unknown row key or column name yields an empty string.
		String result = "";

		boolean bRowFound = false;
		int rowCount = rows.size();
		int rowNum = 0;
		TextTableRow rowInfo = null;

		while (!bRowFound && (rowNum < rowCount))
		{
			rowInfo = rows.elementAt(rowNum);
			bRowFound = row.equals(rowInfo.getKey());
			if (!bRowFound)
			    rowNum++;
		}

		if (bRowFound)
		{
			// An empty column name selects the row's default text, e.g. lookup("K", "") returns
			// the default text of row "K".
			if ("".equals(col))
				result = rowInfo.getDefaultText();
			else
			{
				boolean bColFound = false;
				int colCount = columnNames.size();
				int colNum = 0;
				String colName = null;

				while (!bColFound && (colNum < colCount))
				{
					// The header position found here indexes the row's own column list.
					colName = (String)columnNames.get(colNum);
					bColFound = col.equals(colName);
					if (!bColFound)
				    	colNum++;						
				}

				if (bColFound)
					result = (String)rowInfo.getColumns().get(colNum);
			}
		}

		return result;
	}

	private final Vector<TextTableRow> rows;
	private ArrayList columnNames;
	private final TableInfo tableInfo;
}
