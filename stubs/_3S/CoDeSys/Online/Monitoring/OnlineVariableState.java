// Stand-in for the visualization runtime's API: the monitoring state of an online variable.
package _3S.CoDeSys.Online.Monitoring;

public enum OnlineVariableState {
	Good, NotMonitoredYet, BufferSizeExceeded
}
