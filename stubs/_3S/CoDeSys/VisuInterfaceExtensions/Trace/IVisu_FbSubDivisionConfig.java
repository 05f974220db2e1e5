// Stand-in for the visualization runtime's API: the subdivision configuration block of the plot library.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;

public interface IVisu_FbSubDivisionConfig {
	void SetLabelFontName(String name, IGlobalContext context);
}
