package so.kernel.core.client.facets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import so.kernel.core.DataField;

/**
 * Stand-in of the desktop kernel's combo box facet: once bound, the combo box offers the values
 * and it and the field follow each other.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class VisualFacetJComboBox<C extends JComboBox> {

	private final DataField field;
	private final C combo;
	private final String[] values;

	/** The flag is the kernel's own; the stand-in does not use it. */
	public VisualFacetJComboBox(DataField field, C combo, boolean flag, String[] values) {
		this.field = field;
		this.combo = combo;
		this.values = values;
	}

	public void bind() {
		combo.setModel(new DefaultComboBoxModel(values));
		combo.addActionListener(e -> field.tryToSetContent(combo.getSelectedItem()));
		field.addPropertyChangeListener(e -> combo.setSelectedItem(field.getContent()));
	}
}
