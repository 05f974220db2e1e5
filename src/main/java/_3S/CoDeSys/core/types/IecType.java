/*
 * Maps IEC type codes to constants with their byte sizes; fromCode turns a code into a constant,
 * and ValueDecoder reads size bytes for it.
 */
package _3S.CoDeSys.core.types;

/**
 * The IEC 61131-3 elementary types, coded by their numbers in the standard's table of elementary
 * data types (LTIME after them as 22); <tt>None</tt> (0) for any other code.
 */
public enum IecType
{
	None(0, 0), Bool(1, 1), SInt(2, 1), Int(3, 2), DInt(4, 4), LInt(5, 8), USInt(6, 1), UInt(7, 2),
	UDInt(8, 4), ULInt(9, 8), Real(10, 4), LReal(11, 8), Time(12, 4), Date(13, 4), TimeOfDay(14, 4),
	DateAndTime(15, 4), Byte(17, 1), Word(18, 2), DWord(19, 4), LWord(20, 8), LTime(22, 8);

	private final int code;
	/**
	 * The number of bytes ValueDecoder reads for this type; it is package-private so the decoder
	 * can read it directly.
	 */
	final int size;

	private IecType(int code, int size)
	{
		this.code = code;
		this.size = size;
	}

	/**
	 * @return The type of <tt>code</tt>, or <tt>None</tt>.
	 */
	public static IecType fromCode(short code)
	{
		// A linear search; a code that no constant has, such as 16 or any negative code, gives
		// None.
		for (IecType type : values())
			if (type.code == code)
				return type;
		return None;
	}

	/**
	 * @return The type's code.
	 */
	public int getCode()
	{
		return code;
	}
}
