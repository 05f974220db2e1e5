// Stand-in for the visualization runtime's API: the factory of the generated trace objects.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import _3S.CoDeSys.ConvertedIECCode.IGeneratedAssemblyObjectFactory;
import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;
import _3S.CoDeSys.VisuGenerated.IVisuStructColors;
import _3S.CoDeSys.VisuGenerated.IVisuStructElementLook;
import _3S.CoDeSys.VisuGenerated.IVisuStructFont;
import _3S.CoDeSys.VisuGenerated.IVisuStructPoint;
import _3S.CoDeSys.VisuGenerated.IVisuStructTextProperties;

public interface IGeneratedTraceAssemblyObjectFactory extends IGeneratedAssemblyObjectFactory {
	IRealVector CreateIRealVector(IGlobalContext context);
	IStringVector CreateIStringVector(IGlobalContext context);
	ISubDivisionConfigVector CreateISubDivisionConfigVector(IGlobalContext context);
	IVisu_FbAxisSystemConfig CreateIVisu_FbAxisSystemConfig(IRealVector xBoundaries, IRealVector yBoundaries, IVisuStructPoint endOffset, IVisuStructPoint originOffset, ISubDivisionConfigVector xSubDivisions, ISubDivisionConfigVector ySubDivisions, short axisSystemType, IVisuStructElementLook look, short autoRange, short autoTicks, IStringVector title, IStringVector unit, short linear, short bordering, IVisuStructFont titleFont, IVisuStructFont unitFont, IGlobalContext context);
	IVisu_FbAxisSystem CreateIVisu_FbAxisSystem(boolean visible, IVisu_FbAxisSystemConfig config, IGlobalContext context);
	IVisuStructElementPen CreateIVisuStructElementPen(short width, IVisuStructColors colors, IVisuStructElementLook look, IGlobalContext context);
	IVisu_FbGraphTypeConfig CreateIVisu_FbGraphTypeConfig(short graphType, short graphStyle, IVisuStructElementPen pen, short pointStyle, boolean extLimitLow, boolean extLimitHigh, float autoMinimum, float autoMaximum, IVisuStructElementPen minMaxPen, IGlobalContext context);
	IVisu_FbLineGraph CreateIVisu_FbLineGraph(IGlobalContext context);
	IVisu_FbSubDivisionConfig CreateIVisu_FbSubDivisionConfig(IVisuStructPoint labelPosition, IVisuStructElementPen penDown, short subDivisionCount, float start, float majorStep, short labelOffset, short tickMarkLength, IVisuStructFont font, IVisuStructColors fontColor, IVisuStructTextProperties textProperties, boolean labelVisible, IVisuStructElementPen penUp, IGlobalContext context);
}
