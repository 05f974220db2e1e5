// Stand-in for the visualization runtime's API: a row of the alarm data block with all its fields.
package _3S.CoDeSys.VisuInterfaceExtensions.AlarmTable;

public interface IAlarmStorageMetaObjectStub2 extends IAlarmStorageMetaObjectStub {
	void SetTimestampLast(long timestamp);
	void SetTimestampActive(long timestamp);
	void SetTimestampInactive(long timestamp);
	void SetTimestampAcknowledge(long timestamp);
	void SetAlarmGroup(String name);
	void SetID(int id);
	void SetState(short state);
	void SetTriggerValue(ITypedValue value);
	void SetLatchVar1Value(ITypedValue value);
	void SetLatchVar2Value(ITypedValue value);
}
