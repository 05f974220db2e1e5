/*
 * Holds a constant value and its sign mode; the mode only affects how toString prints the value.
 */
package _3S.CoDeSys.constants;

import _3S.CoDeSys.data.access.Address;
import _3S.CoDeSys.data.address.SignMode;

/**
 * An address that stands for a constant value.
 */
public final class ConstantAddress implements Address
{
	private final Object value;
	private final SignMode mode;

	public ConstantAddress(Object value, SignMode mode)
	{
		this.value = value;
		this.mode = mode;
	}

	/**
	 * @return The value; an unsigned Long is printed without sign.
	 */
	@Override
	public String toString()
	{
		// Example: an unsigned -1L prints as 18446744073709551615. Any other value, null included,
		// goes through String.valueOf.
		return mode == SignMode.Unsigned && value instanceof Long ? Long.toUnsignedString((Long) value) : String.valueOf(value);
	}
}
