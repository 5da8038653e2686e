package so.kernel.core;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Stand-in of the desktop kernel's data field: one value, with a "Content" property change when
 * it changes.
 */
public class DataField {

	private final PropertyChangeSupport support = new PropertyChangeSupport(this);
	private Object content;

	public Object getContent() {
		return content;
	}

	public void tryToSetContent(Object value) {
		Object old = content;
		content = value;
		support.firePropertyChange("Content", old, value);
	}

	public String getString(String def) {
		return content == null ? def : content.toString();
	}

	public String getContentString() {
		return getString(null);
	}

	public int getInt(int def) {
		return content instanceof Number ? ((Number) content).intValue() : def;
	}

	public Number getContentNumber() {
		return content instanceof Number ? (Number) content : null;
	}

	public boolean getBoolean(boolean def) {
		return content instanceof Boolean ? (Boolean) content : def;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}
}
