// Stand-in for the visualization runtime's API: the visualization of an element.
package _3S.CoDeSys.VisuGenerated;

public interface IVisualization {
}
