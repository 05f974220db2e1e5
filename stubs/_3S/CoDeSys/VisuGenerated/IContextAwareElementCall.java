// Stand-in for the visualization runtime's API: an element call that gets its context from the runtime.
package _3S.CoDeSys.VisuGenerated;

import base.lang.util.Holder;

public interface IContextAwareElementCall {
	void setContext(ComplexElementContext context);
	void fillParameters(Holder<Object[]> result);
}
