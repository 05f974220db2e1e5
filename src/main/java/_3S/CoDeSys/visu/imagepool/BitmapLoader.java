/*
 * Decodes an image stream with ImageIO into a BufferedImage and passes it on, either to an
 * ImageItem or as an ImageProducer. load has to succeed first, because setItem and getProducer
 * only read the field it sets.
 */
package _3S.CoDeSys.visu.imagepool;

import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/**
 * Dekodiert eine Bitmap (.bmp) aus dem Datenstrom.
 * System = Webvisu <br>
 */
final class BitmapLoader {

    private BufferedImage bitmap = null;

    /**
     * Liest die Bitmap.
     * @param in Datenstrom der Datei.
     * @throws IOException Der Strom enthält keine lesbare Bitmap.
     */
    void load(InputStream in) throws IOException {
        // ImageIO.read returns null when no installed reader recognises the stream; the check
        // below turns that into an IOException and leaves the field null.
        bitmap = ImageIO.read(in);
        if (null == bitmap) {
            throw new IOException("No readable bitmap");
        }
    }

    /**
     * Übergibt die Pixel an den Bildeintrag.
     * @param item Bildeintrag der Datei.
     */
    void setItem(ImageItem item) {
        item.setBitmap(bitmap);
    }

    /**
     * @return Producer der Bitmap.
     */
    ImageProducer getProducer() {
        return bitmap.getSource();
    }
}
