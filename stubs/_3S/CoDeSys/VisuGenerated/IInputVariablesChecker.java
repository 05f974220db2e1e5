// Stand-in for the visualization runtime's API: watches the input variables of cells.
package _3S.CoDeSys.VisuGenerated;

public interface IInputVariablesChecker {
	InputChangeHandler createChangeHandler(CellContainer[] cells, IComplexCallContext call);
}
