// Stand-in for the visualization runtime's API: a table cell with its template element.
package _3S.CoDeSys.VisuGenerated;

import _3S.CoDeSys.VisualElements.VisualElement;

public interface CellContainer {
	IVisualElementIEC getElement();
	VisualElement getVisualElement();
	ICellServices getCellServices();
}
