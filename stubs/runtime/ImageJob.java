// Stand-in for the visualization runtime: finds an image in the visu's image pools as generated visu code does.
package runtime;

import _3S.CoDeSys.common.error.VisuException;
import _3S.CoDeSys.visu.imagepool.ImagePool;
import _3S.CoDeSys.visu.imagepool.ImagePoolCollection;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.PixelGrabber;

public final class ImageJob
{
	/**
	 * Arguments: the image id ([pool].[path...].image), and the background colour as hex RRGGBB (default FFFFFF).
	 */
	public static void run(String[] args) throws Exception
	{
		Object found = ImagePoolCollection.getInstance().getImage(args[0]);
		if (!(found instanceof ImagePool pool))
		{
			System.out.println("pool: none");
			return;
		}
		String[] parts = args[0].split("\\.");
		String name = parts[parts.length - 1].trim();
		System.out.println("pool: holds " + name + " as " + pool.getImageItem(name).getFileName());
		try
		{
			PlotlibJob.print("", "getImageSize(" + name + ")", pool.getImageSize(name));
			Image image = pool.createImage(name, new Color(Integer.parseInt(args.length > 1 ? args[1] : "FFFFFF", 16)));
			int[] pixel = new int[1];
			if (null != image)
				new PixelGrabber(image, 0, 0, 1, 1, pixel, 0, 1).grabPixels();
			System.out.println("createImage: " + (null == image ? "null" : String.format("an image, pixel (0, 0) %08X", pixel[0])));
		}
		catch (VisuException e)
		{
			System.out.println(e);
		}
	}
}
