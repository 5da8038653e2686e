package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the desktop kernel's repeated set: numbered rows, each a data set. In a path, the
 * row's number is its name.
 */
public class SubDataSet extends DataSet {

	private final List<DataSet> rows = new ArrayList<DataSet>();

	public int countAll() {
		return rows.size();
	}

	public DataSet getAllAt(int index) {
		return rows.get(index);
	}

	@Override
	protected DataSet child(String name) {
		int index = Integer.parseInt(name);
		while (rows.size() <= index) {
			rows.add(new DataSet());
		}
		return rows.get(index);
	}

	@Override
	void append(StringBuilder sb, String prefix) {
		for (int i = 0; i < rows.size(); i++) {
			rows.get(i).append(sb, prefix + i + ".");
		}
	}
}
