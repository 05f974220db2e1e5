/*
 * Reports errors by printing "Error: " followed by the throwable's toString to standard error.
 */
package _3S.CoDeSys.common.error;

/**
 * Reports errors to standard error.
 */
public final class ErrorHandler
{
	private ErrorHandler()
	{
	}

	/**
	 * @param error The error to report.
	 */
	public static void handle(Throwable error)
	{
		System.err.println("Error: " + error);
	}
}
