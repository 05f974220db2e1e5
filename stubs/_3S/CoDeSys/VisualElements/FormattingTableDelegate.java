// Stand-in for the visualization runtime's API: a table delegate that supports formatting.
package _3S.CoDeSys.VisualElements;

public interface FormattingTableDelegate extends TableDelegate {
}
