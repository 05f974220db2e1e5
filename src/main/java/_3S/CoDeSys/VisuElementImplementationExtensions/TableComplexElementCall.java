/*
 * Builds and maintains the cells of a table element and routes their input. Every call enters
 * through the generic ElementCall, which runs initialize once and then dispatches on the iCallType
 * parameter. A setup call creates per-column cell arrays, placeholder and animation tables, and
 * input delegates for template columns. A refresh call shifts every cell's row placeholders by row
 * offset plus start row and rebinds animations and delegates. A mouse call forwards the event to
 * the clicked cell's delegate. setInitParams must run before any of these, and the
 * symbol-resolving methods read _callType, _cellIndex and _clickedRow, so their results depend on
 * which call is in progress.
 */
package _3S.CoDeSys.VisuElementImplementationExtensions;

import Common.Lang.Support.Ref;
import _3S.CoDeSys.ConvertedIECCode.IDeeplyCloneable;
import _3S.CoDeSys.ConvertedIECCode.IGenericGetterProvider;
import _3S.CoDeSys.ConvertedIECCode.IGenericSetterProvider;
import _3S.CoDeSys.ConvertedIECCode.IGlobalContext;
import _3S.CoDeSys.ConvertedIECCode.IVariableResetter;
import _3S.CoDeSys.Formatting.Formatter;
import _3S.CoDeSys.Gui.Adapters.GuiAdapter;
import _3S.CoDeSys.Symbols.Symbol;
import _3S.CoDeSys.Symbols.SymbolBinding;
import _3S.CoDeSys.Symbols.SymbolTable;
import _3S.CoDeSys.VisuElementImplementationExtensions.Delegates.TableDelegateFactory;
import _3S.CoDeSys.VisualElements.CompositeVisualElement;
import _3S.CoDeSys.VisualElements.ElementNode;
import _3S.CoDeSys.VisualElements.FormattingTableDelegate;
import _3S.CoDeSys.VisualElements.TableDelegate;
import _3S.CoDeSys.VisualElements.VisualElement;
import _3S.CoDeSys.VisualElements.VisualElementList;
import _3S.CoDeSys.VisuGenerated.AnimationDataPoint;
import _3S.CoDeSys.VisuGenerated.AssignmentTools;
import _3S.CoDeSys.VisuGenerated.CellContainer;
import _3S.CoDeSys.VisuGenerated.CellInputDelegate;
import _3S.CoDeSys.VisuGenerated.CellVisualization;
import _3S.CoDeSys.VisuGenerated.ElementInitParams;
import _3S.CoDeSys.VisuGenerated.ExtendedVisualizationData;
import _3S.CoDeSys.VisuGenerated.FormattingInitParams;
import _3S.CoDeSys.VisuGenerated.IComplexCallContext;
import _3S.CoDeSys.VisuGenerated.IComplexElementCall;
import _3S.CoDeSys.VisuGenerated.IDynamicArrayElementGetterProvider;
import _3S.CoDeSys.VisuGenerated.IInputDelegate;
import _3S.CoDeSys.VisuGenerated.ITableSymbolResolver;
import _3S.CoDeSys.VisuGenerated.ITableTextProvider;
import _3S.CoDeSys.VisuGenerated.IVisuGeneratedAssemblyObjectFactory;
import _3S.CoDeSys.VisuGenerated.IVisuStructClientData;
import _3S.CoDeSys.VisuGenerated.IVisuStructPoint;
import _3S.CoDeSys.VisuGenerated.IVisualElementIEC;
import _3S.CoDeSys.VisuGenerated.IVisualElementIECGenericAccess;
import _3S.CoDeSys.VisuGenerated.IVisualisationIEC;
import _3S.CoDeSys.VisuGenerated.IVisualizationData;
import _3S.CoDeSys.VisuGenerated.InputChangeHandler;
import _3S.CoDeSys.VisuGenerated.InputConfiguration;
import _3S.CoDeSys.VisuGenerated.PlaceholderVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/** Complex element call that initializes and updates the animations inside the table control.
 */
public final class TableComplexElementCall implements IComplexElementCall, ITableTextProvider, ITableSymbolResolver 
{
    /**
     * Keys read from the generic getter provider that arrives as call parameters; getShortParam
     * expects each of them to hold an Integer.
     */
    private final static String callTypeKey ="iCallType";
    private final static String methodKey = "iMethod";
    private final static String columnKey = "iColumn";
    private final static String rowKey = "iRow";
    private final static String mouseXKey = "ptMouseCursor.iX";
    private final static String mouseYKey = "ptMouseCursor.iY";
    private final static String startRowKey = "iStartRow";
    
