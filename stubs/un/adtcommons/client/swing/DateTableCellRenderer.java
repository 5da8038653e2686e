package un.adtcommons.client.swing;

import so.kernel.client.FormatDictionary;

/**
 * Stand-in of the desktop's date renderer: the date in the named format of the dictionary.
 */
public class DateTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public DateTableCellRenderer(RendererModifier modifier, String formatName) {
		super(modifier, FormatDictionary.getInstance().getDateFormat(formatName));
	}
}
