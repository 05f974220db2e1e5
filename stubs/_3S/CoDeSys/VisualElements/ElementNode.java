// Stand-in for the visualization runtime's API: a node of an element's property tree.
package _3S.CoDeSys.VisualElements;

import java.util.List;

public final class ElementNode {
	private final String name;
	private final String value;
	private final List<ElementNode> children;

	public ElementNode(String name, String value, List<ElementNode> children) {
		this.name = name;
		this.value = value;
		this.children = children;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public int getChildCount() {
		return children.size();
	}

	public ElementNode getChild(int index) {
		return children.get(index);
	}
}
