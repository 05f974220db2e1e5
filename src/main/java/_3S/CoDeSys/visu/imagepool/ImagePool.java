package _3S.CoDeSys.visu.imagepool;

import _3S.CoDeSys.WebVisu.WebVisu;
import _3S.CoDeSys.common.error.ErrorHandler;
import _3S.CoDeSys.common.error.OnlineConnectionException;
import _3S.CoDeSys.common.error.VisuException;
import _3S.CoDeSys.common.info.LoadInfo;
import _3S.CoDeSys.common.io.FileLoader;
import _3S.CoDeSys.image.ImagePoolProvider;
import geom.types.Size;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/**
 * Klasse um Einträge der ImagePoolCollection.csv zu verwalten.
 * System = Webvisu <br>
 */
public final class ImagePool implements ImagePoolProvider {

    /**
     * Enthält alle Images im gemappter Form.
     */
    private Hashtable<String, ImageItem> images = null;

    /**
     * Name des Bildpools.
     */
    private String poolName = null;

    /**
     * Pfad des Bildpools aus der ImagePoolCollection.
     */
    private String poolPath = null;

    /**
     * Dateiloader für ImagePools.
     */
    private FileLoader fileLoader = null;

    /**
     * Verbindung zur Wbvisu um die Bilder auf der Visu anzeigen zu können.
     */
    private WebVisu visu = null;

    /**
     * Erzeugt eine Objekt, dass Filenamen, Pool Namen, und weitere Verbindungen
     * speichert.
     * @param visu Referenz auf wwwvisualisierung.
     * @param fileLoader Zeiger auf Loader für webverzeichnis.
     * @param poolName Name des Bildpools.
     * @param poolPath Pfad des Bildpools.
     */
    ImagePool(WebVisu visu, FileLoader fileLoader, String poolName, String poolPath) {
        images = new Hashtable<String, ImageItem>(50);
        this.poolName = poolName;
        this.fileLoader = fileLoader;
        this.visu = visu;
        this.poolPath = poolPath;
    }

    /**
     * Liefert den Bildpoolnamen
     * @return poolname.
     */
    String getName() {
        return poolName;
    }

    /**
     * Pfad des Bildpools.
     * @return Pfad.
     */
    String getPath() {
        return poolPath;
    }

    /**
     * Nimmt eine Imagekomponente unter ihrem Namen auf.
     * @param item Imagekomponente, welche verwaltet werden soll.
     */
    void addImage(ImageItem item) {
        // Names are stored lowercased, so lookups ignore case. A second item with the same name in
        // any case replaces the first.
        String lookUpName = item.getName().toLowerCase();
        images.put(lookUpName, item);
    }

    /**
     * Prüft ob der spezifizierte Name enthalten ist.
     * @param imageName Name der Imagedatei, welcher gesucht werden soll.
     * @return TRUE wenn das Image enthalten ist.
     */
    boolean containsImage(String imageName) {
        String lookUpName = imageName.toLowerCase();
        return images.containsKey(lookUpName);
    }

    /**
     * Liefert den Bildeintrag zum Namen.
     * @param imageName Name des gewünschten Images.
     * @return Bildeintrag, wenn enthalten, sonst NULL.
     */
    public ImageItem getImageItem(final String imageName) {
        // imageName must not be null, since it is lowercased before the lookup.
        String lookUpName = imageName.toLowerCase();
        return images.get(lookUpName);
    }
    
    /**
     * creates a Webvisu Image.
     * @param imageName name of the image (pattern decription)
     * @param bkcolor background color for the screen
     * @return Image, wenn enthalten, sonst NULL.
     */
    public Image createImage(final String imageName, Color bkcolor) throws VisuException  {
        Image returnValue = null;
        ImageItem imageItem = this.getImageItem(imageName);
        if(imageItem != null) {
            // A new image is built on every call with the given background color. Unlike
            // loadImage, nothing is cached here.
            returnValue = visu.createImage(imageItem.createProducer(bkcolor));
        }
        return returnValue;
    }

