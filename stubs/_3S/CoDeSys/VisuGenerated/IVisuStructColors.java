// Stand-in for the visualization runtime's API: a colour pair structure.
package _3S.CoDeSys.VisuGenerated;

public interface IVisuStructColors {
}
