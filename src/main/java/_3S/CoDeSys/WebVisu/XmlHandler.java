package _3S.CoDeSys.WebVisu;

import org.xml.sax.Attributes;

import java.util.Stack;

/**
 * The callbacks through which {@link XmlReader} hands XML elements to the handler on top of its stack.
 */
public interface XmlHandler
{
	/**
	 * A start tag inside the handler's element. The handler may push a handler that takes over the element.
	 */
	void startElement(String name, Attributes attrs, Stack<XmlHandler> stack);

	/**
	 * The end of a leaf element. Its character data is in the handler's text.
	 */
	void attribute(String name, Stack<XmlHandler> stack);

	/**
	 * Receives a finished handler that this handler pushed.
	 */
	void addChild(Object child);

	/**
	 * @return The element name the handler was pushed for. Its end tag pops the handler.
	 */
	String getClassName();
}
