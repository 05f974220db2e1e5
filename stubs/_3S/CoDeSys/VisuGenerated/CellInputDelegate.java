// Stand-in for the visualization runtime's API: the input delegate shared by the cells of a table column.
package _3S.CoDeSys.VisuGenerated;

import _3S.CoDeSys.VisualElements.VisualElement;

public interface CellInputDelegate extends IInputDelegate {
	void setCellElement(IVisualElementIEC element);
	void setVisualElement(VisualElement element);
	void setElementCall(IComplexCallContext call);
	IInputBindings getBindings();
	void setChangeHandler(InputChangeHandler handler);
}
