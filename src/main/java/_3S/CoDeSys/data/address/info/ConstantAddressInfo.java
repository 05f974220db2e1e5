/*
 * Wraps a fixed value and sign mode as an address info that never changes. resolve and substitute
 * return the same instance, it reports no child variables and it matches no name. toAddress turns
 * it into a ConstantAddress built from the value and the mode.
 */
package _3S.CoDeSys.data.address.info;

import _3S.CoDeSys.constants.ConstantAddress;
import _3S.CoDeSys.context.AddressComponent;
import _3S.CoDeSys.data.access.Address;
import _3S.CoDeSys.data.address.SignMode;

import java.util.Collection;
import java.util.Hashtable;

public final class ConstantAddressInfo extends AddressInfo implements AddressConvertible
{
	private final Object value;
	
	/**
	 * The None default is always replaced by the constructor argument.
	 */
	private SignMode mode = SignMode.None;

	public ConstantAddressInfo(Object value, final SignMode mode)
	{
		super(0);
		this.value = value;
		this.mode = mode;
	}
	
	@Override
	public Address toAddress(AddressComponent addressComponent)
	{
		return new ConstantAddress(this.value, mode);
	}

	@Override
	public String getClassName()
	{
		return null;
	}

	@Override
	public String getInterfaceName()
	{
		return "ISignedConstantAddressInfo";
	}

	@Override
	public String toString()
	{
		// The string is built once from the value alone, leaving out the sign mode, and is then
		// cached in the inherited field.
		if (null == stringRepresentation)
		{
			stringRepresentation = String.format("<IConstantAddressInfo value=\"%1$s\"/>", value);
		}
		return stringRepresentation;
	}

	@Override
	protected void collectChildren(Collection<AddressVariable> children)
	{
		
	}

	@Override
	public AddressInfo resolve(Hashtable<AddressVariable, AddressValue> variablesOfContext)
	{
		return this;
	}

	@Override
	public boolean matchesName(String name)
	{
		return false;
	}

	@Override
	public AddressInfo substitute(String key, String value)
	{
		return this;
	}

	@Override
	public long getLongValue() 
	{
		// Only a Long value is returned; any other type, such as an Integer 5, gives 0.
		long result = 0; 
		if( this.value instanceof Long )
			result = (Long)this.value;
		return result;
	}
}
