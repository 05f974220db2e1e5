/*
 * Wraps a single graph type configuration. Each GraphTypeConfigClass element gets a new
 * GraphTypeConfig handler on the parser stack, and addChild keeps the one it receives, with the
 * last replacing any earlier one.
 */
package _3S.CoDeSys.plotlib;

import org.xml.sax.Attributes;

import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IGraphInterface;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IGraphTypeConfig;
import _3S.CoDeSys.WebVisu.XmlElementHandler;
import _3S.CoDeSys.WebVisu.XmlHandler;

import java.util.Stack;

/**
 * The Class GraphInterface.
 */
final class GraphInterface extends XmlElementHandler implements IGraphInterface
{
	private GraphTypeConfig typeConfig;
	
	public GraphInterface()
	{
		
	}

	@Override
	public String getClassName()
	{
		return "GraphInterface";
	}

	@Override
	public void startElement(String name, Attributes Attrs, Stack<XmlHandler> stack)
	{
		super.startElement(name, Attrs, stack);

		if( name.equalsIgnoreCase("GraphTypeConfigClass"))
		{
			stack.push(new GraphTypeConfig());
		}
	}

	@Override
	public void addChild(Object Child)
	{
		// Other child types are ignored.
		if (Child instanceof GraphTypeConfig)
		{
			this.typeConfig = (GraphTypeConfig) Child;
		}
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.IGraphInterface#getTypeConfig()
	 */
	@Override
	public IGraphTypeConfig getTypeConfig()
	{
		// Null when no GraphTypeConfig has been passed to addChild.
		return this.typeConfig;
	}
}