    /**
     * Set by setInitParams and read by nearly every method, so it must be set before the first
     * ElementCall.
     */
    private ElementInitParams _initParams;
    /**
     * Taken from ExtendedVisualizationData in setInitParams; it is left null when the
     * visualization data has any other type.
     */
    private SymbolTable _lookupTable;
    /**
     * Set by initialize on its first run whatever the outcome, which makes initialize a one-time
     * step.
     */
    private boolean _initialized = false;
    private VisualElement _visualElem = null;
    private TableDelegate _tableDelegate = null;
    /**
     * Last call type read from the parameters; it stays -1 until the first generic call.
     * resolveSymbol picks its row source by this value.
     */
    private short _callType = -1;
    /**
     * Column and row counts come from the delegate in initialize and size _cellElements and every
     * per-column array built in initColumns.
     */
    private int _columnCount;
    private int _rowCount;
    /**
     * Obtained in initColumns through TableColumnHelper.getRowOffset. It is added to _startRow and
     * the cell position to form the row number put into placeholders, e.g. offset 1, start row 10,
     * cell 2 gives row 13.
     */
    private int _rowOffset;
    /**
     * Written by call type 4 just before refreshCells; it stays 0 until the first refresh.
     */
    private int _startRow;
    /**
     * Upper bound applied with Math.min to the row numbers in offsetRows and offsetCellRows. It is
     * set by call type 5, and until then no bound applies.
     */
    private int _rowLimit = Integer.MAX_VALUE;
    /**
     * Row of the last mouse event that hit a cell; resolveSymbol uses it while the call type is 2.
     */
    private int _clickedRow;
    /**
     * Row counter that initColumns resets to 0 before each template column's createInputDelegate;
     * resolveSymbol uses it and advances it during call type 0.
     */
    private int _cellIndex;
    /**
     * Keys are the per-column cell arrays, compared by identity as Java arrays are; values are the
     * column's unshifted animation data points.
     */
    private HashMap<IVisualElementIECGenericAccess[], AnimationDataPoint[]> _columnAnimations = null;
    /**
     * Per cell, the data points shifted to the current rows. It is rebuilt on each refresh, read
     * by call type 1, and activated or deactivated by the delegate helpers.
     */
    private HashMap<IVisualElementIECGenericAccess, AnimationDataPoint[]> _cellAnimations = null;
    /**
     * For non-template columns: the array of text-variable providers mapped to the column's text
     * variable collection placeholder.
     */
    private HashMap<IGenericSetterProvider[], PlaceholderVariable> _providerVarMap = null;
    /**
     * Per template or animated column cell array, the placeholders that contain the INDEX keyword
     * and must be shifted on refresh.
     */
    private HashMap<IVisualElementIECGenericAccess[], PlaceholderVariable[]> _columnIndexVars = null;
    /**
     * Indexed [row][column]. Entries are non-null only for template columns whose template node
     * was found, and handleMouseEvent ignores clicks on null entries.
     */
    private IVisualElementIEC[][] _cellElements;
    /**
     * These three maps link each cell element to its input delegate and to its visual element, and
     * each delegate to its cell containers; refreshCells uses the last one to renumber rows.
     */
    private HashMap<IVisualElementIEC, IInputDelegate> _elementDelegates = null;
    private HashMap<IInputDelegate, CellContainer[]> _delegateCells = null;
    private HashMap<IVisualElementIEC, VisualElement> _elementVisuElems = null;
    /**
     * Element passed to the previous setCurrentElement call that had a resetter; a change of
     * element triggers a variable reset.
     */
    private IVisualElementIEC _lastElement = null;
    /**
     * Stored on each generic call and used in initColumns to map each created cell to this
     * visualization.
     */
    private IVisualisationIEC _visualisation = null;

    /**  Element call with numeric call parameters; nothing to do here. */
    @Override
    public boolean ElementCall(IVisualElementIEC visualisationElement, IVisualisationIEC visualisation, long callParams, IGlobalContext GlobalContext)
    {
        // Numeric parameters carry no call type, so this overload returns true without
        // initializing anything.
        return true;
    }
    
    /**  Element call; the call type is read from the call parameters. */
    @Override
    public boolean ElementCall(IVisualElementIEC visualisationElement, IVisualisationIEC visualisation, Object callParams, IGlobalContext GlobalContext)
    {
        // Stored before initialize and dispatch so that a setup call maps its new cells to the
        // current visualization.
        _visualisation = visualisation;
        IGenericGetterProvider getterProvider = null;
        // Does its work only on the first call; if it could not create a delegate, every later
        // call ends at the check below.
        initialize(visualisationElement);
        if (null == _tableDelegate)
        {
            // initialize has reported the missing delegate.
            return false;
        }
        boolean ret = true;
        
        if (callParams instanceof IGenericGetterProvider)
        {
            getterProvider =(IGenericGetterProvider)callParams;
            // The value must be an Integer: another type makes the cast throw ClassCastException
            // and a null value throws NullPointerException on unboxing.
            _callType = getShortParam(getterProvider, callTypeKey);
            switch (_callType)
            {
                case 0:        // setup visualization
                {
                    setupColumns(visualisationElement, GlobalContext);
                    break;
                }
                case 1:         // update PLC -> visuElem
                {
                    // The check is on _columnAnimations, but the loop runs over _cellAnimations. That
                    // map is filled only by refreshCells (call type 4), so no PLC values reach the
                    // cells before the first refresh.
                    if (null != _columnAnimations)
                    {
                        // For each cell, the shifted data points are read into a value table and
                        // written to the cell together with the error code of the read.
                        AssignmentTools assignmentTools = _initParams.getVisualizationData().getAssignmentTools();
                        for (IVisualElementIECGenericAccess access: _cellAnimations.keySet())
                        {
                            AnimationDataPoint[] dataPoints = _cellAnimations.get(access);
                            long errorCode =0;
                            // The Ref carries the error code out of readAnimationValues; it starts
                            // at 0.
                            Ref<Long> errorReg = new Ref<Long>(errorCode);
                            Hashtable<Long, Object> applyTable = assignmentTools.readAnimationValues(dataPoints, GlobalContext, _initParams.getVisualizationData().getErrorHandling(), errorReg);
                            errorCode = errorReg.value;
                            access.SetValuesGeneric(applyTable);
                            access.SetErrorState(errorCode);
                        }
                    } 
                    break;
                }
                case 2:   // mouse action on a cell
                {
                    handleMouseEvent(getterProvider, GlobalContext);
                    break;
                }
                case 3:
                {
                    // not interested
                    break;
                }
                case 4:   // refresh the cells starting at the given row
                {
                    // The start row has to be stored first, because refreshCells computes every
                    // row as _rowOffset + _startRow + cell position.
                    _startRow = getShortParam(getterProvider, startRowKey);
                    refreshCells(visualisationElement, GlobalContext);
                    break;
                }
                case 5:
                {
                    // Only stores the bound; it takes effect at the next refresh (call type 4).
                    _rowLimit = getShortParam(getterProvider, rowKey);
                    break;
                }
                default:  // error, not supported
                {
                    // _callType keeps the unsupported value, so resolveSymbol then returns symbols
                    // unchanged until a supported call arrives.
                    String error = String.format(Messages.unsupportedValueFormat(), callTypeKey, _callType);
                    _initParams.getMessageList().AddWarning(error, _initParams.getElementId());
                    ret = false;
                }
            }
        }
        else
        {
            // Reports the wrong parameter type but leaves ret true.
            reportError("callParams", "IGenericGetterProvider");
        }
        return ret;
    }
    
    /** Keeps the init parameters and takes the symbol table from the visualization data.
     *  @param initParams
     */
    @Override
    public void setInitParams(ElementInitParams initParams)
    {
        _initParams = initParams;
        IVisualizationData vizData = initParams.getVisualizationData();
        // Only ExtendedVisualizationData provides a symbol table.
        ExtendedVisualizationData extendedData = (vizData instanceof ExtendedVisualizationData) ? (ExtendedVisualizationData)vizData : null;
        if (null == extendedData)
        {
            // This error is filed under element id 0, not under _initParams.getElementId().
            initParams.getMessageList().AddError(Messages.missingVisualizationData(), 0L);
        }
        else
        {
            _lookupTable = extendedData.getSymbolTable();
        }
    }
    
