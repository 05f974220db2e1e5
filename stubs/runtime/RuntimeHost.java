// Stand-in for the visualization runtime: starts WebVisu, then plays the generated visu code for one job.
package runtime;

import _3S.CoDeSys.WebVisu.WebVisu;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public final class RuntimeHost
{
	/**
	 * Arguments: the PLC's base URL, the visu name, WebVisu's name=value settings, then the job and its
	 * input; job "image" runs runtime.ImageJob.run(input).
	 */
	public static void main(String[] args) throws Exception
	{
		int job = 2;
		while (args[job].contains("="))
			job++;
		new WebVisu(WebVisu.settings(Arrays.copyOf(args, job))).init();
		String name = "runtime." + Character.toUpperCase(args[job].charAt(0)) + args[job].substring(1) + "Job";
		try
		{
			Class.forName(name).getMethod("run", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, job + 1, args.length));
		}
		catch (InvocationTargetException e)
		{
			throw (Exception) e.getCause();
		}
		System.exit(0);
	}
}
