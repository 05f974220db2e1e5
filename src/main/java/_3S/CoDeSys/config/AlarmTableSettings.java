/*
 * Holds an alarm table's group and filter names and its filter range as immutable values, and the
 * two-argument constructor fills in the range 0 to 255. Neither constructor checks the names for
 * null or checks that the lower bound is not above the upper one.
 */
package _3S.CoDeSys.config;

/**
 * Settings of an alarm table: the names of its alarm groups and filters and its filter range.
 */
public final class AlarmTableSettings
{
	private final String alarmGroupsName;
	private final String alarmFiltersName;
	/**
	 * Both bounds are signed 16-bit values, stored exactly as given.
	 */
	private final short filterLowerBound;
	private final short filterUpperBound;

	/**
	 * Settings with the default filter range 0..255.
	 */
	public AlarmTableSettings(String alarmGroupsName, String alarmFiltersName)
	{
		// A short holds -32768 to 32767, so 255 fits unchanged, while a byte cast would turn it
		// into -1.
		this(alarmGroupsName, alarmFiltersName, (short)0, (short)255);
	}

	/**
	 * @param alarmGroupsName Name of the alarm groups shown.
	 * @param alarmFiltersName Name of the alarm filters applied.
	 * @param filterLowerBound Lowest value of the filter range.
	 * @param filterUpperBound Highest value of the filter range.
	 */
	public AlarmTableSettings(String alarmGroupsName, String alarmFiltersName, short filterLowerBound,
	                          short filterUpperBound)
	{
		this.alarmGroupsName = alarmGroupsName;
		this.alarmFiltersName = alarmFiltersName;
		this.filterLowerBound = filterLowerBound;
		this.filterUpperBound = filterUpperBound;
	}

	/**
	 * @return Name of the alarm groups shown.
	 */
	public String getAlarmGroupsName()
	{
		return alarmGroupsName;
	}

	/**
	 * @return Name of the alarm filters applied.
	 */
	public String getAlarmFiltersName()
	{
		return alarmFiltersName;
	}

	/**
	 * @return Lowest value of the filter range.
	 */
	public short getFilterLowerBound()
	{
		return filterLowerBound;
	}

	/**
	 * @return Highest value of the filter range.
	 */
	public short getFilterUpperBound()
	{
		return filterUpperBound;
	}
}
