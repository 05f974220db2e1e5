package _3S.CoDeSys.core.model;

/**
 * A node of the object model, with its info and a parent.
 */
public interface InfoProvider
{
	/**
	 * @return The info describing this object.
	 */
	ObjectInfo getInfo();

	/**
	 * @param parent The info of the parent object.
	 */
	void setParent(ObjectInfo parent);
}
