// Stand-in for the visualization runtime's API: a value with its IEC type code.
package _3S.CoDeSys.VisuInterfaceExtensions.AlarmTable;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;

public interface ITypedValue {
	Object GetValue(IGlobalContext context);
	long GetType(IGlobalContext context);
}
