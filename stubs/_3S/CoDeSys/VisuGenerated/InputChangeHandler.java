// Stand-in for the visualization runtime's API: the handler of input changes.
package _3S.CoDeSys.VisuGenerated;

public interface InputChangeHandler {
}
