package so.swing;

import javax.swing.JComboBox;

/**
 * Stand-in of the desktop kernel's combo box: a plain Swing combo box.
 */
@SuppressWarnings("rawtypes")
public class KComboBox extends JComboBox {

	private static final long serialVersionUID = 1L;
}
