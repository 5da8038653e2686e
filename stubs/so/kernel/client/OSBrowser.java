package so.kernel.client;

import java.awt.Desktop;
import java.net.URI;

/**
 * Stand-in of the desktop kernel's browser launcher: opens the address with the desktop's opener,
 * else prints it.
 */
public class OSBrowser {

	public static void displayURL(String url) throws java.io.IOException {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			Desktop.getDesktop().browse(URI.create(url));
		} else {
			System.out.println("desktop: open " + url);
		}
	}
}
