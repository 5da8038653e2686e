package un.adtcommons.client.swing;

import java.awt.Component;
import java.text.Format;

import javax.swing.JTable;

/**
 * Stand-in of the desktop's cell renderer: shows the value, formatted when it has a format, then
 * lets the modifier colour the cell.
 */
public class DefaultTableCellRenderer extends javax.swing.table.DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;
	private final transient RendererModifier modifier;
	private final Format format;

	public DefaultTableCellRenderer() {
		this(null, null);
	}

	protected DefaultTableCellRenderer(RendererModifier modifier, Format format) {
		this.modifier = modifier;
		this.format = format;
	}

	@Override
	protected void setValue(Object value) {
		setText(value == null ? "" : format == null ? value.toString() : format.format(value));
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
		boolean hasFocus, int row, int column) {
		Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (modifier != null) {
			modifier.modify(comp, table, value, isSelected, hasFocus, row, column);
		}
		return comp;
	}
}
