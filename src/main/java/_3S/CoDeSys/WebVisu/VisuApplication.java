/*
 * Holds the PLC application's name as an immutable value, stored unchecked, so the name may be
 * null when no application setting was given.
 */
package _3S.CoDeSys.WebVisu;

/**
 * The PLC application the visu runs against.
 */
public final class VisuApplication
{
	private final String name;

	/**
	 * @param name Name of the application on the PLC.
	 */
	public VisuApplication(String name)
	{
		this.name = name;
	}

	/**
	 * @return The runtime application name.
	 */
	public String getName()
	{
		return name;
	}
}
