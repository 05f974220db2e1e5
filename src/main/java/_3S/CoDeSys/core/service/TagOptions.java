/*
 * Carries no settings; the private constructor makes defaults() the only way to get options, and
 * it always returns the one shared instance.
 */
package _3S.CoDeSys.core.service;

/**
 * How a tag of a service request is written. The protocol uses only the defaults.
 */
public final class TagOptions
{
	private static final TagOptions DEFAULTS = new TagOptions();

	private TagOptions()
	{
	}

	/**
	 * @return The default options.
	 */
	public static TagOptions defaults()
	{
		return DEFAULTS;
	}
}
