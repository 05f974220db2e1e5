// Stand-in for the visualization runtime's API: the element call currently active.
package _3S.CoDeSys.VisuGenerated;

public interface ICallRegistry {
	void setActiveCall(IComplexCallContext call);
}
