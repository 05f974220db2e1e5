// Stand-in for the visualization runtime's API: provides the monitoring limits per application.
package _3S.CoDeSys.Online.Monitoring;

public interface IMonitoringResourcesService {
	MonitoringResources getResources(IOnlineApplication application);
}
