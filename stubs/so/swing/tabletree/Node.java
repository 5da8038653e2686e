package so.swing.tabletree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Stand-in of the desktop kernel's tree table node: one row, a value for each column.
 */
public class Node extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;
	private final Object[] values;

	public Node(Object[] values) {
		this.values = values;
	}

	public Object getValueAt(int column) {
		return values[column];
	}
}
