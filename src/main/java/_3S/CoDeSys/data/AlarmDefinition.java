/*
 * Holds an alarm's ID in a package-private field that IdentifiedAlarmGroup reads directly.
 */
package _3S.CoDeSys.data;

/**
 * An alarm of an alarm group, with the ID configured for it.
 */
public final class AlarmDefinition
{
	final int id;

	/**
	 * @param id The alarm's ID.
	 */
	public AlarmDefinition(int id)
	{
		this.id = id;
	}
}
