/*
 * A checked exception that carries only a message; TextTableRow throws it for a line that holds no
 * tab.
 */
package _3S.CoDeSys.core.util;

/**
 * Data that does not have the expected format.
 */
public class FormatException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param message What is malformed.
	 */
	public FormatException(String message)
	{
		super(message);
	}
}