    /** Moves the selected entries ahead of the unselected ones. */
    @Override
    public void sortSelectedFirst(Ref<Object[]> entries)
    {
        // A null or empty array is left as it is.
        if (null != entries.value && entries.value.length > 0)
        {
            ArrayList<Object> selectedEntries = new ArrayList<Object>();
            ArrayList<Object> otherEntries = new ArrayList<Object>();
            // Only IGenericGetterProvider entries are collected, and a "selected" value counts
            // only when it is Boolean true. reorder becomes true as soon as one such entry is
            // unselected.
            boolean reorder = false;
            for (int i=0; i<entries.value.length; i++)
            {
                if (entries.value[i] instanceof IGenericGetterProvider)
                {
                    IGenericGetterProvider entry = (IGenericGetterProvider)entries.value[i];
                    Object selected = entry.GetValueGeneric("selected");
                    if (null != selected && selected instanceof Boolean && (Boolean)selected)
                    {
                        selectedEntries.add(entry);
                    }
                    else
                    {
                        otherEntries.add(entry);
                        reorder = true;
                    }
                }
            }
            // Selected entries are written first, then the others, each group in its original
            // order: [A sel, B unsel, C sel] becomes [A, C, B]. When every entry is selected
            // nothing is written.
            if (reorder)
            {
                int index = 0;
                for (Object entry: selectedEntries)
                {
                    entries.value[index] = entry;
                    index++;
                }
                for (Object entry: otherEntries)
                {
                    entries.value[index] = entry;
                    index++;
                }
            }
        }
    }
    
    /**
     * Runs once: _initialized is set even when no visualization data or no delegate exists. In
     * that case the delegate and the cell matrix are never created on later calls.
     */
    private void initialize(IVisualElementIEC visualisationElement)
    {
        if (!_initialized)
        {
            if (null != _initParams.getVisualizationData())
            {
                // The visual element matching the IEC element is fetched before the delegate so
                // that the delegate can be bound to it.
                _visualElem = _initParams.getVisualizationData().GetVisualElem(visualisationElement);
                // A null delegate is reported, and _initialized is still set, so the creation is
                // not attempted again.
                _tableDelegate = TableDelegateFactory.createTableDelegate();
                if (null == _tableDelegate)
                {
                    reportError("_tableComplexElementDelegate", "TableComplexElementDelegate3");
                }
                else
                {
                    _tableDelegate.setVisualElement(_visualElem);
                    // The counts are fixed here, once; later setup calls reuse them and the matrix
                    // sized from them.
                    _columnCount = _tableDelegate.getColumnCount();
                    _rowCount = _tableDelegate.getRowCount();
                    _cellElements = new IVisualElementIEC[_rowCount][_columnCount];
                }
            }
            _initialized = true;
        }
    }
    
