// Stand-in for the visualization runtime's API: the configuration of a graph block.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

public interface IVisu_FbGraphTypeConfig {
}
