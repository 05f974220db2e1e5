package _3S.CoDeSys.alarmmanager;

import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;
import _3S.CoDeSys.VisuGenerated.IVisuMessageManager;
import _3S.CoDeSys.VisuInterfaceExtensions.AlarmTable.IAlarmDataBlock2;
import _3S.CoDeSys.VisuInterfaceExtensions.AlarmTable.IAlarmManagerServiceClient2;
import _3S.CoDeSys.VisuInterfaceExtensions.AlarmTable.IAlarmStorageMetaObjectStub2;
import _3S.CoDeSys.VisuInterfaceExtensions.AlarmTable.ITypedValue;
import _3S.CoDeSys.VisuInterfaceExtensions.AlarmTable.IVisuStructAlarmTableElementCallParam3;
import _3S.CoDeSys.WebVisu.ValueType;
import _3S.CoDeSys.WebVisu.VisuGlobals;
import _3S.CoDeSys.config.AlarmTableSettings;
import _3S.CoDeSys.core.model.ApplicationContext;
import _3S.CoDeSys.core.service.ServiceConfig;
import _3S.CoDeSys.core.service.ServiceRequest;
import _3S.CoDeSys.core.service.Tag;
import _3S.CoDeSys.core.service.TagOptions;
import _3S.CoDeSys.core.service.TagReader;
import _3S.CoDeSys.core.service.TagWriter;
import _3S.CoDeSys.core.types.IecType;
import _3S.CoDeSys.core.types.ValueDecoder;
import _3S.CoDeSys.data.AlarmDefinition;
import _3S.CoDeSys.data.AlarmFilter;
import _3S.CoDeSys.data.AlarmFilterNode;
import _3S.CoDeSys.data.AlarmGroup;
import _3S.CoDeSys.data.AlarmObjectLoader;
import _3S.CoDeSys.data.IdentifiedAlarmGroup;
import common.lang.ref.Holder;
import text.format.StringFormat;

import java.io.IOException;
import java.util.HashMap;

/**
 * This <code>IAlarmManagerServiceClient2</code> offers the implementation
 * for a client sending requests to the AlarmManagerServer.
 * 
 */
public final class AlarmManagerClient implements IAlarmManagerServiceClient2
{
	/**
	 * The service ID of the AlarmManager service.
	 */
	public static final int SERVICE_ID = 24;

	// Result codes reported by the AlarmManager service
	private static final int RESULT_OK = 0;
	private static final int RESULT_NO_ALARM_MANAGER = 1;
	private static final int RESULT_BUFFER_TOO_SMALL = 2;
	private static final int RESULT_NOT_HANDLED = 3;

	private AlarmTableSettings settings; //!< Settings of the alarm table.
	private AlarmObjectLoader variableLoader; //!< Loads the alarm groups and filters.
	private ApplicationContext appContext; //!< Current application context.
	private IVisuMessageManager messageManager; //!< The visualization message manager.

	/**
	 * Constants of the AlarmManager service protocol.
	 */
	private class AlarmCodes
	{
		/**
		 * ALARMS_REQUEST is 130, one past COUNT_REQUEST.
		 */
		static final int COUNT_REQUEST = 129;
		static final int ALARMS_REQUEST = COUNT_REQUEST + 1;

		/**
		 * Top-level tag IDs.
		 */
		static final int ERROR_TAG = 1;
		static final int GROUPS_TAG = 2;
		static final int FILTERS_TAG = 3;
		static final int FILTER_RANGE_TAG = 4;
		static final int PAGE_TAG = 5;
		static final int ROW_ID_TAG = 6;

		/**
		 * Used both for the application name in requests and for the count reply in GetCount.
		 */
		static final int FIRST_SUBTAG = 1;

		/**
		 * The reply to an alarms request arrives under the same ID as the request, 130.
		 */
		static final int ALARMS_RESPONSE = ALARMS_REQUEST;
		/**
		 * These IDs apply only inside the ALARMS_RESPONSE tag, so they may repeat top-level IDs.
		 */
		static final int STATUS_SUBTAG = 1;
		static final int DETAIL_SUBTAG = 2;
		static final int LAST_SUBTAG = 3;

	}

