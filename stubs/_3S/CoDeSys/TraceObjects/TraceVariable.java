// Stand-in for the visualization runtime's API: a variable of a trace configuration.
package _3S.CoDeSys.TraceObjects;

public interface TraceVariable {
	String getVariableName();
	boolean isExtLimitLow();
	boolean isExtLimitHigh();
}
