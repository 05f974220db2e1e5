// Stand-in for the visualization runtime's API: the display properties of a trace variable.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

public interface TraceVariableProperties {
	GraphProperties getGraphProperties();
}
