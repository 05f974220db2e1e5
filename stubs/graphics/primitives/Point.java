// Stand-in for the graphics library's point.
package graphics.primitives;

public final class Point
{
	public final int x, y;

	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString()
	{
		return "(" + x + ", " + y + ")";
	}
}
