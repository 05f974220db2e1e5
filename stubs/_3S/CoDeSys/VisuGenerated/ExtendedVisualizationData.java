// Stand-in for the visualization runtime's API: visualization data with a symbol table.
package _3S.CoDeSys.VisuGenerated;

import _3S.CoDeSys.Symbols.SymbolTable;

public interface ExtendedVisualizationData extends IVisualizationData {
	SymbolTable getSymbolTable();
}
