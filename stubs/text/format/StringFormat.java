// Stand-in for a small outside library: how a string is encoded into bytes.
package text.format;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class StringFormat {
	private final Charset charset;

	// charset "" means ISO-8859-1 for 1 byte per character, else UTF-16LE
	public StringFormat(String charset, int charSize) {
		this.charset = !charset.isEmpty() ? Charset.forName(charset) : charSize == 1 ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16LE;
	}

	public byte[] encode(String text) {
		return text.getBytes(charset);
	}
}
