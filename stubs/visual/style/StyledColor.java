// Stand-in for a small outside library: a colour of a style.
package visual.style;

public final class StyledColor {
	private final long value;

	public StyledColor(long value) {
		this.value = value;
	}

	public long getColorValue() {
		return value;
	}
}
