package _3S.CoDeSys.core.model;

/**
 * Describes an object of the visu's object model.
 */
public interface ObjectInfo
{
	/**
	 * @return The name of the object.
	 */
	String getName();
}
