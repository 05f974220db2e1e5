/*
 * Signals a failed PLC exchange; as an IOException it passes through every method that declares
 * IOException.
 */
package _3S.CoDeSys.common.error;

import java.io.IOException;

/**
 * The PLC answered an error or could not be reached.
 */
public class OnlineConnectionException extends IOException
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param message What failed.
	 */
	public OnlineConnectionException(String message)
	{
		super(message);
	}
}
