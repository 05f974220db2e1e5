/*
 * Locates the trace visualization helper through the ServiceLoader.
 */
package _3S.CoDeSys.VisuElementImplementationExtensions.Support;

import _3S.CoDeSys.VisuInterfaceExtensions.Trace.TraceVisuHelper;

import java.util.ServiceLoader;

/** Hands on the trace helper that the visualization runtime provides. */
public final class TraceHelperProvider
{
	/** Returns the runtime's trace helper, or null when none is registered. */
	public static TraceVisuHelper getTraceVisuHelper()
	{
		// The first registered provider wins; when none is registered the result is null, so
		// callers must check for it.
		return ServiceLoader.load(TraceVisuHelper.class).findFirst().orElse(null);
	}
}
