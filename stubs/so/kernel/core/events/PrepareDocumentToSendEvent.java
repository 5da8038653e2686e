package so.kernel.core.events;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Operation;

/**
 * Stand-in of the desktop kernel's event before a document goes to the server for an operation.
 */
public class PrepareDocumentToSendEvent extends KernelEvent {

	private static final long serialVersionUID = 1L;
	private final Operation operation;

	public PrepareDocumentToSendEvent(Document document, Operation operation) {
		super(document, KernelEventConstants.PREPARE_DOCUMENT_TO_SEND);
		this.operation = operation;
	}

	public Operation getOperation() {
		return operation;
	}
}
