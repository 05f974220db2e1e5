// Stand-in for the visualization runtime's API: a visual element with child elements.
package _3S.CoDeSys.VisualElements;

public interface CompositeVisualElement extends VisualElement {
	VisualElementList getChildElements();
}
