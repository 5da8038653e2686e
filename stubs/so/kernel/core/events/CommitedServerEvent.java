package so.kernel.core.events;

import so.kernel.core.DataSet;

/**
 * Stand-in of the desktop kernel's server event of a committed operation.
 */
public class CommitedServerEvent extends ServerEvent {

	public CommitedServerEvent(DataSet data) {
		super(data);
	}
}
