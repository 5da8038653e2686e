package so.i18n;

import java.text.MessageFormat;

/**
 * Stand-in of the desktop kernel's message formatter: the pattern's text, formatted with the
 * arguments.
 */
public class IntlFormat {

	private final String translation;

	private IntlFormat(String translation) {
		this.translation = translation;
	}

	public static IntlFormat createIntlMessageObject(String bundle, String pattern, Object[] args) {
		return new IntlFormat(MessageFormat.format(IntlObj.createMessage(bundle, pattern), args));
	}

	public String getTranslation() {
		return translation;
	}
}
