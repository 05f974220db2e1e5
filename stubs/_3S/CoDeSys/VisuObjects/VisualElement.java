// Stand-in for the visualization runtime's API: the design-time model of a visual element.
package _3S.CoDeSys.VisuObjects;

public interface VisualElement {
}
