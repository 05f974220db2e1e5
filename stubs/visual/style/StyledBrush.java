// Stand-in for a small outside library: a coloured brush of a style.
package visual.style;

public class StyledBrush {
	private final StyledColor color;

	public StyledBrush(StyledColor color) {
		this.color = color;
	}

	public StyledColor getColor() {
		return color;
	}
}
