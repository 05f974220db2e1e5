// Stand-in for the visualization runtime's API: the display properties of a trace element.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import visual.style.StyledColor;

public interface TraceElementProperties {
	boolean getBindAllAxisX();
	StyledColor getBackColor();
	StyledColor getSelectionBackColor();
	boolean getVisibleEx();
	String getAppearanceName();
	DiagramProperties[] getDiagrams();
	TraceVariableProperties[] getVariableProperties();
}
