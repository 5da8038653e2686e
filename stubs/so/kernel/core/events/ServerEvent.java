package so.kernel.core.events;

import so.kernel.core.DataSet;

/**
 * Stand-in of the desktop kernel's server event: the data the server answered.
 */
public class ServerEvent {

	private final DataSet data;

	public ServerEvent(DataSet data) {
		this.data = data;
	}

	public DataSet getDataSet() {
		return data;
	}

	public DataSet getCurrentDataSet() {
		return data;
	}
}
