package _3S.CoDeSys.visu.imagepool;

import _3S.CoDeSys.WebVisu.ImageSearcher;
import _3S.CoDeSys.WebVisu.WebVisu;
import _3S.CoDeSys.common.error.NullArgumentException;
import _3S.CoDeSys.common.error.OnlineConnectionException;
import _3S.CoDeSys.common.io.FileLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Klasse um Einträge der ImagePoolCollection.csv zu verwalten.
 * System = Webvisu <br>
 */
public final class ImagePoolCollection implements ImageSearcher {

	/**
	 * Konstante Name der csv Datei.
	 */
    private static final String FILE_NAME = "ImagePoolCollection.csv";
    /**
     * CSV Kennung wenn diese gefunden wird wird der einlesevorgang beendet.
     */
    private static final String EMPTY_MARKER = "Empty imagepool collection...";
    /**
     * Konstante Spaltennummer für Information zum ImagePool.
     */
    private static final int COL_POOL_NAME = 0;
    /**
     * Konstante Spaltennummer für Information zum Bildpfad.
     */
    private static final int COL_POOL_PATH = 1;
    /**
     * Konstante Spaltennummer für Information zum Bildnamen.
     */
    private static final int COL_IMAGE_NAME = 2;
    /**
     * Konstante Spaltennummer für Information zum Bildfilename.
     */
    private static final int COL_IMAGE_FILE = 3;
    /**
     * Statische Refernz auf die Collection.
     */
    private static ImagePoolCollection instance = null;

    /**
     * Liefert eine Referenz auf das Objekt. 
     * @return  Referenz auf Imagepoolcollection.
     */
    public static ImagePoolCollection getInstance() {
    	// This is a lazy singleton created under the class lock; load fills it separately.
    	synchronized (ImagePoolCollection.class) {
    		if (null == instance) {
    			instance = new ImagePoolCollection();
    		}
    		return instance;
    	}
    }
    
    /**
     * Fasst alle vorhandenen Imagepools der Collection zusammen.
     */
    private final Vector<ImagePool> pools = new Vector<ImagePool>();
    
    /**
     * Lädt alle Einträge der ImagePoolCollection.csv.
     * @param visu Visuobjekt, welches sich für die verarbeitung zuständig fühlt.
     * @param fileLoader Datenmaanger, welche die ImageFiles an den Visu übergeben.
     * @throws IOException An error occurs while reading the requested file.
     * @throws OnlineConnectionException An online error occurs whilst loading.
     */
    public void load(final WebVisu visu, final FileLoader fileLoader) throws IOException, OnlineConnectionException {
        
        // The file name is the visu name plus the fixed suffix; for a visu named Main, this
        // reads Main.ImagePoolCollection.csv. The stream is closed on every path.
        try (InputStream filetoimport = fileLoader.openStream(visu.getVisuName() + "." + FILE_NAME)) {
            BufferedReader input = new BufferedReader( new InputStreamReader(filetoimport));
            //Gleiche Pools werden über diese Tabelle zusammengefasst.
            Hashtable<PoolKey, ImagePool> collectPools = new Hashtable<PoolKey, ImagePool>(100);
            boolean aborted = false;
            String line;
            do {
            	line = input.readLine();
            	if (line != null) {
            		// StringTokenizer skips empty fields, so an empty column shifts the following
            		// values one column to the left. Columns after the fourth are ignored.
            		StringTokenizer token = new StringTokenizer(line, ";",false);
            		int searchIndex = 0;
            		String value = null;
            		ImagePool selectedPool = null;
            		ImageItem item = null;
            		String poolName = "";
            		while(token.hasMoreTokens() && aborted == false) {
            			value = token.nextToken().trim();
            			//jedes mal wenn dier bedingung erreicht wird ist das ende
            			if(value.equals(EMPTY_MARKER)) {
            				// The marker in any field ends reading for the whole file, not just
            				// for this line.
            				aborted = true;
            				break;
            			}
            			switch(searchIndex) {
            				case COL_POOL_NAME:
            					poolName = value;
            					break;
            				case COL_POOL_PATH:
            					// pool selector from hashtable
            					PoolKey key = new PoolKey(poolName, value);
            					// Lines with the same name and path share one ImagePool. pools
            					// keeps first-seen order, which decides the first match in every
            					// search.
            					selectedPool = collectPools.get(key);
                                if (null == selectedPool) {
                                	selectedPool = new ImagePool(visu, fileLoader, poolName, value);
                                	collectPools.put(key, selectedPool);
                                    this.pools.addElement(selectedPool);
                                }
            					break;
            				case COL_IMAGE_NAME:
            					// An image column needs the path column on the same line, since
            					// selectedPool and item start empty on each line.
            					item = new ImageItem();
            					item.setName(value);
            					selectedPool.addImage(item);
            					break;
            				case COL_IMAGE_FILE:
            					item.setFileName(value);
            					break;
            			}
            			//Nummer des nächsten Wortes
            			searchIndex++;
            		}
            		
            	}		
            } while ((line != null) && (aborted == false));
            
        } catch (Exception ex) {
			// Any failure is logged and swallowed, and pools read before it stay registered.
			// Calling load again appends pools anew, because the duplicate table exists only for
			// one call.
			WebVisu.log(2, "The image pool searcher was not initialized... "
				+ ex.getMessage()
			);
        }
    }
    
