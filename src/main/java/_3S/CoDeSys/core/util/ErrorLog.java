/*
 * Prints "Error: " followed by the throwable's toString to standard error, without a stack trace.
 */
package _3S.CoDeSys.core.util;

/**
 * Logs errors to standard error.
 */
public final class ErrorLog
{
	private ErrorLog()
	{
	}

	/**
	 * @param error The error to log.
	 */
	public static void log(Throwable error)
	{
		System.err.println("Error: " + error);
	}
}