	/**
	 * Maps each IEC type to the Java type the decoder produces. Unsigned types get the next wider
	 * signed type so their full range fits. For example, UInt reaches 65535, which exceeds Short's
	 * 32767, so it maps to Int. Types not listed here decode to a null value.
	 */
	private static HashMap<IecType, ValueType> typeMap = new HashMap<IecType, ValueType>();
	
	static
	{
		typeMap.put(IecType.SInt, ValueType.Byte);
		typeMap.put(IecType.Byte, ValueType.Short);
		typeMap.put(IecType.USInt, ValueType.Short);
		typeMap.put(IecType.Int, ValueType.Short);
		typeMap.put(IecType.Word, ValueType.Int);
		typeMap.put(IecType.UInt, ValueType.Int);
		typeMap.put(IecType.DInt, ValueType.Int);
		typeMap.put(IecType.DWord, ValueType.Long);
		typeMap.put(IecType.UDInt, ValueType.Long);
		typeMap.put(IecType.Date, ValueType.Long);
		typeMap.put(IecType.Time, ValueType.Long);
		typeMap.put(IecType.DateAndTime, ValueType.Long);
		typeMap.put(IecType.TimeOfDay, ValueType.Long);
		typeMap.put(IecType.LWord, ValueType.Long);
		typeMap.put(IecType.LInt, ValueType.Long);
		typeMap.put(IecType.ULInt, ValueType.Long);
		typeMap.put(IecType.LTime, ValueType.Long);
		typeMap.put(IecType.Bool, ValueType.Boolean);
		typeMap.put(IecType.Real, ValueType.Float);
		typeMap.put(IecType.LReal, ValueType.Double);
	}

	/**
	 * Initializes the service client for the AlarmManagerServer.
	 * 
	 * @param config The configuration of the service.
	 * @param settings Settings of the alarm table.
	 * @param variableLoader Loads the alarm groups and filters.
	 * @param context Current application context.
	 * @param messageManager The visualization message manager.
	 */
	@Override
	public void Initialize(ServiceConfig config, AlarmTableSettings settings, AlarmObjectLoader variableLoader,
	                       ApplicationContext context, IVisuMessageManager messageManager)
	{
		// GetCount and GetAlarms use these fields, so Initialize must run before either. Their
		// AddError calls throw NullPointerException if messageManager is null.
		this.settings = settings;
		this.variableLoader = variableLoader;
		this.appContext = context;
		this.messageManager = messageManager;
	}

	/**
	 * Executes the <i>GetCount</i> function block via an request-response service communication 
	 * to the AlarmManagerServer in the PLC.
	 *  
	 * @param alarmDataBlock A pointer to the <i>ALARM_DATABLOCK</i> struct containing several pointer to in- or output variables.
	 * @param context Task category specific parameters consisting of a current task info and the application context.
	 */
	@Override
	public int GetCount(IAlarmDataBlock2 alarmDataBlock, IGlobalContext context)
	{
		// Stays 0 when no count reply arrives or I/O fails, and that 0 is still written to the
		// data block.
		int iCount = 0;
		boolean replyReceived = false;

		try
		{
			// Build and send a service request
			ServiceRequest request = VisuGlobals.connection.createRequest(SERVICE_ID, AlarmCodes.COUNT_REQUEST, 2);

			writeRequestParams(request);

			// Wait for and parse replies
			TagReader replyPort = request.send().getTags();
			while (replyPort.hasNext())
			{
				Tag sub = replyPort.next();
				// Tags with other IDs are skipped.
				if (AlarmCodes.FIRST_SUBTAG == sub.getId())
				{
					// This is set before the tag is read. A reply that fails to parse therefore
					// reports only the I/O error, not the missing-response message.
					replyReceived = true;
					int error = sub.readResult();
					reportError(error);
					// The count is read and used even when the result code reports an error.
					iCount = sub.readInt();
				}
			}
		}
		catch (IOException err)
		{
			this.messageManager.AddError(err.getMessage(), 0L);
		}

		// Also reached after an I/O error before any reply, in which case both messages are added.
		if (!replyReceived)
			this.messageManager.AddError(
			    "Got no response from AlarmManager service in runtime system. " +
			    "Please check, that the runtime system has at least " +
			    "version 3.4.4.0 and alarm manager component is activated.", 0L);

		alarmDataBlock.SetTotalCountRows(iCount, context);

		return iCount;
	}

