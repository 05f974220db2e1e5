// Stand-in for the geometry library's size type: a width and a height.
package geom.types;

public final class Size
{
	private final int width;
	private final int height;

	public Size(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}
