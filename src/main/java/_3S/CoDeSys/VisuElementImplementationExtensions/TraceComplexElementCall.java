/*
 * Drives a trace diagram element in a generated visualisation. In the init phase it configures a
 * plot library block from the element's trace properties and registers online variables for the
 * trace manager's ring buffer. In each complex-update phase it reads that buffer back in ring
 * order and pushes time and value vectors into the plot. The second ElementCall answers query
 * calls (variable name, value at a buffer slot, closest timestamp slot) whose call-type ids are
 * captured during init. Fields carry state between calls, so init has to run before updates and
 * queries can return data.
 */
package _3S.CoDeSys.VisuElementImplementationExtensions;

import _3S.CoDeSys.Online.Monitoring.MonitoringResources;
import _3S.CoDeSys.Online.Monitoring.OnlineVariableState;
import _3S.CoDeSys.ConvertedIECCode.IGeneratedAssemblyObjectFactory;
import _3S.CoDeSys.ConvertedIECCode.IGenericGetterProvider;
import _3S.CoDeSys.ConvertedIECCode.IGenericSetterProvider;
import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;
import _3S.CoDeSys.Graphics.FontStyle;
import _3S.CoDeSys.VisuObjects.VisualElement;
import _3S.CoDeSys.TraceObjects.TraceConfiguration;
import _3S.CoDeSys.TraceObjects.TraceObject;
import _3S.CoDeSys.VisuGenerated.IComplexElementCall;
import _3S.CoDeSys.VisuGenerated.IVisuGeneratedAssemblyObjectFactory;
import _3S.CoDeSys.VisuGenerated.IVisuGlobalContextAccess;
import _3S.CoDeSys.VisuGenerated.IVisuOnlineManager;
import _3S.CoDeSys.VisuGenerated.IVisuOnlineVariable;
import _3S.CoDeSys.VisuGenerated.IVisuStructColors;
import _3S.CoDeSys.VisuGenerated.IVisuStructElementLook;
import _3S.CoDeSys.VisuGenerated.IVisuStructFont;
import _3S.CoDeSys.VisuGenerated.IVisuStructPoint;
import _3S.CoDeSys.VisuGenerated.IVisuStructTextProperties;
import _3S.CoDeSys.VisuGenerated.IVisualElementIEC;
import _3S.CoDeSys.VisuGenerated.IVisualElementIECGenericAccess;
import _3S.CoDeSys.VisuGenerated.IVisualisationIEC;
import _3S.CoDeSys.VisuGenerated.ComplexElementContext;
import _3S.CoDeSys.VisuGenerated.IContextAwareElementCall;
import _3S.CoDeSys.VisuGenerated.ErrorHandling;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.TraceVisuHelper;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.TraceVariableProperties;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.TraceElementProperties;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.AxisSystemProperties;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.DiagramProperties;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.SubDivisionProperties;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.GraphProperties;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IGeneratedTraceAssemblyObjectFactory;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IGeneratedTraceAssemblyObjectFactory2;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IRealVector;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IRealVector2Dim;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IStringVector;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.ISubDivisionConfigVector;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IVisuGlobalContextTraceAccess;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IVisuStructElementPen;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IVisu_FbAxisSystem;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IVisu_FbAxisSystemConfig;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IVisu_FbGraphTypeConfig;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IVisu_FbLineGraph;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IVisu_FbPlotLib;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IVisu_FbPlotLib2;
import _3S.CoDeSys.VisuInterfaceExtensions.Trace.IVisu_FbSubDivisionConfig;
import base.lang.util.Holder;
import base.lang.util.StringHelper;
import visual.style.StyledColor;
import visual.style.StyledFont;

/**
 * Both ElementCall variants dereference elementContext, so setContext must have been called first;
 * resolveElement and the init phase fill the fields that the update and query paths read.
 */
public final class TraceComplexElementCall implements IComplexElementCall, IContextAwareElementCall
{
	/**
	 * Keys under which a query call passes its parameters and gets its result through the generic
	 * getter/setter object; callTypeKey must hold an Integer and timestampKey a Long.
	 */
	private final static String callTypeKey = "iCallType";
	private final static String timestampKey = "dwTimestamp";
	private final static String timestampPosKey = "dwTimestampPos";
	private final static String variableIndexKey = "dwVariableIndex";
	private final static String valueKey = "sValue";
	
	/**
	 * Set after the first resolveElement attempt even when the lookup fails, so the lookup is
	 * never retried and the trace fields then stay null.
	 */
	private boolean initialized = false;

	private ComplexElementContext elementContext;
	private VisualElement visualElement = null;

	private TraceObject traceElement;
	private TraceConfiguration traceConfig;
	private TraceElementProperties traceProperties;
	private String instancePath;
	/**
	 * Indexed by ring-buffer slot; onlineTraceVars is indexed [variable][slot], and each row has
	 * the same length as this array.
	 */
	private IVisuOnlineVariable[] onlineTimestamps = null;
	private IVisuOnlineVariable[][] onlineTraceVars = null;
	private IVisuOnlineVariable counterVariable = null;
	/**
	 * Each of these holds a single inner vector; update writes it in unrolled order, where index 0
	 * is the slot the counter points at.
	 */
	private IRealVector2Dim timeValues = null;
	private IRealVector2Dim[] traceValueVectors = null;
	private IVisuOnlineVariable triggerTimeVariable = null;

	private IVisu_FbPlotLib plotLib = null;
	/**
	 * Null when the bound plot block lacks the second interface; updateTraceData then plots
	 * nothing and returns false.
	 */
	private IVisu_FbPlotLib2 plotLib2 = null;

