// Stand-in for the visualization runtime's API: the model of a visual element.
package _3S.CoDeSys.VisualElements;

public interface VisualElement {
	String getSymbol();
	ElementNode getProperties();
	long getMemberId(String path);
}
