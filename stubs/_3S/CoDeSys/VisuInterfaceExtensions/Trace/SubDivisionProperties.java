// Stand-in for the visualization runtime's API: a subdivision of a trace axis.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import java.awt.Point;
import visual.style.StyledBrush;
import visual.style.StyledFont;
import visual.style.StyledLine;

public interface SubDivisionProperties {
	float getMajorStep();
	float getStart();
	int getSubDivisionCount();
	int getLabelOffset();
	int getTickMarkLength();
	boolean isLabelVisible();
	Point getLabelPosition();
	StyledLine getAxisLine();
	StyledLine getGridLine();
	StyledFont getLabelFont();
	StyledBrush getLabelColor();
}
