// Stand-in for the visualization runtime: an alarm table's calls of the AlarmManager client, with its data block, rows, parameters, messages and alarm object loader.
package runtime;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;
import _3S.CoDeSys.VisuInterfaceExtensions.AlarmTable.IAlarmDataBlock2;
import _3S.CoDeSys.VisuInterfaceExtensions.AlarmTable.IAlarmStorageMetaObjectStub;
import _3S.CoDeSys.VisuInterfaceExtensions.AlarmTable.IAlarmStorageMetaObjectStub2;
import _3S.CoDeSys.VisuInterfaceExtensions.AlarmTable.ITypedValue;
import _3S.CoDeSys.VisuInterfaceExtensions.AlarmTable.IVisuStructAlarmTableElementCallParam3;
import _3S.CoDeSys.WebVisu.VisuGlobals;
import _3S.CoDeSys.alarmmanager.AlarmManagerClient;
import _3S.CoDeSys.config.AlarmTableSettings;
import _3S.CoDeSys.core.model.ApplicationContext;
import _3S.CoDeSys.core.service.ServiceConfig;
import _3S.CoDeSys.core.types.IecType;
import _3S.CoDeSys.data.AlarmDefinition;
import _3S.CoDeSys.data.AlarmFilter;
import _3S.CoDeSys.data.AlarmFilterNode;
import _3S.CoDeSys.data.AlarmGroup;
import _3S.CoDeSys.data.AlarmObjectLoader;
import _3S.CoDeSys.data.IdentifiedAlarmGroup;
import common.lang.ref.Holder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

public final class AlarmsJob
{
	/**
	 * Arguments: rows to skip, maximum rows, then optionally the groups and filters names (default
	 * "Alarms", read from &lt;name&gt;.groups and &lt;name&gt;.filters) and the filter range (default 0 255).
	 */
	public static void run(String[] args)
	{
		String groupsName = args.length > 2 ? args[2] : "Alarms";
		boolean range = args.length > 5;
		AlarmTableSettings settings = new AlarmTableSettings(groupsName, args.length > 3 ? args[3] : "Alarms",
		    range ? Short.parseShort(args[4]) : 0, range ? Short.parseShort(args[5]) : 255);
		Loader loader = new Loader();
		ApplicationContext app = new ApplicationContext();
		AlarmManagerClient client = new AlarmManagerClient();
		client.Initialize(new ServiceConfig(), settings, loader, app, (message, code) -> System.out.println("message: " + message));
		Block block = new Block();
		int count = client.GetCount(block, null);
		System.out.println("count: " + count + " (data block total " + block.total + ")");

		Holder<AlarmGroup[]> groups = new Holder<>(null);
		loader.loadAlarmGroups(groupsName, app, groups, new Holder<>(false));
		HashMap<Integer, AlarmGroup> byHandle = new HashMap<>();
		if (null != groups.value)
			for (AlarmGroup group : groups.value)
				byHandle.put(group.getGroupHandle(), group);
		Param param = new Param(Short.parseShort(args[0]), Short.parseShort(args[1]));
		for (int call = 1; call <= 2; call++)
		{
			client.GetAlarms(param, block, byHandle, null);
			System.out.println("page " + call + ": " + block.rows.length + " rows, row id " + (param.valid ? param.rowId : "invalid (" + param.rowId + ")")
			    + (param.block == block ? "" : ", no data block"));
			for (Row row : block.rows)
				System.out.println("  " + row);
		}
	}

	/** The alarm table's data block: the total count and the rows of the last page. */
	static final class Block implements IAlarmDataBlock2
	{
		int total;
		Row[] rows = new Row[0];

		public void SetTotalCountRows(int count, IGlobalContext context)
		{
			total = count;
		}

		public void SetCountRows(short count, IGlobalContext context)
		{
			rows = new Row[count];
			for (int i = 0; i < count; i++)
				rows[i] = new Row();
		}

		public IAlarmStorageMetaObjectStub GetAlarmMetaObjectStub(short row, short column, IGlobalContext context)
		{
			return rows[row];
		}
	}

	/** A row of the data block: what the client set. */
	static final class Row implements IAlarmStorageMetaObjectStub2
	{
		long last, active, inactive, acknowledge;
		String group;
		Integer id;
		short state;
		ITypedValue trigger, latch1, latch2;

