/*
 * Bundles one table cell for the CellContainer interface: the column's shared template element,
 * the cell instance made from it, its cell services and a row index that can be changed.
 */
package _3S.CoDeSys.VisuElementImplementationExtensions;

import _3S.CoDeSys.VisualElements.VisualElement;
import _3S.CoDeSys.VisuGenerated.CellContainer;
import _3S.CoDeSys.VisuGenerated.ICellServices;
import _3S.CoDeSys.VisuGenerated.IVisualElementIEC;

/** A table cell: the column's template element, one cloned cell and the cell's absolute row index. */
final class TableCellVisualElement implements CellContainer
{
    private final VisualElement _template;
    private final IVisualElementIEC _cell;
    private final ICellServices _services;
    /**
     * It is not final and stays 0 until setRowIndex is called.
     */
    private int _rowIndex;

    /**
     * The three references are stored as given, with no null check.
     */
    TableCellVisualElement(VisualElement template, IVisualElementIEC cell, ICellServices services)
    {
        _template = template;
        _cell = cell;
        _services = services;
    }

    @Override
    public IVisualElementIEC getElement()
    {
        // Returns the cell itself, while getVisualElement returns the template that the column
        // shares.
        return _cell;
    }

    @Override
    public VisualElement getVisualElement()
    {
        return _template;
    }

    @Override
    public ICellServices getCellServices()
    {
        return _services;
    }

    void setRowIndex(int rowIndex)
    {
        _rowIndex = rowIndex;
    }

    int getRowIndex()
    {
        return _rowIndex;
    }
}
