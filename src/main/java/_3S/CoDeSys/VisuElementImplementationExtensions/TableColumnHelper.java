/*
 * Reads the table's column and row-offset settings out of its property tree with a depth-first
 * search by name. findColumnsNode locates the "Columns" node and checks its shape, and
 * getColumnDefinitions and getColumnCountId work from that node. getRowOffset pairs the configured
 * offset with the delegate's member id for "m_iRowOffset".
 */
package _3S.CoDeSys.VisuElementImplementationExtensions;

import Common.Lang.Support.Ref;
import _3S.CoDeSys.VisualElements.ElementNode;
import _3S.CoDeSys.VisualElements.TableDelegate;
import _3S.CoDeSys.VisualElements.VisualElement;
import _3S.CoDeSys.VisuGenerated.PlaceholderVariable;

/**
 * Helpers over the table element's property tree. Its "Columns" node has two children:
 * "ColumnCount" and "ColumnDefinitions" (one child per column).
 */
final class TableColumnHelper
{
    /** Finds the "Columns" node; found tells whether it exists with exactly 2 child nodes. */
    static ElementNode findColumnsNode(VisualElement elem, Ref<Boolean> found)
    {
        ElementNode columns = find(elem.getProperties(), "Columns");
        // found is false when the node is missing and also when its child count differs, for
        // example 3 children; in the second case the node is still returned.
        found.value = null != columns && 2 == columns.getChildCount();
        return columns;
    }

    /** Returns the node that holds the column definitions, or null. */
    static ElementNode getColumnDefinitions(ElementNode nodeList)
    {
        return find(nodeList, "ColumnDefinitions");
    }

    /** Returns the member id of the column count, e.g. of the property path "Columns.ColumnCount". */
    static long getColumnCountId(ElementNode nodeList, VisualElement elem)
    {
        // The path is built from the node's actual name, so a node named "Columns" asks for the id
        // of "Columns.ColumnCount".
        return elem.getMemberId(nodeList.getName() + ".ColumnCount");
    }

    /**
     * Reads the row offset from the "RowOffset" property (rowOffset keeps its value without one)
     * and the delegate's member id of "m_iRowOffset".
     */
    static void getRowOffset(TableDelegate delegate, VisualElement elem, Ref<Integer> rowOffset, Ref<Long> memberId)
    {
        ElementNode node = find(elem.getProperties(), "RowOffset");
        if (null != node)
        {
            // The value is trimmed first, so " 4 " gives 4; a non-numeric value throws
            // NumberFormatException before memberId is set.
            rowOffset.value = Integer.valueOf(node.getValue().trim());
        }
        // The member id is looked up whether or not the property exists.
        memberId.value = delegate.getMemberId("m_iRowOffset");
    }

    /** Tells whether the placeholder is the collection of a column's text variables. */
    static boolean isTextVariableCollection(PlaceholderVariable placeholder)
    {
        return "TextVariables".equals(placeholder.getName());
    }

    /** Depth-first search for the first node with this name, starting at node itself. */
    private static ElementNode find(ElementNode node, String name)
    {
        // A null node ends its branch with null. A match returns before its children are searched,
        // so a parent wins over a descendant of the same name and earlier children win over later
        // ones.
        if (null == node || name.equals(node.getName()))
        {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++)
        {
            ElementNode found = find(node.getChild(i), name);
            if (null != found)
            {
                return found;
            }
        }
        return null;
    }
}
