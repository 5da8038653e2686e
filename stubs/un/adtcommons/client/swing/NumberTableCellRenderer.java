package un.adtcommons.client.swing;

import java.text.DecimalFormat;

/**
 * Stand-in of the desktop's number renderer. Its pattern is the desktop's own: '@' and spaces
 * are dropped and ".." stands for the decimal point, the rest is a decimal format.
 */
public class NumberTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public NumberTableCellRenderer(RendererModifier modifier, String pattern) {
		super(modifier, new DecimalFormat(pattern.replaceAll("[@ ]", "").replace("..", ".")));
		setHorizontalAlignment(RIGHT);
	}
}
