package so.kernel.client;

import so.swing.i18n.format.DateFormatProxy;

/**
 * Stand-in of the desktop kernel's format dictionary: every date format name gives day, month and
 * year.
 */
public class FormatDictionary {

	private static final FormatDictionary INSTANCE = new FormatDictionary();

	public static FormatDictionary getInstance() {
		return INSTANCE;
	}

	public DateFormatProxy getDateFormat(String name) {
		return new DateFormatProxy("dd/MM/yyyy");
	}
}
