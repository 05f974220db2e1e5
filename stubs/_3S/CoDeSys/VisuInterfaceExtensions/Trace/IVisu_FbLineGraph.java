// Stand-in for the visualization runtime's API: the line graph block of the plot library.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;

public interface IVisu_FbLineGraph {
	void Initialize(IVisu_FbAxisSystem axisSystem, IVisu_FbGraphTypeConfig config, IVisu_FbPlotLib plotLib, IGlobalContext context);
}
