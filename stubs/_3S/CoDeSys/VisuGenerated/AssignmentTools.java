// Stand-in for the visualization runtime's API: builds the id-value tables of placeholders and animations.
package _3S.CoDeSys.VisuGenerated;

import Common.Lang.Support.Ref;
import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;
import java.util.Hashtable;

public interface AssignmentTools {
	Hashtable<Long, Object> readAnimationValues(AnimationDataPoint[] points, IGlobalContext context, ErrorHandling errors, Ref<Long> errorCode);
	Hashtable<Long, Object> createPlaceholderTable(PlaceholderVariable[] placeholders);
	Hashtable<Long, Object> createAnimationTable(AnimationDataPoint[] points);
}
