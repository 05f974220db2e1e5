// Stand-in for the visualization runtime's API: a point structure.
package _3S.CoDeSys.VisuGenerated;

public interface IVisuStructPoint {
}
