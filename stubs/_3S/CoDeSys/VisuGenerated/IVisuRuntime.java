// Stand-in for the visualization runtime's API: the runtime that runs the visu.
package _3S.CoDeSys.VisuGenerated;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;

public interface IVisuRuntime {
	IVisualizationData getVisualizationData();
	IGlobalContext getGlobalContext();
}
