package so.i18n;

/**
 * Stand-in of the desktop kernel's message lookup. No bundle ships, so the text of a key is the
 * key itself.
 */
public class IntlObj {

	public static String createMessage(String bundle, String key) {
		return key;
	}
}
