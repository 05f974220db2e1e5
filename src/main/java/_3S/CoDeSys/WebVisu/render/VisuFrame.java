/*
 * Serves as the panel the paint stream draws on. It owns a FrameRenderer of the frame's size that
 * uses the style's font, paints the renderer's images beneath its child components, and posts
 * command responses to the PLC through VisuGlobals.connection.
 */
package _3S.CoDeSys.WebVisu.render;

import _3S.CoDeSys.WebVisu.VisuGlobals;
import _3S.CoDeSys.common.error.ErrorHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The visu's drawing surface: shows the renderer's images and the input fields placed on it, and
 * sends the paint stream's responses to the PLC.
 */
public class VisuFrame extends Panel
{
	private static final long serialVersionUID = 1L;
	private final VisuStyle style = new VisuStyle(new Font(Font.DIALOG, Font.PLAIN, 12), Color.BLACK);
	private final FrameRenderer renderer;

	/**
	 * @param width Width of the visu in pixels.
	 * @param height Height of the visu in pixels.
	 */
	public VisuFrame(int width, int height)
	{
		// A null layout manager leaves child components exactly where they are placed.
		super(null);
		setPreferredSize(new Dimension(width, height));
		renderer = new FrameRenderer(width, height, style.getFont());
	}

	/**
	 * @return The renderer holding the frame's images.
	 */
	public FrameRenderer getRenderer()
	{
		return renderer;
	}

	/**
	 * @return The frame's style.
	 */
	public VisuStyle getStyle()
	{
		return style;
	}

	/**
	 * Sends a response to the PLC: opcode, a, b, the data's length (each 32 bits, low byte first)
	 * and the data. A failed send is reported to the ErrorHandler.
	 * @param opcode The opcode of the command answered.
	 * @param a First value.
	 * @param b Second value.
	 * @param x Not sent.
	 * @param data The response's data.
	 */
	public void sendResponse(int opcode, int a, int b, Object x, byte[] data)
	{
		try
		{
			// VisuGlobals.connection must be set first. The body is 16 header bytes plus the data,
			// so 3 data bytes make a 19-byte body, and the byte order is fixed to little-endian
			// here.
			VisuGlobals.connection.post("response", ByteBuffer.allocate(16 + data.length).order(ByteOrder.LITTLE_ENDIAN)
					.putInt(opcode).putInt(a).putInt(b).putInt(data.length).put(data).array());
		}
		catch (IOException e)
		{
			// Failures are reported rather than thrown, so the caller continues.
			ErrorHandler.handle(e);
		}
	}

	@Override
	public void paint(Graphics g)
	{
		// The images are drawn first so that whatever super.paint draws appears over them.
		renderer.paint(g);
		super.paint(g);
	}
}
