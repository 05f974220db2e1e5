/*
 * Signals an unreadable paint stream command parameter; as an IOException it passes through
 * methods that declare IOException.
 */
package _3S.CoDeSys.common.error;

import java.io.IOException;

/**
 * The parameters of a paint stream command could not be read.
 */
public class StreamException extends IOException
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param message What could not be read.
	 */
	public StreamException(String message)
	{
		super(message);
	}
}
