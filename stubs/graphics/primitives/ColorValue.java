// Stand-in for the graphics library's color value.
package graphics.primitives;

public final class ColorValue
{
	public final long value;

	public ColorValue(long value)
	{
		this.value = value;
	}

	@Override
	public String toString()
	{
		return String.format("ColorValue(%06X)", value);
	}
}
