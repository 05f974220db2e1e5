// Stand-in for the visualization runtime's API: the logic of the table control.
package _3S.CoDeSys.VisualElements;

import Common.Lang.Support.Ref;
import _3S.CoDeSys.Formatting.Formatter;
import _3S.CoDeSys.Symbols.Symbol;
import _3S.CoDeSys.Symbols.SymbolTable;
import _3S.CoDeSys.VisuGenerated.ElementInitParams;

public interface TableDelegate {
	void setVisualElement(VisualElement element);
	int getColumnCount();
	int getRowCount();
	int nextColumnIndex(int column);
	boolean isTemplateColumn(int column);
	void getColumnAssignments(ElementNode columns, int column, Ref<Object> placeholders, Ref<Object> animations, ElementInitParams params, TableDelegate delegate);
	long getMemberId(String path);
	boolean hasRowHeaderButtons();
	boolean containsFormattedKeyword(String text, String keyword, Formatter formatter);
	boolean containsKeyword(String text, String keyword);
	String replaceRowPlaceholder(Symbol symbol, String row, Formatter formatter);
	Symbol resolveRowSymbol(Symbol symbol, String row, SymbolTable table, Formatter formatter, Ref<Boolean> resolved);
}
