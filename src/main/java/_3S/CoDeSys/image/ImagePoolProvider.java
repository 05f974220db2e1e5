package _3S.CoDeSys.image;

import _3S.CoDeSys.common.info.LoadInfo;
import geom.types.Size;

/**
 * Provides the images of a pool.
 */
public interface ImagePoolProvider
{
	/**
	 * @param imageName Name of the image.
	 * @return Its size in pixels, -1 for a side not known yet.
	 * @throws _3S.CoDeSys.common.error.VisuException The pool has no such image, or it could not be loaded.
	 */
	Size getImageSize(String imageName);

	/**
	 * @return The load state.
	 */
	LoadInfo getLoadInfo();

	/**
	 * @param info The load state.
	 */
	void setLoadInfo(LoadInfo info);
}
