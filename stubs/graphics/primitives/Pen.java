// Stand-in for the graphics library's pen.
package graphics.primitives;

public final class Pen
{
	public final long color;
	public final int width;

	public Pen(long color, int width)
	{
		this.color = color;
		this.width = width;
	}

	@Override
	public String toString()
	{
		return String.format("Pen(%06X, %d)", color, width);
	}
}
