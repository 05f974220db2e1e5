// Stand-in for the visualization runtime's API: the axis system of a trace diagram.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import java.awt.Point;
import visual.style.StyledLine;

public interface AxisSystemProperties {
	SubDivisionProperties[] getXSubDivisions();
	SubDivisionProperties[] getYSubDivisions();
	String getTitle();
	StyledLine getAxisLine();
	Point getOriginOffset();
	Point getEndOffset();
	float[] getXRange();
	float[] getYRange();
	int getAutoRange();
	int getAutoTicks();
	int getLinear();
	int getBordering();
	int getAxisSystemType();
}
