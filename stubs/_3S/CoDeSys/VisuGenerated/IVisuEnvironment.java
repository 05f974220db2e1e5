// Stand-in for the visualization runtime's API: the visu environment of an element call.
package _3S.CoDeSys.VisuGenerated;

import _3S.CoDeSys.VisuObjects.VisualElement;

public interface IVisuEnvironment {
	VisualElement GetVisualElem(IVisualElementIEC element);
	ErrorHandling getErrorHandling();
}
