// Stand-in for a small outside library: a line of a style.
package visual.style;

public final class StyledLine extends StyledBrush {
	public short lineStyle;
	private final int lineWidth;

	public StyledLine(StyledColor color, int lineWidth, short lineStyle) {
		super(color);
		this.lineWidth = lineWidth;
		this.lineStyle = lineStyle;
	}

	public int getLineWidth() {
		return lineWidth;
	}
}
