// Stand-in for the visualization runtime's API: the context of a complex element call.
package _3S.CoDeSys.VisuGenerated;

import _3S.CoDeSys.ConvertedIECCode.IGeneratedAssemblyObjectFactory;
import _3S.CoDeSys.Online.Monitoring.IOnlineApplication;
import _3S.CoDeSys.Online.Monitoring.IOnlineManager;

public interface ComplexElementContext {
	IVisuEnvironment getVisuEnvironment();
	IMessageList getErrorList();
	long getErrorSource();
	IGeneratedAssemblyObjectFactory getObjectFactory();
	IOnlineManager getOnlineManager();
	IOnlineApplication getApplication();
	IEnumProvider getEnumProvider();
}
