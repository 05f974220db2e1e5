// Stand-in for the visualization runtime: reads an address info of the visu folder and substitutes its placeholder.
package runtime;

import _3S.CoDeSys.WebVisu.VisuGlobals;
import _3S.CoDeSys.context.AddressComponent;
import _3S.CoDeSys.data.address.info.AddressConvertible;
import _3S.CoDeSys.data.address.info.AddressInfo;
import _3S.CoDeSys.data.address.info.AddressInfoFactory;

public final class AddressJob
{
	/**
	 * Arguments: the XML file's name in the visu folder, the index, and the key to substitute (default __INDEX__).
	 */
	public static void run(String[] args) throws Exception
	{
		AddressInfo info = AddressInfoFactory.getInstance().read(VisuGlobals.connection.openResource(args[0]));
		AddressInfo result = info.substitute(args.length > 2 ? args[2] : "__INDEX__", args[1]);
		System.out.println("read: " + info + "\nsubstituted: " + result + (result == info ? " (unchanged)" : ""));
		if (result instanceof AddressConvertible address)
			System.out.println("toAddress: " + address.toAddress(new AddressComponent() {}));
	}
}
