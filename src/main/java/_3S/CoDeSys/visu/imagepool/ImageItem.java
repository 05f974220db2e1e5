/*
 * Holds one pool image: its name, file name, a cached Image and the decoded bitmap that
 * BitmapLoader.setItem supplies. The setters are package-private, so only the image pool package
 * fills an item, while other code uses the public getters. createProducer renders the bitmap onto
 * a solid background and hands out a producer of that new image.
 */
package _3S.CoDeSys.visu.imagepool;

import _3S.CoDeSys.common.error.VisuException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;

/**
 * Ein Bild eines Bildpools: Name, Dateiname, geladenes Bild und die Pixel einer Bitmap.
 * System = Webvisu <br>
 */
public final class ImageItem {

    private String name = null;

    private String fileName = null;

    /**
     * Cache des geladenen Bildes.
     */
    private Image image = null;

    /**
     * Pixel der Bitmap, die der BitmapLoader dekodiert hat.
     */
    private BufferedImage bitmap = null;

    /**
     * @return Name des Bildes.
     */
    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    /**
     * @return Dateiname des Bildes.
     */
    public String getFileName() {
        return fileName;
    }

    void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @return Geladenes Bild, oder NULL solange es nicht geladen ist.
     */
    public Image getImage() {
        return image;
    }

    void setImage(Image image) {
        this.image = image;
    }

    void setBitmap(BufferedImage bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Erzeugt die Pixel der Bitmap auf der Hintergrundfarbe; transparente Pixel nehmen die Farbe an.
     * @param bkcolor Hintergrundfarbe.
     * @return Producer des Bildes.
     * @throws VisuException Es wurde keine Bitmap geladen.
     */
    public ImageProducer createProducer(Color bkcolor) throws VisuException {
        // Without a bitmap there is nothing to composite, so the item's name goes into the
        // exception.
        if (null == bitmap) {
            throw new VisuException("No bitmap loaded for image " + name);
        }
        // TYPE_INT_RGB has no alpha channel, so every pixel of the result is opaque.
        BufferedImage result = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = result.createGraphics();
        g.setColor(bkcolor);
        // Filling before drawing lets alpha blending show the background through: a fully
        // transparent pixel drawn over BLUE comes out as 0xff0000ff, while an opaque red pixel
        // stays 0xffff0000.
        g.fillRect(0, 0, result.getWidth(), result.getHeight());
        g.drawImage(bitmap, 0, 0, null);
        g.dispose();
        // Each call builds a new image, so the stored bitmap is never altered and every call can
        // use a different background colour.
        return result.getSource();
    }
}
