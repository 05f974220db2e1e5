// Stand-in for the visualization runtime's API: clears the variable buffer of a text variable block.
package _3S.CoDeSys.ConvertedIECCode;

public interface IVariableResetter {
	void ResetVariables(IGlobalContext context);
}
