// Stand-in for the visualization runtime's API: the visu phase codes of the global context.
package _3S.CoDeSys.VisuGenerated;

public interface IVisuGlobalContextAccess {
	long GetVisuComplexUpdateValue();
	long GetVisuComplexInitValue();
}