	/**
	 * Executes the <i>GetAlarms</i> function block via an request-response service communication 
	 * to the AlarmManagerServer in the PLC.
	 * 
	 * @param parameter A pointer to the <i>ALARM_PARAMETER</i> struct containing current pagination and filter parameters.
	 * @param alarmDataBlock A pointer to the <i>ALARM_DATABLOCK</i> struct containing several pointer to in- or output variables.
	 * @param iCurrentGroups Maps alarm group IDs to the alarm groups.
	 * @param context Task category specific parameters consisting of a current task info and the application context.
	 */
	@Override
	public void GetAlarms(IVisuStructAlarmTableElementCallParam3 parameter,
	                      IAlarmDataBlock2 alarmDataBlock,
	                      java.util.HashMap<Integer, AlarmGroup> iCurrentGroups,
	                      IGlobalContext context)
	{
		// Written back to parameter at the end. If no LAST_SUBTAG arrives, the row ID is marked
		// invalid and reset to 0.
		int iRowID = 0;
		boolean browidvalid = false;

		try
		{
			// Build and send a service request
			ServiceRequest request = VisuGlobals.connection.createRequest(SERVICE_ID, AlarmCodes.ALARMS_REQUEST, 2);

			writeRequestParams(request);

			// Add current pagination parameters from <tt>parameter</tt> to the request:
			TagWriter pagePort = request.addTag(AlarmCodes.PAGE_TAG,
			                                     TagOptions.defaults());
			// Rows to skip must come before the maximum row count.
			pagePort.write(parameter.Get_irowstoskip());
			pagePort.write(parameter.Get_imaxrowstoread());
			// Sends back the row ID stored by the previous call from LAST_SUBTAG. The tag is
			// omitted when that ID is not valid.
			if (parameter.Get_browidvalid())
			{
				TagWriter rowidPort = request.addTag(AlarmCodes.ROW_ID_TAG,
				                                      TagOptions.defaults());
				rowidPort.writeDword(parameter.Get_dirowid());
			}

			// Wait for and parse replies
			TagReader replyPort = request.send().getTags();
			while (replyPort.hasNext())
			{
				Tag sub = replyPort.next();
				if (AlarmCodes.ALARMS_RESPONSE == sub.getId())
				{
					// Parse the alarm service response
					TagReader detailsPort = sub.getSubTags();
					while (detailsPort.hasNext())
					{
						Tag details = detailsPort.next();
						// Subtags with other IDs are skipped without reading.
						switch (details.getId())
						{
						case AlarmCodes.STATUS_SUBTAG:
							reportError(details.readResult());
							break;

						case AlarmCodes.DETAIL_SUBTAG:
							// The row fields below must be read in exactly this order. One misread
							// field shifts every later field and row.
							int iCountRows = details.readUnsignedInt();
							alarmDataBlock.SetCountRows((short)iCountRows, context);

							// Read one row per alarm from the response
							for (short i = 0; i < iCountRows; i++)
							{
								final IAlarmStorageMetaObjectStub2 meta = (IAlarmStorageMetaObjectStub2)
								    alarmDataBlock.GetAlarmMetaObjectStub(i, (short)0, context);
								meta.SetTimestampLast(details.readTimestamp());
								meta.SetTimestampActive(details.readTimestamp());
								meta.SetTimestampInactive(details.readTimestamp());
								meta.SetTimestampAcknowledge(details.readTimestamp());
								// Raw values are read here but decoded only after their type
								// codes, which come later in the row. Each takes 8 bytes, enough
								// for the 64-bit types in typeMap.
								byte[] trigger = details.readBytes(8);
								byte[] latch1 = details.readBytes(8);
								byte[] latch2 = details.readBytes(8);
								// Get alarm group ID and alarm handle from the response
								int iAlarmID = details.readInt();
								int iHandle  = details.readInt();

								// Get the alarm group object.
								AlarmGroup activeGroup = iCurrentGroups.get(iAlarmID);
								// For an unknown group ID the group name and ID stay unset. The
								// rest of the row is still read so the stream stays aligned.
								if(activeGroup != null)
								{
									meta.SetAlarmGroup(activeGroup.getGroupInfo().getName());
									AlarmDefinition definition = activeGroup.getAlarmDefinition(iHandle);
									IdentifiedAlarmGroup identifiedGroup = activeGroup instanceof IdentifiedAlarmGroup ? (IdentifiedAlarmGroup)activeGroup : null;
									// The ID is set only when the handle resolves and the group is
									// an IdentifiedAlarmGroup.
									if(null != definition && null != identifiedGroup)
										meta.SetID(identifiedGroup.getAlarmId(definition));
								}
								
								meta.SetState(details.readShort());
								
								// Only the low byte of the trigger type code is kept, so 0x0105
								// becomes 0x05. The latch type codes are used whole.
								IecType triggerType =  IecType.fromCode((short)(details.readShort() & 0x00ff));
								IecType latch1Type =  IecType.fromCode(details.readShort());
								IecType latch2Type =  IecType.fromCode(details.readShort());
								
								meta.SetTriggerValue(decodeValue(trigger, triggerType));
								meta.SetLatchVar1Value(decodeValue(latch1, latch1Type));
								meta.SetLatchVar2Value(decodeValue(latch2, latch2Type));
							}

							break;

						case AlarmCodes.LAST_SUBTAG:
							// Stored in parameter and sent back as ROW_ID_TAG on the next call.
							iRowID = details.readUnsignedInt();
							browidvalid = true;
							break;
						}
					}
				}
			}
		}
		catch (IOException err)
		{
			this.messageManager.AddError(err.getMessage(), 0L);
		}

		// Runs even after an I/O error, so a failed call clears the row ID and still hands back
		// the data block.
		parameter.Set_browidvalid(browidvalid);
		parameter.Set_dirowid(iRowID);
		parameter.Set_alarmdatablock(alarmDataBlock);
	}

