// Stand-in for a small outside library: a font family.
package visual.style;

public final class FontFamily {
	private final String name;

	public FontFamily(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
