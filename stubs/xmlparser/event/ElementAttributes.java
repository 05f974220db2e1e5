// Stand-in for the XML event library's element attributes: wraps the JDK's SAX attributes.
package xmlparser.event;

import org.xml.sax.Attributes;

public final class ElementAttributes
{
	private final Attributes attributes;

	public ElementAttributes(Attributes attributes)
	{
		this.attributes = attributes;
	}

	public String getValue(String name)
	{
		return attributes.getValue(name);
	}
}
