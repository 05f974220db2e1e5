// Stand-in for the visualization runtime's API: the factory of the generated trace data vectors.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;

public interface IGeneratedTraceAssemblyObjectFactory2 extends IGeneratedTraceAssemblyObjectFactory {
	IRealVector2Dim CreateIRealVector2Dim(IGlobalContext context);
}