	/**
	 * Writes the common parameters (application, groups, filters) of an AlarmManagerServer
	 * request to <tt>request</tt>. They do not depend on the specific function block
	 * (GetCount, GetAlarms), so both use this method.
	 * 
	 * @param request The service request.
	 * @throws IOException If writing the request fails.
	 */
	private void writeRequestParams(ServiceRequest request) throws IOException
	{
		// Add the runtime application name to the request.
		TagWriter appPort = request.addTag(AlarmCodes.FIRST_SUBTAG,
		                                    TagOptions.defaults());
		appPort.writeString(VisuGlobals.application.getName(), new StringFormat("", 1));
		appPort.writeByte((byte)0);

		// Add alarm groups from the <tt>settings</tt> to the request.
		String groupsName = settings.getAlarmGroupsName();
		// The loader fills the holders: groupsHolder.value with the groups, groupsError.value with
		// an error flag.
		Holder<AlarmGroup[]> groupsHolder = new Holder<AlarmGroup[]>(null);
		Holder<Boolean> groupsError = new Holder<Boolean>(false);
		this.variableLoader.loadAlarmGroups(groupsName, this.appContext, groupsHolder,
		                  groupsError);
		AlarmGroup[] groups = groupsHolder.value;
		// The tag is omitted when loading fails or yields null. An empty array still sends a tag
		// with count 0.
		if (!groupsError.value && null != groups)
		{
			TagWriter groupsPort = request.addTag(AlarmCodes.GROUPS_TAG,
			                                      TagOptions.defaults());
			int count = groups.length;
			groupsPort.writeDword(count);
			for (int i = 0; i < count; ++i)
				groupsPort.writeDword(groups[i].getGroupHandle());
		}
		
		// Add alarm filters from the <tt>settings</tt> to the request.
		String filtersName = settings.getAlarmFiltersName();
		Holder<AlarmFilter[]> filtersHolder = new Holder<AlarmFilter[]>(null);
		Holder<Boolean> filtersError = new Holder<Boolean>(false);
		this.variableLoader.loadAlarmFilters(filtersName, this.appContext, filtersHolder,
		                  filtersError);
		AlarmFilter[] filters = filtersHolder.value;
		if (!filtersError.value && null != filters)
		{
			TagWriter filtersPort = request.addTag(AlarmCodes.FILTERS_TAG,
			                                       TagOptions.defaults());
			int count = filters.length;
			filtersPort.writeDword(count);
			for (int i = 0; i < count; ++i)
				filtersPort.writeDword(((AlarmFilterNode)filters[i]).getFilterHandle());
		}

		// Add the filter range from the settings unless it is the default range 0..255
		short filterFrom = settings.getFilterLowerBound();
		short filterTo = settings.getFilterUpperBound();
		// Each bound is sent as one byte, so values outside 0..255 wrap; for example, 300 is sent
		// as 44.
		if (0 != filterFrom || 255 != filterTo)
		{
			TagWriter filterPort = request.addTag(AlarmCodes.FILTER_RANGE_TAG, TagOptions.defaults());

			filterPort.write((byte)filterFrom);
			filterPort.write((byte)filterTo);
			filterPort.writeByte((byte)0);
		}                
	}

