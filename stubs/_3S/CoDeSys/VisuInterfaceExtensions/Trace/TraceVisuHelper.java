// Stand-in for the visualization runtime's API: services around the trace object of an element.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import _3S.CoDeSys.TraceObjects.TraceConfiguration;
import _3S.CoDeSys.TraceObjects.TraceObject;
import _3S.CoDeSys.VisuGenerated.ComplexElementContext;
import _3S.CoDeSys.VisuObjects.IProjectObject;
import _3S.CoDeSys.VisuObjects.VisualElement;

public interface TraceVisuHelper {
	IProjectObject getTraceObject(VisualElement element, ComplexElementContext context);
	String getInstancePath(VisualElement element, ComplexElementContext context);
	TraceConfiguration getTraceConfiguration(TraceObject trace);
	TraceElementProperties getTraceProperties(TraceObject trace, TraceConfiguration config);
	String getVariableTypeName(ComplexElementContext context, TraceConfiguration config, String declaration);
}
