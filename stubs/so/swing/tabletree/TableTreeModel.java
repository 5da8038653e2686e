package so.swing.tabletree;

import javax.swing.tree.DefaultTreeModel;

/**
 * Stand-in of the desktop kernel's tree table model: a tree of rows and its columns. Column 0
 * shows the tree; its class is this one.
 */
public class TableTreeModel extends DefaultTreeModel {

	private static final long serialVersionUID = 1L;
	private final String[] columnNames;
	private final Class<?>[] columnClasses;
	private final boolean[] columnEditable;

	public TableTreeModel(TableTreeDataAbstract data, String[] columnNames, Class<?>[] columnClasses,
		boolean[] columnEditable) {
		super(data.getRoot());
		this.columnNames = columnNames;
		this.columnClasses = columnClasses;
		this.columnEditable = columnEditable;
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(int column) {
		return columnNames[column];
	}

	public Class<?> getColumnClass(int column) {
		return column == 0 ? TableTreeModel.class : columnClasses[column];
	}

	public boolean isCellEditable(int column) {
		return columnEditable[column];
	}
}
