// Stand-in for the visualization runtime's API: registers errors and hands out their codes.
package _3S.CoDeSys.VisuGenerated;

public interface ErrorHandling {
	long registerError(String text);
}
