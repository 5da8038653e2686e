package so.kernel.core.events;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

/**
 * Stand-in of the desktop kernel's request to start an operation on the document class that the
 * shortcut names, on the given keys when there are any.
 */
public class StartOperationEvent extends KernelEvent {

	private static final long serialVersionUID = 1L;
	private final String shortcut;
	private final String operation;
	private final transient DataSet keys;

	public StartOperationEvent(Document source, String shortcut, String operation) {
		this(shortcut, source, operation, null);
	}

	public StartOperationEvent(Document source, String shortcut, String operation, DataSet keys) {
		this(shortcut, source, operation, keys);
	}

	public StartOperationEvent(String shortcut, Document source, String operation, DataSet keys) {
		super(source, KernelEventConstants.START_OPERATION);
		this.shortcut = shortcut;
		this.operation = operation;
		this.keys = keys;
	}

	public String getShortcut() {
		return shortcut;
	}

	public String getOperation() {
		return operation;
	}

	public DataSet getKeys() {
		return keys;
	}
}