	/**
	 * Print an AlarmManagerServer error message to the Visulization messageManager.
	 * 
	 * @param error The error code.
	 */
	private void reportError(int error)
	{
		// Other codes are ignored silently.
		switch (error)
		{
		case RESULT_OK:
			break;
		case RESULT_NO_ALARM_MANAGER:
			this.messageManager.AddError("No alarm manager found in the PLC", 0L);
			break;
		case RESULT_BUFFER_TOO_SMALL:
			this.messageManager.AddError(
			    "Communication buffer is too small to retrieve all the required alarms from the alarm storage",
			    0L);
			break;
		case RESULT_NOT_HANDLED:
			this.messageManager.AddError(
			    "No callback function in the runtime system handled the event, probably application name was invalid.",
			    0L);
			break;
		}
	}
	
	/**
	 * Returns a TypedValue with a null value when the type has no entry in typeMap or is None. The
	 * type code is kept either way.
	 */
	private ITypedValue decodeValue(byte[] buffer, IecType type)
	{
		Object resultValue = null;
		
		ValueType valType = typeMap.get(type);		
		
		if((null != valType) && (IecType.None != type))
			resultValue = ValueDecoder.decode(buffer, isHighByteFirst(), valType, type);
		
		return new TypedValue(resultValue, type.getCode());
	}
	
	/**
	 * Any nonzero byte order reported by the connection yields true, and the decoder receives this
	 * flag.
	 */
	private boolean isHighByteFirst()
	{
		int flag = VisuGlobals.connection.getByteOrder();
		return 0 != flag;
	}
		
	/**
	 * Value and type are fixed at construction; the context arguments are ignored.
	 */
	private class TypedValue implements ITypedValue
	{
		public TypedValue(Object value, long type)
		{
			this.value = value;
			this.type = type;
		}
		
		final Object value;
		final long type;
		
		@Override
		public Object GetValue(IGlobalContext context)
		{
			return this.value;
		}

		@Override
		public long GetType(IGlobalContext context)
		{
			return this.type;
		}
		
	}
}
