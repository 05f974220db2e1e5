// Stand-in for the visualization runtime's API: the child elements of a visual element.
package _3S.CoDeSys.VisualElements;

public interface VisualElementList {
	int getCount();
	VisualElement getElementAt(int index);
}
