// Stand-in for the visualization runtime's API: a trace configuration.
package _3S.CoDeSys.TraceObjects;

public interface TraceConfiguration {
	String getName();
	TraceVariableList getVariables();
	int getBufferSize();
}
