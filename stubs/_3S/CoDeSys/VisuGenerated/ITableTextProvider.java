// Stand-in for the visualization runtime's API: the texts of a table element call.
package _3S.CoDeSys.VisuGenerated;

import Common.Lang.Support.Ref;
import _3S.CoDeSys.ConvertedIECCode.IVariableResetter;

public interface ITableTextProvider {
	void setInitParams(ElementInitParams params);
	void sortSelectedFirst(Ref<Object[]> entries);
	String getCellSymbolText(String id, CellContainer cell);
	String getSymbolText(String id);
	void setCurrentElement(IVisualElementIEC element, IVariableResetter resetter);
}
