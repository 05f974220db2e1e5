// Stand-in for the visualization runtime's API: the visualization of table cells.
package _3S.CoDeSys.VisuGenerated;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;

public interface CellVisualization extends IVisualization {
	IInputDelegate createInputDelegate(CellContainer[] cells, InputConfiguration config, IInputVariablesChecker checker, IComplexCallContext call, IGlobalContext context);
}
