/*
 * A singleton that creates constant address infos from a value and a sign, and reads placeholder
 * address infos from XML. read parses with a fresh Reader as the root handler; the Reader pushes a
 * PlaceholderAddressInfo for each matching element and keeps the last child given to addChild.
 */
package _3S.CoDeSys.data.address.info;

import org.xml.sax.Attributes;

import _3S.CoDeSys.WebVisu.XmlElementHandler;
import _3S.CoDeSys.WebVisu.XmlHandler;
import _3S.CoDeSys.WebVisu.XmlReader;
import _3S.CoDeSys.data.address.SignMode;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import org.xml.sax.SAXException;

/**
 * Creates address infos: constants, and infos read from their XML elements.
 */
public final class AddressInfoFactory
{
	private static final AddressInfoFactory instance = new AddressInfoFactory();

	private AddressInfoFactory()
	{
	}

	public static AddressInfoFactory getInstance()
	{
		return instance;
	}

	/**
	 * @param n The sign: positive signed, negative unsigned, 0 none.
	 */
	public AddressInfo createConstant(long value, int n)
	{
		// Example: n = 5 gives Signed, n = -3 gives Unsigned, and n = 0 gives None.
		return new ConstantAddressInfo(value, n > 0 ? SignMode.Signed : n < 0 ? SignMode.Unsigned : SignMode.None);
	}

	/**
	 * Reads an IElementHandledPlaceholderAddressInfo element, at the top or nested.
	 * @return The last such info, or null if there is none.
	 */
	public AddressInfo read(InputStream in) throws IOException, SAXException
	{
		// A new Reader is made for each call, so no result carries over from an earlier read.
		Reader reader = new Reader();
		XmlReader.parse(in, reader);
		return reader.info;
	}

	/**
	 * Root handler of the document; it has no element of its own.
	 */
	private static final class Reader extends XmlElementHandler
	{
		private AddressInfo info;

		@Override
		public String getClassName()
		{
			return null;
		}

		@Override
		public void startElement(String name, Attributes attrs, Stack<XmlHandler> stack)
		{
			super.startElement(name, attrs, stack);
			// The element name is matched ignoring case.
			if (name.equalsIgnoreCase("IElementHandledPlaceholderAddressInfo"))
				stack.push(new PlaceholderAddressInfo(attrs));
		}

		@Override
		public void addChild(Object child)
		{
			// Each child overwrites the previous one, so the last one wins; a child that is not an
			// AddressInfo throws ClassCastException.
			info = (AddressInfo) child;
		}
	}
}