    /**
     * Fills the table's column members from the delegate's column definitions and records
     * everything refreshCells and handleMouseEvent need later. It requires a successful initialize
     * and present visualization data.
     */
    private void initColumns(IVisualElementIECGenericAccess access, IDynamicArrayElementGetterProvider dynProvider, ElementNode nodeList, VisualElementList elems, IGlobalContext GlobalContext)
    {
        // Starting at -1 lets nextColumnIndex return the delegate's first column. That delegate
        // index can differ from the loop index, which addresses the Columns.column array and the
        // _cellElements columns.
        int columnIndex = -1;

        ElementNode columnDefinitions = TableColumnHelper.getColumnDefinitions(nodeList);
        long columnCountId = TableColumnHelper.getColumnCountId(nodeList, _visualElem);
        // Member-id to value pairs collected here are written to the table element in a single
        // SetValuesGeneric at the end.
        Hashtable<Long, Object> setterTable = new Hashtable<Long, Object>(); 
        setterTable.put(columnCountId, (short)_columnCount);
 
        long rowOffsetId = 0;
        Ref<Integer> rowOffsetReg = new Ref<Integer>(_rowOffset);
        Ref<Long> rowOffsetIdReg = new Ref<Long>(rowOffsetId);
        // getRowOffset returns both the offset and the member id that receives it through the two
        // Refs.
        TableColumnHelper.getRowOffset(_tableDelegate, _visualElem, rowOffsetReg, rowOffsetIdReg);
        _rowOffset = rowOffsetReg.value;
        rowOffsetId = rowOffsetIdReg.value;
        setterTable.put(rowOffsetId, (short)_rowOffset);
        
        // The maps are recreated on every setup call, so a repeated setup drops the registrations
        // of earlier columns.
        _columnAnimations  = new HashMap<IVisualElementIECGenericAccess[], AnimationDataPoint[]>();
        _cellAnimations = new HashMap<IVisualElementIECGenericAccess, AnimationDataPoint[]>();
        _providerVarMap = new HashMap<IGenericSetterProvider[], PlaceholderVariable>();
        _columnIndexVars = new HashMap<IVisualElementIECGenericAccess[], PlaceholderVariable[]>();
        _elementDelegates = new HashMap<IVisualElementIEC, IInputDelegate>();
        _delegateCells = new HashMap<IInputDelegate, CellContainer[]>();
        _elementVisuElems = new HashMap<IVisualElementIEC, VisualElement>();

        InputConfiguration formatParams = _initParams.getInputConfiguration();
        
        // for every column
        for (int index=0; index<_columnCount; index++)
        {
            // the delegate's column index continues from the previous column
            columnIndex = _tableDelegate.nextColumnIndex(columnIndex);

            // One cell element per row, created by type name through the object factory and
            // written to the column's member together with its count and a matching text-variable
            // array.
            Object cells[] = _initParams.getObjectFactory().CreateArray("VisuFbElemSimple", _rowCount, GlobalContext);
            IGenericSetterProvider cellsSetter = dynProvider.GetDynamicArrayElementGeneric("Columns.column", index);            
            cellsSetter.SetValueGeneric("m_arrCells", cells);
            cellsSetter.SetValueGeneric("m_icountcells", (short)_rowCount);
            Object cellTexts[] = _initParams.getObjectFactory().CreateArray("VisuFbAnalyzeTextVarsConverted", _rowCount, GlobalContext);
            cellsSetter.SetValueGeneric("m_arrVisuFbAnalyzeTextVars", cellTexts);

            // Template columns get delegates and entries in _cellElements; other columns get
            // text-variable providers instead.
            boolean columnIsTemplate = _tableDelegate.isTemplateColumn(columnIndex);
            Ref<Object> placeholderReg = new Ref<Object>(null);
            Ref<Object> animationReg = new Ref<Object>(null);
            // Placeholders and animations come back through Refs and are cast to arrays; either
            // may be null.
            _tableDelegate.getColumnAssignments(columnDefinitions, columnIndex, placeholderReg, animationReg, _initParams, _tableDelegate);
            PlaceholderVariable[] placeholders = (PlaceholderVariable[])placeholderReg.value;
            AnimationDataPoint[] animations = (AnimationDataPoint[])animationReg.value;
            
            // A null or empty cell array, or cells without generic access, leave the column
            // without any registration.
            if (null != cells && cells.length > 0)
            {
                if (cells[0] instanceof IVisualElementIECGenericAccess)
                {
                    IVisualElementIECGenericAccess[] collectedCells = new IVisualElementIECGenericAccess[cells.length];
                    Ref<PlaceholderVariable[]> userTextReg = new Ref<PlaceholderVariable[]>(null);
                    Ref<PlaceholderVariable[]> indexReg = new Ref<PlaceholderVariable[]>(null);
                    // INDEX placeholders go to indexVars, which refreshCells shifts per row; the
                    // rest become user texts set once per cell.
                    splitCells(placeholders, userTextReg, indexReg);
                    PlaceholderVariable[] userTextVars = userTextReg.value;
                    PlaceholderVariable[] indexVars = indexReg.value;
                    IVisualElementIECGenericAccess currCell = null;
                    IGenericSetterProvider[] cellWriters = null;
                    Hashtable<Long, Object> assignmentTable = null;
                    AssignmentTools assignmentTools = _initParams.getVisualizationData().getAssignmentTools();
                    for (int count=0; count<cells.length; count++)
                    {
                        currCell = (IVisualElementIECGenericAccess)cells[count];
                        collectedCells[count] = currCell;

                        // A fresh table is built for each cell from the unsplit placeholders. The
                        // animation table is used for multiple-usage instances always, and for
                        // animation instances only when animations exist.
                        assignmentTable = assignmentTools.createPlaceholderTable(placeholders);
                        currCell.CreateAnimationInstances(assignmentTable, GlobalContext);
                        currCell.CreateMultipleUsageInstances(assignmentTable, GlobalContext);                        
                        currCell.CreateMultipleUsageInstances(assignmentTools.createAnimationTable(animations), GlobalContext);                     
                        currCell.SetValuesGeneric(assignmentTools.createPlaceholderTable(userTextVars));
                        if (null != animations)
                        {
                            currCell.CreateAnimationInstances(assignmentTools.createAnimationTable(animations), GlobalContext);
                        }
                        // Each cell is mapped to the stored visualization.
                        _initParams.getRuntime().getVisualizationData().AddMapping(currCell, _visualisation);
                    }
                    
                    if (null != animations)
                    {
                        // collectedCells becomes the key that refreshCells iterates to build
                        // per-cell shifted data points.
                        _columnAnimations.put(collectedCells, animations);
                    }
                    if (null != indexVars)
                    {
                        _columnIndexVars.put(collectedCells, indexVars);
                    }
                    if (columnIsTemplate)
                    {                       
                        // currCell is the last cell of the loop here; its deep clone becomes the
                        // column's Template member.
                        if (currCell instanceof IDeeplyCloneable)
                        {
                            cellsSetter.SetValueGeneric("Template", ((IDeeplyCloneable)currCell).Clone(GlobalContext));
                        }
                        else
                        {
                            reportError("visuFbElemSimple", "IDeeplyCloneable");
                        }
                        IVisualElementIEC columnCells[] = new IVisualElementIEC[cells.length]; 
                        for (int i=0; i<cells.length; i++)
                        {
                            columnCells[i] = (IVisualElementIEC) cells[i];
                            // The column slot in _cellElements is the loop index, while the
                            // template lookup below uses the delegate's column index.
                            _cellElements[i][index] = columnCells[i];
                        }
                        // Containers get row indices _rowOffset + i; refreshCells later renumbers
                        // them with the start row added.
                        CellContainer[] visualisationContainers = createCells(elems, columnCells, columnIndex, _rowOffset);
                        if (null == visualisationContainers)
                        {
                            // No template element has the column's symbol: the column gets no input
                            // delegate, and its cells take no clicks.
                            reportError(String.format("Columns.Column.[%1$s].Template", columnIndex), "VisualElement");
                            for (int i=0; i<cells.length; i++)
                            {
                                _cellElements[i][index] = null;
                            }
                            // continue skips delegate creation for this column but keeps its
                            // animation and index registrations made above.
                            continue;
                        }
                        // Reset so that resolveSymbol, called with call type 0, numbers rows from
                        // 0 for this column.
                        _cellIndex = 0;
                        IVisualizationData vizData = _initParams.getVisualizationData();
                        // The element's visualization is cast to CellVisualization; this object is
                        // passed as the resolver and text provider of the new delegate.
                        IInputDelegate delegate = ((CellVisualization)vizData.GetVisualization(access)).createInputDelegate(visualisationContainers, formatParams, vizData.getInputVariablesChecker(), this, GlobalContext);
                        _delegateCells.put(delegate, visualisationContainers);
                        for (int i=0; i<visualisationContainers.length; i++)
                        {
                            // Every cell of the column maps to the same delegate, each with its
                            // own visual element.
                            _elementDelegates.put(visualisationContainers[i].getElement(), delegate);
                            _elementVisuElems.put(visualisationContainers[i].getElement(), visualisationContainers[i].getVisualElement());
                        }
                    }
                    else if (null != cellTexts && cellTexts.length>0)
                    {
                        if (cellTexts[0] instanceof IGenericSetterProvider)
                        {
                            // get membervariable
                            cellWriters = new IGenericSetterProvider[cellTexts.length];
                            
                            boolean varFound = false;
                            int count = 0;
                            PlaceholderVariable userVar = null;
                            // Takes the first placeholder that is a text variable collection.
                            // placeholders.length is read here, so this branch relies on
                            // getColumnAssignments returning a placeholder array.
                            while (!varFound && count < placeholders.length)
                            {
                                if (TableColumnHelper.isTextVariableCollection(placeholders[count]))
                                {
                                    varFound = true;
                                    userVar = placeholders[count];
                                }
                                count++;
                            }
                            for (int i=0; i<cellTexts.length; i++)
                            {
                                cellWriters[i] = (IGenericSetterProvider)cellTexts[i];
                            }
                            // A column without such a placeholder is left out of _providerVarMap
                            // and is not updated by refreshCells.
                            if (null != userVar)
                            {
                                _providerVarMap.put(cellWriters, userVar);
                            }
                        }
                    }
                }
            }
        }

        // 1. cells of the row header column:
        long memberId = _tableDelegate.getMemberId("m_RowHeaderColumn.m_arrCells.");
        Object[] headerCells;
        
        // Row header cells are buttons when the delegate reports row header buttons, otherwise
        // text fields, one per row.
        if (null != _tableDelegate && _tableDelegate.hasRowHeaderButtons())
        {
        	headerCells = _initParams.getObjectFactory().CreateArray("VisuFbElemButton", _rowCount, GlobalContext);
        }
        else
        {
        	headerCells = _initParams.getObjectFactory().CreateArray("VisuFbElemTextField", _rowCount, GlobalContext);
        }
        
        setterTable.put(memberId, headerCells);

        // 2. number of cells of the row header column:
        memberId = _tableDelegate.getMemberId("m_RowHeaderColumn.m_iCountCells");
        setterTable.put(memberId, (short)_rowCount);
        
        // 3. label texts of the row header cells:
        memberId = _tableDelegate.getMemberId("m_RowHeaderColumn.m_arrCellLabelsW.");
        // One label string per row header cell.
        Object[] labelTexts = _initParams.getObjectFactory().CreateArray("__IecString", _rowCount, GlobalContext);
        setterTable.put(memberId, labelTexts);
        
        // Column count, row offset and row header members are all written here in one call.
        access.SetValuesGeneric(setterTable);
    }
    
