/*
 * An alarm filter that only wraps the PLC handle given at construction; getFilterHandle returns it
 * unchanged, and its value is not checked.
 */
package _3S.CoDeSys.data;

/**
 * An alarm filter of the PLC, known by its handle.
 */
public final class AlarmFilterNode implements AlarmFilter
{
	private final int filterHandle;

	/**
	 * @param filterHandle The filter's handle in the PLC.
	 */
	public AlarmFilterNode(int filterHandle)
	{
		this.filterHandle = filterHandle;
	}

	/**
	 * @return The filter's handle in the PLC.
	 */
	public int getFilterHandle()
	{
		return filterHandle;
	}
}
