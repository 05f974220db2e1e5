// Stand-in for the visualization runtime's API: the variables of a trace configuration.
package _3S.CoDeSys.TraceObjects;

public interface TraceVariableList {
	int getCount();
	TraceVariable get(int index);
}