    /**
     * Checks in turn that the element offers dynamic array and generic access, that the visual
     * element is composite and that the Columns node exists. Each failed check is reported, and
     * initColumns does not run.
     */
    private void setupColumns(IVisualElementIEC visualisationElement, IGlobalContext GlobalContext)
    {
        if (visualisationElement instanceof IDynamicArrayElementGetterProvider && visualisationElement instanceof IVisualElementIECGenericAccess)
        {
            IDynamicArrayElementGetterProvider dynProvider = (IDynamicArrayElementGetterProvider)visualisationElement;
            IVisualElementIECGenericAccess access = (IVisualElementIECGenericAccess)visualisationElement;
            if (_visualElem instanceof CompositeVisualElement)
            {
                VisualElementList elems =((CompositeVisualElement)_visualElem).getChildElements();  
                Ref<Boolean> columnsNodeReg = new Ref<Boolean>(false);
                
                // findColumnsNode returns the node and reports through the Ref whether it was
                // found.
                ElementNode nodeList = TableColumnHelper.findColumnsNode(_visualElem, columnsNodeReg);
                if (columnsNodeReg.value)
                {
                    if (null != _initParams.getVisualizationData())
                    {
                        initColumns(access, dynProvider, nodeList, elems, GlobalContext);
                     }
                     else
                     {
                         reportError("this._initParams.VisualizationData", "VisualizationData");
                     }
                }
                else
                {
                     _initParams.getMessageList().AddError("Node <Columns> not found or does not have exactly 2 child nodes", _initParams.getElementId());
                }
            }
            else
            {
                reportError("this._visualElem", "IVisualElem8");
            }
        }
        else
        {
            reportError("visualElementIEC", "IDynamicArrayElementGetterProvider");
        }
    }
    
    /** create one container for each cell
     *  @param dataNode nodes in which the template node is searched
     *  @param clonedCells visu elements of the cells of the column
     *  @param iColumn column index
     *  @param iOffset row offset of the first cell
     */
    private CellContainer[] createCells(VisualElementList dataNode, IVisualElementIEC[] clonedCells, int iColumn, int iOffset)
    {
        // Returns null when clonedCells is null or no child element carries the template symbol;
        // the caller reports that case.
        CellContainer[] containers = null;
        if ( null != clonedCells )
        {
            int nodeIndex = 0;
            VisualElement templateNode = null;

            // For delegate column index 2, the symbol searched for is
            // "Columns.Column.[2].Template".
            String strSymbol = String.format("Columns.Column.[%1$s].Template", iColumn);

            boolean success = false;
            // search the template node by its symbol:
            int nodeCount = dataNode.getCount();
            // Linear search over the child elements; the first element with a matching symbol
            // wins.
            while (!success && nodeIndex < nodeCount)
            {
                templateNode = dataNode.getElementAt(nodeIndex);
               if (templateNode.getSymbol().equals(strSymbol))
               {
                  success = true;
               }
               else
               {
                   nodeIndex++;
               }
            }
            
            if (success)
            {
                containers = new CellContainer[clonedCells.length];
                for (int i=0; i<clonedCells.length; i++)
                {
                    // initialize the container with the template and the cloned visuelement:
                    TableCellVisualElement cell = new TableCellVisualElement(templateNode, clonedCells[i], _initParams.getCellServices());
                    // Row indices start at the row offset, e.g. offset 1 gives rows 1, 2, 3 for
                    // three cells; resolveCellSymbol substitutes these values.
                    cell.setRowIndex(iOffset+i);
                    containers[i] = cell;
                }
            }
        }
       return containers;
    }    
    
