// Stand-in for the PLC's AlarmManager service (id 24): counts and pages the alarm rows of the visu folder's alarms.txt.
package plc;

import _3S.CoDeSys.core.service.Tag;
import _3S.CoDeSys.core.service.TagReader;
import _3S.CoDeSys.core.service.TagWriter;
import _3S.CoDeSys.core.types.IecType;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// alarms.txt: one alarm per line (blank and # lines skipped), its row id its place among them (from 1), fields:
// group handle filter priority state last active inactive acknowledge trigger latch1 latch2
// each of the last three TYPE=value, TYPE an IEC type name (BOOL, DWORD, TIME_OF_DAY ...) or code, sent as is.
public final class AlarmService {
	private final Path folder;
	private final String application;

	public AlarmService(Path folder, String application) {
		this.folder = folder;
		this.application = application;
	}

	public byte[] answer(byte[] request) throws IOException {
		ByteBuffer head = ByteBuffer.wrap(request).order(ByteOrder.LITTLE_ENDIAN);
		int command = head.getShort(2);
		if (head.getShort(0) != 24 || command != 129 && command != 130)
			return new byte[0];
		String app = "";
		Set<Integer> groups = null, filters = null;
		int from = 0, to = 255, skip = 0, max = 0, after = 0;
		TagReader tags = new TagReader(Arrays.copyOfRange(request, 6, request.length));
		while (tags.hasNext()) {
			Tag tag = tags.next();
			switch (tag.getId()) {
			case 1:
				for (byte c; (c = tag.readBytes(1)[0]) != 0;)
					app += (char) (c & 0xff);
				break;
			case 2:
				groups = handles(tag);
				break;
			case 3:
				filters = handles(tag);
				break;
			case 4:
				byte[] range = tag.readBytes(2);
				from = range[0] & 0xff;
				to = range[1] & 0xff;
				break;
			case 5:
				skip = tag.readShort();
				max = tag.readShort();
				break;
			case 6:
				after = tag.readInt();
			}
		}
		List<String[]> rows = new ArrayList<>();
		int id = 0;
		// Rows come from alarms.txt, read again on every request, not from live alarm state as on
		// a PLC, so edits to the file show up in the next answer.
		for (String line : Files.readAllLines(folder.resolve("alarms.txt"))) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] f = (++id + " " + line.trim()).split("\\s+");
			int priority = Integer.parseInt(f[4]);
			if (id > after && (groups == null || groups.contains(Integer.parseInt(f[1]))) && (filters == null || filters.contains(Integer.parseInt(f[3]))) && priority >= from && priority <= to)
				rows.add(f);
		}
		int result = app.equals(application) ? 0 : 3;
		TagWriter status = new TagWriter(1);
		status.write((short) result);
		if (command == 129) {
			status.writeDword(result == 0 ? rows.size() : 0);
			return status.toBytes();
		}
		TagWriter reply = new TagWriter(130);
		add(reply, status.toBytes());
		if (result == 0) {
			int start = Math.min(after > 0 ? 0 : skip, rows.size());
			List<String[]> page = rows.subList(start, Math.min(start + max, rows.size()));
			TagWriter detail = new TagWriter(2);
			detail.writeDword(page.size());
			for (String[] f : page) {
				for (int k = 6; k < 10; k++)
					add8(detail, Long.parseLong(f[k]));
				for (int k = 10; k < 13; k++)
					add8(detail, bits(f[k]));
				detail.writeDword(Integer.parseInt(f[1]));
				detail.writeDword(Integer.parseInt(f[2]));
				detail.write(Short.parseShort(f[5]));
				for (int k = 10; k < 13; k++)
					detail.write((short) code(f[k]));
			}
			add(reply, detail.toBytes());
			if (!page.isEmpty()) {
				TagWriter last = new TagWriter(3);
				last.writeDword(Integer.parseInt(page.get(page.size() - 1)[0]));
				add(reply, last.toBytes());
			}
		}
		return reply.toBytes();
	}

	private static Set<Integer> handles(Tag tag) throws IOException {
		Set<Integer> handles = new HashSet<>();
		for (int n = tag.readInt(); n > 0; n--)
			handles.add(tag.readInt());
		return handles;
	}

	private static int code(String field) {
		String name = field.substring(0, field.indexOf('=')).replace("_", "");
		for (IecType type : IecType.values())
			if (type.name().equalsIgnoreCase(name))
				return type.getCode();
		return Integer.decode(name);
	}

	// the value's bits, low byte first, as its type (the code's low byte) keeps it
	private static long bits(String field) {
		String value = field.substring(field.indexOf('=') + 1);
		switch (IecType.fromCode((short) (code(field) & 0xff))) {
		case Bool:
			return Boolean.parseBoolean(value) ? 1 : 0;
		case Real:
			return Float.floatToIntBits(Float.parseFloat(value));
		case LReal:
			return Double.doubleToLongBits(Double.parseDouble(value));
		default:
			return new BigInteger(value).longValue();
		}
	}

	private static void add8(TagWriter to, long value) {
		to.writeDword((int) value);
		to.writeDword((int) (value >>> 32));
	}

	private static void add(TagWriter to, byte[] bytes) {
		for (byte b : bytes)
			to.write(b);
	}
}
