// Stand-in for the visualization runtime's API: the plot library settings a trace element draws with.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import graphics.primitives.Color;

import java.util.Hashtable;

public interface IPlotLib
{
	String getAppearanceName();
	IAxisSystemInterface[] getAxisSystems();
	Color getBackColor();
	Color getBackColorOnSelection();
	boolean isBindAllXAxis();
	IGraphInterface[] getGraphInterfaces();
	boolean isVisibleEx();
	void initialize(Hashtable symbolicObjects);
}
