/*
 * Pairs each draw target with its numeric code in the paint stream.
 */
package _3S.CoDeSys.WebVisu.types;

/**
 * Where the paint stream draws: the frame's background or its back buffer.
 */
public enum RenderLocation
{
	/**
	 * The codes 0 and 1 must match the codes used in the paint stream.
	 */
	BACKGROUND(0), BACKBUFFER(1);

	private final int value;

	RenderLocation(int value)
	{
		this.value = value;
	}

	/**
	 * @return The location's code in the paint stream.
	 */
	public int getValue()
	{
		return value;
	}
}