		public void SetTimestampLast(long timestamp)
		{
			last = timestamp;
		}

		public void SetTimestampActive(long timestamp)
		{
			active = timestamp;
		}

		public void SetTimestampInactive(long timestamp)
		{
			inactive = timestamp;
		}

		public void SetTimestampAcknowledge(long timestamp)
		{
			acknowledge = timestamp;
		}

		public void SetAlarmGroup(String name)
		{
			group = name;
		}

		public void SetID(int id)
		{
			this.id = id;
		}

		public void SetState(short state)
		{
			this.state = state;
		}

		public void SetTriggerValue(ITypedValue value)
		{
			trigger = value;
		}

		public void SetLatchVar1Value(ITypedValue value)
		{
			latch1 = value;
		}

		public void SetLatchVar2Value(ITypedValue value)
		{
			latch2 = value;
		}

		@Override
		public String toString()
		{
			return "last=" + last + " active=" + active + " inactive=" + inactive + " acknowledge=" + acknowledge + " group=" + group + " id=" + id
			    + " state=" + state + " trigger=" + text(trigger) + " latch1=" + text(latch1) + " latch2=" + text(latch2);
		}

		private static String text(ITypedValue typed)
		{
			Object value = typed.GetValue(null);
			long type = typed.GetType(null);
			return IecType.fromCode((short)type) + "(" + type + "):" + (null == value ? "null" : value + " " + value.getClass().getSimpleName());
		}
	}

	/** The alarm table's paging parameters, in and out. */
	static final class Param implements IVisuStructAlarmTableElementCallParam3
	{
		final short skip, max;
		boolean valid;
		int rowId;
		IAlarmDataBlock2 block;

		Param(short skip, short max)
		{
			this.skip = skip;
			this.max = max;
		}

		public short Get_irowstoskip()
		{
			return skip;
		}

		public short Get_imaxrowstoread()
		{
			return max;
		}

		public boolean Get_browidvalid()
		{
			return valid;
		}

		public int Get_dirowid()
		{
			return rowId;
		}

		public void Set_browidvalid(boolean valid)
		{
			this.valid = valid;
		}

		public void Set_dirowid(int rowId)
		{
			this.rowId = rowId;
		}

		public void Set_alarmdatablock(IAlarmDataBlock2 dataBlock)
		{
			block = dataBlock;
		}
	}

	/**
	 * Reads &lt;name&gt;.groups (a group a line: handle, name, then the IDs of its alarms in handle order;
	 * with IDs it is shown with them) and &lt;name&gt;.filters (filter handles) from the visu folder.
	 */
	static final class Loader implements AlarmObjectLoader
	{
		public void loadAlarmGroups(String name, ApplicationContext context, Holder<AlarmGroup[]> groups, Holder<Boolean> error)
		{
			List<AlarmGroup> read = new ArrayList<>();
			error.value = !read(name + ".groups", f -> {
				AlarmDefinition[] alarms = new AlarmDefinition[f.length - 2];
				for (int i = 0; i < alarms.length; i++)
					alarms[i] = new AlarmDefinition(Integer.parseInt(f[i + 2]));
				int handle = Integer.parseInt(f[0]);
				read.add(0 == alarms.length ? new AlarmGroup(handle, f[1]) : new IdentifiedAlarmGroup(handle, f[1], alarms));
			});
			groups.value = error.value ? null : read.toArray(new AlarmGroup[0]);
		}

		public void loadAlarmFilters(String name, ApplicationContext context, Holder<AlarmFilter[]> filters, Holder<Boolean> error)
		{
			List<AlarmFilter> read = new ArrayList<>();
			error.value = !read(name + ".filters", f -> {
				for (String handle : f)
					read.add(new AlarmFilterNode(Integer.parseInt(handle)));
			});
			filters.value = error.value ? null : read.toArray(new AlarmFilter[0]);
		}

		/** Hands the fields of each line but blank and # ones to <tt>line</tt>; false if the file can't be read. */
		private static boolean read(String file, Consumer<String[]> line)
		{
			try (InputStream in = VisuGlobals.connection.openResource(file))
			{
				new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().map(String::trim)
				    .filter(l -> !l.isEmpty() && !l.startsWith("#")).forEach(l -> line.accept(l.split("\\s+")));
				return true;
			}
			catch (IOException | RuntimeException e)
			{
				return false;
			}
		}
	}
}
