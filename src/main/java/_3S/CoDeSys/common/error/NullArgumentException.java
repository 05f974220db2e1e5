/*
 * Signals a null argument with a message built from the argument's name.
 */
package _3S.CoDeSys.common.error;

/**
 * A required argument is null.
 */
public class NullArgumentException extends IllegalArgumentException
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param argName Name of the argument.
	 * @param parameter True when the argument is a parameter of the method that throws.
	 */
	public NullArgumentException(String argName, boolean parameter)
	{
		// ("id", true) gives "Parameter id is null", and ("id", false) gives "Value id is null".
		super((parameter ? "Parameter " : "Value ") + argName + " is null");
	}
}
