// Stand-in for the visualization runtime's API: the call of a complex visu element.
package _3S.CoDeSys.VisuGenerated;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;

public interface IComplexElementCall {
	boolean ElementCall(IVisualElementIEC element, IVisualisationIEC visualisation, long updatePhase, IGlobalContext context);
	boolean ElementCall(IVisualElementIEC element, IVisualisationIEC visualisation, Object params, IGlobalContext context);
}
