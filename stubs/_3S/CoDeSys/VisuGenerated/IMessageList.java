// Stand-in for the visualization runtime's API: the list of errors and warnings of the visu.
package _3S.CoDeSys.VisuGenerated;

public interface IMessageList {
	void AddError(String text, long source);
	void AddWarning(String text, long source);
}
