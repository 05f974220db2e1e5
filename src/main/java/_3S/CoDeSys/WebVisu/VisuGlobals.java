/*
 * Holds the running visu's shared objects in static fields that WebVisu.init fills, and they stay
 * null until then.
 */
package _3S.CoDeSys.WebVisu;

/**
 * The objects of the running visu that every part reads. {@link WebVisu#init()} sets them once.
 */
public final class VisuGlobals
{
	/**
	 * The client connection to the PLC.
	 */
	public static VisuConnection connection;

	/**
	 * The visualization, a <tt>VisuRuntime</tt>.
	 */
	public static Object visualization;

	/**
	 * The PLC application the visu runs against.
	 */
	public static VisuApplication application;

	/**
	 * The constructor is private so the class is never instantiated.
	 */
	private VisuGlobals()
	{
	}
}