    /**
     * Standard konstruktor des Singletons.
     */
    private ImagePoolCollection() { }

    /**
     * search a image for the given user defined-id.
     * @param stImageId user defined-id of the image
     * @return the image pool containing the image, or null
     */
    @Override
    public Object getImage(final String stImageId) throws NullArgumentException
    {
        Object returnValue = null;

        if (null == stImageId) {
            throw new NullArgumentException("stImageId",true);
        }

        StringTokenizer partsToken;

        // Parts are split on '.' and trimmed, and empty parts are skipped, so "a..b" gives two.
        // With two or more parts the last is the image name and all of them go to the pool search;
        // one part searches every pool; none returns null.
        partsToken = new StringTokenizer(stImageId, ".", false);
        int cParts = partsToken.countTokens();
        String[] nameParts = new String[cParts];

        int ix = 0;
        while (partsToken.hasMoreTokens()) {
            nameParts[ix++] = partsToken.nextToken().trim();
        }
        if (cParts >= 2) {
            returnValue = this.findImage(nameParts, nameParts[cParts - 1]); 
        } else if (cParts == 1) {
            returnValue = this.findImage(null, nameParts[0]);
        }
        
        return returnValue;
    }

    /**
     * pooltag = 1 or more parts'.' or no pooltag => imagename
     */
    private ImagePool findImage(final String[] nameParts, final String imageName)
    {
    	ImagePool returnvalue = null;
        if (nameParts != null) {
            ImagePool pool = this.findPool(nameParts);
            
            if (pool == null) {
                returnvalue = null;
            } else {
                if (pool.containsImage(imageName)) {
                    returnvalue = pool;
                } else {
                    // image is not found
                	returnvalue = null;
                }
            }
        } else {
            // without pooltag, I have to search in all pools
            // The first pool in load order that contains the name wins.
            for (int ix = 0; ix < this.pools.size(); ix++) {
            	ImagePool pool = this.pools.elementAt(ix);
                if (pool.containsImage(imageName)) {
                	returnvalue = pool;
                    break;
                }
            } 
        }
        return  returnvalue;
    }

    
    /**
     * pool tag does have the form: [image-pool-name].[image-pool-location], but the image-pool-location 
     * deoes not need to be complete (from the beginning)
     */
    private ImagePool findPool(final String[] poolnameParts)
    {

        // Zuerst den Poolnamen justieren
        if (poolnameParts.length == 2) {
        	// With exactly two parts, the first is tried as a pool name, ignoring case. A name
        	// match ends the search here, so "Icons.ok" gives null if pool Icons lacks ok, even
        	// when a path would match.
        	String name = poolnameParts[0];
            for (int ix = 0; ix < this.pools.size(); ix++) {
            	ImagePool pool = this.pools.elementAt(ix);
                if (pool.getName().equalsIgnoreCase(name)) {
                    return pool;
                }
            }
        }

        // find pool
        return this.findImageByPath(poolnameParts, false);
    }

    private static String joinNameParts(String[] nameParts, int length)
    {
        // length is the last index included: {"a","b","c"} with 1 gives "a.b". A negative length
        // returns the first part alone.
        String s = nameParts[0];
        for (int i = 1; i <= length; i++) {
            s = s + '.' + nameParts[i];
        }
        return s;
    }