	/**
	 * These stay 0 until bindPlotLib reads them, so before that a query with call type 0 takes the
	 * first branch, the variable-value query.
	 */
	private short findTimestampPosId = 0;
	private short getVariableNameId = 0;
	private short getVariableValueId = 0;

	/**
	 * The element itself, used to publish m_nTraceVarInfos and m_dwTriggerTimeStamp; null if the
	 * element is no setter provider.
	 */
	private IGenericSetterProvider setterProvider = null;
	/**
	 * Set by bindPlotLib or updateTraceData when an error is registered; they are not cleared
	 * here, so each later update phase pushes them to the element again.
	 */
	private long errorCode = 0;
	private String errorText = null;
	/**
	 * Estimated monitoring size from registerOnlineVariables, compared with maxMemorySize, which
	 * stays 0 when no monitoring resources are found.
	 */
	private int memorySize;
	private int maxMemorySize;
	/**
	 * Counts update phases; the no-data error is raised only once more than 20 have passed without
	 * a usable counter.
	 */
	private int updateCount;

	private TraceVisuHelper traceHelper;

	/**
	 * Dispatches on the update phase: the complex-update value reads buffer data and the
	 * complex-init value binds and registers; any other phase does nothing and returns true.
	 * Without trace access on the global context, an error is added on every call and true is
	 * returned.
	 */
	@Override
	public boolean ElementCall(IVisualElementIEC _VisualElement,
			IVisualisationIEC _Visualisation, long _lUpdatePhase,
			IGlobalContext _GlobalContext)
	{
		boolean result = true;

		// Runs on every call, but does work only on the first one.
		resolveElement(_VisualElement);

		if (_GlobalContext instanceof IVisuGlobalContextAccess)
		{
			IVisuGlobalContextAccess globalContextAccess = (IVisuGlobalContextAccess)_GlobalContext;
			ErrorHandling errorHandler = null;
			// errorHandler stays null without a visu environment; bindPlotLib then only writes to
			// the error list.
			if (null != elementContext.getVisuEnvironment())
			{
				errorHandler = elementContext.getVisuEnvironment().getErrorHandling();
			}

			if (_lUpdatePhase == globalContextAccess.GetVisuComplexUpdateValue())
			{
				result = updateTraceData(_GlobalContext);
				if (_VisualElement instanceof IVisualElementIECGenericAccess)
				{
					// Only a non-empty errorText triggers the push, so an element with no
					// registered error keeps its state.
					if (!StringHelper.isEmpty(errorText))
					{
						IVisualElementIECGenericAccess visualElementAccess = (IVisualElementIECGenericAccess)_VisualElement;
						visualElementAccess.SetErrorState(errorCode);
						visualElementAccess.SetErrorText(errorText);
					}
				}
			}
			else if (_lUpdatePhase == globalContextAccess.GetVisuComplexInitValue())
			{
				// Order matters: bindPlotLib sets plotLib, setterProvider and the call-type ids,
				// then registerOnlineVariables builds the arrays the update reads. Registration
				// runs even if binding failed.
				bindPlotLib(_VisualElement, errorHandler, _GlobalContext);
				registerOnlineVariables(_VisualElement, _GlobalContext);
			}
		}
		else
		{
			elementContext.getErrorList().AddError(TraceMessages.globalContextNotSupported(), elementContext.getErrorSource());
		}

		return result;
	}

	/**
	 * Query channel: pParams must be both getter and setter. The call type is compared with the
	 * ids captured in bindPlotLib; a type matching none of them writes nothing and returns true.
	 * Each helper reports through a Holder seeded with true.
	 */
	@Override
	public boolean ElementCall(IVisualElementIEC _VisualElement,
			IVisualisationIEC _Visualisation, Object pParams,
			IGlobalContext _GlobalContext)
	{
		boolean result = true;

		if (pParams instanceof IGenericGetterProvider)
		{
			IGenericGetterProvider getter = (IGenericGetterProvider)pParams;

			// getShortValue casts to Integer, so any other boxed type here throws
			// ClassCastException.
			short callType = getShortValue(getter, callTypeKey);

			if (pParams instanceof IGenericSetterProvider)
			{
				IGenericSetterProvider setter = (IGenericSetterProvider)pParams;

				String valStr;
				
				if (callType == getVariableValueId)
				{
					// toInt parses the value's string form, so an Integer, a Long or a numeric
					// string are all accepted.
					int varIndex = toInt(getter.GetValueGeneric(variableIndexKey));
					int position = toInt(getter.GetValueGeneric(timestampPosKey));
					
					Holder<Boolean> success = new Holder<Boolean>(result);
					valStr = getVariableValueString(varIndex, position, success, _GlobalContext);
					result = success.value;
					setter.SetValueGeneric(valueKey, valStr);
				}
				else if(callType == getVariableNameId)
				{
					int index = toInt(getter.GetValueGeneric(variableIndexKey));
					
					Holder<Boolean> success = new Holder<Boolean>(result);
					valStr = getVariableName(index, success);
					result = success.value;
					setter.SetValueGeneric(valueKey, valStr);
				}
				else if(callType == findTimestampPosId)
				{
					// timestampKey must hold a Long; getLongValue unboxes it directly.
					long timestamp = getLongValue(getter, timestampKey);
					
					Holder<Boolean> success = new Holder<Boolean>(result);
					long position = findClosestTimestampPos(timestamp, success, _GlobalContext);
					result = success.value;
					// The position goes back as a long under timestampPosKey, the same key a later
					// value query reads through toInt.
					setter.SetValueGeneric(timestampPosKey, position);
				}
			}
			else
			{
				addFormattedError("callParams", "IGenericSetterProvider"); 
			}
		}
		else
		{
			addFormattedError("callParams", "IGenericGetterProvider"); 
		}
		
		return result;
	}

