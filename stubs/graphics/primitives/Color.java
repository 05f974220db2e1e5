// Stand-in for the graphics library's color.
package graphics.primitives;

public final class Color
{
	public final long value;

	public Color(long value)
	{
		this.value = value;
	}

	@Override
	public String toString()
	{
		return String.format("Color(%06X)", value);
	}
}
