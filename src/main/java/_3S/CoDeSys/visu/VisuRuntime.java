/*
 * Holds a project info built from the unicode flag, and the array of text tables loaded by name.
 * loadTextTables replaces that array, and getLoadedTextTables returns it.
 */
package _3S.CoDeSys.visu;

import _3S.CoDeSys.texttable.TextTable;
import _3S.CoDeSys.texttable.TextTableAccess;

/**
 * The visualization as the visu's parts see it: the project info and the loaded text tables.
 */
public final class VisuRuntime {

	/**
	 * Settings of the visu project.
	 */
	public static final class ProjectInfo {

		private final boolean unicode;

		ProjectInfo(boolean unicode) {
			this.unicode = unicode;
		}

		/**
		 * @return True when the project's text files are stored as UTF-16LE.
		 */
		public boolean isUnicode() {
			return unicode;
		}
	}

	private final ProjectInfo projectInfo;

	/**
	 * Starts as an empty array, so callers get no tables rather than null before anything is
	 * loaded.
	 */
	private TextTableAccess[] textTables = new TextTableAccess[0];

	/**
	 * @param unicode True when the project's text files are stored as UTF-16LE.
	 */
	public VisuRuntime(boolean unicode) {
		projectInfo = new ProjectInfo(unicode);
	}

	/**
	 * @return The project info.
	 */
	public ProjectInfo getProjectInfo() {
		return projectInfo;
	}

	/**
	 * Loads the text tables; each reads <tt>name.txt</tt> through this visualization's project info,
	 * so it must already be <tt>VisuGlobals.visualization</tt>.
	 * @param names The names of the text tables.
	 */
	public void loadTextTables(String[] names) {
		TextTableAccess[] tables = new TextTableAccess[names.length];
		for (int i = 0; i < names.length; i++) {
			tables[i] = new TextTable(names[i]);
		}
		// The field is set only after every table has been built, so a constructor that throws
		// leaves the previous tables in place.
		textTables = tables;
	}

	/**
	 * @return The loaded text tables.
	 */
	public TextTableAccess[] getLoadedTextTables() {
		// Returns the array itself, not a copy.
		return textTables;
	}
}