    /**
     * Copies the given animation data points with their row placeholder replaced by the row
     * computed from offset and cell position.
     */
    private AnimationDataPoint[] offsetRows(AnimationDataPoint[] animationDPs, int offset, int cellPosition)
    {
        // A null input is returned as is. Otherwise a new array is built, so the arrays stored in
        // _columnAnimations are never modified. An entry whose text does not resolve is kept unchanged.
        AnimationDataPoint[] newActiveCellDPs = animationDPs;
        
        // Example: offset 4 and cellPosition 3 give row 7, but with _rowLimit 5 the row text
        // becomes "5".
        int currRow = Math.min(offset+cellPosition, this._rowLimit); 
        String strSymbol = String.format("%1$s", currRow);
        if (null != animationDPs)
        {
            newActiveCellDPs = new AnimationDataPoint[animationDPs.length];
            for (int i=0; i<animationDPs.length; i++)
            {
                // An AnimationDataPoint is passed where a PlaceholderVariable is expected, and the
                // result of withVariable is cast back to AnimationDataPoint.
                String dp =  resolveCellText(animationDPs[i], strSymbol);
                if (null == dp)
                {
                    newActiveCellDPs[i] = animationDPs[i];
                }
                else
                {
                    newActiveCellDPs[i] = (AnimationDataPoint)animationDPs[i].withVariable(dp);
                }
            }
        }
        return newActiveCellDPs;
    }
    
    /**
     * Same row shifting as offsetRows, for placeholder variables: a null input is returned as is,
     * otherwise a new array holds the resolved or unchanged entries.
     */
    private PlaceholderVariable[] offsetCellRows(PlaceholderVariable[] placeholders, int offset, int cellPosition )
    {
        PlaceholderVariable[] newCellValues = placeholders;
        
        int currRow = Math.min(offset+cellPosition, this._rowLimit); 
        String strSymbol = String.format("%1$s", currRow);
        
        if (null != placeholders)
        {
            newCellValues = new PlaceholderVariable[placeholders.length];
            for (int i=0; i<placeholders.length; i++)
            {
                String newVar = resolveCellText(placeholders[i], strSymbol);
                if (newVar == null)
                {
                    newCellValues[i] = placeholders[i];
                }
                else
                {
                    newCellValues[i] = placeholders[i].withVariable(newVar);
                }
            }
        }
        return newCellValues;
    }
    
    /**
     * Splits placeholders into INDEX variables and user texts. Entries with a null value are
     * dropped, non-string values count as user texts, and an output whose list stays empty is left
     * null.
     */
    private void splitCells(PlaceholderVariable[] placeholders, Ref<PlaceholderVariable[]> userTextDatapoints, Ref<PlaceholderVariable[]> indexDatapoints)
    {
    	userTextDatapoints.value = null;
    	indexDatapoints.value = null;
        if (null != placeholders)
        {
            ArrayList<PlaceholderVariable> userTextVars = new ArrayList<PlaceholderVariable>();
            ArrayList<PlaceholderVariable> indexVars = new ArrayList<PlaceholderVariable>();
            String strID = null;
            for (int i=0; i<placeholders.length; i++)
            {
                if (null != placeholders[i].getValue())
                {
                    if (placeholders[i].getValue() instanceof String)
                    {
                        strID = (String)placeholders[i].getValue();
                        if (isIndexColumn(strID))
                        {
                            indexVars.add(placeholders[i]);
                        }
                        else
                        {
                            userTextVars.add(placeholders[i]);
                        }
                    }
                    else
                    {
                        userTextVars.add(placeholders[i]);
                    }
                }
            }
            if (0<userTextVars.size())
            {
                userTextDatapoints.value = userTextVars.toArray(new PlaceholderVariable[0]);
            }
            if (0<indexVars.size())
            {
                indexDatapoints.value = indexVars.toArray(new PlaceholderVariable[0]);
            }
        }
    }
    
    /** predicate, if the data point refers to the INDEX placeholder
     *  @param dataPoint data point symbol
     *  @return true if it contains the INDEX placeholder
     */
    private boolean isIndexColumn(String dataPoint)
    {
        // A null data point never counts as an INDEX column.
        if (null == dataPoint)
        {
            return false;
        }
        else
        {
            // The formatted check is used only when both the init parameters and the delegate
            // support formatting.
            if (_initParams instanceof FormattingInitParams && _tableDelegate instanceof FormattingTableDelegate)
            {
                 FormattingInitParams formattingParams = (FormattingInitParams)_initParams;
                 return _tableDelegate.containsFormattedKeyword(dataPoint, "INDEX", formattingParams.getFormatter());        
            }
            else
            {
                 return _tableDelegate.containsKeyword(dataPoint,"INDEX");        
            }
        }
    }

    /**
     * A non-string value yields a null symbol for replaceRowPlaceholder. A null result means
     * nothing was replaced, and the callers then keep the original entry.
     */
    private String resolveCellText(PlaceholderVariable placeholder, String row)
    {
        Symbol symbol = null;
        if (null != placeholder.getValue() && placeholder.getValue() instanceof String)
        {
            symbol = _lookupTable.lookup((String)placeholder.getValue());
        }
        return _tableDelegate.replaceRowPlaceholder(symbol, row, getFormatter());
    }

    /**
     * Files an invalid-type error naming the identifier and the expected interface under this
     * element's id.
     */
    private void reportError(String identifier, String interfaceName)
    {
        String error = String.format(Messages.invalidTypeFormat(), identifier, interfaceName);
        _initParams.getMessageList().AddError(error, _initParams.getElementId());
    }
    
