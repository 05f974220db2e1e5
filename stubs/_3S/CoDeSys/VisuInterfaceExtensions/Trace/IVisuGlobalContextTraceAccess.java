// Stand-in for the visualization runtime's API: the trace call-type ids of the global context.
package _3S.CoDeSys.VisuInterfaceExtensions.Trace;

public interface IVisuGlobalContextTraceAccess {
	short GetElementCallFindTimestampPositionValue();
	short GetElementCallGetVariableNameValue();
	short GetElementCallGetVariableValueValue();
}
