// Stand-in for the visualization runtime: the table element's init params, visualization data, IEC objects and delegates.
package runtime;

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
import _3S.CoDeSys.VisualElements.CompositeVisualElement;
import _3S.CoDeSys.VisualElements.ElementNode;
import _3S.CoDeSys.VisualElements.TableDelegate;
import _3S.CoDeSys.VisualElements.VisualElement;
import _3S.CoDeSys.VisualElements.VisualElementList;
import _3S.CoDeSys.VisuGenerated.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;
import java.util.function.UnaryOperator;

/**
 * The runtime around one table element, read from a table file: lines "name [value]" nested by
 * indentation (nodes Table, Symbols, Values, Click, Unsupported, Entries, Lookup).
 */
public final class TableRuntime implements FormattingInitParams, ExtendedVisualizationData, IVisuRuntime, SymbolTable, AssignmentTools,
	ErrorHandling, IMessageList, ICallRegistry, IVisuGeneratedAssemblyObjectFactory, CellVisualization, IInputVariablesChecker
{
	private static final List<String> MEMBERS = new ArrayList<>();
	/** What the runtime was told since the last print. */
	public final List<String> log = new ArrayList<>();
	/** Every animation data point handed out, with its copies. */
	public final List<Var> points = new ArrayList<>();
	public final List<CellDelegate> delegates = new ArrayList<>();
	public final Obj element = new Obj("Table");
	public final Named visualisation = new Named("visu");
	public final ElementNode file;
	private final Visual visual;
	private final Named context = new Named("context");
	private int errors;

	public TableRuntime(String text)
	{
		List<ElementNode> top = new ArrayList<>();
		List<List<ElementNode>> open = new ArrayList<>(List.of(top));
		List<Integer> indents = new ArrayList<>(List.of(-1));
		for (String line : text.split("\n"))
		{
			String[] p = line.strip().split("\\s+", 2);
			int indent = line.length() - line.stripLeading().length(), last;
			if (p[0].isEmpty() || p[0].startsWith("#"))
				continue;
			while (indents.get(last = indents.size() - 1) >= indent)
			{
				indents.remove(last);
				open.remove(last);
			}
			List<ElementNode> children = new ArrayList<>();
			open.get(last).add(new ElementNode(p[0], p.length > 1 ? p[1] : null, children));
			open.add(children);
			indents.add(indent);
		}
		file = new ElementNode("file", null, top);
		ElementNode table = child(file, "Table");
		visual = new Visual(table.getValue(), table, kids(table, "Template").stream().map(t -> new Visual(t.getValue(), t, List.of())).toList());
	}

	/** The children of node with this name (all with null). */
	public static List<ElementNode> kids(ElementNode node, String name)
	{
		List<ElementNode> found = new ArrayList<>();
		for (int i = 0; null != node && i < node.getChildCount(); i++)
			if (null == name || name.equals(node.getChild(i).getName()))
				found.add(node.getChild(i));
		return found;
	}

	public static ElementNode child(ElementNode node, String name)
	{
		List<ElementNode> found = kids(node, name);
		return found.isEmpty() ? null : found.get(0);
	}

	private static String value(ElementNode node, String name)
	{
		ElementNode found = child(node, name);
		return null == found ? null : found.getValue();
	}

	/** The member id of a name or path; ids are handed out in order of first use. */
	static long id(String name)
	{
		if (!MEMBERS.contains(name))
			MEMBERS.add(name);
		return MEMBERS.indexOf(name);
	}

	/** Call parameters from the children of a top-level node: name and integer value. */
	public Obj params(String name)
	{
		Obj params = new Obj(name);
		for (ElementNode n : kids(child(file, name), null))
			params.values.put(n.getName(), Integer.valueOf(n.getValue()));
		return params;
	}

	public IVisualizationData getVisualizationData() { return this; }
	public IMessageList getMessageList() { return this; }
	public long getElementId() { return Long.parseLong(value(child(file, "Table"), "Id")); }
	public IVisuGeneratedAssemblyObjectFactory getObjectFactory() { return this; }
	public InputConfiguration getInputConfiguration() { return new Named("input configuration"); }
	public IVisuRuntime getRuntime() { return this; }
	public ICellServices getCellServices() { return new Named("cell services"); }
	public ICallRegistry getCallRegistry() { return this; }
	public Formatter getFormatter() { return new Named("formatter"); }
	public IGlobalContext getGlobalContext() { return context; }
	public VisualElement GetVisualElem(IVisualElementIEC element) { return visual; }
	public AssignmentTools getAssignmentTools() { return this; }
	public ErrorHandling getErrorHandling() { return this; }
	public IVisualization GetVisualization(IVisualElementIEC element) { return this; }
	public IInputVariablesChecker getInputVariablesChecker() { return this; }
	public IVisuStructClientData getClientData() { return new Named("client"); }
	public SymbolTable getSymbolTable() { return this; }

	public void AddMapping(IVisualElementIECGenericAccess element, IVisualisationIEC visualisation)
	{
		((Obj) element).SetValueGeneric("mapped to", visualisation);
	}

	public Symbol lookup(String id)
	{
		String text = value(child(file, "Symbols"), id);
		return null == text ? null : new Named(text);
	}

	public void AddError(String text, long source) { log.add("error of element " + source + ": " + text); }
	public void AddWarning(String text, long source) { log.add("warning of element " + source + ": " + text); }

	public long registerError(String text)
	{
		log.add("registered error " + ++errors + ": " + text);
		return errors;
	}

	public void setActiveCall(IComplexCallContext call)
	{
		log.add(null == call ? "active call cleared" : "active call: " + call.getClass().getSimpleName());
	}

	/** Reads the PLC values (node Values) of the points' variables. */
	public Hashtable<Long, Object> readAnimationValues(AnimationDataPoint[] points, IGlobalContext context, ErrorHandling errors, Ref<Long> errorCode)
	{
		Hashtable<Long, Object> read = new Hashtable<>();
		for (AnimationDataPoint point : points)
		{
			String plc = value(child(file, "Values"), (String) point.getValue());
			if (null == plc)
				errorCode.value = errors.registerError("no PLC value of " + point.getValue());
			else
				read.put(id(point.getName()), plc);
		}
		return read;
	}

	public Hashtable<Long, Object> createPlaceholderTable(PlaceholderVariable[] placeholders)
	{
		Hashtable<Long, Object> table = new Hashtable<>();
		for (int i = 0; null != placeholders && i < placeholders.length; i++)
			if (null != placeholders[i].getValue())
				table.put(id(placeholders[i].getName()), placeholders[i].getValue());
		return table;
	}

	public Hashtable<Long, Object> createAnimationTable(AnimationDataPoint[] points) { return createPlaceholderTable(points); }

	public Object[] CreateArray(String typeName, int length, IGlobalContext context)
	{
		Object[] array = new Object[length];
		for (int i = 0; i < length; i++)
			array[i] = "__IecString".equals(typeName) ? "" : new Obj(typeName + "[" + i + "]");
		return array;
	}

	public IVisuStructColors CreateIVisuStructColors(long color1, long color2, IGlobalContext c) { return new Named("colors " + color1 + " " + color2); }
	public IVisuStructElementLook CreateIVisuStructElementLook(short w, long v1, long v2, IGlobalContext c) { return new Named("look " + w + " " + v1 + " " + v2); }
	public IVisuStructPoint CreateIVisuStructPoint(short x, short y, IGlobalContext c) { return new Named("(" + x + "," + y + ")"); }
	public IVisuStructTextProperties CreateIVisuStructTextProperties(short h, short v, IGlobalContext c) { return new Named("align " + h + " " + v); }
	public IVisuStructFont CreateIVisuStructFont(short size, long style, long color, IGlobalContext c) { return new Named("font " + size + " " + style + " " + color); }

	/** One delegate per template column; the cells' symbol bindings come from the template's Input nodes, resolved by the call. */
	public IInputDelegate createInputDelegate(CellContainer[] cells, InputConfiguration config, IInputVariablesChecker checker, IComplexCallContext call, IGlobalContext context)
	{
		return new CellDelegate(bind(cells, (s, cell) -> ((ITableSymbolResolver) call).resolveSymbol(s)));
	}

	public InputChangeHandler createChangeHandler(CellContainer[] cells, IComplexCallContext call)
	{
		return new Change(bind(cells, ((ITableSymbolResolver) call)::resolveCellSymbol));
	}

	private List<String> inputs(VisualElement template, UnaryOperator<Symbol> resolve)
	{
		List<String> texts = new ArrayList<>();
		for (ElementNode input : kids(template.getProperties(), "Input"))
			texts.add(resolve.apply(lookup(input.getValue())).getText());
		return texts;
	}

	private List<Binding> bind(CellContainer[] cells, BiFunction<Symbol, CellContainer, Symbol> resolve)
	{
		List<Binding> bindings = new ArrayList<>();
		for (CellContainer cell : cells)
			for (String text : inputs(cell.getVisualElement(), s -> resolve.apply(s, cell)))
				bindings.add(new Binding(text));
		return bindings;
	}

	/** An opaque runtime value (context, client data, point, formatter ...), also a symbol of this text. */
	public record Named(String name) implements IGlobalContext, IVisualisationIEC, InputConfiguration, ICellServices, IVisuStructClientData, Formatter,
		IVisuStructPoint, IVisuStructColors, IVisuStructElementLook, IVisuStructFont, IVisuStructTextProperties, Symbol
	{
		public String getText() { return name; }
		public String toString() { return name; }
	}

	record Change(List<Binding> bindings) implements InputChangeHandler
	{
	}

	/** A visual element: the table (properties, child templates) or a template. */
	record Visual(String symbol, ElementNode properties, List<Visual> children) implements CompositeVisualElement, VisualElementList
	{
		public String getSymbol() { return symbol; }
		public ElementNode getProperties() { return properties; }
		public long getMemberId(String path) { return id(path); }
		public VisualElementList getChildElements() { return this; }
		public int getCount() { return children.size(); }
		public VisualElement getElementAt(int index) { return children.get(index); }
	}

	/** A placeholder or an animation data point (in points); its value is a symbol id or, once shifted, a variable. */
	public static final class Var implements AnimationDataPoint
	{
		private final String name;
		private final Object value;
		private final List<Var> points;
		public boolean active;

		Var(String name, Object value, List<Var> points)
		{
			this.name = name;
			this.value = value;
			this.points = points;
			if (null != points)
				points.add(this);
		}

		public String getName() { return name; }
		public Object getValue() { return value; }
		public PlaceholderVariable withVariable(String variable) { return new Var(name, variable, points); }
		public void activate() { active = true; }
		public void deactivate() { active = false; }
		public String toString() { return name + "=" + value; }
	}

	/** A generated IEC object (table element, column, cell, text-variable block, call parameters); records what it gets. */
	public static final class Obj implements IVisualElementIECGenericAccess, IDynamicArrayElementGetterProvider, IGenericGetterProvider, IGenericSetterProvider,
		IVariableResetter, IDeeplyCloneable
	{
		public final String type;
		public final Map<String, Object> values = new LinkedHashMap<>();
		/** What it got since the last print. */
		public final List<String> got = new ArrayList<>();

		public Obj(String type) { this.type = type; }
		public Object GetValueGeneric(String name) { return values.get(name); }

		public void SetValueGeneric(String name, Object value)
		{
			values.put(name, value);
			got.add(name + "=" + (value instanceof Object[] a ? "array[" + a.length + "]" : value));
		}

		public void SetValuesGeneric(Hashtable<Long, Object> table) { set("", table); }
		public void CreateAnimationInstances(Hashtable<Long, Object> table, IGlobalContext c) { set("animation ", table); }
		public void CreateMultipleUsageInstances(Hashtable<Long, Object> table, IGlobalContext c) { set("usage ", table); }
		private void set(String kind, Hashtable<Long, Object> table) { new TreeMap<>(table).forEach((id, v) -> SetValueGeneric(kind + MEMBERS.get(id.intValue()), v)); }
		public void SetErrorState(long code) { SetValueGeneric("error", code); }
		public void SetErrorText(String text) { SetValueGeneric("error text", text); }

		public void ResetVariables(IGlobalContext context)
		{
			values.clear();
			got.add("reset");
		}

		public Object Clone(IGlobalContext context)
		{
			Obj copy = new Obj(type);
			copy.values.putAll(values);
			return copy;
		}

		public IGenericSetterProvider GetDynamicArrayElementGeneric(String path, int index)
		{
			return (Obj) values.computeIfAbsent(path + "[" + index + "]", Obj::new);
		}

		public String toString() { return type; }
	}

	static final class Binding implements SymbolBinding
	{
		private final String text;
		private boolean attached;

		Binding(String text) { this.text = text; }
		public void attach() { attached = true; }
		public void detach() { attached = false; }
		public String toString() { return text + (attached ? " on" : " off"); }
	}

	/** The input delegate of a template column: its GUI adapter and symbol bindings; mouse events resolve the template's inputs. */
	public final class CellDelegate implements CellInputDelegate, IInputBindings, GuiAdapter
	{
		private List<Binding> bindings;
		private IVisualElementIEC cell;
		private VisualElement template;
		private IComplexCallContext call;
		private boolean attached;

		CellDelegate(List<Binding> bindings)
		{
			this.bindings = bindings;
			delegates.add(this);
		}

		public void setCellElement(IVisualElementIEC element) { cell = element; }
		public void setVisualElement(VisualElement element) { template = element; }
		public void setElementCall(IComplexCallContext call) { this.call = call; }
		public IInputBindings getBindings() { return this; }
		public void setChangeHandler(InputChangeHandler handler) { bindings = ((Change) handler).bindings(); }
		public Iterable<GuiAdapter> getGuiAdapters() { return List.of(this); }
		public Iterable<SymbolBinding> getSymbolBindings() { return Collections.unmodifiableList(bindings); }
		public void attach() { attached = true; }
		public void detach() { attached = false; }
		public void ExecuteMouseDown(IVisuStructClientData client, IVisuStructPoint at, int id) { mouse("mouse down at " + at); }
		public void ExecuteMouseUp(IVisuStructClientData client, IVisuStructPoint at, int id) { mouse("mouse up at " + at); }
		public void ExecuteMouseClick(IVisuStructClientData client, IVisuStructPoint at, int id) { mouse("click at " + at); }
		public void ExecuteMouseMove(IVisuStructClientData client, IVisuStructPoint at, int id) { mouse("mouse move to " + at); }
		public void ExecuteMouseLeave(IVisuStructClientData client, int id) { mouse("mouse leave"); }

		private void mouse(String event)
		{
			log.add("delegate of " + template.getSymbol() + ": " + event + " on " + cell + ", inputs " + inputs(template, ((ITableSymbolResolver) call)::resolveSymbol));
		}

		public String toString() { return "adapter " + (attached ? "on" : "off") + ", bindings " + bindings; }
	}

	/** The runtime's table delegate: columns and rows from the element's properties; INDEX in a symbol's text is the row. */
	public static final class Delegate implements TableDelegate
	{
		private ElementNode table;

		public void setVisualElement(VisualElement element) { table = element.getProperties(); }
		private ElementNode columns() { return child(child(table, "Columns"), "ColumnDefinitions"); }
		public int getColumnCount() { return columns().getChildCount(); }
		public int getRowCount() { return Integer.parseInt(value(table, "RowCount")); }
		public int nextColumnIndex(int column) { return column + 1; }
		public boolean isTemplateColumn(int column) { return "template".equals(columns().getChild(column).getValue()); }
		public long getMemberId(String path) { return id(path); }
		public boolean hasRowHeaderButtons() { return "buttons".equals(value(table, "RowHeader")); }
		public boolean containsFormattedKeyword(String text, String keyword, Formatter formatter) { return containsKeyword(text, keyword); }
		public boolean containsKeyword(String text, String keyword) { return text.contains(keyword); }

		/** Column nodes: "Placeholder name symbol" and "Animation name symbol"; no animations give null. */
		public void getColumnAssignments(ElementNode columns, int column, Ref<Object> placeholders, Ref<Object> animations, ElementInitParams params, TableDelegate delegate)
		{
			placeholders.value = vars(columns.getChild(column), "Placeholder", null).toArray(new PlaceholderVariable[0]);
			List<Var> points = vars(columns.getChild(column), "Animation", ((TableRuntime) params).points);
			animations.value = points.isEmpty() ? null : points.toArray(new AnimationDataPoint[0]);
		}

		private static List<Var> vars(ElementNode column, String kind, List<Var> points)
		{
			return kids(column, kind).stream().map(n -> n.getValue().split(" ")).map(p -> new Var(p[0], p[1], points)).toList();
		}

		public String replaceRowPlaceholder(Symbol symbol, String row, Formatter formatter)
		{
			return null == symbol || !symbol.getText().contains("INDEX") ? null : symbol.getText().replace("INDEX", row);
		}

		public Symbol resolveRowSymbol(Symbol symbol, String row, SymbolTable symbols, Formatter formatter, Ref<Boolean> resolved)
		{
			String text = replaceRowPlaceholder(symbol, row, formatter);
			resolved.value = null != text;
			return null == text ? symbol : new Named(text);
		}
	}
}
