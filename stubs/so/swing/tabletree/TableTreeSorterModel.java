package so.swing.tabletree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the desktop kernel's sorting tree table model: rows are added under the root or
 * under a row, and each level is sorted by a column with the comparator of the column's class.
 */
public class TableTreeSorterModel extends TableTreeModel {

	private static final long serialVersionUID = 1L;
	private final Map<Class<?>, Comparator<Object>> comparators = new HashMap<Class<?>, Comparator<Object>>();

	public TableTreeSorterModel(TableTreeDataAbstract data, String[] columnNames, Class<?>[] columnClasses,
		boolean[] columnEditable) {
		super(data, columnNames, columnClasses, columnEditable);
	}

	public void addComparator(Class<?> columnClass, Comparator<Object> comparator) {
		comparators.put(columnClass, comparator);
	}

	public Node addMainNode(Object[] values) {
		return addChildNode((Node) getRoot(), values);
	}

	public Node addChildNode(Node parent, Object[] values) {
		Node child = new Node(values);
		insertNodeInto(child, parent, parent.getChildCount());
		return child;
	}

	public void sortByColumn(int column, boolean ascending) {
		Comparator<Object> comparator = comparators.get(getColumnClass(column));
		sort((Node) getRoot(), column, comparator != null ? comparator : new NumberComparator(), ascending);
		reload();
	}

	private void sort(Node parent, final int column, final Comparator<Object> comparator, final boolean ascending) {
		List<Node> children = new ArrayList<Node>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			children.add((Node) parent.getChildAt(i));
		}
		Collections.sort(children, new Comparator<Node>() {
			public int compare(Node a, Node b) {
				int order = comparator.compare(a.getValueAt(column), b.getValueAt(column));
				return ascending ? order : -order;
			}
		});
		parent.removeAllChildren();
		for (Node child : children) {
			parent.add(child);
			sort(child, column, comparator, ascending);
		}
	}

	/** Orders numbers by value and anything else by its text; an empty value comes first. */
	public static class NumberComparator implements Comparator<Object> {

		public int compare(Object a, Object b) {
			if (a == null || b == null) {
				return a == null ? (b == null ? 0 : -1) : 1;
			}
			if (a instanceof Number && b instanceof Number) {
				return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
			}
			return a.toString().compareTo(b.toString());
		}
	}
}
