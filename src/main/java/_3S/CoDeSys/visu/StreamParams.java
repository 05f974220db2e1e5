/*
 * Reads a command's parameter bytes one value after another, low byte first, and converts colour
 * values.
 */
package _3S.CoDeSys.visu;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Liest die Parameter eines Streambefehls der Reihe nach, Werte mit dem niederwertigen Byte zuerst.
 * Zu kurze Parameter ergeben eine BufferUnderflowException.
 * System = Webvisu <br>
 */
public final class StreamParams {
	
	private final ByteBuffer data;
	
	StreamParams(byte[] data) {
		this.data = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
	}
	
	/**
	 * @return Der nächste 32Bit Wert.
	 */
	public int readInt() {
		return this.data.getInt();
	}
	
	/**
	 * @return Das nächste Byte.
	 */
	public byte readByte() {
		return this.data.get();
	}
	
	/**
	 * @return Der nächste String: 32Bit Länge, dann die Zeichen in ISO-8859-1.
	 */
	String readString() {
		// The 32-bit length comes first: bytes 03 00 00 00 61 62 63 give "abc", and each byte
		// becomes one ISO-8859-1 character.
		byte[] text = new byte[readInt()];
		this.data.get(text);
		return new String(text, StandardCharsets.ISO_8859_1);
	}
	
	/**
	 * Wandelt einen Farbwert 0xAARRGGBB in eine Farbe.
	 * @param argb Alpha, Rot, Grün und Blau.
	 * @return Die Farbe.
	 */
	public static Color toColor(int argb) {
		// The alpha is kept: 0x80FF0000 is red with alpha 128.
		return new Color(argb, true);
	}
}
