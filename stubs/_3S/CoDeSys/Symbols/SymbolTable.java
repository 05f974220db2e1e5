// Stand-in for the visualization runtime's API: the symbol table of the visu.
package _3S.CoDeSys.Symbols;

public interface SymbolTable {
	Symbol lookup(String id);
}
