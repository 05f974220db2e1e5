// Stand-in for the visualization runtime's API: registers IEC expressions for monitoring.
package _3S.CoDeSys.VisuGenerated;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;
import _3S.CoDeSys.Online.Monitoring.IOnlineManager;

public interface IVisuOnlineManager extends IOnlineManager {
	IVisuOnlineVariable RegisterVariable(IVisualElementIEC element, String expression, IGlobalContext context);
}
