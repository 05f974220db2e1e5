// Stand-in for the visualization runtime's API: a binding of a symbol to an element.
package _3S.CoDeSys.Symbols;

public interface SymbolBinding {
	void attach();
	void detach();
}
