/*
 * Parses one placeholder address element through the AddressInfoFactory singleton and checks how
 * substitution treats it. Only the index key turns it into a numeric constant; any other key hands
 * back the same object.
 */
package _3S.CoDeSys.data.address.info;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

class AddressInfoFactoryTest
{
	static AddressInfo read() throws Exception
	{
		return AddressInfoFactory.getInstance().read(new ByteArrayInputStream(
			"<Address><IElementHandledPlaceholderAddressInfo Name=\"i\" Type=\"DINT\"/></Address>".getBytes()));
	}

	@Test
	void readsAndSubstitutesPlaceholder() throws Exception
	{
		AddressInfo info = read();
		assertEquals("<IElementHandledPlaceholderAddressInfo Name=\"i\" Type=\"DINT\"/>", info.toString());
		assertTrue(info.matchesName("i"));
		// A key the placeholder does not use returns the very same instance, not a copy.
		assertSame(info, info.substitute("__NAME__", "7"));
		AddressInfo constant = info.substitute("__INDEX__", "7");
		assertEquals("<IConstantAddressInfo value=\"7\"/>", constant.toString());
		assertEquals(7, ((AddressConvertible) constant).getLongValue());
		assertEquals("7", ((AddressConvertible) constant).toAddress(null).toString());
	}

	@Test
	void nonNumericIndexThrows() throws Exception
	{
		// The index value is parsed as a number, so non-numeric text fails with
		// NumberFormatException as soon as substitute is called.
		assertThrows(NumberFormatException.class, () -> read().substitute("__INDEX__", "x"));
	}
}
