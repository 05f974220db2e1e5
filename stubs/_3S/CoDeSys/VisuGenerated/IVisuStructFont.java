// Stand-in for the visualization runtime's API: a font structure.
package _3S.CoDeSys.VisuGenerated;

public interface IVisuStructFont {
}
