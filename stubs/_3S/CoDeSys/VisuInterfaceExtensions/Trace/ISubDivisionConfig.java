// Stand-in for the visualization runtime's API: the settings of an axis subdivision.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import graphics.primitives.ColorValue;
import graphics.primitives.Font;
import graphics.primitives.Pen;
import graphics.primitives.Point;

public interface ISubDivisionConfig
{
	Point getDirection();
	float getDistance();
	float getDivision();
	boolean isGrid();
	Pen getGridPen();
	int getLabelAlignment();
	ColorValue getLabelColor();
	Font getLabelFont();
	int getLabelType();
	Pen getPen();
	int getSize();
}
