package so.kernel.core.events;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Operation;

/**
 * Stand-in of the desktop kernel's event that ends an operation: the operation done and the
 * server's answer.
 */
public class OperationDoneEvent extends KernelEvent {

	private static final long serialVersionUID = 1L;
	private final Operation finalAction;
	private final transient ServerEvent serverEvent;

	public OperationDoneEvent(Document document, Operation finalAction, ServerEvent serverEvent) {
		super(document, KernelEventConstants.OPERATION_DONE);
		this.finalAction = finalAction;
		this.serverEvent = serverEvent;
	}

	public Operation getFinalAction() {
		return finalAction;
	}

	public ServerEvent getServerEvent() {
		return serverEvent;
	}

	public Document getDocument() {
		return (Document) getSource();
	}

	public DataSet getKeys() {
		return getDocument().getKeys();
	}
}
