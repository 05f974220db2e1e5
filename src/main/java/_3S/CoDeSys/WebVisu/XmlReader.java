/*
 * Drives a SAX parse through a stack of XmlHandler objects. Start tags go to the handler on top,
 * which may push a new handler, and character data collects in the top handler's text. An end tag
 * either pops the handler it matches and hands it to the one beneath through addChild, or, for a
 * leaf element, reports the element through attribute.
 */
package _3S.CoDeSys.WebVisu;


import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads XML with the JDK's SAX parser into a stack of {@link XmlHandler}s.
 */
public final class XmlReader extends DefaultHandler
{
	/**
	 * The stack starts with the root, which is never popped because endElement always keeps at
	 * least one handler.
	 */
	private final Stack<XmlHandler> stack = new Stack<XmlHandler>();
	/**
	 * True while the current element has no child element.
	 */
	private boolean leaf;

	private XmlReader(XmlElementHandler root)
	{
		stack.push(root);
	}

	/**
	 * Reads the stream. The root handler gets the document element's start tag like any other.
	 */
	public static void parse(InputStream in, XmlElementHandler root) throws IOException, SAXException
	{
		try
		{
			// A parser configuration problem is rethrown as a SAXException, so callers handle one
			// exception type.
			SAXParserFactory.newInstance().newSAXParser().parse(in, new XmlReader(root));
		}
		catch (ParserConfigurationException e)
		{
			throw new SAXException(e);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		// Any start tag marks a possible leaf; an end tag clears the flag, so a parent's end tag
		// that follows its child's end tag is not taken for a leaf.
		leaf = true;
		stack.peek().startElement(qName, attributes, stack);
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		((XmlElementHandler) stack.peek()).text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		XmlHandler top = stack.peek();
		// Handlers match their tags ignoring case, so their end tags are matched the same way.
		if (stack.size() > 1 && qName.equalsIgnoreCase(top.getClassName()))
		{
			stack.pop();
			stack.peek().addChild(top);
		}
		else if (leaf)
		{
			// The text is cleared after the call so that the next sibling leaf starts empty.
			top.attribute(qName, stack);
			((XmlElementHandler) top).text.setLength(0);
		}
		leaf = false;
	}
}
