/*
 * Keeps a background image and a back buffer image of the frame's size. Drawing commands select
 * one with setRenderLocation and draw through getGraphics, and paint lays the back buffer over the
 * background. measure collects string sizes in the frame's font.
 */
package _3S.CoDeSys.WebVisu.render;

import _3S.CoDeSys.WebVisu.types.RenderLocation;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Holds the frame's two images, the background and the back buffer over it, and draws into the
 * one the render location names.
 */
public final class FrameRenderer
{
	private final BufferedImage background;
	private final BufferedImage backbuffer;
	private final Font font;
	/**
	 * Drawing goes to the back buffer until a location is set.
	 */
	private RenderLocation location = RenderLocation.BACKBUFFER;
	private StringMeasurer measurer;

	FrameRenderer(int width, int height, Font font)
	{
		// Both images are ARGB, so untouched back buffer pixels stay transparent and the
		// background shows through them.
		background = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		backbuffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		this.font = font;
	}

	/**
	 * @param location Where the following commands draw.
	 */
	public void setRenderLocation(RenderLocation location)
	{
		this.location = location;
	}

	/**
	 * @return A new device drawing into the current location; the caller disposes it.
	 */
	public Graphics2D getGraphics()
	{
		return (RenderLocation.BACKGROUND == location ? background : backbuffer).createGraphics();
	}

	/**
	 * @return The measurer of the strings measured so far, null until one is measured.
	 */
	public StringMeasurer getStringMeasurer()
	{
		return measurer;
	}

	/**
	 * Measures a string in the frame's font.
	 * @param text The string.
	 */
	public void measure(String text)
	{
		if (null == measurer)
		{
			// The metrics come from a short-lived device on the back buffer, which is disposed at
			// once; the measurer keeps only the metrics.
			Graphics2D device = backbuffer.createGraphics();
			measurer = new StringMeasurer(device.getFontMetrics(font));
			device.dispose();
		}
		// Each call appends another size, so the sizes build up across all measured strings.
		measurer.add(text);
	}

	void paint(Graphics g)
	{
		g.drawImage(background, 0, 0, null);
		g.drawImage(backbuffer, 0, 0, null);
	}
}
