package _3S.CoDeSys.texttable;

import _3S.CoDeSys.VisuGenerated.ITextTableProvider;
import _3S.CoDeSys.WebVisu.VisuGlobals;
import _3S.CoDeSys.visu.VisuRuntime;

/**
 * This <code>ITextTableProvider</code> offers an implementation for the text
 * table provider functionality. It hands out the text tables held by the
 * visualization.
 * 
 */
public final class TextTableProvider implements ITextTableProvider
{
	
	/**
	 * Retrieves the text tables of the visualization.
	 * 
	 * @param count Not used by this implementation.
	 * @return An array of text tables.
	 */
	@Override
	public TextTableAccess[] getTextTables(int count)
	{
		// count is ignored. VisuGlobals.visualization must be a VisuRuntime, or the cast throws
		// ClassCastException.
		return ((VisuRuntime)VisuGlobals.visualization).getLoadedTextTables();
	}
}
