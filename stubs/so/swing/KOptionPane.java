package so.swing;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Stand-in of the desktop kernel's option pane: Swing's own dialogs. An option type of the
 * kernel's that Swing does not know offers OK and Cancel.
 */
public class KOptionPane extends JOptionPane {

	private static final long serialVersionUID = 1L;

	public static int showConfirmDialog(Component parent, Object message, String title, int optionType,
		int messageType) {
		return JOptionPane.showConfirmDialog(parent, message, title,
			optionType > OK_CANCEL_OPTION ? OK_CANCEL_OPTION : optionType, messageType);
	}
}