	/**
	 * Must be called before either ElementCall, since both dereference elementContext.
	 */
	@Override
	public void setContext(ComplexElementContext context)
	{
		elementContext = context;
	}

	/**
	 * Contributes no parameters; the holder is left as passed in.
	 */
	@Override
	public void fillParameters(Holder<Object[]> result)
	{
	}

	/**
	 * One-shot lazy lookup of the visual element, its trace object, instance path and
	 * configuration. Without a visu environment nothing is looked up, yet initialized still
	 * becomes true.
	 */
	private void resolveElement(IVisualElementIEC _VisualElement)
	{
		if (!initialized)
		{
			if (null != elementContext.getVisuEnvironment())
			{
				visualElement = elementContext.getVisuEnvironment().GetVisualElem(_VisualElement);
				if (null == visualElement)
				{
					elementContext.getErrorList().AddError(TraceMessages.visualElementNotFound(), elementContext.getErrorSource());
				}
				else
				{
					traceHelper = _3S.CoDeSys.VisuElementImplementationExtensions.Support.TraceHelperProvider.getTraceVisuHelper();
					// The helper's result is cast to TraceObject, so it must be that type or null.
					traceElement = (TraceObject)traceHelper.getTraceObject(visualElement, elementContext);
					instancePath = traceHelper.getInstancePath(visualElement, elementContext);
					
					if (null != traceElement)
					{
						// Without a trace object, traceConfig and traceProperties stay null, and
						// the init phase dereferences both.
						loadTraceConfig();
					}
				}
			}
			initialized = true;
		}
	}
	
	/**
	 * traceProperties is derived only when a configuration exists; configurePlotLib and
	 * registerOnlineVariables rely on both.
	 */
	private void loadTraceConfig()
	{
		traceConfig = traceHelper.getTraceConfiguration(traceElement);
		if (traceConfig == null)
		{
			elementContext.getErrorList().AddError(TraceMessages.traceConfigurationNotFound(), elementContext.getErrorSource());
		}
		else
		{
			traceProperties = traceHelper.getTraceProperties(traceElement, traceConfig);
		}
	}

	/**
	 * Walks a chain of type checks on the factory, element and plot member; each failed check adds
	 * its own error and stops. Only a found plot block gets configured and supplies call-type ids.
	 * A non-setter element is logged but configuration still runs, with setterProvider null.
	 */
	private void bindPlotLib(IVisualElementIEC element, ErrorHandling errorHandler,
			IGlobalContext globalContext)
	{
		if (elementContext.getObjectFactory() instanceof IVisuGeneratedAssemblyObjectFactory)
		{
			IVisuGeneratedAssemblyObjectFactory visuFactory = (IVisuGeneratedAssemblyObjectFactory)elementContext.getObjectFactory();

			if (elementContext.getObjectFactory() instanceof IGeneratedTraceAssemblyObjectFactory)
			{
				IGeneratedTraceAssemblyObjectFactory traceFactory = (IGeneratedTraceAssemblyObjectFactory)elementContext.getObjectFactory();

				if (element instanceof IGenericGetterProvider)
				{
					IGenericGetterProvider getterProvider = (IGenericGetterProvider)element;
					// Reads the element's m_plotLib member through the generic getter.
					Object plotLibObject = getterProvider.GetValueGeneric("m_plotLib");
					if (null != plotLibObject && plotLibObject instanceof IVisu_FbPlotLib)
					{
						plotLib = (IVisu_FbPlotLib)plotLibObject;
						plotLib2 = (plotLib instanceof IVisu_FbPlotLib2) ? (IVisu_FbPlotLib2)plotLib : null;

						if (element instanceof IGenericSetterProvider)
						{
							setterProvider = (IGenericSetterProvider)element;
						}
						else
						{
							elementContext.getErrorList().AddError(TraceMessages.elementNotSetterProvider(), elementContext.getErrorSource());
						}

						configurePlotLib(visuFactory, traceFactory, globalContext);

						// Without trace access the three call-type ids stay 0, and
						// traceNotAvailable is registered so the next update phase shows it on the
						// element.
						if (globalContext instanceof IVisuGlobalContextTraceAccess)
						{
							IVisuGlobalContextTraceAccess traceAccess = (IVisuGlobalContextTraceAccess)globalContext;
							
							findTimestampPosId = traceAccess.GetElementCallFindTimestampPositionValue();
							getVariableNameId = traceAccess.GetElementCallGetVariableNameValue();
							getVariableValueId = traceAccess.GetElementCallGetVariableValueValue();
						}
						else
						{
							elementContext.getErrorList().AddError(TraceMessages.globalContextNoTraceAccess(), elementContext.getErrorSource());
							if (null != errorHandler)
							{
								errorText = TraceMessages.traceNotAvailable();
								errorCode = errorHandler.registerError(errorText);
								elementContext.getErrorList().AddError(errorText, elementContext.getErrorSource());
							}
						}
					}
					else
					{
						elementContext.getErrorList().AddError(TraceMessages.plotLibNotFound(), elementContext.getErrorSource());
					}
				}
				else
				{
					elementContext.getErrorList().AddError(TraceMessages.elementNotGetterProvider(), elementContext.getErrorSource());
				}
			}
			else
			{
				elementContext.getErrorList().AddError(TraceMessages.traceFactoryNotAvailable(), elementContext.getErrorSource());
			}
		}
		else
		{
			elementContext.getErrorList().AddError(TraceMessages.visuFactoryNotAvailable(), elementContext.getErrorSource());
		}
	}

