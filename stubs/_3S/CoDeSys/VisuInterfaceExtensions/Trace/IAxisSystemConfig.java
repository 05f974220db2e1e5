// Stand-in for the visualization runtime's API: the settings of an axis system.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import graphics.primitives.Pen;
import graphics.primitives.Point;

public interface IAxisSystemConfig
{
	int getArrowSize();
	int getDescriptionXStyle();
	String getDescriptionXText();
	int getDescriptionYStyle();
	Point getDirection();
	int getForceFrontiers();
	int getPaintArrow();
	Pen getPen();
	Point getPosition();
	ISubDivisionConfig[] getSubDivisionsX();
	ISubDivisionConfig[] getSubDivisionsY();
	Object[] getXFrontiers();
	Object[] getYFrontiers();
}
