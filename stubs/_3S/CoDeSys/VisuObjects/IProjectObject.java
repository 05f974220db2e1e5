// Stand-in for the visualization runtime's API: an object of the visu project.
package _3S.CoDeSys.VisuObjects;

public interface IProjectObject {
}
