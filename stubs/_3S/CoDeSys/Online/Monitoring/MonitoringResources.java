// Stand-in for the visualization runtime's API: the monitoring limits of an application.
package _3S.CoDeSys.Online.Monitoring;

public interface MonitoringResources {
	int getMaxMonitoringSize();
}
