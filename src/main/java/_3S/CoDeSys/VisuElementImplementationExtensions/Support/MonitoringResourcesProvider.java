/*
 * Fetches an online application's monitoring resources from the first IMonitoringResourcesService
 * that the ServiceLoader finds.
 */
package _3S.CoDeSys.VisuElementImplementationExtensions.Support;

import _3S.CoDeSys.Online.Monitoring.IMonitoringResourcesService;
import _3S.CoDeSys.Online.Monitoring.IOnlineApplication;
import _3S.CoDeSys.Online.Monitoring.MonitoringResources;

import java.util.ServiceLoader;

/** Hands on the monitoring limits that the visualization runtime provides per application. */
public final class MonitoringResourcesProvider
{
	/** Returns the application's monitoring resources, or null when no service or none are there. */
	public static MonitoringResources getResources(IOnlineApplication application)
	{
		// A missing service and a service that returns null both end in null, because Optional.map
		// turns a null result into an empty Optional.
		return ServiceLoader.load(IMonitoringResourcesService.class).findFirst()
			.map(service -> service.getResources(application)).orElse(null);
	}
}
