// Stand-in for the visualization runtime's API: a text alignment structure.
package _3S.CoDeSys.VisuGenerated;

public interface IVisuStructTextProperties {
}