	/**
	 * Sets appearance and colours, builds one axis system from diagrams[0], then creates one line
	 * graph per trace variable. Requires traceProperties, at least one diagram and a non-null Y
	 * subdivision array.
	 */
	private void configurePlotLib(IVisuGeneratedAssemblyObjectFactory visuFactory,
			IGeneratedTraceAssemblyObjectFactory traceFactory, IGlobalContext globalContext)
	{
		plotLib.__setBindAllAxisX(traceProperties.getBindAllAxisX(), globalContext);
		plotLib.__setSelected(true, globalContext);

		long backColor = toLongValue(traceProperties.getBackColor());
		IVisuStructColors backColors = visuFactory.CreateIVisuStructColors(backColor, backColor, globalContext);
		plotLib.__setBackColor(backColors, globalContext);
		long selectionBackColor = toLongValue(traceProperties.getSelectionBackColor());
		IVisuStructColors selectionBackColors = visuFactory.CreateIVisuStructColors(selectionBackColor, selectionBackColor, globalContext);
		plotLib.__setBackColorOnSelection(selectionBackColors, globalContext);

		plotLib.__setVisibleEx(traceProperties.getVisibleEx(), globalContext);
		plotLib.__setAppearanceName(traceProperties.getAppearanceName(), globalContext);
		plotLib.__setInitialized(true, globalContext);

		// configure axis system and sub divisions
		int xSubDivisionCount = 0;
		int ySubDivisionCount = 0;

		DiagramProperties[] diagrams = traceProperties.getDiagrams();

		AxisSystemProperties axisInfo = null;
		// The counts end up as those of the last diagram iterated, while the subdivision arrays
		// below come from diagrams[0]; with a single diagram they match. An X count stays 0 when
		// that array is null.
		for (DiagramProperties diagram : diagrams)
		{
			axisInfo = diagram.getAxisSystem();
			if (null != axisInfo.getXSubDivisions())
			{
				xSubDivisionCount = axisInfo.getXSubDivisions().length;
			}
			ySubDivisionCount = axisInfo.getYSubDivisions().length;
		}
		
		ISubDivisionConfigVector xSubDivisionConfigs = traceFactory.CreateISubDivisionConfigVector(globalContext);
		ISubDivisionConfigVector ySubDivisionConfigs = traceFactory.CreateISubDivisionConfigVector(globalContext);
		// Clearing first makes each new vector start empty before configs are appended.
		xSubDivisionConfigs.Clear(globalContext);
		ySubDivisionConfigs.Clear(globalContext);

		IVisu_FbSubDivisionConfig subDivisionConfig = null;

		SubDivisionProperties[] xSubDivisionInfos = traceProperties.getDiagrams()[0].getAxisSystem().getXSubDivisions();
		// Enum values are looked up by name: X labels are centred horizontally and placed at the
		// bottom, Y labels are right-aligned and vertically centred.
		short horizontalAlignment = getEnumShort("VisuEnumHorizontalAlignment", "HCENTER");
		short verticalAlignment = getEnumShort("VisuEnumVerticalAlignment", "BOTTOM");
		for (int i = 0; i < xSubDivisionCount; i++)
		{
			subDivisionConfig = createSubDivisionConfig(xSubDivisionInfos[i], horizontalAlignment,
				verticalAlignment, visuFactory, traceFactory, globalContext);
			xSubDivisionConfigs.AddSubDivisionConfig(subDivisionConfig, globalContext);
		}

		SubDivisionProperties[] ySubDivisionInfos = traceProperties.getDiagrams()[0].getAxisSystem().getYSubDivisions();
		horizontalAlignment = getEnumShort("VisuEnumHorizontalAlignment", "RIGHT");
		verticalAlignment = getEnumShort("VisuEnumVerticalAlignment", "VCENTER");
		for (int i = 0; i < ySubDivisionCount; i++)
		{
			subDivisionConfig = createSubDivisionConfig(ySubDivisionInfos[i], horizontalAlignment,
				verticalAlignment, visuFactory, traceFactory, globalContext);
			ySubDivisionConfigs.AddSubDivisionConfig(subDivisionConfig, globalContext);
		}

		IVisu_FbAxisSystemConfig axisSystemConfig = createAxisSystemConfig(visuFactory, traceFactory,
			xSubDivisionConfigs, ySubDivisionConfigs, globalContext);

		// EditProperties applies the same config that created the axis system; the axis is added
		// before the graphs because each graph is initialized and added against it.
		IVisu_FbAxisSystem theAxisSystem = traceFactory.CreateIVisu_FbAxisSystem(true, axisSystemConfig,
			globalContext);
		theAxisSystem.EditProperties(axisSystemConfig, globalContext);
		plotLib.AddAxis(theAxisSystem, globalContext);

		// configure graphs
		if (null != setterProvider)
		{
			// Publishes the variable count to the element before the graphs are built.
			setterProvider.SetValueGeneric("m_nTraceVarInfos", traceConfig.getVariables().getCount());
		}

		TraceVariableProperties[] graphInfos = traceProperties.getVariableProperties();
		// graphInfos is indexed in parallel with the configured variables, so it needs at least
		// that many entries.
		for (int i = 0; i < traceConfig.getVariables().getCount(); i++)
		{
			GraphProperties graphInfo = graphInfos[i].getGraphProperties();

			short lineWidth = (short)graphInfo.getLine().getLineWidth();

			// Line
			long lineColor = toLongValue(graphInfo.getLine().getColor());
			// The line pen uses lineColor as the first colour and 0 as the second.
			IVisuStructColors foregndColor = visuFactory.CreateIVisuStructColors(lineColor, 0, globalContext);
			IVisuStructElementLook look = visuFactory.CreateIVisuStructElementLook(lineWidth, 0, lineColor, globalContext);
			IVisuStructElementPen elementPen = traceFactory.CreateIVisuStructElementPen(lineWidth,foregndColor, look, globalContext);

			// Min Max Line
			long minMaxLineColor = toLongValue(graphInfo.getMinMaxLine().getColor());
			// The min/max pen reuses the main line's width and look and changes only the colour.
			IVisuStructColors foregndColorMinMax = visuFactory.CreateIVisuStructColors(minMaxLineColor, 0,
				globalContext);
			IVisuStructElementPen elementPenMinMax = traceFactory.CreateIVisuStructElementPen(
				lineWidth, foregndColorMinMax, look, globalContext);

			boolean extLimitLow = traceConfig.getVariables().get(i).isExtLimitLow();
			boolean extLimitHigh = traceConfig.getVariables().get(i).isExtLimitHigh();
			float autoMinimumValue = toFloat(graphInfo.getAutoMinimum());
			float autoMaximumValue = toFloat(graphInfo.getAutoMaximum());
			IVisu_FbGraphTypeConfig graphConfig = traceFactory.CreateIVisu_FbGraphTypeConfig(
					(short)graphInfo.getGraphType(), graphInfo.getGraphStyle(), elementPen, (short) graphInfo.getPointStyle(),
					extLimitLow, extLimitHigh, autoMinimumValue, autoMaximumValue, elementPenMinMax, globalContext);

			IVisu_FbLineGraph lineGraph = traceFactory.CreateIVisu_FbLineGraph(globalContext);
			lineGraph.Initialize(theAxisSystem, graphConfig, plotLib, globalContext);
			plotLib.AddGraph(theAxisSystem, graphConfig, lineGraph, globalContext);
			
			// Called once per graph; with zero variables the loop never runs and the plot is not
			// switched online.
			plotLib.__setOnline(true, globalContext);
		}
	}

