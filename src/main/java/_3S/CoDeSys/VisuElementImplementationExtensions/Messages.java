/*
 * Supplies the table element's error and warning texts as plain strings, and callers fill the
 * format texts with String.format.
 */
package _3S.CoDeSys.VisuElementImplementationExtensions;

/**
 * Error and warning texts of the table element. The *Format texts are format strings for
 * String.format.
 */
final class Messages
{
    /** Takes the parameter name and its value. */
    static String unsupportedValueFormat()
    {
        // The argument indexes are reversed in the sentence: ("Mode", 3) gives "The value 3 of
        // 'Mode' is not supported."
        return "The value %2$s of '%1$s' is not supported.";
    }

    static String missingVisualizationData()
    {
        return "The visualization data has no symbol table.";
    }

    /** Takes the identifier and the expected type. */
    static String invalidTypeFormat()
    {
        return "'%1$s' is not of type %2$s.";
    }
}
