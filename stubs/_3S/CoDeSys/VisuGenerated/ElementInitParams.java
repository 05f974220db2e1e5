// Stand-in for the visualization runtime's API: the init parameters of an element call.
package _3S.CoDeSys.VisuGenerated;

import _3S.CoDeSys.ConvertedIECCode.IGeneratedAssemblyObjectFactory;

public interface ElementInitParams {
	IVisualizationData getVisualizationData();
	IMessageList getMessageList();
	long getElementId();
	IGeneratedAssemblyObjectFactory getObjectFactory();
	InputConfiguration getInputConfiguration();
	IVisuRuntime getRuntime();
	ICellServices getCellServices();
	ICallRegistry getCallRegistry();
}