	/**
	 * Converts one subdivision's properties into generated structs; integer settings are narrowed
	 * to short, so values outside short range wrap. The down pen takes the axis line's colour and
	 * width with the grid line's style; the up pen takes colour, width and style all from the axis
	 * line.
	 */
	private IVisu_FbSubDivisionConfig createSubDivisionConfig(SubDivisionProperties subDivisionInfo,
			short horizontalAlignment, short verticalAlignment, IVisuGeneratedAssemblyObjectFactory visuFactory,
			IGeneratedTraceAssemblyObjectFactory traceFactory, IGlobalContext globalContext)
	{
		IVisu_FbSubDivisionConfig subDivisionConfig;

		float rMajorStep = subDivisionInfo.getMajorStep();
		float rStart = subDivisionInfo.getStart();
		short nNumOfSub = (short)subDivisionInfo.getSubDivisionCount();
		short nLabelOffset = (short)subDivisionInfo.getLabelOffset();
		short nTickMarkLength = (short)subDivisionInfo.getTickMarkLength();
		boolean bLabelVisible = subDivisionInfo.isLabelVisible();

		IVisuStructPoint labelOffsetPoint = visuFactory.CreateIVisuStructPoint((short) subDivisionInfo.getLabelPosition().x,
			(short) subDivisionInfo.getLabelPosition().y, globalContext);

		long downColor = toLongValue(subDivisionInfo.getAxisLine().getColor());

		IVisuStructColors colorDown = visuFactory.CreateIVisuStructColors(downColor, downColor, globalContext);
		short downLook = subDivisionInfo.getGridLine().lineStyle;
		// Look is built with width 1 and the line style given in both style slots.
		IVisuStructElementLook elementLookDown = visuFactory.CreateIVisuStructElementLook((short)1,
			downLook, downLook, globalContext);
		IVisuStructElementPen elementPenDown = traceFactory.CreateIVisuStructElementPen(
			(short)subDivisionInfo.getAxisLine().getLineWidth(), colorDown, elementLookDown, globalContext);

		long upColor = toLongValue(subDivisionInfo.getAxisLine().getColor());
		IVisuStructColors colorUp = visuFactory.CreateIVisuStructColors(upColor, upColor, globalContext);
		short upLook = subDivisionInfo.getAxisLine().lineStyle;
		IVisuStructElementLook elementLookUp = visuFactory.CreateIVisuStructElementLook((short)1, upLook,
			upLook, globalContext);
		IVisuStructElementPen elementPenUp = traceFactory.CreateIVisuStructElementPen(
			(short)subDivisionInfo.getAxisLine().getLineWidth(), colorUp, elementLookUp, globalContext);

		IVisuStructTextProperties textProperties = visuFactory.CreateIVisuStructTextProperties(
				horizontalAlignment, verticalAlignment, globalContext);
		
		StyledFont labelFont = subDivisionInfo.getLabelFont();
		short fontSize = (short)labelFont.getSize();
		// Combines italic, bold, underline and strikeout into one flag word.
		long fontStyle = getFontStyleFlags(labelFont);
		long fontColor = toLongValue(subDivisionInfo.getLabelColor().getColor());
		IVisuStructFont labelFontStructure = visuFactory.CreateIVisuStructFont(fontSize, fontStyle, fontColor, globalContext);
		IVisuStructColors fontColorStructure = visuFactory.CreateIVisuStructColors(fontColor, fontColor, globalContext);

		subDivisionConfig = traceFactory.CreateIVisu_FbSubDivisionConfig(labelOffsetPoint, elementPenDown, nNumOfSub,
			rStart, rMajorStep, nLabelOffset, nTickMarkLength, labelFontStructure, fontColorStructure,
			textProperties, bLabelVisible, elementPenUp, globalContext);
		// The font family name is set after creation because the factory call takes no name.
		subDivisionConfig.SetLabelFontName(subDivisionInfo.getLabelFont().getFontFamily().getName(), globalContext);
		
		return subDivisionConfig;
	}

