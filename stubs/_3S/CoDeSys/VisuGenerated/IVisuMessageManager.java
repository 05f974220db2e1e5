// Stand-in for the visualization runtime's API: collects the messages shown to the visu's user.
package _3S.CoDeSys.VisuGenerated;

public interface IVisuMessageManager {
	void AddError(String message, long code);
}
