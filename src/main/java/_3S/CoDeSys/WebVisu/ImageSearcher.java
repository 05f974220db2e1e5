package _3S.CoDeSys.WebVisu;

import _3S.CoDeSys.common.error.NullArgumentException;

/**
 * Searches an image by its user defined id.
 */
public interface ImageSearcher
{
	/**
	 * @param stImageId The id, <tt>[pool].[path...].image</tt>.
	 * @return What holds the image, or null.
	 * @throws NullArgumentException The id is null.
	 */
	Object getImage(String stImageId) throws NullArgumentException;
}
