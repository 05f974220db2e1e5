// Stand-in for the visualization runtime's API: an element look structure.
package _3S.CoDeSys.VisuGenerated;

public interface IVisuStructElementLook {
}
