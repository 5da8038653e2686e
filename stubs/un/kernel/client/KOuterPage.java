package un.kernel.client;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import so.kernel.client.VisualDocument;
import so.kernel.core.DataField;
import so.swing.KComboBox;

/**
 * Stand-in of the desktop's outer page: a panel whose temporary fields sit in its visual
 * document's TMP set, with editable combo boxes bound to fields.
 */
public class KOuterPage extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final ComboBoxPool POOL = new ComboBoxPool();
	private final transient VisualDocument vd;

	public KOuterPage(VisualDocument vd) {
		this.vd = vd;
	}

	public static ComboBoxPool getComboBoxPool() {
		return POOL;
	}

	public DataField tmp(String name) {
		return vd.getBinder().add("TMP." + name);
	}

	/** The text typed or chosen goes into the field, cut to the format's length. The history is the desktop's. */
	public void addFacet(JComboBox<?> combo, final DataField field, final int maxLength, String historyKey) {
		combo.setEditable(true);
		final JTextComponent editor = (JTextComponent) combo.getEditor().getEditorComponent();
		editor.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				changedUpdate(e);
			}

			public void removeUpdate(DocumentEvent e) {
				changedUpdate(e);
			}

			public void changedUpdate(DocumentEvent e) {
				String text = editor.getText();
				field.tryToSetContent(text.length() > maxLength ? text.substring(0, maxLength) : text);
			}
		});
	}

	/** Hands out the combo boxes of outer pages. */
	public static class ComboBoxPool {

		public KComboBox getKComboBox() {
			return new KComboBox();
		}
	}
}
