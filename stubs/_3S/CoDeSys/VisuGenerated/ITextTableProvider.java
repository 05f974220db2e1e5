// Stand-in for the visualization runtime's API: the provider of the visu's text tables.
package _3S.CoDeSys.VisuGenerated;

import _3S.CoDeSys.texttable.TextTableAccess;

public interface ITextTableProvider
{
	TextTableAccess[] getTextTables(int count);
}