    /**
     * find a imagepath with a given pooltag
     * the pooltag may contain the image-pool-location, but does not need to be complete (from the beginning)
     * The search has 3 steps:
     *   1. focus the possible pools by complete or partital image-pool-location
     *   2. filter the pools by the name of the image-pool
     *   3. filter the pools by containment of the looking for image-name.
     *   @Return  the first pool that matches the search
     */
    private ImagePool findImageByPath(final String[] poolnameParts, final boolean matchPathEnd)
    {

        if (poolnameParts.length >= 2) {
        	//liste für alle pools in der Form
        	Vector<ImagePool> cdsPools = this.pools;
        	Vector<ImagePool> foundPools = new Vector<ImagePool>();
        	// a. loop: den Pfad schrittweise um einen Teil kürzen, bis Pools gefunden sind
            int ix = poolnameParts.length - 1;
            // The path is shortened from the right, starting without the last part, the image
            // name. For a.b.c.img it tries a.b.c, then a.b, then a, and stops at the first length
            // that matches any pool.
            while (foundPools.size() == 0 && ix-- >= 0) {
                String pathname = joinNameParts(poolnameParts, ix);
                //es gehen alle pools durch
                for (int imix = 0; imix < cdsPools.size(); imix++) {
                	ImagePool cdsPool = cdsPools.elementAt(imix);
                	//Pfad endet mit dem Namen oder ist identisch
                    if (matchPathEnd) {
                        if (cdsPool.getPath().toLowerCase().endsWith(pathname.toLowerCase())) {
                            foundPools.addElement(cdsPool);
                        }
                    } else {
                        if (cdsPool.getPath().equalsIgnoreCase(pathname)) {
                            foundPools.addElement(cdsPool);
                        }
                    }
                }
            }

            // b. loop
            // b.1 check for image-pools with equal name
            String name = poolnameParts[1];
        	// Among the candidates, a pool whose name equals the second part wins before any
        	// containment check.
        	for (int imix = 0; imix < foundPools.size(); imix++) {
            	ImagePool cdsPool = foundPools.elementAt(imix);
                if (cdsPool.getName().equalsIgnoreCase(name)) {
                    return cdsPool;
                }
            }

            // b.2 check for image-pools with contain the image
        	for (int imix = 0; imix < foundPools.size(); imix++) {
            	ImagePool cdsPool = foundPools.elementAt(imix);
                // Otherwise the first candidate holding the image name, the last part, is
                // returned.
                if (cdsPool.containsImage(poolnameParts[poolnameParts.length - 1])) {
                    return cdsPool;
                }
            }
        }

        // else
        if (!matchPathEnd) {
            return this.findImageByPath(poolnameParts, true);
        } 
                return null;
   
        
    }
    
    /**
     * Schlüssel aus Poolname und Poolpfad.
     */
    private class PoolKey {
    	
    	/**
    	 * Name des Bildpools.
    	 */
    	private String poolName;
    	
    	/**
    	 * enthält den dazugehörigen Pfad des Bildpools.
    	 */
    	private String poolPath;
    
    	/**
    	 * Standardkonstruktor aus Poolname und Poolpfad.
    	 * @param poolName Name des Bildpools.
    	 * @param poolPath Pfad des Bildpools.
    	 */
    	PoolKey(String poolName, String poolPath) {
    		this.poolName = poolName;
    		this.poolPath = poolPath;
    	}
    
        /***
         * Überladene Methode zum Schlüsselvergleich des Keys.
         * @param checkValue Wert gegen den es zu prüfen gilt.
         * @return TRUE Wenn gleiches gefunden.
         */
        @Override
        public boolean equals(final Object checkValue) {
           boolean returnvalue = false;
           if (checkValue instanceof PoolKey) {
        	   PoolKey keyvalue = (PoolKey) checkValue;
               returnvalue = this.key().equals(keyvalue.key());
            }
            return returnvalue;
        }
        
        @Override
        public int hashCode() {
        	return key().hashCode();
        }
        
        /**
         * Gibt den Assoziationsschlüssel an.
         * @return Schlüssel mit Zusammenfassung.
         */
        private String key() {
        	// equals and hashCode both use this string, so they stay consistent. A null path
        	// counts as empty; for example, path img and name P give "img\tP".
        	String compare = "";
        	if (null != this.poolPath) {
        		compare = this.poolPath;
        	}
        	return String.format("%1$s\t%2$s", compare , this.poolName );
        }
    }
}
