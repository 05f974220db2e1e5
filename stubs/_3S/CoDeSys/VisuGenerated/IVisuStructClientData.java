// Stand-in for the visualization runtime's API: the data of the visu client.
package _3S.CoDeSys.VisuGenerated;

public interface IVisuStructClientData {
}