    /**
     * Lädt das Image aus der Datei. Wenn
     * bereits vorhanden gibts das aus dem Cache
     * @param imageName Name des gewünschten Images.
     * @return Image, wenn enthalten, sonst NULL.
     */
    public Image loadImage(final String imageName) throws VisuException  {
        Image result = null;
        ImageItem item = this.getImageItem(imageName);
        // The loaded image is cached on the item. A null result leaves the cache empty, so the
        // next call tries the file again.
        if ((null != item) && (null == item.getImage())) {
            ///Datei wird das aller erste mal geladen
            item.setImage(this.loadFromFile(item));
        }
        if (null != item) {
            result=item.getImage();
        }
        return result;
    }

    /**
     * Lädt das gewünschte Image aus der Datei.
     * @param request ImageItem, welches über POOL Name, Filenamen und
     * Pattern Name definiert wird.
     * @return Image, wenn erhalten, sonst NULL.
     */
    private Image loadFromFile(final ImageItem request) {
        Image returnvalue = null;
        try {
            // The lowercased name is used both for the extension test and for opening or resolving
            // the file.
            String filename =  request.getFileName().toLowerCase();
            if(this.visu.isDebug()) {
            	System.out.println("Load image file: " +filename);
            }
            // Bitmaps are decoded by BitmapLoader from the raw stream. GIF, JPEG and PNG go
            // through image loading by URL, and any other extension yields null.
            if (filename.endsWith(".bmp")) {
            	InputStream imageStream = this.fileLoader.openStream( filename);
                BitmapLoader loader = new BitmapLoader();
                try {
                    loader.load(imageStream);
                } finally {
                    imageStream.close();
                }
                loader.setItem(request);
                returnvalue = this.visu.createImage(loader.getProducer());
            } else if (filename.endsWith(".gif") || filename.endsWith(".jpg") || filename.endsWith(".png")) {
                // Spaces are escaped because the name is resolved as a URL against the loader's
                // base URL.
                filename = filename.replace(" ", "%20");
                Image image = null;
                if (!this.visu.isStandalone()) {
                       image = this.visu.getImage(this.fileLoader.getBaseUrl(), filename);
                } else {
                        URL url = new URL(this.fileLoader.getBaseUrl(), filename);
                        image = Toolkit.getDefaultToolkit().getImage(url);
                }
                returnvalue = image;
                if (image != null) {
                    MediaTracker tracker = new MediaTracker(this.visu);
                    tracker.addImage(image,0);
                    // Toolkit images load asynchronously. statusAll(true) starts loading, and
                    // the loop polls every 50 ms for about 2 s; after that the image is
                    // returned even if incomplete.
                    long begin = System.currentTimeMillis();
                    while (tracker.statusAll(true) != MediaTracker.COMPLETE) {
                        try  {
                            Thread.sleep(50);
                            if (System.currentTimeMillis() - begin > 2000)
                                break;
                        } catch (Exception e) {}
                    }
                }
            } else {
                // unknown filetype of imagefiles
            }
        } catch (MalformedURLException e) {
        	ErrorHandler.handle(e);
        } catch (OnlineConnectionException ex) {
        	System.err.println("OnlineConnectionException when loading image: " + ex.getMessage());
        	// A 1x1 image instead of null gets cached on the item, so the file is not requested
        	// again.
        	returnvalue = new BufferedImage(1,1,BufferedImage.TYPE_4BYTE_ABGR);
        } catch (VisuException ex) {
        	ErrorHandler.handle(ex);
        } catch (IOException e) {
        	ErrorHandler.handle(e);
        }
        //Bei fehlerhaftem laden kommt null zurück.
        return returnvalue;
    }

    //############################## INTERFACE ###############################
    @Override
    public Size getImageSize(String imageName) {
        // Das Bild wird zum Ermitteln der Größe geladen.
        Image image = this.loadImage(imageName);
        if (null == image) {
            throw new VisuException("Image not loaded: " + imageName);
        }
        // With a null observer, getWidth and getHeight return -1 while the size is not yet known,
        // for example after the 2 s wait ran out.
        int width = image.getWidth(null);
        int height = image.getHeight(null);

        return new Size( width, height);
    }

    @Override
    public LoadInfo getLoadInfo() {
        // Load info is not kept: this always returns null, and the setter ignores its argument.
        return null;
    }

    @Override
    public void setLoadInfo(LoadInfo info) {
    }
}
