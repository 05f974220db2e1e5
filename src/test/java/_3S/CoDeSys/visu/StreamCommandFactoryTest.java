/*
 * Hand-encodes command streams, runs them through StreamCommandFactory onto a VisuFrame, and
 * checks the results. A result is read by sampling pixels of the painted frame, by inspecting the
 * Swing components added to it, or by capturing what is posted to a local HTTP server. The helpers
 * nest: bytes encodes values, cmd adds opcode and length, button builds the draw-button payload,
 * and run concatenates commands into one stream.
 */
package _3S.CoDeSys.visu;

import static _3S.CoDeSys.visu.StreamCommandFactory.*;
import static org.junit.jupiter.api.Assertions.*;

import _3S.CoDeSys.WebVisu.VisuConnection;
import _3S.CoDeSys.WebVisu.VisuGlobals;
import _3S.CoDeSys.WebVisu.render.VisuFrame;
import _3S.CoDeSys.WebVisu.render.VisuStyle;
import _3S.CoDeSys.WebVisu.types.CDSByteEncoder;
import _3S.CoDeSys.common.error.StreamException;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class StreamCommandFactoryTest {
	
	static final int FACE = 0xFF3366CC;
	
	/** Integer: 32 bits low byte first; Byte; String: 32-bit length and chars; byte[] as is. */
	static byte[] bytes(Object... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object part : parts) {
			// Boxed ints become 4-byte integers, while values cast to byte are written as a single
			// byte.
			if (part instanceof Integer i) out.writeBytes(new CDSByteEncoder(i).getBytes());
			else if (part instanceof Byte b) out.write(b);
			else if (part instanceof String s) out.writeBytes(bytes(s.length(), s.getBytes()));
			else out.writeBytes((byte[]) part);
		}
		return out.toByteArray();
	}
	
	static byte[] cmd(int opcode, Object... params) {
		byte[] data = bytes(params);
		// For example, cmd(0x7777, 1, 2) gives 16 bytes with a length field of 8.
		return bytes(opcode, data.length, data);
	}
	
	/** A button at x,y of 40x20 without focus, then the renderer's parameters. */
	static byte[] button(int type, int x, int y, int rotation, Object... params) {
		// A button at 10,10 thus covers x 10 to 49 and y 10 to 29. That is why the tests sample
		// its centre at 30,20 and its edges at x 10 and 49.
		return cmd(OPCODE_DRAW_BUTTON, bytes((byte) type, x, y, 40, 20, rotation, (byte) 0), bytes(params));
	}
	
	static VisuFrame run(VisuFrame frame, byte[]... commands) throws IOException {
		StreamCommandFactory.run(new ByteArrayInputStream(bytes((Object[]) commands)), frame);
		return frame;
	}
	
	static int px(VisuFrame frame, int x, int y) {
		// Untouched pixels of the fresh image read 0.
		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
		frame.paint(image.createGraphics());
		return image.getRGB(x, y);
	}
	
	@Test
	void flatButtonBevelRotationAndOneShotStyleGradient() throws IOException {
		VisuFrame frame = new VisuFrame(100, 100);
		frame.getStyle().setGradient(new VisuStyle.Shading(Color.GREEN, Color.GREEN));
		// Flat buttons take face, light and dark colours. The preset gradient paints only the
		// first button green and is then switched off.
		run(frame, button(2, 10, 10, 0, FACE, 0xFFFFFF, 0x80), button(4, 50, 60, 90, FACE, 0xFFFFFF, 0x80),
				button(2, 10, 40, 0, FACE, 0xFFFFFF, 0x80));
		assertEquals(0xFF00FF00, px(frame, 30, 20));
		assertFalse(frame.getStyle().isGradientEnabled());
		assertEquals(FACE, px(frame, 30, 50));
		// Colours given without alpha read back opaque. The light colour lines the left edge and
		// the dark colour the right edge.
		assertEquals(0xFFFFFFFF, px(frame, 10, 50));
		assertEquals(0xFF000080, px(frame, 49, 50));
		// The point 70,55 lies above the unrotated box (y 60 to 79), so finding the face colour
		// there shows the rotation.
		assertEquals(FACE, px(frame, 70, 55));
	}
	
	@Test
	void gradientButtonStepsClampedToAtLeastOne() throws IOException {
		for (byte count : new byte[] {3, 0, -1}) {
			VisuFrame frame = run(new VisuFrame(100, 100), button(1, 10, 10, 0, count, FACE));
			assertEquals(FACE, px(frame, 30, 20));
			assertNotEquals(FACE, px(frame, 10, 20));
			assertNotEquals(FACE, px(frame, 49, 20));
			// Counts 0 and -1 act as one step: the pixel just inside the edge already shows the
			// face colour.
			assertEquals(count > 1, FACE != px(frame, 11, 20));
		}
	}
	
	@Test
	void unknownButtonDrawsPlaceholderOutline() throws IOException {
		VisuFrame frame = run(new VisuFrame(100, 100), button(0, 10, 10, 0));
		// Type 0 draws only an outline, and its inside stays transparent.
		assertEquals(0xFFFFA07A, px(frame, 10, 20));
		assertEquals(0, px(frame, 30, 20));
	}
	
	@Test
	void anyLocationButBackgroundSelectsBackBufferAndUnknownOpcodeIsSkipped() throws IOException {
		VisuFrame frame = run(new VisuFrame(100, 100), cmd(OPCODE_SET_RENDER_LOCATION, (byte) 7),
				button(2, 10, 10, 0, 0xFF0000, 0, 0), cmd(0x7777, 1, 2), cmd(OPCODE_SET_RENDER_LOCATION, (byte) 0),
				button(2, 10, 10, 0, 0xFF, 0, 0));
		// The red button, drawn at location 7, stays above the later blue one drawn at location 0.
		// The unknown opcode between them is skipped by its length.
		assertEquals(0xFFFF0000, px(frame, 30, 20));
	}
	
	@Test
	void inputFieldSelectorBitZeroOnly() throws IOException {
		VisuFrame frame = run(new VisuFrame(100, 100), cmd(OPCODE_INPUT_FIELD, 5, 6, 70, 20, "abc", (byte) 2),
				cmd(OPCODE_INPUT_FIELD, 5, 30, 70, 20, "", (byte) 3));
		JTextField standard = (JTextField) frame.getComponent(0);
		assertEquals(new Rectangle(5, 6, 70, 20), standard.getBounds());
		assertEquals("abc", standard.getText());
		assertNotNull(standard.getBorder());
		assertNull(((JTextField) frame.getComponent(1)).getBorder());
		// A payload too short for the parameters raises StreamException.
		assertThrows(StreamException.class, () -> run(frame, cmd(OPCODE_INPUT_FIELD, 1, 2)));
	}
	
	@Test
	void endMeasureSendsSizesOnlyWithMeasurer() throws IOException {
		List<byte[]> responses = new ArrayList<>();
		// The handler records each request body and answers 200 with no body.
		HttpServer plc = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		plc.createContext("/response", ex -> {
			responses.add(ex.getRequestBody().readAllBytes());
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		plc.start();
		VisuGlobals.connection = new VisuConnection(new URL("http://127.0.0.1:" + plc.getAddress().getPort() + "/"), 0);
		VisuFrame frame = run(new VisuFrame(100, 100), cmd(OPCODE_END_MEASURE, 0));
		// Ending a measurement with nothing measured posts no request.
		assertTrue(responses.isEmpty());
		run(frame, cmd(OPCODE_MEASURE_STRING, "Hi"), cmd(OPCODE_MEASURE_STRING, "Wide text"), cmd(OPCODE_END_MEASURE, 2));
		plc.stop(0);
		FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics()
				.getFontMetrics(frame.getStyle().getFont());
		// The response holds four little-endian ints, the last being the payload size 8 (two
		// strings, width and height as 16 bits each). Each string's size in the frame's font
		// follows, for 24 bytes in all.
		ByteBuffer expected = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN).putInt(0x0206).putInt(0).putInt(0).putInt(8);
		for (String text : new String[] {"Hi", "Wide text"}) {
			expected.putShort((short) metrics.stringWidth(text)).putShort((short) metrics.getHeight());
		}
		assertEquals(1, responses.size());
		assertArrayEquals(expected.array(), responses.get(0));
	}
}
