package so.swing.i18n.format;

import java.text.SimpleDateFormat;

/**
 * Stand-in of the desktop kernel's date format: a date pattern.
 */
public class DateFormatProxy extends SimpleDateFormat {

	private static final long serialVersionUID = 1L;

	public DateFormatProxy(String pattern) {
		super(pattern);
	}
}
