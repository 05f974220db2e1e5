// Stand-in for the visualization runtime's API: a vector of REAL vectors in the IEC code.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;

public interface IRealVector2Dim {
	void AddRealVector(IRealVector vector, IGlobalContext context);
	void SetReal(int row, int column, float value, IGlobalContext context);
}
