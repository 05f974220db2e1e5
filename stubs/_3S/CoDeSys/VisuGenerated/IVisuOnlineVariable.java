// Stand-in for the visualization runtime's API: a monitored IEC expression.
package _3S.CoDeSys.VisuGenerated;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;
import _3S.CoDeSys.Online.Monitoring.OnlineVariableState;

public interface IVisuOnlineVariable {
	boolean IsGood(IGlobalContext context);
	double GetValueAsDouble(IGlobalContext context);
	String GetValueAsString(IGlobalContext context);
	OnlineVariableState GetState(IGlobalContext context);
}