	/**
	 * Reads diagrams[0]'s axis system: one title string, a single empty unit string and fixed
	 * size-8 fonts for title and unit.
	 */
	private IVisu_FbAxisSystemConfig createAxisSystemConfig(IVisuGeneratedAssemblyObjectFactory visuFactory,
			IGeneratedTraceAssemblyObjectFactory traceFactory, ISubDivisionConfigVector xSubDivisions,
			ISubDivisionConfigVector ySubDivisions, IGlobalContext globalContext)
	{
		AxisSystemProperties axisInfo = traceProperties.getDiagrams()[0].getAxisSystem();

		IStringVector vecTitle = traceFactory.CreateIStringVector(globalContext);
		vecTitle.Clear(globalContext);
		vecTitle.AddString(axisInfo.getTitle(), globalContext);
		IVisuStructFont xTitleFont = visuFactory.CreateIVisuStructFont((short) 8, 0, 0, globalContext);
		IStringVector vecUnit = traceFactory.CreateIStringVector(globalContext);
		vecUnit.Clear(globalContext);
		vecUnit.AddString("", globalContext);
		IVisuStructFont xUnitFont = visuFactory.CreateIVisuStructFont((short) 8, 0, 0, globalContext);

		long axisLineColor = toLongValue(axisInfo.getAxisLine().getColor());
		IVisuStructElementLook axisElementLook = visuFactory.CreateIVisuStructElementLook((short) 1, axisLineColor, axisLineColor, globalContext);
		IVisuStructPoint ptOffset1 = visuFactory.CreateIVisuStructPoint((short) axisInfo.getOriginOffset().x, (short) axisInfo.getOriginOffset().y, globalContext);
		IVisuStructPoint ptOffset2 = visuFactory.CreateIVisuStructPoint((short) axisInfo.getEndOffset().x, (short) axisInfo.getEndOffset().y, globalContext);

		// axis ranges
		float rStartX = toFloat(axisInfo.getXRange()[0]);
		// Y start and end are taken in swapped order and pushed swapped again, so yBoundaries ends
		// as [range[0], range[1]]; for a Y range {0, 100}, rStartY is 100 and rEndY is 0, giving 0
		// at index 0 and 100 at index 1.
		float rEndX = toFloat(axisInfo.getXRange()[1]);
		float rStartY = toFloat(axisInfo.getYRange()[1]);
		float rEndY = toFloat(axisInfo.getYRange()[0]);

		IRealVector xBoundaries = traceFactory.CreateIRealVector(globalContext);
		IRealVector yBoundaries = traceFactory.CreateIRealVector(globalContext);
		xBoundaries.Clear(globalContext);
		yBoundaries.Clear(globalContext);

		// The first boundary is appended to the cleared vector and the second is written at index
		// 1 with SetReal.
		xBoundaries.AddReal(rStartX, globalContext);
		xBoundaries.SetReal(1, rEndX, globalContext);

		yBoundaries.AddReal(rEndY, globalContext);
		yBoundaries.SetReal(1, rStartY, globalContext);

		short autoRange = (short)axisInfo.getAutoRange();
		short autoTicks = (short)axisInfo.getAutoTicks();
		short linear = (short)axisInfo.getLinear();
		short nBordering = (short)axisInfo.getBordering();
		// The end offset is passed before the origin offset, in the order the factory signature
		// expects.
		IVisu_FbAxisSystemConfig axisSystemConfig = traceFactory.CreateIVisu_FbAxisSystemConfig(xBoundaries, yBoundaries, 
				ptOffset2, ptOffset1, xSubDivisions, ySubDivisions, (short)axisInfo.getAxisSystemType(), axisElementLook, autoRange, autoTicks, vecTitle,
				vecUnit, linear, nBordering, xTitleFont, xUnitFont, globalContext);

		return axisSystemConfig;
	}
	
