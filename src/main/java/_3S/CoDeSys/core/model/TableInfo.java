/*
 * Object info for a text table that carries only the name given to the constructor; getName
 * returns that name unchanged.
 */
package _3S.CoDeSys.core.model;

/**
 * Describes a text table by its name.
 */
public final class TableInfo implements ObjectInfo
{
	private final String name;

	/**
	 * @param name Name of the text table.
	 */
	public TableInfo(String name)
	{
		this.name = name;
	}

	@Override
	public String getName()
	{
		return name;
	}
}
