// Stand-in for the visualization runtime's API: a placeholder of an element and its value.
package _3S.CoDeSys.VisuGenerated;

public interface PlaceholderVariable {
	String getName();
	Object getValue();
	PlaceholderVariable withVariable(String variable);
}
