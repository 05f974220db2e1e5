// Stand-in for the visualization runtime's API: the font style bit flags.
package _3S.CoDeSys.Graphics;

public enum FontStyle {
	Italic(1), Bold(2), Underline(4), StrikeOut(8);

	private final int flag;

	FontStyle(int flag) {
		this.flag = flag;
	}

	public int getFlag() {
		return flag;
	}
}
