package un.adtcommons.client.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Stand-in of the desktop's end-of-transaction dialog: a modal dialog with the message, the
 * coloured label, the selection components and one button per option of its type. The type adds
 * up the options: 1 OK, 2 View, 4 Continue, 8 Cancel; with no type it offers the first three.
 * The option is the button pressed, 0 when the dialog is closed.
 */
public class KEndOfTransactionDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private static final String[] BUTTONS = {"OK", "View", "Continue", "Cancel"};
	private final JPanel selections = new JPanel(new GridLayout(0, 1));
	private int option;

	public KEndOfTransactionDialog(Frame owner, String message, int type) {
		this(owner, message, type, null);
	}

	public KEndOfTransactionDialog(Frame owner, String message, JLabel label) {
		this(owner, message, 7, label);
	}

	public KEndOfTransactionDialog(Frame owner, String message, int type, JLabel label) {
		super(owner, true);
		JTextArea text = new JTextArea(message);
		text.setEditable(false);
		text.setOpaque(false);
		add(text, BorderLayout.NORTH);
		if (label != null) {
			selections.add(label);
		}
		add(selections, BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		for (int i = 0; i < BUTTONS.length; i++) {
			final int value = 1 << i;
			if ((type & value) != 0) {
				JButton button = new JButton(BUTTONS[i]);
				button.addActionListener(e -> {
					option = value;
					dispose();
				});
				buttons.add(button);
			}
		}
		add(buttons, BorderLayout.SOUTH);
	}

	public void addSelectionComponent(Component component) {
		selections.add(component);
	}

	public int getOption() {
		return option;
	}

	@Override
	@Deprecated
	public void show() {
		pack();
		setLocationRelativeTo(getOwner());
		super.show();
	}
}
