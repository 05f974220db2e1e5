/*
 * Starts the web visualization either as an applet or as a standalone window. Settings come from
 * the map passed to the constructor when there is one, and otherwise from the applet parameters.
 * init fills VisuGlobals, loads the text tables and image pools, places a VisuFrame and runs the
 * PLC's paint stream into it. main builds the settings from the command line, shows the window,
 * and then calls init and start itself.
 */
package _3S.CoDeSys.WebVisu;

import _3S.CoDeSys.WebVisu.render.VisuFrame;
import _3S.CoDeSys.common.io.FileLoader;
import _3S.CoDeSys.visu.StreamCommandFactory;
import _3S.CoDeSys.visu.VisuRuntime;
import _3S.CoDeSys.visu.imagepool.ImagePoolCollection;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The web visualization client: an applet in a browser, or a program in its own window. Its
 * settings: <tt>url</tt> (the PLC's base URL), <tt>visu</tt> (the visu name), <tt>debug</tt>,
 * <tt>application</tt> (the PLC application), <tt>texttables</tt> (comma separated names) and
 * <tt>unicode</tt> (text files as UTF-16LE).
 */
public class WebVisu extends Applet
{
	private static final long serialVersionUID = 1L;

	/**
	 * This is null for the applet; when it is non-null it marks a standalone run and is then the
	 * only source of settings.
	 */
	private final Map<String, String> settings;

	/**
	 * Creates the applet for a browser; its settings are the applet parameters.
	 */
	public WebVisu()
	{
		this(null);
	}

	/**
	 * Creates the visu to run outside a browser.
	 * @param settings The settings by name.
	 */
	public WebVisu(Map<String, String> settings)
	{
		this.settings = settings;
	}

	/**
	 * @return The setting of that name: from the settings given outside a browser, else the applet
	 * parameter.
	 */
	@Override
	public String getParameter(String name)
	{
		// In a standalone run a missing setting yields null from the map, just as an absent applet
		// parameter does.
		return isStandalone() ? settings.get(name) : super.getParameter(name);
	}

	/**
	 * @return True when the visu runs outside a browser.
	 */
	public boolean isStandalone()
	{
		return null != settings;
	}

	/**
	 * @return True when the debug setting is on.
	 */
	public boolean isDebug()
	{
		// Any value other than "true" in any case is false, including a missing setting.
		return Boolean.parseBoolean(getParameter("debug"));
	}

	/**
	 * @return The name of the visu, the prefix of its files.
	 */
	public String getVisuName()
	{
		return getParameter("visu");
	}

	/**
	 * Writes a message to standard error.
	 * @param level The message's level.
	 * @param msg The message.
	 */
	public static void log(int level, String msg)
	{
		System.err.println("WebVisu [" + level + "]: " + msg);
	}

	/**
	 * Connects to the PLC, loads the visu's text tables and image pools, and draws the PLC's paint
	 * stream <tt>visu.stream</tt>.
	 */
	@Override
	public void init()
	{
		try
		{
			// A malformed url ends init here before anything else is set, so VisuGlobals stays
			// empty; the byte order is fixed at 0.
			VisuGlobals.connection = new VisuConnection(new URL(getParameter("url")), 0);
		}
		catch (IOException e)
		{
			log(2, "Invalid PLC URL: " + e.getMessage());
			return;
		}
		// The unicode setting selects UTF-16LE text files only when it reads "true".
		VisuRuntime runtime = new VisuRuntime(Boolean.parseBoolean(getParameter("unicode")));
		VisuGlobals.visualization = runtime;
		VisuGlobals.application = new VisuApplication(getParameter("application"));
		String tables = getParameter("texttables");
		// A missing texttables setting loads an empty list; "a,b" loads tables a and b, and spaces
		// around commas stay part of the names.
		runtime.loadTextTables(null == tables ? new String[0] : tables.split(","));
		try
		{
			// A failed image pool load is only logged and init continues, so the paint stream
			// still runs without the pools.
			ImagePoolCollection.getInstance().load(this, new FileLoader(VisuGlobals.connection));
		}
		catch (IOException e)
		{
			log(2, "Image pools not loaded: " + e.getMessage());
		}
		// Before layout the applet's size can be 0, and BufferedImage rejects a zero size;
		// clamping keeps both frame images at least 1 by 1 pixel.
		VisuFrame frame = new VisuFrame(Math.max(1, getWidth()), Math.max(1, getHeight()));
		add(frame);
		try
		{
			// The stream is named after the visu, so visu "Main" reads "Main.stream", and it is
			// fully buffered before StreamCommandFactory.run receives it.
			StreamCommandFactory.run(VisuGlobals.connection.openResource(getVisuName() + ".stream"), frame);
		}
		catch (IOException e)
		{
			log(2, "Paint stream not run: " + e.getMessage());
		}
	}

	/**
	 * Runs the visu in a window.
	 * @param args The PLC's base URL, the visu name, then further settings as <tt>name=value</tt>.
	 */
	public static void main(String[] args)
	{
		// Both the URL and the visu name are required because settings reads args[0] and args[1]
		// without checking.
		if (args.length < 2)
		{
			System.err.println("Arguments: <PLC base URL> <visu name> [debug=true] [application=<name>] [texttables=<name>,...] [unicode=true]");
			return;
		}
		WebVisu visu = new WebVisu(settings(args));
		Frame frame = new Frame(visu.getVisuName());
		frame.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				// Closing the window ends the whole program.
				System.exit(0);
			}
		});
		frame.add(visu);
		frame.setSize(800, 600);
		frame.setVisible(true);
		// init runs after setVisible so that getWidth and getHeight already reflect the window's
		// layout when the VisuFrame is sized.
		visu.init();
		// validate lays out the VisuFrame that init has just added.
		frame.validate();
		visu.start();
	}

	/**
	 * @param args The PLC's base URL, the visu name, then further settings as <tt>name=value</tt>.
	 * @return The settings by name.
	 */
	public static Map<String, String> settings(String[] args)
	{
		Map<String, String> settings = new HashMap<String, String>();
		settings.put("url", args[0]);
		settings.put("visu", args[1]);
		for (int i = 2; i < args.length; i++)
		{
			// The split happens at the first = only, so "a=b=c" sets a to "b=c". An argument
			// without = maps its name to the empty string, and a later duplicate overwrites an
			// earlier one, even url or visu.
			String[] pair = args[i].split("=", 2);
			settings.put(pair[0], pair.length > 1 ? pair[1] : "");
		}
		return settings;
	}
}
