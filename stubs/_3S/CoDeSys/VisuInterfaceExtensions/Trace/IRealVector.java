// Stand-in for the visualization runtime's API: a vector of REAL values in the IEC code.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;

public interface IRealVector {
	void Clear(IGlobalContext context);
	void AddReal(float value, IGlobalContext context);
	void SetReal(int index, float value, IGlobalContext context);
}
