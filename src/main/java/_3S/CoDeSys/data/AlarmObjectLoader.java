package _3S.CoDeSys.data;

import _3S.CoDeSys.core.model.ApplicationContext;
import common.lang.ref.Holder;

/**
 * Loads the alarm groups and filters an alarm table names; the runtime provides it.
 */
public interface AlarmObjectLoader
{
	/**
	 * Sets <tt>groups.value</tt> to the alarm groups of that name, <tt>error.value</tt> to whether loading failed.
	 */
	void loadAlarmGroups(String name, ApplicationContext context, Holder<AlarmGroup[]> groups, Holder<Boolean> error);

	/**
	 * Sets <tt>filters.value</tt> to the alarm filters of that name, <tt>error.value</tt> to whether loading failed.
	 */
	void loadAlarmFilters(String name, ApplicationContext context, Holder<AlarmFilter[]> filters, Holder<Boolean> error);
}
