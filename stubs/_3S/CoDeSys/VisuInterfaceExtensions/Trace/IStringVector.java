// Stand-in for the visualization runtime's API: a vector of strings in the IEC code.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;

public interface IStringVector {
	void Clear(IGlobalContext context);
	void AddString(String value, IGlobalContext context);
}
