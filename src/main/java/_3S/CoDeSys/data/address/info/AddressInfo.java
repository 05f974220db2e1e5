/*
 * An abstract node of an address expression, built either directly with a number or as an XML
 * element handler from its element's attributes. Subclasses supply the name matching, the
 * collection of the variables a node contains, and resolve and substitute, which each return an
 * AddressInfo for the given variables or key. stringRepresentation lets subclasses cache their
 * text once it has been built.
 */
package _3S.CoDeSys.data.address.info;

import org.xml.sax.Attributes;

import _3S.CoDeSys.WebVisu.XmlElementHandler;

import java.util.Collection;
import java.util.Hashtable;

/**
 * A node of an address expression. Infos read from XML are element handlers named by
 * {@link #getClassName()}.
 */
public abstract class AddressInfo extends XmlElementHandler
{
	/**
	 * Cache of toString(), null until built.
	 */
	protected String stringRepresentation;

	/**
	 * For an info not read from XML. The number is not used by the base.
	 */
	protected AddressInfo(int n)
	{
	}

	/**
	 * For an info read from the attributes of its element, which the subclass reads.
	 */
	protected AddressInfo(Attributes attributes)
	{
	}

	public abstract String getInterfaceName();

	/**
	 * Adds the variables this node contains.
	 */
	protected abstract void collectChildren(Collection<AddressVariable> children);

	/**
	 * @return The node with its variables replaced by their values in the context.
	 */
	public abstract AddressInfo resolve(Hashtable<AddressVariable, AddressValue> variablesOfContext);

	/**
	 * @return True if the node is the one of that name.
	 */
	public abstract boolean matchesName(String name);

	/**
	 * @return The node with the key replaced by the value.
	 */
	public abstract AddressInfo substitute(String key, String value);
}
