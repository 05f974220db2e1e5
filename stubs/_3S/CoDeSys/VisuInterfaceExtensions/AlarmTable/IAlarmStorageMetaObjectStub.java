// Stand-in for the visualization runtime's API: a row of the alarm data block.
package _3S.CoDeSys.VisuInterfaceExtensions.AlarmTable;

public interface IAlarmStorageMetaObjectStub {
}
