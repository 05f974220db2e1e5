// Stand-in for the visualization runtime's API: a diagram of a trace element.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

public interface DiagramProperties {
	AxisSystemProperties getAxisSystem();
}
