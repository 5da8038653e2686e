package un.adtcommons.client.swing;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Stand-in of the desktop's renderer hook: lets a page colour a cell once it is rendered.
 */
public interface RendererModifier {

	void modify(Component comp, JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
		int column);
}
