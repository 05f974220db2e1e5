// Stand-in for the visualization runtime's API: the alarm table's ALARM_PARAMETER, paging in and out.
package _3S.CoDeSys.VisuInterfaceExtensions.AlarmTable;

public interface IVisuStructAlarmTableElementCallParam3 {
	short Get_irowstoskip();
	short Get_imaxrowstoread();
	boolean Get_browidvalid();
	int Get_dirowid();
	void Set_browidvalid(boolean valid);
	void Set_dirowid(int rowId);
	void Set_alarmdatablock(IAlarmDataBlock2 dataBlock);
}
