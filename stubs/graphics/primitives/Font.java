// Stand-in for the graphics library's font.
package graphics.primitives;

public final class Font
{
	public final String family;
	public final int style, size;
	public boolean bold, italic, underline, strikeout;

	public Font(String family, int style, int size)
	{
		this.family = family;
		this.style = style;
		this.size = size;
	}

	@Override
	public String toString()
	{
		return "Font(" + family + ", style " + style + ", " + size + (bold ? ", bold" : "") + (italic ? ", italic" : "")
			+ (underline ? ", underline" : "") + (strikeout ? ", strikeout" : "") + ")";
	}
}
