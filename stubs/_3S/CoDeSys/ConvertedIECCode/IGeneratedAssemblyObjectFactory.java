// Stand-in for the visualization runtime's API: the factory of the generated IEC objects.
package _3S.CoDeSys.ConvertedIECCode;

public interface IGeneratedAssemblyObjectFactory {
	Object[] CreateArray(String typeName, int length, IGlobalContext context);
}
