// Stand-in for a small outside library: a font of a style.
package visual.style;

public final class StyledFont {
	public boolean italic, bold, underline, strikeOut;
	private final FontFamily family;
	private final int size;

	public StyledFont(FontFamily family, int size) {
		this.family = family;
		this.size = size;
	}

	public FontFamily getFontFamily() {
		return family;
	}

	public int getSize() {
		return size;
	}
}
