// Stand-in for the visualization runtime's API: the input configuration of an element.
package _3S.CoDeSys.VisuGenerated;

public interface InputConfiguration {
}
