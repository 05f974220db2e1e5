// Stand-in for the visualization runtime's API: handles the mouse input of an element.
package _3S.CoDeSys.VisuGenerated;

public interface IInputDelegate {
	void ExecuteMouseDown(IVisuStructClientData client, IVisuStructPoint position, int id);
	void ExecuteMouseUp(IVisuStructClientData client, IVisuStructPoint position, int id);
	void ExecuteMouseClick(IVisuStructClientData client, IVisuStructPoint position, int id);
	void ExecuteMouseMove(IVisuStructClientData client, IVisuStructPoint position, int id);
	void ExecuteMouseLeave(IVisuStructClientData client, int id);
}
