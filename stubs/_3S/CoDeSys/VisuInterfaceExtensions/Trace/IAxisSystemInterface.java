// Stand-in for the visualization runtime's API: one axis system of a plot library.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

public interface IAxisSystemInterface
{
	IAxisSystemConfig getConfig();
}
