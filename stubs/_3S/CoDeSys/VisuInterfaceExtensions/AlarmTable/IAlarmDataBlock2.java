// Stand-in for the visualization runtime's API: the alarm table's ALARM_DATABLOCK, the rows read.
package _3S.CoDeSys.VisuInterfaceExtensions.AlarmTable;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;

public interface IAlarmDataBlock2 {
	void SetTotalCountRows(int count, IGlobalContext context);
	void SetCountRows(short count, IGlobalContext context);
	IAlarmStorageMetaObjectStub GetAlarmMetaObjectStub(short row, short column, IGlobalContext context);
}
