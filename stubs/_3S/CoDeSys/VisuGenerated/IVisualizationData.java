// Stand-in for the visualization runtime's API: the data of the running visualization.
package _3S.CoDeSys.VisuGenerated;

import _3S.CoDeSys.VisualElements.VisualElement;

public interface IVisualizationData {
	VisualElement GetVisualElem(IVisualElementIEC element);
	AssignmentTools getAssignmentTools();
	ErrorHandling getErrorHandling();
	IVisualization GetVisualization(IVisualElementIEC element);
	IInputVariablesChecker getInputVariablesChecker();
	IVisuStructClientData getClientData();
	void AddMapping(IVisualElementIECGenericAccess element, IVisualisationIEC visualisation);
}