    /**
     * Row and column come straight from the parameters and index _cellElements without a range
     * check, so values outside the matrix throw ArrayIndexOutOfBoundsException.
     */
    private void handleMouseEvent(IGenericGetterProvider getterProvider, IGlobalContext GlobalContext)
    {
        short clickedRow = getShortParam(getterProvider, rowKey);         
        short clickedCol = getShortParam(getterProvider, columnKey);    
        short methodIndex = getShortParam(getterProvider, methodKey);
        short mouseX = getShortParam(getterProvider, mouseXKey);
        short mouseY = getShortParam(getterProvider, mouseYKey);
        
        if (null != _cellElements[clickedRow][clickedCol])
        {
            // Stored before the delegate runs, so that resolveSymbol with call type 2 resolves to
            // the clicked row.
            _clickedRow = clickedRow;
            
            // create Mousestructure
            IVisuGeneratedAssemblyObjectFactory factory = (IVisuGeneratedAssemblyObjectFactory)_initParams.getObjectFactory();
            IVisuStructPoint mousePos = factory.CreateIVisuStructPoint(mouseX, mouseY, GlobalContext);

            // This call is registered as the active call only while the event is handled, and it
            // is cleared after the switch.
            _initParams.getCallRegistry().setActiveCall(this);
            
            IInputDelegate delegate = null;
            CellInputDelegate     mouseDelegate = null;
            VisualElement rowVisuNode = null;
            
            // Only cells known to both maps get a delegate, and only a CellInputDelegate is
            // pointed at the clicked cell and this call.
            if (_elementDelegates.containsKey(_cellElements[clickedRow][clickedCol]) && _elementVisuElems.containsKey(_cellElements[clickedRow][clickedCol]) )
            {
                rowVisuNode = _elementVisuElems.get(_cellElements[clickedRow][clickedCol]);
                delegate = _elementDelegates.get(_cellElements[clickedRow][clickedCol]);
                mouseDelegate = (delegate instanceof CellInputDelegate) ? (CellInputDelegate)delegate : null;
                
                if (null != mouseDelegate)
                {
                    mouseDelegate.setCellElement(_cellElements[clickedRow][clickedCol]);
                    mouseDelegate.setVisualElement(rowVisuNode);                    
                    mouseDelegate.setElementCall(this);          
                }
            }
            
           IVisuStructClientData clientData = null;
           if (null != _initParams.getVisualizationData())
           {
               clientData = _initParams.getVisualizationData().getClientData();
           }
            
            // The method index picks the action: 3 mouse down, 7 up, 2 click, 6 move, 5 leave;
            // other values do nothing.
            switch (methodIndex)
            {
                case 3:
                {
                    delegate.ExecuteMouseDown(clientData, mousePos, -1);
                    break;
                }
                case 7:
                {
                    delegate.ExecuteMouseUp(clientData, mousePos, -1);
                    break;
                }
                case 2:
                {
                    delegate.ExecuteMouseClick(clientData, mousePos, -1);
                    break;
                }
                case 6:
                {
                    delegate.ExecuteMouseMove(clientData, mousePos, -1);
                    break;
                }
                case 5:
                {
                    delegate.ExecuteMouseLeave(clientData, -1);
                    break;
                } 
                default:
                {
                    break;
                }
            }
            // The delegate's cell, visual element and call are cleared again so that it holds no
            // references past this event.
            if (null != mouseDelegate)
            {
                mouseDelegate.setCellElement((IVisualElementIEC)null);
                mouseDelegate.setVisualElement((VisualElement)null);
                mouseDelegate.setElementCall((IComplexCallContext)null);
            }
            _initParams.getCallRegistry().setActiveCall(null);
        }
    }
    
    /**
     * Returns null unless the init parameters carry a formatter.
     */
    private Formatter getFormatter()
    {
        Formatter tableFormatter = null;
        if (_initParams instanceof FormattingInitParams)
        {
            tableFormatter = ((FormattingInitParams)_initParams).getFormatter();
        }
        return tableFormatter;
    }
    
    /**  refresh the text variables, index values and animation instances of the cells for the current start row */
    private void refreshCells(IVisualElementIEC visualisationElement, IGlobalContext GlobalContext)
    {
        // placeholder-variables and numbers (cell index in column) only for usertexts, not for index
        for (IGenericSetterProvider[] processedCallData: _providerVarMap.keySet())
        {
            // same placeholder for all cells of the current column
            PlaceholderVariable[] placeholders = new PlaceholderVariable[1];
            placeholders[0] = _providerVarMap.get(processedCallData);
            PlaceholderVariable[] newPlaceholders = null;
            for (int rowIndex=0; rowIndex<processedCallData.length; rowIndex++)
            {
                // Example: row offset 1, start row 10 and rowIndex 0 give row 11 in the text
                // placeholder.
                newPlaceholders = offsetCellRows(placeholders, _rowOffset+_startRow, rowIndex);
                IVariableResetter varResetter = (processedCallData[rowIndex] instanceof IVariableResetter)?(IVariableResetter)processedCallData[rowIndex] : null;
                // clear old variable-buffer:                
                if (null != varResetter)
                {
                    // The old variable buffer is reset before the new text variable is set.
                    varResetter.ResetVariables(GlobalContext);
                }
                
                // set the new placeholder variables
                processedCallData[rowIndex].SetValueGeneric("pstTextVariable", newPlaceholders[0].getValue());
                // The same shifted value is written to both text members.
                processedCallData[rowIndex].SetValueGeneric("pVarText", newPlaceholders[0].getValue());                
            }
        }
        
        // 1.1 apply the shifted index placeholders to the cells:
        Hashtable<Long, Object> setterTable = null;
        AssignmentTools assignmentTools = _initParams.getVisualizationData().getAssignmentTools();
        for (IVisualElementIECGenericAccess[] cells: _columnIndexVars.keySet())
        {
            PlaceholderVariable[] indexVars = _columnIndexVars.get(cells);
            for (int i=0; i<cells.length; i++)
            {
                // Each cell gets its INDEX placeholders shifted to its own row.
                setterTable = assignmentTools.createPlaceholderTable(offsetCellRows(indexVars, _rowOffset+_startRow, i));
                cells[i].SetValuesGeneric(setterTable);
            }
        }

        // 1.2 shift the animation data points of every cell:
        // start from scratch, once the animation data points of the previous rows are deactivated
        deactivateCellAnimations();
        // The old data points are deactivated before the map is cleared, because clearing loses
        // the only references to them.
        _cellAnimations.clear();
        AnimationDataPoint[] animationDPs = null;
        for (IVisualElementIECGenericAccess[] cells: _columnAnimations.keySet())
        {                  
            animationDPs = _columnAnimations.get(cells);
            for (int i=0; i<cells.length; i++)
            {
                // Each cell gets its own copy of the column's data points, shifted to _rowOffset +
                // _startRow + i.
                AnimationDataPoint[] newADPs = offsetRows(animationDPs, _rowOffset+_startRow, i);
                _cellAnimations.put(cells[i], newADPs);
            }
        }
        
        // 2. update the input delegates of the cells
        IVisualizationData vizData = _initParams.getVisualizationData();
        CellInputDelegate    mouseDelegate = null;
        for (IInputDelegate delegate: _delegateCells.keySet())
        {
            CellContainer[] cells = _delegateCells.get(delegate);
            // disable previous activated animations, 1 of 2
            mouseDelegate = (delegate instanceof CellInputDelegate)?(CellInputDelegate)delegate:null;
            if (null != mouseDelegate)
            {
                // detachDelegate also deactivates every cell animation, including those just
                // rebuilt; attachDelegate below reactivates them, so each delegate runs one off/on
                // cycle over all cells.
                detachDelegate(mouseDelegate);
            }
            
            for (int i=0; i<cells.length; i++)
            {
                if (cells[i] instanceof TableCellVisualElement)
                {
                    TableCellVisualElement cell = (TableCellVisualElement)cells[i];
                    // Containers are renumbered so that resolveCellSymbol substitutes the shifted
                    // row.
                    cell.setRowIndex(i+_rowOffset+_startRow);
                }
            }

            // Animate with new cell information
            InputChangeHandler handler = vizData.getInputVariablesChecker().createChangeHandler(cells, this);
            if (null != mouseDelegate)
            {
                mouseDelegate.setChangeHandler(handler);  
                // reattach GUI
                attachDelegate(mouseDelegate);
            }
        }
        // pass the owning element to all text variable providers
        for (IGenericSetterProvider[] processedCallData: _providerVarMap.keySet())
        {
           for (int rowIndex=0; rowIndex<processedCallData.length; rowIndex++)
           {
               // Every text provider receives the table element as its owning element on each
               // refresh.
               processedCallData[rowIndex].SetValueGeneric("_owningElement", visualisationElement);
           }
        }
   }
    
