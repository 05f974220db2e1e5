package _3S.CoDeSys.data.address.info;

import _3S.CoDeSys.context.AddressComponent;
import _3S.CoDeSys.data.access.Address;

/**
 * An address info that can be converted to a runtime address.
 */
public interface AddressConvertible
{
	/**
	 * @return The runtime address of the node.
	 */
	Address toAddress(AddressComponent component);

	/**
	 * @return The value as a number.
	 */
	long getLongValue();
}
