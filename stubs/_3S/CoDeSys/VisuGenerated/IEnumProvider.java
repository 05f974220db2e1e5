// Stand-in for the visualization runtime's API: the values of the IEC enumerations.
package _3S.CoDeSys.VisuGenerated;

public interface IEnumProvider {
	Object GetEnumValue(String enumName, String valueName);
}
