// Stand-in for the visualization runtime's API: the factory of the generated visu structures.
package _3S.CoDeSys.VisuGenerated;

import _3S.CoDeSys.ConvertedIECCode.IGeneratedAssemblyObjectFactory;
import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;

public interface IVisuGeneratedAssemblyObjectFactory extends IGeneratedAssemblyObjectFactory {
	IVisuStructColors CreateIVisuStructColors(long color1, long color2, IGlobalContext context);
	IVisuStructElementLook CreateIVisuStructElementLook(short lineWidth, long value1, long value2, IGlobalContext context);
	IVisuStructPoint CreateIVisuStructPoint(short x, short y, IGlobalContext context);
	IVisuStructTextProperties CreateIVisuStructTextProperties(short horizontalAlignment, short verticalAlignment, IGlobalContext context);
	IVisuStructFont CreateIVisuStructFont(short size, long style, long color, IGlobalContext context);
}
