// Stand-in for the visualization runtime's API: the trace object of a trace element.
package _3S.CoDeSys.TraceObjects;

import _3S.CoDeSys.VisuObjects.IProjectObject;

public interface TraceObject extends IProjectObject {
}
