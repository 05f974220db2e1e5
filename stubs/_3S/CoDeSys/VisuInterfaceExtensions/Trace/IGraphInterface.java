// Stand-in for the visualization runtime's API: one graph of a plot library.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

public interface IGraphInterface
{
	IGraphTypeConfig getTypeConfig();
}
