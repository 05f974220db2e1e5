// Stand-in for the visualization runtime's API: the element call a delegate calls back into.
package _3S.CoDeSys.VisuGenerated;

public interface IComplexCallContext {
}
