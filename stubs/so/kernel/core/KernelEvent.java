package so.kernel.core;

import java.util.EventObject;

/**
 * Stand-in of the desktop kernel's event: a source and an id.
 */
public class KernelEvent extends EventObject {

	private static final long serialVersionUID = 1L;
	private final int id;

	public KernelEvent(Object source, int id) {
		super(source);
		this.id = id;
	}

	public int getID() {
		return id;
	}
}
