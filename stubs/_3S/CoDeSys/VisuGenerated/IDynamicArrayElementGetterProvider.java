// Stand-in for the visualization runtime's API: access to the elements of dynamic IEC arrays.
package _3S.CoDeSys.VisuGenerated;

import _3S.CoDeSys.ConvertedIECCode.IGenericSetterProvider;

public interface IDynamicArrayElementGetterProvider {
	IGenericSetterProvider GetDynamicArrayElementGeneric(String arrayPath, int index);
}
