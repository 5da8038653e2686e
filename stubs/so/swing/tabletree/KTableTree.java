package so.swing.tabletree;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Stand-in of the desktop kernel's tree table: a table whose rows are the rows of its tree.
 * Column 0 shows the tree, indented by depth; expanding or collapsing a row updates the table.
 */
public class KTableTree extends JTable {

	private static final long serialVersionUID = 1L;
	private final JTree tree = new JTree();

	public KTableTree(final TableTreeModel model) {
		final AbstractTableModel rows = new AbstractTableModel() {
			private static final long serialVersionUID = 1L;

			public int getRowCount() {
				return tree.getRowCount();
			}

			public int getColumnCount() {
				return model.getColumnCount();
			}

			@Override
			public String getColumnName(int column) {
				return model.getColumnName(column);
			}

			@Override
			public Class<?> getColumnClass(int column) {
				return model.getColumnClass(column);
			}

			@Override
			public boolean isCellEditable(int row, int column) {
				return model.isCellEditable(column);
			}

			public Object getValueAt(int row, int column) {
				return ((Node) tree.getPathForRow(row).getLastPathComponent()).getValueAt(column);
			}
		};
		// Registered before the tree's own listener, so the tree has changed when the table is told.
		model.addTreeModelListener(new TreeModelListener() {
			public void treeNodesChanged(TreeModelEvent e) {
				rows.fireTableDataChanged();
			}

			public void treeNodesInserted(TreeModelEvent e) {
				rows.fireTableDataChanged();
			}

			public void treeNodesRemoved(TreeModelEvent e) {
				rows.fireTableDataChanged();
			}

			public void treeStructureChanged(TreeModelEvent e) {
				rows.fireTableDataChanged();
			}
		});
		tree.setModel(model);
		tree.addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent event) {
				rows.fireTableDataChanged();
			}

			public void treeCollapsed(TreeExpansionEvent event) {
				rows.fireTableDataChanged();
			}
		});
		tree.addPropertyChangeListener(JTree.ROOT_VISIBLE_PROPERTY, e -> rows.fireTableDataChanged());
		setModel(rows);
		setDefaultRenderer(TableTreeModel.class, new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
				TreePath path = tree.getPathForRow(row);
				Node node = (Node) path.getLastPathComponent();
				StringBuilder text = new StringBuilder();
				for (int i = tree.isRootVisible() ? 1 : 2; i < path.getPathCount(); i++) {
					text.append("    ");
				}
				text.append(node.isLeaf() ? "   " : tree.isExpanded(path) ? "- " : "+ ").append(value == null ? "" : value);
				return super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
			}
		});
	}

	public JTree getTree() {
		return tree;
	}
}
