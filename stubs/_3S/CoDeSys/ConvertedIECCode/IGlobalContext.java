// Stand-in for the visualization runtime's API: the context of the converted IEC code.
package _3S.CoDeSys.ConvertedIECCode;

public interface IGlobalContext {
}
