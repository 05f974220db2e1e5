/*
 * Read access to a text table: rows by index, column names, and text lookup by key and column.
 */
package _3S.CoDeSys.texttable;

import _3S.CoDeSys.core.model.InfoProvider;

import java.util.ArrayList;

public interface TextTableAccess extends InfoProvider
{
	TextTableRowAccess getRow(int i);

	int getRowCount();

	ArrayList getColumnNames();

	String lookup(String row, String col);
}
