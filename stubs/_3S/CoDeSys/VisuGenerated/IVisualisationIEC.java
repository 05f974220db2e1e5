// Stand-in for the visualization runtime's API: a visualisation in the IEC code.
package _3S.CoDeSys.VisuGenerated;

public interface IVisualisationIEC {
}
