/*
 * Builds end-of-transaction dialogs from the given arguments and shows one by making it visible.
 */
package un.kernel.client;

import java.awt.Frame;

import javax.swing.JLabel;

import un.adtcommons.client.swing.KEndOfTransactionDialog;

/**
 * Stand-in of the desktop's end-of-transaction displayer: makes the dialog and shows it.
 */
public class KEndOfTransactionDialogDisplayer {

	public static KEndOfTransactionDialog createKEndOfTransactionDialog(Frame owner, String message, JLabel label) {
		return new KEndOfTransactionDialog(owner, message, label);
	}

	public static KEndOfTransactionDialog createKEndOfTransactionDialog(Frame owner, String message, int type,
		JLabel label) {
		return new KEndOfTransactionDialog(owner, message, type, label);
	}

	public static void showKEndOfTransaction(KEndOfTransactionDialog dialog) {
		dialog.setVisible(true);
	}
}
