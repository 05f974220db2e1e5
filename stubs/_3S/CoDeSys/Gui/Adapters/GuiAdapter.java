// Stand-in for the visualization runtime's API: an adapter between an element and the GUI.
package _3S.CoDeSys.Gui.Adapters;

public interface GuiAdapter {
	void attach();
	void detach();
}
