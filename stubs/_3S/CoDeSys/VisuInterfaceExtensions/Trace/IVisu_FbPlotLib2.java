// Stand-in for the visualization runtime's API: the plot library block that takes trace data.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;

public interface IVisu_FbPlotLib2 extends IVisu_FbPlotLib {
	void FillData(int variableIndex, IRealVector2Dim times, IRealVector2Dim values, IGlobalContext context);
}
