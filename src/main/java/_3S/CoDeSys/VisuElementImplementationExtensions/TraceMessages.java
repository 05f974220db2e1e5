/*
 * Supplies the trace element's fixed error texts, one method per failure. Only the two *Format
 * texts take arguments, filled in through String.format.
 */
package _3S.CoDeSys.VisuElementImplementationExtensions;

/**
 * Error texts of the trace element. The *Format texts are format strings for String.format.
 */
final class TraceMessages
{
	static String globalContextNotSupported()
	{
		return "The global context gives no access to the visualization.";
	}

	static String visualElementNotFound()
	{
		return "The visual element of the trace was not found.";
	}

	static String traceConfigurationNotFound()
	{
		return "The trace configuration was not found.";
	}

	static String elementNotSetterProvider()
	{
		return "The trace element gives no write access to its members.";
	}

	static String globalContextNoTraceAccess()
	{
		return "The global context gives no access to the trace.";
	}

	static String traceNotAvailable()
	{
		return "The trace is not available.";
	}

	static String plotLibNotFound()
	{
		return "The plot library of the trace element was not found.";
	}

	static String elementNotGetterProvider()
	{
		return "The trace element gives no read access to its members.";
	}

	static String traceFactoryNotAvailable()
	{
		return "No factory for trace objects is available.";
	}

	static String visuFactoryNotAvailable()
	{
		return "No factory for visualization objects is available.";
	}

	/** Takes the declaration of the trace variable. */
	static String variableTypeNotFoundFormat()
	{
		// Takes one argument: String.format(text, "x : INT") yields "The type of the trace
		// variable 'x : INT' was not found."
		return "The type of the trace variable '%1$s' was not found.";
	}

	static String bufferSizeExceeded()
	{
		// The text carries no sizes, so a caller that wants to report them must add them.
		return "The trace buffer exceeds the monitoring size.";
	}

	static String noDataReceived()
	{
		return "No trace data received.";
	}

	/** Takes the parameter name and the expected type. */
	static String wrongParameterTypeFormat()
	{
		// Pass the name first and the type second: ("Count", "INT") gives "The parameter 'Count'
		// is not of type INT."
		return "The parameter '%1$s' is not of type %2$s.";
	}
}
