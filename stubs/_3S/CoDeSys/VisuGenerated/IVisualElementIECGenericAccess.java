// Stand-in for the visualization runtime's API: generic access to a visual element in the IEC code.
package _3S.CoDeSys.VisuGenerated;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;
import java.util.Hashtable;

public interface IVisualElementIECGenericAccess extends IVisualElementIEC {
	void SetErrorState(long code);
	void SetErrorText(String text);
	void SetValuesGeneric(Hashtable<Long, Object> values);
	void CreateAnimationInstances(Hashtable<Long, Object> values, IGlobalContext context);
	void CreateMultipleUsageInstances(Hashtable<Long, Object> values, IGlobalContext context);
}
