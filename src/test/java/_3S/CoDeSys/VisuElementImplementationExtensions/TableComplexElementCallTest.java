/*
 * Drives TableComplexElementCall through a TableRuntime built from a text description of a table
 * element, its symbols and its PLC values. load builds the runtime and hands it over as init
 * parameters, and call packs name/value pairs into a params object for ElementCall. cell and
 * column read per-row objects out of a column's arrays. The call types used are 0 setup, 4 refresh
 * to a start row, 1 PLC values, 2 click and 5 row limit, while 3 is ignored. The same call object
 * keeps its state between calls, so the order of calls in each test matters.
 */
package _3S.CoDeSys.VisuElementImplementationExtensions;

import static org.junit.jupiter.api.Assertions.*;

import Common.Lang.Support.Ref;
import _3S.CoDeSys.VisuGenerated.*;
import _3S.CoDeSys.VisualElements.VisualElement;
import runtime.TableRuntime;
import runtime.TableRuntime.Obj;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class TableComplexElementCallTest
{
    /**
     * Three rows starting at row offset 10. Column 0 is a template animated by colors, column 1
     * shows text variables and column 2 the row index. Only c[12] and c[13] have PLC values.
     */
    static final String TABLE = """
        Table
          Id 7
          RowCount 3
          RowOffset 10
          Columns
            ColumnCount
            ColumnDefinitions
              Column template
                Animation Color colors
              Column text
                Placeholder TextVariables names
              Column index
                Placeholder Index INDEX
          Template Columns.Column.[0].Template
            Input values
            Input enable
        Symbols
          values v[INDEX]
          colors c[INDEX]
          names n[INDEX]
          INDEX INDEX
          enable e
        Values
          c[12] 1
          c[13] 2
        """;
    TableRuntime rt;
    final TableComplexElementCall call = new TableComplexElementCall();

    void load(String text)
    {
        rt = new TableRuntime(text);
        call.setInitParams(rt);
    }

    /**
     * Arguments alternate name and value, so an odd count fails on the missing value; the result
     * is ElementCall's own boolean.
     */
    boolean call(Object... pairs)
    {
        Obj params = new Obj("params");
        for (int i = 0; i < pairs.length; i += 2)
        {
            params.values.put((String)pairs[i], pairs[i + 1]);
        }
        return call.ElementCall(rt.element, rt.visualisation, params, rt.getGlobalContext());
    }

    Object cell(int column, String array, int row, String member)
    {
        // Columns are stored under lower-case "column[i]" keys, while the template path uses
        // "Column.[i]".
        Obj col = (Obj)rt.element.values.get("Columns.column[" + column + "]");
        return ((Obj)((Object[])col.values.get(array))[row]).values.get(member);
    }

    List<Object> column(int column, String array, String member)
    {
        return Arrays.asList(cell(column, array, 0, member), cell(column, array, 1, member), cell(column, array, 2, member));
    }

    /**
     * A refresh computes each cell's row as offset plus start row plus cell row: with offset 10
     * and start row 2 the three rows are 12, 13 and 14. These rows also fill the text variables
     * and the bindings.
     */
    @Test
    void setupWritesCountsCellsAndTemplateAndRefreshShiftsThemToTheStartRow()
    {
        load(TABLE);
        assertTrue(call("iCallType", 0));
        assertEquals((short)3, rt.element.values.get("Columns.ColumnCount"));
        assertEquals((short)10, rt.element.values.get("m_iRowOffset"));
        assertEquals(rt.visualisation, cell(0, "m_arrCells", 2, "mapped to"));
        assertEquals("VisuFbElemSimple[2]", ((Obj)rt.element.values.get("Columns.column[0]")).values.get("Template").toString());
        assertEquals(Arrays.asList("INDEX", "INDEX", "INDEX"), column(2, "m_arrCells", "usage Index"));
        assertTrue(rt.log.isEmpty(), rt.log::toString);

        assertTrue(call("iCallType", 4, "iStartRow", 2));
        assertEquals(Arrays.asList("12", "13", "14"), column(2, "m_arrCells", "Index"));
        assertEquals(Arrays.asList("n[12]", "n[13]", "n[14]"), column(1, "m_arrVisuFbAnalyzeTextVars", "pVarText"));
        assertEquals(rt.element, cell(1, "m_arrVisuFbAnalyzeTextVars", 0, "_owningElement"));
        // resolveCellSymbol gives the change handler each cell's row
        assertEquals("[adapter on, bindings [v[12] on, e on, v[13] on, e on, v[14] on, e on]]", rt.delegates.toString());
    }

    /**
     * Only the three points bound by the latest refresh, c[13] to c[15], stay active; those of the
     * refresh at row 2 are switched off.
     */
    @Test
    void aNewRefreshDeactivatesTheAnimationsOfThePreviousRows()
    {
        load(TABLE);
        call("iCallType", 0);
        call("iCallType", 4, "iStartRow", 2);
        call("iCallType", 4, "iStartRow", 3);
        assertEquals("[Color=c[13], Color=c[14], Color=c[15]]", rt.points.stream().filter(p -> p.active).toList().toString());
    }

    /**
     * The template path points at column 5, so column 0 finds no template. Setup still returns
     * true but logs the error, and a later click on column 0 reaches no delegate.
     */
    @Test
    void aTemplateColumnWithoutItsTemplateGetsNoDelegateAndNoClicks()
    {
        load(TABLE.replace("Template Columns.Column.[0].Template", "Template Columns.Column.[5].Template"));
        assertTrue(call("iCallType", 0));
        assertEquals(List.of("error of element 7: 'Columns.Column.[0].Template' is not of type VisualElement."), rt.log);
        rt.log.clear();
        assertTrue(call("iCallType", 2, "iRow", 1, "iColumn", 0, "iMethod", 2, "ptMouseCursor.iX", 15, "ptMouseCursor.iY", 40));
        assertTrue(rt.log.isEmpty(), rt.log::toString);
    }

    /**
     * Before a refresh the cells hold no symbols, so type 1 sets no error. After the refresh at
     * row 2, c[12] and c[13] deliver 1 and 2, while c[14] has no value, which sets error 1 on the
     * third cell.
     */
    @Test
    void plcValuesReachTheCellsOnlyAfterARefresh()
    {
        load(TABLE);
        call("iCallType", 0);
        assertTrue(call("iCallType", 1));
        assertNull(cell(0, "m_arrCells", 0, "error"));
        call("iCallType", 4, "iStartRow", 2);
        assertTrue(call("iCallType", 1));
        assertEquals(Arrays.asList("1", "2", null), column(0, "m_arrCells", "Color"));
        assertEquals(Arrays.asList(0L, 0L, 1L), column(0, "m_arrCells", "error"));
        assertEquals(List.of("registered error 1: no PLC value of c[14]"), rt.log);
    }

    /**
     * Row 1 below start row 2 is row 13, so the delegate gets v[13] together with the
     * row-independent e. The active call is set only around the delegate.
     */
    @Test
    void aClickOnATemplateCellGoesToItsColumnsDelegateWithTheRowsSymbol()
    {
        load(TABLE);
        call("iCallType", 0);
        call("iCallType", 4, "iStartRow", 2);
        Object[] click = {"iCallType", 2, "iRow", 1, "iColumn", 0, "iMethod", 2, "ptMouseCursor.iX", 15, "ptMouseCursor.iY", 40};
        assertTrue(call(click));
        assertEquals(List.of("active call: TableComplexElementCall",
            "delegate of Columns.Column.[0].Template: click at (15,40) on VisuFbElemSimple[1], inputs [v[13], e]", "active call cleared"), rt.log);
        rt.log.clear();
        // Index 5 holds the iColumn value; column 1 is a text column.
        click[5] = 1;
        assertTrue(call(click));
        assertTrue(rt.log.isEmpty(), "no delegate for a text column");
    }

    /**
     * Type 3 returns true without any log, while an unknown type returns false and warns with the
     * element's Id 7.
     */
    @Test
    void otherCallTypesWarnAndReturnFalseButThreeIsIgnored()
    {
        load(TABLE);
        assertTrue(call("iCallType", 3));
        assertTrue(rt.log.isEmpty());
        assertFalse(call("iCallType", 9));
        assertEquals(List.of("warning of element 7: The value 9 of 'iCallType' is not supported."), rt.log);
    }

    /**
     * Resolvers use a row only during setup and clicks: after a refresh, values stays v[INDEX],
     * and a click on row 0 after start row 1 gives 10 + 1 + 0 = 11. enable has no INDEX to
     * replace. A TableCellVisualElement supplies its own row, 42, without the offset, while any
     * other CellContainer leaves the symbol unresolved and logs an error.
     */
    @Test
    void resolversPutTheRowOnlyForSetupAndClicksAndCellsUseTheirOwnRow()
    {
        load(TABLE);
        call("iCallType", 0);
        // setup handed out cell indexes 0..2; the next symbol takes 3
        assertEquals("v[13]", call.getSymbolText("values"));
        call("iCallType", 4, "iStartRow", 1);
        assertEquals("v[INDEX]", call.getSymbolText("values"));
        call("iCallType", 2, "iRow", 0, "iColumn", 0, "iMethod", 0, "ptMouseCursor.iX", 0, "ptMouseCursor.iY", 0);
        assertEquals("v[11]", call.getSymbolText("values"));
        assertEquals("e", call.resolveSymbol(rt.lookup("enable")).getText());
        TableCellVisualElement cell = new TableCellVisualElement(null, rt.element, null);
        cell.setRowIndex(42);
        assertEquals("v[42]", call.getCellSymbolText("values", cell));
        assertEquals("c[42]", call.resolveCellSymbol(rt.lookup("colors"), cell).getText());
        rt.log.clear();
        CellContainer other = new CellContainer()
        {
            public IVisualElementIEC getElement() { return null; }
            public VisualElement getVisualElement() { return null; }
            public ICellServices getCellServices() { return null; }
        };
        assertEquals("v[INDEX]", call.getCellSymbolText("values", other));
        assertEquals(List.of("error of element 7: 'visualisationElement' is not of type TableCellVisualElement."), rt.log);
    }

    /**
     * Only entries whose selected value is Boolean true move to the front; the string "true"
     * counts as unselected, and both groups keep their original order.
     */
    @Test
    void selectedEntriesMoveFirstInTheirOrder()
    {
        Object[] entries = {entry("u1", false), entry("s1", true), entry("u2", "true"), entry("s2", true)};
        Ref<Object[]> ref = new Ref<>(entries.clone());
        call.sortSelectedFirst(ref);
        assertArrayEquals(new Object[] {entries[1], entries[3], entries[0], entries[2]}, ref.value);
    }

    Obj entry(String name, Object selected)
    {
        Obj entry = new Obj(name);
        entry.values.put("selected", selected);
        return entry;
    }

    /**
     * Type 5 caps the row at 11: the refresh at start row 0 would give rows 10, 11 and 12, so the
     * last one repeats 11.
     */
    @Test
    void rowsPastTheRowLimitRepeatTheLimit()
    {
        load(TABLE);
        call("iCallType", 0);
        assertTrue(call("iCallType", 5, "iRow", 11));
        call("iCallType", 4, "iStartRow", 0);
        assertEquals(Arrays.asList("10", "11", "11"), column(2, "m_arrCells", "Index"));
        assertEquals(Arrays.asList("n[10]", "n[11]", "n[11]"), column(1, "m_arrVisuFbAnalyzeTextVars", "pstTextVariable"));
    }

    /**
     * Setup resolves the bindings for rows 10 to 12 but leaves them and the adapter off; the first
     * refresh switches them on.
     */
    @Test
    void anUnresolvedSymbolGivesItsCellIndexBackInSetup()
    {
        load(TABLE);
        call("iCallType", 0);
        assertEquals("[adapter off, bindings [v[10] off, e off, v[11] off, e off, v[12] off, e off]]", rt.delegates.toString());
    }

    /**
     * An extra child under Columns makes three children, so setup logs the error and writes no
     * values at all, yet still returns true.
     */
    @Test
    void aColumnsNodeWithoutExactlyTwoChildrenIsAnError()
    {
        load(TABLE.replace("    ColumnCount\n", "    ColumnCount\n    Extra\n"));
        assertTrue(call("iCallType", 0));
        assertEquals(List.of("error of element 7: Node <Columns> not found or does not have exactly 2 child nodes"), rt.log);
        assertTrue(rt.element.values.isEmpty());
    }
}
