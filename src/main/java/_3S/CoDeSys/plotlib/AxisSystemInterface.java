/*
 * Wraps a single axis-system configuration. startElement pushes a new AxisSystemConfig handler for
 * each AxisSystemConfigClass element, and addChild keeps the config it is given, so a later one
 * replaces an earlier one.
 */
package _3S.CoDeSys.plotlib;

import org.xml.sax.Attributes;

import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IAxisSystemConfig;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IAxisSystemInterface;
import _3S.CoDeSys.WebVisu.XmlElementHandler;
import _3S.CoDeSys.WebVisu.XmlHandler;

import java.util.Stack;

/**
 * The Class AxisSystemInterface.
 */
final class AxisSystemInterface extends XmlElementHandler implements IAxisSystemInterface
{
	private AxisSystemConfig config;

	public AxisSystemInterface()
	{
	}

	@Override
	public String getClassName()
	{
		return "AxisSystemInterface";
	}

	@Override
	public void startElement(final String name, final Attributes Attrs, final Stack<XmlHandler> stack)
	{
		super.startElement(name, Attrs, stack);

		// The comparison ignores case; other elements only reach the base class.
		if (name.equalsIgnoreCase("AxisSystemConfigClass"))
		{
			stack.push(new AxisSystemConfig());
		}
	}

	@Override
	public void addChild(Object Child)
	{
		if (Child instanceof AxisSystemConfig)
		{
			this.config = (AxisSystemConfig) Child;
		}
	}

	/**
	 * @see _3S.CoDeSys.VisuInterfaceExtensions.Trace.IAxisSystemInterface#getConfig()
	 */
	@Override
	public IAxisSystemConfig getConfig()
	{
		// Null until an AxisSystemConfig has been passed to addChild.
		return config;
	}
}
