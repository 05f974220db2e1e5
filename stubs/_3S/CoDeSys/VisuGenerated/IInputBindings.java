// Stand-in for the visualization runtime's API: the bindings of an input delegate.
package _3S.CoDeSys.VisuGenerated;

import _3S.CoDeSys.Gui.Adapters.GuiAdapter;
import _3S.CoDeSys.Symbols.SymbolBinding;

public interface IInputBindings {
	Iterable<GuiAdapter> getGuiAdapters();
	Iterable<SymbolBinding> getSymbolBindings();
}
