/*
 * Holds a group's PLC handle, its name wrapped in an Info, and its alarm definitions, which are
 * looked up by position with a bounds check.
 */
package _3S.CoDeSys.data;

/**
 * An alarm group of the PLC: its handle, its name and its alarms, whose handles are their positions.
 */
public class AlarmGroup
{
	private final int groupHandle;
	private final Info groupInfo;
	private final AlarmDefinition[] definitions;

	/**
	 * @param groupHandle The group's handle in the PLC.
	 * @param name The group's name.
	 * @param definitions The group's alarms.
	 */
	public AlarmGroup(int groupHandle, String name, AlarmDefinition... definitions)
	{
		this.groupHandle = groupHandle;
		this.groupInfo = new Info(name);
		// The varargs array is kept as passed, not copied, so later changes the caller makes to it
		// show up in lookups.
		this.definitions = definitions;
	}

	/**
	 * @return The group's handle in the PLC.
	 */
	public int getGroupHandle()
	{
		return groupHandle;
	}

	/**
	 * @return What is known of the group.
	 */
	public Info getGroupInfo()
	{
		return groupInfo;
	}

	/**
	 * @return The alarm with that handle, or null.
	 */
	public AlarmDefinition getAlarmDefinition(int handle)
	{
		// A handle out of range gives null: with three alarms, both 3 and -1 do. A null element in
		// the array also comes back as null.
		return handle >= 0 && handle < definitions.length ? definitions[handle] : null;
	}

	/**
	 * What is known of an alarm group.
	 */
	public static final class Info
	{
		private final String name;

		Info(String name)
		{
			this.name = name;
		}

		/**
		 * @return The group's name.
		 */
		public String getName()
		{
			return name;
		}
	}
}
