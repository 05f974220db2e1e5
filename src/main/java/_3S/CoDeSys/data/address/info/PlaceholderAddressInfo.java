/*
 * Stands for a named placeholder read from the XML attributes Name and Type. It stays unchanged
 * through resolve and reports no child variables; only the __INDEX__ substitution replaces it with
 * a constant address info.
 */
package _3S.CoDeSys.data.address.info;

import org.xml.sax.Attributes;

import java.util.Collection;
import java.util.Hashtable;

public final class PlaceholderAddressInfo extends AddressInfo
{
	private final String name;
	private final String type;

	/*package*/ PlaceholderAddressInfo(Attributes addressInfo)
	{
		super(addressInfo);
		
		this.name = super.getAttribute(addressInfo, "Name");
		this.type = super.getAttribute(addressInfo, "Type");
	}

	@Override
	public String getClassName()
	{
		return "IElementHandledPlaceholderAddressInfo";
	}

	@Override
	public String getInterfaceName()
	{
		return "IElementHandledPlaceholderAddressInfo";
	}

	@Override
	public String toString()
	{
		if (null == stringRepresentation)
		{
			stringRepresentation = String.format("<IElementHandledPlaceholderAddressInfo Name=\"%1$s\" Type=\"%2$s\"/>", this.name, this.type);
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
		// A null argument throws NullPointerException, and the comparison is case-sensitive.
		return name.equals(this.name);
	}

	@Override
	public AddressInfo substitute(String key, String value)
	{
		if ("__INDEX__".equals(key))
		{
			// Non-numeric text throws NumberFormatException, while "3" gives a constant info
			// holding 3. Any other key returns this placeholder unchanged.
			long index = Long.parseLong(value);
			return AddressInfoFactory.getInstance().createConstant(index, 4);
		}
		
		return this;
	}
}
