// Stand-in for the visualization runtime's API: a symbol of the visu's symbol table.
package _3S.CoDeSys.Symbols;

public interface Symbol {
	String getText();
}
