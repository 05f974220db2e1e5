/*
 * Writes a text table, an image pool list, a PNG and a hand-built 32-bit bitmap into a temporary
 * folder, once for all tests. It then starts a PlcServer on that folder and initialises WebVisu
 * with its URL. The tests only read what init stored in VisuGlobals, the text table provider and
 * the ImagePoolCollection singleton, so they share that state and must not change it.
 */
package _3S.CoDeSys.WebVisu;

import static org.junit.jupiter.api.Assertions.*;

import _3S.CoDeSys.common.error.NullArgumentException;
import _3S.CoDeSys.common.error.OnlineConnectionException;
import _3S.CoDeSys.common.error.VisuException;
import _3S.CoDeSys.common.io.FileLoader;
import _3S.CoDeSys.texttable.TextTableAccess;
import _3S.CoDeSys.texttable.TextTableProvider;
import _3S.CoDeSys.visu.VisuRuntime;
import _3S.CoDeSys.visu.imagepool.ImagePool;
import _3S.CoDeSys.visu.imagepool.ImagePoolCollection;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import plc.PlcServer;

/** WebVisu's wiring against the PLC stand-in, the text tables and the image pools it loads. */
class WebVisuTest
{
	@TempDir
	static Path dir;
	static PlcServer plc;
	static ImagePoolCollection pools = ImagePoolCollection.getInstance();

	@BeforeAll
	static void start() throws Exception
	{
		// The columns are ID, Default and one per language. a appears twice, c has an empty
		// default, b has an empty EN text, and the line "broken" has no tab and comes before d.
		Files.writeString(dir.resolve("Texts.txt"), "ID\tDefault\tEN\tDE\na\tA\tan A\tein A\nc\t\tx\ty\n"
			+ "a\tA2\tsecond\tzweite\nb\tB\t\tbe\nbroken\nd\tD\tdd\tdd\n");
		// Each line gives pool, namespace, image name and file; gone.bmp is never written.
		Files.writeString(dir.resolve("Main.ImagePoolCollection.csv"),
			"Icons;img;ok;ok.bmp\nIcons;img;logo;logo.png\nMore;img.sub;ok;gone.bmp\nMore;img.sub;only;gone.bmp\n");
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", dir.resolve("logo.png").toFile());
		// 2x1 32-bit bitmap with an alpha mask (which ImageIO cannot write): a transparent and a red pixel.
		ByteBuffer bmp = ByteBuffer.allocate(130).order(ByteOrder.LITTLE_ENDIAN).put((byte) 'B').put((byte) 'M')
			.putInt(130).putInt(0).putInt(122).putInt(108).putInt(2).putInt(1).putShort((short) 1).putShort((short) 32)
			.putInt(3).putInt(8).putInt(0).putInt(0).putInt(0).putInt(0)
			.putInt(0xff0000).putInt(0xff00).putInt(0xff).putInt(0xff000000).putInt(0x73524742);
		// Pixel data starts at byte 122, so the two 4-byte pixels fill the buffer up to its 130
		// bytes.
		bmp.position(122);
		Files.write(dir.resolve("ok.bmp"), bmp.putInt(0).putInt(0xffff0000).array());
		plc = new PlcServer(dir, 0, "App");
		plc.start();
		new WebVisu(Map.of("url", "http://127.0.0.1:" + plc.getPort() + "/", "visu", "Main", "application", "App",
			"texttables", "Texts")).init();
	}

	@AfterAll
	static void stop()
	{
		plc.stop();
	}

	@Test
	void wiring()
	{
		assertEquals(plc.getPort(), VisuGlobals.connection.getBaseUrl().getPort());
		assertEquals("App", VisuGlobals.application.getName());
		assertFalse(((VisuRuntime) VisuGlobals.visualization).getProjectInfo().isUnicode());
		assertNotNull(pools.getImage("logo"));
		// An unknown file on the server raises OnlineConnectionException.
		assertThrows(OnlineConnectionException.class, () -> new FileLoader(VisuGlobals.connection).openStream("no.txt"));
	}

	@Test
	void textTableJob()
	{
		TextTableAccess table = new TextTableProvider().getTextTables(0)[0];
		assertEquals("Texts", table.getInfo().getName());
		assertEquals(List.of("EN", "DE"), table.getColumnNames());
		assertEquals("ein A", table.lookup("a", "DE"));
	}

	@Test
	void textTableRules()
	{
		// An empty column name selects the default text, and lookups find the first a row. Unknown
		// keys, unknown languages and empty cells all answer an empty text. The row count of 3
		// covers both a rows and b.
		TextTableAccess table = new TextTableProvider().getTextTables(0)[0];
		assertEquals("A", table.lookup("a", ""));
		assertEquals("an A", table.lookup("a", "EN"));
		assertEquals("", table.lookup("b", "EN"));
		assertEquals("", table.lookup("x", "EN"));
		assertEquals("", table.lookup("a", "FR"));
		// c has no default text and is dropped; reading stops at the line without tab, before d.
		assertEquals("", table.lookup("c", "EN"));
		assertEquals("", table.lookup("d", ""));
		assertEquals(3, table.getRowCount());
	}

	/**
	 * An unqualified ok is found in Icons, while a pool name or namespace prefix selects the ok of
	 * More.
	 */
	@Test
	void imageSearch()
	{
		Object icons = pools.getImage("logo"), more = pools.getImage("only");
		assertNotSame(icons, more);
		assertSame(icons, pools.getImage("ok"));
		assertSame(more, pools.getImage("More.ok"));
		assertSame(icons, pools.getImage("img.logo"));
		assertSame(more, pools.getImage("img.sub.ok"));
		assertNull(pools.getImage("none"));
		assertThrows(NullArgumentException.class, () -> pools.getImage(null));
	}

	/**
	 * logo is 3 pixels wide from the PNG and ok is 2 wide from the bitmap. On blue, the
	 * transparent pixel turns opaque blue and the red one stays red.
	 */
	@Test
	void imageLoad() throws Exception
	{
		ImagePool icons = (ImagePool) pools.getImage("logo");
		assertEquals(3, icons.getImageSize("logo").getWidth());
		assertEquals(2, icons.getImageSize("ok").getWidth());
		int[] pixels = new int[2];
		new PixelGrabber(icons.createImage("ok", Color.BLUE), 0, 0, 2, 1, pixels, 0, 2).grabPixels();
		assertArrayEquals(new int[] {0xff0000ff, 0xffff0000}, pixels);
	}

	/**
	 * The More pool answers a size for "only" although its file is missing, but it rejects a name
	 * from another pool and fails to create the image.
	 */
	@Test
	void imageFileMissing()
	{
		ImagePool more = (ImagePool) pools.getImage("only");
		assertEquals(1, more.getImageSize("only").getHeight());
		assertThrows(VisuException.class, () -> more.getImageSize("logo"));
		assertThrows(VisuException.class, () -> more.createImage("only", Color.BLUE));
	}
}
