package so.kernel.core.events;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

/**
 * Stand-in of the desktop kernel's request to close a document.
 */
public class DoCloseEvent extends KernelEvent {

	private static final long serialVersionUID = 1L;

	public DoCloseEvent(Document document) {
		super(document, KernelEventConstants.DO_CLOSE_DOCUMENT);
	}
}
