// Stand-in for the visualization runtime's API: the settings of a graph type.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import graphics.primitives.Pen;

public interface IGraphTypeConfig
{
	int getLabeled();
	Object getMaximumWarning();
	Pen getMaximumWarningPen();
	Object getMinimumWarning();
	int getType();
	Pen getPen();
	String getTypeName();
}
