package so.kernel.core;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in of the desktop kernel's data set: named fields and named child sets. A path joins
 * names with dots.
 */
public class DataSet {

	private final Map<String, Object> children = new LinkedHashMap<String, Object>();

	/** The field at the path, made with the sets on its way when it is not there yet. */
	public DataField add(String path) {
		int dot = path.indexOf('.');
		if (dot >= 0) {
			return child(path.substring(0, dot)).add(path.substring(dot + 1));
		}
		DataField field = de(path);
		if (field == null) {
			field = new DataField();
			children.put(path, field);
		}
		return field;
	}

	protected DataSet child(String name) {
		DataSet set = ds(name);
		return set != null ? set : addSet(name, new DataSet());
	}

	protected <T extends DataSet> T addSet(String name, T set) {
		children.put(name, set);
		return set;
	}

	public DataSet ds(String name) {
		Object child = children.get(name);
		return child instanceof DataSet ? (DataSet) child : null;
	}

	public DataField de(String name) {
		Object child = children.get(name);
		return child instanceof DataField ? (DataField) child : null;
	}

	public DataField getData(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			return de(path);
		}
		DataSet set = ds(path.substring(0, dot));
		return set == null ? null : set.getData(path.substring(dot + 1));
	}

	/** The fields that hold a value, as path=value. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		append(sb, "");
		return sb.toString();
	}

	void append(StringBuilder sb, String prefix) {
		for (Map.Entry<String, Object> child : children.entrySet()) {
			String path = prefix + child.getKey();
			if (child.getValue() instanceof DataSet) {
				((DataSet) child.getValue()).append(sb, path + ".");
			} else if (((DataField) child.getValue()).getContent() != null) {
				Object value = ((DataField) child.getValue()).getContent();
				sb.append(sb.length() == 0 ? "" : ", ").append(path).append('=')
					.append(value instanceof byte[] ? ((byte[]) value).length + " bytes"
						: value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
			}
		}
	}
}
