/*
 * Tests AlarmManagerClient against a PlcServer that serves alarms.txt, one alarm per line. Each
 * line gives group, handle, filter, priority, state and four timestamps, then a trigger and two
 * latch values written as TYPE=value. fake builds proxies over maps, so block collects the data
 * block output, param the call parameters and messages the Error text. client initialises a client
 * with groups, filters and a priority range, and count calls GetCount on it. start sets
 * VisuGlobals.connection and application before each test, and the client depends on both.
 */
package _3S.CoDeSys.alarmmanager;

import static org.junit.jupiter.api.Assertions.*;

import _3S.CoDeSys.VisuGenerated.IVisuMessageManager;
import _3S.CoDeSys.VisuInterfaceExtensions.AlarmTable.*;
import _3S.CoDeSys.WebVisu.*;
import _3S.CoDeSys.config.AlarmTableSettings;
import _3S.CoDeSys.core.model.ApplicationContext;
import _3S.CoDeSys.core.service.*;
import _3S.CoDeSys.core.types.*;
import _3S.CoDeSys.data.*;
import com.sun.net.httpserver.HttpServer;
import common.lang.ref.Holder;
import plc.PlcServer;

import java.lang.reflect.Proxy;
import java.net.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class AlarmManagerClientTest
{
	/**
	 * MOTORS is an IdentifiedAlarmGroup, so its rows get an ID (101 for handle 0, 102 for handle
	 * 1); PUMPS is a plain AlarmGroup and gives none.
	 */
	static final AlarmGroup MOTORS = new IdentifiedAlarmGroup(1, "Motors", new AlarmDefinition(101), new AlarmDefinition(102));
	static final AlarmGroup PUMPS = new AlarmGroup(2, "Pumps", new AlarmDefinition(201), new AlarmDefinition(202));

	@TempDir
	Path folder;
	PlcServer plc;
	final Map<String, Object> block = new HashMap<>(), param = new HashMap<>(), messages = new HashMap<>();

	@BeforeEach
	void start() throws Exception
	{
		// Group 9 is in neither constant, and the alarm with priority 200 passes only ranges that
		// reach 200, such as the default 0 to 255.
		Files.write(folder.resolve("alarms.txt"), List.of(
		    "# group handle filter priority state last active inactive acknowledge trigger latch1 latch2",
		    "1 0 5 1 1 100 101 102 103 BOOL=TRUE INT=-5 NONE=0",
		    "2 1 5 2 2 200 201 202 203 REAL=1.5 DWORD=4000000000 LREAL=2.25",
		    "",
		    "9 0 6 3 1 300 0 0 0 259=7 259=7 SINT=-1",
		    "1 1 6 200 3 400 0 0 0 INT=1 INT=2 TIME_OF_DAY=3"));
		plc = new PlcServer(folder, 0, "App");
		plc.start();
		connect(plc.getPort());
		VisuGlobals.application = new VisuApplication("App");
	}

	@AfterEach
	void stop()
	{
		plc.stop();
	}

	/**
	 * Null groups or filters mean no restriction, while an empty group array matches nothing.
	 * Filter 5 keeps the first two alarms, and priorities 2 to 3 keep the second and third.
	 * Another application name finds no callback, and with the server stopped, both the connection
	 * error and the response error are added as lines.
	 */
	@Test
	void countsTheAlarmsThatPassGroupsFiltersAndRange() throws Exception
	{
		assertEquals(4, count(null, null, 0, 255));
		assertEquals(4, block.get("TotalCountRows"));
		assertEquals(3, count(new AlarmGroup[] { MOTORS, PUMPS }, null, 0, 255));
		assertEquals(0, count(new AlarmGroup[0], null, 0, 255));
		assertEquals(2, count(null, new AlarmFilter[] { new AlarmFilterNode(5) }, 0, 255));
		assertEquals(2, count(null, null, 2, 3));
		assertNull(messages.get("Error"));

		VisuGlobals.application = new VisuApplication("Other");
		assertEquals(0, count(null, null, 0, 255));
		assertTrue(messages.remove("Error").toString().startsWith("No callback function"));

		plc.stop();
		assertEquals(0, count(null, null, 0, 255));
		String[] errors = messages.get("Error").toString().split("\n");
		assertTrue(errors[0].startsWith("No connection to"));
		assertTrue(errors[1].startsWith("Got no response"));
	}

	/**
	 * The first page skips one alarm and reads two, and stores the continuation row ID 3 and the
	 * data block in the parameters. The next call continues after that ID with the last alarm, and
	 * a call past the end clears the ID. With nothing to skip and no valid ID, the list starts
	 * again at the first alarm.
	 */
	@Test
	void pagesTheAlarmsAndContinuesAfterTheRowId()
	{
		AlarmManagerClient client = client(null, null, 0, 255);
		param.putAll(Map.of("_irowstoskip", (short)1, "_imaxrowstoread", (short)2, "_browidvalid", false, "_dirowid", 0));
		HashMap<Integer, AlarmGroup> groups = new HashMap<>(Map.of(1, MOTORS, 2, PUMPS));
		IAlarmDataBlock2 data = fake(IAlarmDataBlock2.class, block);
		IVisuStructAlarmTableElementCallParam3 parameter = fake(IVisuStructAlarmTableElementCallParam3.class, param);

		client.GetAlarms(parameter, data, groups, null);
		assertEquals((short)2, block.get("CountRows"));
		assertEquals("200 201 202 203 Pumps null 2 10:Float1.5 19:Long4000000000 11:Double2.25", row(0));
		// unknown group 9: no name or ID, rest aligned; trigger type 0x103 keeps its low byte
		assertEquals("300 0 0 0 null null 1 3:Short7 0:- 2:Byte-1", row(1));
		assertEquals(List.of(true, 3, data), List.of(param.get("_browidvalid"), param.get("_dirowid"), param.get("_alarmdatablock")));

		client.GetAlarms(parameter, data, groups, null);
		assertEquals((short)1, block.get("CountRows"));
		assertEquals("400 0 0 0 Motors 102 3 3:Short1 3:Short2 14:Long3", row(0));

		client.GetAlarms(parameter, data, groups, null);
		assertEquals((short)0, block.get("CountRows"));
		assertEquals(List.of(false, 0), List.of(param.get("_browidvalid"), param.get("_dirowid")));

		param.put("_irowstoskip", (short)0);
		client.GetAlarms(parameter, data, groups, null);
		assertEquals("100 101 102 103 Motors 101 1 1:Booleantrue 3:Short-5 0:-", row(0));
		assertNull(messages.get("Error"));
	}

	/**
	 * Each case gives the IEC type, expected value type, size, raw bits and expected value. The
	 * raw bits fill the low size bytes, least significant first for order 0 and most significant
	 * first for order 1. The 0x55 filler makes any read past the size show up. For Int and Word,
	 * the bytes of 0xfffe decode as -2 and 65534.
	 */
	@Test
	void decodesEachTypeInBothByteOrders()
	{
		Object[][] cases = { { IecType.SInt, ValueType.Byte, 1, 0xffL, (byte)-1 },
		    { IecType.USInt, ValueType.Short, 1, 0xffL, (short)255 }, { IecType.Int, ValueType.Short, 2, 0xfffeL, (short)-2 },
		    { IecType.Word, ValueType.Int, 2, 0xfffeL, 65534 }, { IecType.DInt, ValueType.Int, 4, 0xfffffffeL, -2 },
		    { IecType.DWord, ValueType.Long, 4, 0xfffffffeL, 4294967294L }, { IecType.LInt, ValueType.Long, 8, -2L, -2L },
		    { IecType.Bool, ValueType.Boolean, 1, 1L, true }, { IecType.Real, ValueType.Float, 4, 0x3fc00000L, 1.5f },
		    { IecType.LReal, ValueType.Double, 8, Double.doubleToLongBits(-2.25), -2.25 } };
		for (Object[] c : cases)
			for (int order = 0; order < 2; order++)
			{
				byte[] b = new byte[8];
				Arrays.fill(b, (byte)0x55);
				for (int i = 0, size = (Integer)c[2]; i < size; i++)
					b[0 == order ? i : size - 1 - i] = (byte)((Long)c[3] >> 8 * i);
				assertEquals(c[4], ValueDecoder.decode(b, 1 == order, (ValueType)c[1], (IecType)c[0]), c[0] + " order " + order);
			}
	}

	/**
	 * A local HttpServer records the request bodies and answers each with an empty 200. The
	 * default range 0 to 255 sends no range tag, while 0 to 300 adds tag 4.
	 */
	@Test
	void sendsTheFilterRangeOnlyWhenNotTheDefault() throws Exception
	{
		List<byte[]> bodies = new ArrayList<>();
		HttpServer capture = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		capture.createContext("/", ex -> {
			bodies.add(ex.getRequestBody().readAllBytes());
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		capture.start();
		connect(capture.getAddress().getPort());
		count(null, null, 0, 255);
		count(null, null, 0, 300);
		capture.stop(0);
		assertArrayEquals(new byte[] { 24, 0, (byte)129, 0, 2, 0, 1, 0, 0, 0, 4, 0, 0, 0, 'A', 'p', 'p', 0 }, bodies.get(0));
		assertEquals(List.of("1", "4[0, 44, 0]"), tags(bodies.get(1)));
	}

	/**
	 * Skips the first 6 bytes of the request and lists each tag ID, adding the first three data
	 * bytes of tag 4.
	 */
	private static List<String> tags(byte[] request) throws Exception
	{
		List<String> tags = new ArrayList<>();
		for (TagReader r = new TagReader(Arrays.copyOfRange(request, 6, request.length)); r.hasNext();)
		{
			var t = r.next();
			tags.add(t.getId() + (4 == t.getId() ? Arrays.toString(t.readBytes(3)) : ""));
		}
		return tags;
	}

	private static void connect(int port) throws Exception
	{
		VisuGlobals.connection = new VisuConnection(new URL("http://127.0.0.1:" + port + "/"), 0);
	}

	private int count(AlarmGroup[] groups, AlarmFilter[] filters, int from, int to)
	{
		return client(groups, filters, from, to).GetCount(fake(IAlarmDataBlock2.class, block), null);
	}

	private AlarmManagerClient client(AlarmGroup[] groups, AlarmFilter[] filters, int from, int to)
	{
		AlarmManagerClient client = new AlarmManagerClient();
		Map<String, Object> objects = new HashMap<>();
		objects.put("AlarmGroups", groups);
		objects.put("AlarmFilters", filters);
		client.Initialize(new ServiceConfig(), new AlarmTableSettings("G", "F", (short)from, (short)to),
		    fake(AlarmObjectLoader.class, objects), new ApplicationContext(), fake(IVisuMessageManager.class, messages));
		return client;
	}

	/** Row i: timestamps, group, ID, state, then type:value of trigger and latches. */
	@SuppressWarnings("unchecked")
	private String row(int i)
	{
		Map<String, Object> row = (Map<String, Object>)block.get("row" + i);
		StringJoiner s = new StringJoiner(" ");
		for (String k : "TimestampLast TimestampActive TimestampInactive TimestampAcknowledge AlarmGroup ID State".split(" "))
			s.add(String.valueOf(row.get(k)));
		for (String k : "TriggerValue LatchVar1Value LatchVar2Value".split(" "))
		{
			ITypedValue v = (ITypedValue)row.get(k);
			Object o = v.GetValue(null);
			// A null value prints as "-"; otherwise the class's simple name runs into the value,
			// as in Short7.
			s.add(v.GetType(null) + ":" + (null == o ? "-" : o.getClass().getSimpleName() + o));
		}
		return s.toString();
	}

	/** Keeps Set* and Add* calls in <tt>state</tt>, answers Get* and load* from it, a map per meta row. */
	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, Map<String, Object> state)
	{
		// key drops the three-letter prefix of Get, Set and Add, so SetCountRows and GetCountRows
		// share the key CountRows.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			String name = m.getName(), key = name.substring(3);
			// Each meta object stub gets its own map under "row" plus its index, which row reads
			// back.
			if (name.equals("GetAlarmMetaObjectStub"))
			{
				Map<String, Object> row = new HashMap<>();
				state.put("row" + a[0], row);
				return fake(IAlarmStorageMetaObjectStub2.class, row);
			}
			if (name.startsWith("load"))
			{
				// load methods drop four letters; the value goes into the third argument's Holder,
				// and whether it is absent goes into the fourth.
				key = name.substring(4);
				((Holder<Object>)a[2]).value = state.get(key);
				((Holder<Object>)a[3]).value = null == state.get(key);
			}
			// Add calls join repeated values with line breaks, which is how several Error messages
			// end up in one string.
			if (name.startsWith("Add"))
				state.merge(key, a[0], (x, y) -> x + "\n" + y);
			else if (name.startsWith("Set"))
				state.put(key, a[0]);
			return state.get(key);
		}));
	}
}
