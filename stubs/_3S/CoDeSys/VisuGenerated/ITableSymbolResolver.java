// Stand-in for the visualization runtime's API: resolves the row placeholders of a table element call.
package _3S.CoDeSys.VisuGenerated;

import _3S.CoDeSys.Symbols.Symbol;

public interface ITableSymbolResolver extends IComplexCallContext {
	Symbol resolveSymbol(Symbol symbol);
	Symbol resolveCellSymbol(Symbol symbol, CellContainer cell);
}
