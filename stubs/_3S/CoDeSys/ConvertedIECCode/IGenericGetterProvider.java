// Stand-in for the visualization runtime's API: name-keyed read access to the members of an IEC object.
package _3S.CoDeSys.ConvertedIECCode;

public interface IGenericGetterProvider {
	Object GetValueGeneric(String name);
}
