// Stand-in for the visualization runtime's API: a visual element in the IEC code.
package _3S.CoDeSys.VisuGenerated;

public interface IVisualElementIEC {
}
