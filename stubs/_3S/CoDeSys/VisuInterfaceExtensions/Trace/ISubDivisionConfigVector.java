// Stand-in for the visualization runtime's API: a vector of subdivision configurations in the IEC code.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;

public interface ISubDivisionConfigVector {
	void Clear(IGlobalContext context);
	void AddSubDivisionConfig(IVisu_FbSubDivisionConfig config, IGlobalContext context);
}
