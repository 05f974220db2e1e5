// Stand-in for the visualization runtime's API: the graph of a trace variable.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import visual.style.StyledLine;

public interface GraphProperties {
	StyledLine getLine();
	StyledLine getMinMaxLine();
	float getAutoMinimum();
	float getAutoMaximum();
	int getGraphType();
	short getGraphStyle();
	int getPointStyle();
}
