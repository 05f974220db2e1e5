// Stand-in for the visualization runtime's API: the plot library block of a trace element.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;
import _3S.CoDeSys.VisuGenerated.IVisuStructColors;

public interface IVisu_FbPlotLib {
	void __setBindAllAxisX(boolean value, IGlobalContext context);
	void __setSelected(boolean value, IGlobalContext context);
	void __setBackColor(IVisuStructColors value, IGlobalContext context);
	void __setBackColorOnSelection(IVisuStructColors value, IGlobalContext context);
	void __setVisibleEx(boolean value, IGlobalContext context);
	void __setAppearanceName(String value, IGlobalContext context);
	void __setInitialized(boolean value, IGlobalContext context);
	void AddAxis(IVisu_FbAxisSystem axisSystem, IGlobalContext context);
	void AddGraph(IVisu_FbAxisSystem axisSystem, IVisu_FbGraphTypeConfig config, IVisu_FbLineGraph graph, IGlobalContext context);
	void __setOnline(boolean value, IGlobalContext context);
}