    /** detach the GUI adapters, symbol bindings and animation data points */
    private void detachDelegate(CellInputDelegate mouseDelegate)
    {
        // The assertion is checked only when assertions are enabled at run time.
        assert mouseDelegate != null;
        for (GuiAdapter adapter:mouseDelegate.getBindings().getGuiAdapters())
        {
            adapter.detach();
        }
        for (SymbolBinding binding:mouseDelegate.getBindings().getSymbolBindings())
        {
            binding.detach();
        }
        deactivateCellAnimations();
    }
    
    /** deactivate the animation data points of every cell */
    private void deactivateCellAnimations()
    {
        for (AnimationDataPoint[] dataPoints:_cellAnimations.values())
        {
            if (null != dataPoints)
            {
                for (AnimationDataPoint dataPoint: dataPoints)
                {
                    dataPoint.deactivate();
                }
            }
        }
    }
    
    /** attach the GUI adapters, symbol bindings and animation data points */
    private void attachDelegate(CellInputDelegate mouseDelegate)
    {
        assert mouseDelegate != null;
        for (GuiAdapter adapter:mouseDelegate.getBindings().getGuiAdapters())
        {
            adapter.attach();
        }
        for (SymbolBinding binding:mouseDelegate.getBindings().getSymbolBindings())
        {
            binding.attach();
        }
        for (AnimationDataPoint[] dataPoints:_cellAnimations.values())
        {
            if (null != dataPoints)
            {
                for (AnimationDataPoint dataPoint: dataPoints)
                {
                    dataPoint.activate();
                }
            }
        }
    }
    
    @Override
    public String getCellSymbolText(String id, CellContainer container)
    {
        // Looks the id up and resolves its row from the container's row index; a null container
        // result would fail at getText.
        return resolveCellSymbol(_lookupTable.lookup(id), container).getText();
    }
    
    @Override
    public String getSymbolText(String id)
    {
        // Goes through resolveSymbol, so during a setup call each text request also advances
        // _cellIndex.
        return resolveSymbol(_lookupTable.lookup(id)).getText();
    }
    
    @Override
    public void setCurrentElement(IVisualElementIEC elem, IVariableResetter varResetter)
    {
        // A null element or a null resetter is ignored, and _lastElement is then left unchanged.
        if (null != elem)
        {
            if (null != varResetter)
            {
                // The first element is only recorded; a reset happens only when a different
                // element follows.
                if (null != _lastElement && !elem.equals(_lastElement))
                {
                	IGlobalContext context =_initParams.getRuntime().getGlobalContext();
                	varResetter.ResetVariables(context);
                }
                _lastElement = elem; 
            }
        }
    }
    
    private short getShortParam(IGenericGetterProvider getterProvider, String paramSymbol)
    {
        // Parameters arrive as Integer and are narrowed to short, so values outside the short
        // range wrap.
        return ((Integer)getterProvider.GetValueGeneric(paramSymbol)).shortValue();
    }
    
    /** resolves the row placeholder of a symbol for the current setup or mouse call
     *  @param symbol symbol to resolve
     *  @return resolved symbol
     */
    @Override
    public Symbol resolveSymbol(Symbol symbol)
    {
        // Call type 0 takes the next row from _cellIndex and advances it, call type 2 uses the
        // clicked row, and any other type returns the symbol unchanged.
        int rowID = 0;
        boolean animateCell = false;

        switch (_callType)
        {
            case 0:
            {
                rowID = _cellIndex;
                _cellIndex++;
                animateCell = true;
                break;
            }
            case 2:
            {
                rowID = _clickedRow;
                animateCell = true;
                break;
            }
            default:
            {
                break;
            }
        }

        if (animateCell)
        {
            // Example: _rowOffset 1, _startRow 0 and three symbols resolved during setup give rows
            // 1, 2 and 3.
            String strSymbol = String.format("%1$s", _rowOffset+_startRow+rowID);
            Ref<Boolean> resolvedReg = new Ref<Boolean>(false);
            symbol = _tableDelegate.resolveRowSymbol(symbol, strSymbol, _lookupTable, getFormatter(), resolvedReg);
            // On a failed resolution during setup the counter is stepped back, so the next symbol
            // gets the same row.
            if (!resolvedReg.value && 0 == _callType)
            {
            // not resolved, roll back the cell index
                _cellIndex--;
            }
        }
        return symbol;
    }
    
    @Override
    public Symbol resolveCellSymbol(Symbol symbol, CellContainer container)
    {
        // Any other container type is reported and its symbol is returned unresolved.
        if (container instanceof TableCellVisualElement)
        {
            TableCellVisualElement cell = (TableCellVisualElement)container;
            // The row index is set by createCells and updated by refreshCells.
            String strSymbol = String.format("%1$s", cell.getRowIndex());
            
            Ref<Boolean> resolvedReg = new Ref<Boolean>(false);
            symbol = _tableDelegate.resolveRowSymbol(symbol,strSymbol,_lookupTable, getFormatter(), resolvedReg );
        }
        else
        {
            reportError("visualisationElement", "TableCellVisualElement");
        }
        return symbol;
    }
}