	/**
	 * Builds expressions relative to the trace manager instance and registers one online variable
	 * per timestamp slot and per variable-slot pair, plus the counter and trigger time. It also
	 * estimates monitoring size and creates the value vectors when the second factory interface is
	 * present.
	 */
	private void registerOnlineVariables(IVisualElementIEC element, IGlobalContext globalContext)
	{
		// With instance path P and configuration T, this gives "P_T_Visu.TraceManager".
		String instancePathMember = String.format("%1$s_%2$s_Visu.TraceManager",instancePath, traceConfig.getName());
		
		// Estimate example: buffer 100 and 2 variables give 100*12 + 2*100*20 + 12 + 12 = 5224.
		int nrVariables = traceConfig.getVariables().getCount();
		int nrBufferItems = traceConfig.getBufferSize();
		onlineTimestamps = new IVisuOnlineVariable[nrBufferItems];
		onlineTraceVars = new IVisuOnlineVariable[nrVariables][nrBufferItems];

		// estimated monitoring memory of the timestamp array
		memorySize = nrBufferItems * 12;

		IVisuOnlineManager onlineManager = (IVisuOnlineManager)elementContext.getOnlineManager();
		
		for (int posInBuffer = 0; posInBuffer < nrBufferItems; posInBuffer++)
		{
			String varStr = String.format("%1$s.m_arrTraceBufferTimeStamps[%2$s]", instancePathMember, posInBuffer);
			onlineTimestamps[posInBuffer] = onlineManager.RegisterVariable(element, varStr, globalContext);
		}
		
		String typeStr;
		
		// estimated monitoring memory of the trace variable arrays
		memorySize += nrVariables * nrBufferItems * 20;
		for (int i = 0; i < nrVariables; i++)
		{
			String declaration = traceConfig.getVariables().get(i).getVariableName();
			
			typeStr = traceHelper.getVariableTypeName(elementContext, traceConfig, declaration);
			
			// When the type cannot be resolved, this variable's row of onlineTraceVars keeps only
			// null entries, which the update and the value query skip.
			if( typeStr == null )
			{
				String sError = String.format(TraceMessages.variableTypeNotFoundFormat(), declaration);
				elementContext.getErrorList().AddError(sError, elementContext.getErrorSource());
			}
			else
			{
				for (int posInBuffer = 0; posInBuffer < nrBufferItems; posInBuffer++)
				{
					// For variable 1, slot 5, type REAL and buffer 100 this yields
					// "__CAST(<member>.m_pArrTraceVar_1, POINTER TO ARRAY[0..100] OF REAL)^[5]";
					// the array bound is the buffer size itself.
					String varStr = String.format(
						"__CAST(%1$s.m_pArrTraceVar_%2$s, POINTER TO ARRAY[0..%5$s] OF %4$s)^[%3$s]", instancePathMember,
						i, posInBuffer, typeStr, nrBufferItems);
					onlineTraceVars[i][posInBuffer] = onlineManager.RegisterVariable(element, varStr, globalContext);
				}
			}
		}
		
		memorySize += 12;

		String dataStr = String.format("%1$s.m_nCounter", instancePathMember);
		counterVariable = onlineManager.RegisterVariable(element, dataStr, globalContext);

		memorySize += 12;
		
		dataStr = String.format("%1$s.m_udiTriggerTimeStamp", instancePathMember);
		triggerTimeVariable = onlineManager.RegisterVariable(element, dataStr, globalContext);

		// Without monitoring resources, maxMemorySize keeps 0, and updateTraceData then skips the
		// size comparison.
		MonitoringResources resourceStat = _3S.CoDeSys.VisuElementImplementationExtensions.Support.MonitoringResourcesProvider.getResources(elementContext.getApplication());
		if(null != resourceStat)
		{
			maxMemorySize = resourceStat.getMaxMonitoringSize();
		}

		// create value vectors
		
		IGeneratedAssemblyObjectFactory visuFactory = elementContext.getObjectFactory();
		// Without the second factory interface, timeValues and traceValueVectors stay null.
		IGeneratedTraceAssemblyObjectFactory2 traceFactory2 = (visuFactory instanceof IGeneratedTraceAssemblyObjectFactory2) ? 
			(IGeneratedTraceAssemblyObjectFactory2)visuFactory : null;
		
		if (null != traceFactory2)
		{
			timeValues = traceFactory2.CreateIRealVector2Dim(globalContext);
			IRealVector timeVector = traceFactory2.CreateIRealVector(globalContext);
			timeValues.AddRealVector(timeVector, globalContext);
			
			traceValueVectors = new IRealVector2Dim[nrVariables];
			for (int i=0; i<nrVariables; i++)
			{
				traceValueVectors[i] = traceFactory2.CreateIRealVector2Dim(globalContext);
				IRealVector valueVector = traceFactory2.CreateIRealVector(globalContext);
				traceValueVectors[i].AddRealVector(valueVector, globalContext);
			}
		}
	}

	private long toLongValue(StyledColor color)
	{
		return color.getColorValue();
	}

	/**
	 * Each set style bit is ORed in; a plain font yields 0.
	 */
	private long getFontStyleFlags(StyledFont labelFont)
	{
		long result = 0;
		if (labelFont.italic)
		{
			result |=FontStyle.Italic.getFlag();
		}
		if (labelFont.bold)
		{
			result |=FontStyle.Bold.getFlag();
		}
		if (labelFont.underline)
		{
			result |=FontStyle.Underline.getFlag();
		}
		if (labelFont.strikeOut)
		{
			result |=FontStyle.StrikeOut.getFlag();
		}
		
		return result;
	}
	
