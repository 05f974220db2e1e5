// Stand-in for the visualization runtime's API: an IEC block instance that can be deeply copied.
package _3S.CoDeSys.ConvertedIECCode;

public interface IDeeplyCloneable {
	Object Clone(IGlobalContext context);
}
