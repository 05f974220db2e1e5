/*
 * Looks up the table delegate through the JDK ServiceLoader and returns the first registered
 * provider, or null when none is on the class path.
 */
package _3S.CoDeSys.VisuElementImplementationExtensions.Delegates;

import _3S.CoDeSys.VisualElements.TableDelegate;

import java.util.ServiceLoader;

/** Creates the table delegate that the visualization runtime provides. */
public final class TableDelegateFactory
{
    /** Returns a new instance of the runtime's table delegate, or null when none is registered. */
    public static TableDelegate createTableDelegate()
    {
        // Each call builds a new ServiceLoader, so each call creates a fresh provider instance.
        return ServiceLoader.load(TableDelegate.class).findFirst().orElse(null);
    }
}
