// Stand-in for the visualization runtime's API: a client of the PLC's alarm manager service.
package _3S.CoDeSys.VisuInterfaceExtensions.AlarmTable;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;
import _3S.CoDeSys.VisuGenerated.IVisuMessageManager;
import _3S.CoDeSys.config.AlarmTableSettings;
import _3S.CoDeSys.core.model.ApplicationContext;
import _3S.CoDeSys.core.service.ServiceConfig;
import _3S.CoDeSys.data.AlarmGroup;
import _3S.CoDeSys.data.AlarmObjectLoader;
import java.util.HashMap;

public interface IAlarmManagerServiceClient2 {
	void Initialize(ServiceConfig config, AlarmTableSettings settings, AlarmObjectLoader variableLoader, ApplicationContext context, IVisuMessageManager messageManager);
	int GetCount(IAlarmDataBlock2 alarmDataBlock, IGlobalContext context);
	void GetAlarms(IVisuStructAlarmTableElementCallParam3 parameter, IAlarmDataBlock2 alarmDataBlock, HashMap<Integer, AlarmGroup> iCurrentGroups, IGlobalContext context);
}
