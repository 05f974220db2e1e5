// Stand-in for the visualization runtime's API: the configuration of an axis system block.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

public interface IVisu_FbAxisSystemConfig {
}
