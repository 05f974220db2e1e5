// Stand-in for the visualization runtime's API: name-keyed write access to the members of an IEC object.
package _3S.CoDeSys.ConvertedIECCode;

public interface IGenericSetterProvider {
	void SetValueGeneric(String name, Object value);
}
