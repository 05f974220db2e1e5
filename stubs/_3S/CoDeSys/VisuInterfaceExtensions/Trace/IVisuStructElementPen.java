// Stand-in for the visualization runtime's API: a pen structure.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

public interface IVisuStructElementPen {
}
