/*
 * An alarm group that also exposes each alarm's configured ID, read straight from the definition.
 */
package _3S.CoDeSys.data;

/**
 * An alarm group whose alarms are shown with their IDs.
 */
public final class IdentifiedAlarmGroup extends AlarmGroup
{
	/**
	 * @param groupHandle The group's handle in the PLC.
	 * @param name The group's name.
	 * @param definitions The group's alarms.
	 */
	public IdentifiedAlarmGroup(int groupHandle, String name, AlarmDefinition... definitions)
	{
		super(groupHandle, name, definitions);
	}

	/**
	 * @return The ID of an alarm of this group.
	 */
	public int getAlarmId(AlarmDefinition definition)
	{
		// Does not check that the definition belongs to this group; a null definition throws
		// NullPointerException.
		return definition.id;
	}
}
