// Stand-in for the visualization runtime's API: the services of a table cell.
package _3S.CoDeSys.VisuGenerated;

public interface ICellServices {
}