	/**
	 * Reads the ring buffer starting at the counter slot and unrolls it, so bufferIndex 0 is that
	 * slot. With buffer 4 and counter 2, i runs 2..5, arrayIndex is 2,3,0,1 and bufferIndex 0..3.
	 * The first non-good slot returns false, leaving vectors partly written.
	 */
	private boolean updateTraceData(IGlobalContext _GlobalContext)
	{
		updateCount++;
		boolean result = false;
		
		// The counter's state decides whether data is read at all; when it is not good, the else
		// branch tries to explain why.
		if (null != plotLib2 && counterVariable.IsGood(_GlobalContext))
		{
			result = true;
			
			int nrVariables = traceConfig.getVariables().getCount();
			int bufferSize = traceConfig.getBufferSize();
			
			// The counter arrives as a double and is truncated to an int slot index.
			int triggerPos = (int) counterVariable.GetValueAsDouble(_GlobalContext);
			float time = 0;
			for (int i = triggerPos; i < triggerPos + bufferSize; i++)
			{
				int bufferIndex = i - triggerPos;
				int arrayIndex = (i % bufferSize);

				if (!onlineTimestamps[arrayIndex].IsGood(_GlobalContext))
				{
					return false;
				}

				time = (float)onlineTimestamps[arrayIndex].GetValueAsDouble(_GlobalContext);
				timeValues.SetReal(0, bufferIndex, time, _GlobalContext);
			}

			float value = 0;
			for (int traceVar = 0; traceVar < nrVariables; traceVar++)
			{
				// A variable whose type was not resolved at init has no online variables and is
				// not plotted.
				if (bufferSize > 0 && null == onlineTraceVars[traceVar][0])
				{
					continue;
				}
				for (int i = triggerPos; i < triggerPos + bufferSize; i++)
				{
					int bufferIndex = i - triggerPos;
					int arrayIndex = (i % bufferSize);

					if (!onlineTraceVars[traceVar][arrayIndex].IsGood(_GlobalContext))
					{
						return false;
					}

					value = (float)onlineTraceVars[traceVar][arrayIndex].GetValueAsDouble(_GlobalContext);
					traceValueVectors[traceVar].SetReal(0, bufferIndex, value, _GlobalContext);
				}

				// Each variable's data goes to the plot only after all its slots have been read.
				plotLib2.FillData(traceVar, timeValues, traceValueVectors[traceVar], _GlobalContext);
			}

			// Even after data is filled, the result is false when there is no setter or the
			// trigger time is not good.
			if (null != setterProvider && triggerTimeVariable.IsGood(_GlobalContext))
			{
				long udiTriggerTimeStamp = (long)triggerTimeVariable.GetValueAsDouble(_GlobalContext);
				setterProvider.SetValueGeneric("m_dwTriggerTimeStamp", udiTriggerTimeStamp);
			}
			else
			{
				result = false;
			}
		}
		else if (null != elementContext.getVisuEnvironment())
		{
			OnlineVariableState errorCause = counterVariable.GetState(_GlobalContext);
			if (OnlineVariableState.NotMonitoredYet == errorCause || OnlineVariableState.BufferSizeExceeded == errorCause)
			{
				ErrorHandling errorHandler = elementContext.getVisuEnvironment().getErrorHandling();
				
				// && binds tighter than ||, so either the buffer-exceeded state or an estimate
				// above a set limit selects this branch; with memorySize 5224 and a limit of 4096
				// it is taken even when the state is NotMonitoredYet.
				if (OnlineVariableState.BufferSizeExceeded == errorCause || maxMemorySize > 0
						&& memorySize > maxMemorySize)
				{
					errorText = TraceMessages.bufferSizeExceeded();
					errorCode = errorHandler.registerError(errorText);
				}
				else if (20 < updateCount)
				{
					errorText = TraceMessages.noDataReceived();
					errorCode = errorHandler.registerError(errorText); 
				} 
			}
		}

		return result;
	}

	private void addFormattedError(String parameterName, String type)
	{
		String error = String.format(TraceMessages.wrongParameterTypeFormat(), parameterName, type);
		elementContext.getErrorList().AddError(error, elementContext.getErrorSource());
	}

	/**
	 * Linear scan for the slot whose timestamp is nearest; strict < keeps the lowest index on
	 * ties. Differences of 100000 or more are never chosen, leaving 0. A non-good slot stops the
	 * scan with success false and the best position so far.
	 */
	private long findClosestTimestampPos(long timestamp, Holder<Boolean> success, IGlobalContext globalContext)
	{
		long minDiff = 100000, diff;
		long result = 0;
		long variableSize = onlineTimestamps.length;
		success.value = true;
		for (int i = 0; i < variableSize; i++)
		{
			if (!onlineTimestamps[i].IsGood(globalContext))
			{
				success.value = false;
				break;
			}
				
			diff = Math.abs((long)onlineTimestamps[i].GetValueAsDouble(globalContext) - timestamp);
			if (diff < minDiff)
			{
				minDiff = diff;
				result = i;
			}
		}

		return result;
	}

	/**
	 * An index at or past the variable count yields an empty string with success false.
	 */
	private String getVariableName(int index, Holder<Boolean> success)
	{
		success.value = true;

		String result = "";
		if (index < traceConfig.getVariables().getCount())
		{
			result = traceConfig.getVariables().get(index).getVariableName();
		}
		else
		{
			success.value = false;
		}

		return result;
	}

	/**
	 * Bounds are checked against the variable count and row 0's length; a null entry from an
	 * unresolved type or a non-good value gives an empty string with success false.
	 */
	private String getVariableValueString(int index,int timestampIndex, Holder<Boolean> success, IGlobalContext globalContext)
	{
		String result = "";

		success.value = false;
		if (   index < onlineTraceVars.length
			&& timestampIndex < onlineTraceVars[0].length
			&& null != onlineTraceVars[index][timestampIndex]
			&& onlineTraceVars[index][timestampIndex].IsGood(globalContext))
		{
			result = onlineTraceVars[index][timestampIndex].GetValueAsString(globalContext);
			success.value = true;
		}

		return result;
	}

	private short getShortValue(IGenericGetterProvider getProvider, String key)
	{
		// The getter must return an Integer; the value is then narrowed to short.
		return ((Integer)getProvider.GetValueGeneric(key)).shortValue();
	}

	private long getLongValue(IGenericGetterProvider getProvider, String key)
	{
		return (Long)getProvider.GetValueGeneric(key);
	}

	private short getEnumShort(String enumName, String valueName)
	{
		// The enum provider must return a Short for this cast.
		return (Short)elementContext.getEnumProvider().GetEnumValue(enumName, valueName);
	}
	
	private float toFloat(Object o)
	{
		// The object must be a Float; a null or any other type throws here.
		return (Float)o;
	}
	
	private int toInt(Object o)
	{
		// Parses the value's string form, so a null or non-numeric value throws.
		return Integer.parseInt(o.toString());	
	}
}
