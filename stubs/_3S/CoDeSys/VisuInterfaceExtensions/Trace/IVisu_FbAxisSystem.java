// Stand-in for the visualization runtime's API: the axis system block of the plot library.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;

public interface IVisu_FbAxisSystem {
	void EditProperties(IVisu_FbAxisSystemConfig config, IGlobalContext context);
}
