/*
 * Signals a visualization error as an unchecked exception, so methods need not declare it.
 */
package _3S.CoDeSys.common.error;

/**
 * An error of the visualization.
 */
public class VisuException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param message What failed.
	 */
	public VisuException(String message)
	{
		super(message);
	}
}
