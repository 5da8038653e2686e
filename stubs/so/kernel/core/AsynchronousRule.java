package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the desktop kernel's asynchronous rule: it runs when its document fires an event it
 * waits for, on a thread of its own when multithreading is on.
 */
public abstract class AsynchronousRule implements RuleInterface {

	private static final List<Thread> RUNNING = new ArrayList<Thread>();
	private boolean multiThread;

	protected abstract void perform(KernelEvent event);

	public void supportMultiThread(boolean multiThread) {
		this.multiThread = multiThread;
	}

	public void addWaitEvent(Document document, int id) {
		document.addRule(this, id);
	}

	public void execute(final KernelEvent event) {
		if (!multiThread) {
			perform(event);
			return;
		}
		Thread thread = new Thread(() -> perform(event));
		synchronized (RUNNING) {
			RUNNING.add(thread);
		}
		thread.start();
	}

	/** Waits until every rule started on its own thread has ended. */
	public static void waitAll() throws InterruptedException {
		while (true) {
			Thread thread;
			synchronized (RUNNING) {
				if (RUNNING.isEmpty()) {
					return;
				}
				thread = RUNNING.remove(0);
			}
			thread.join();
		}
	}
}
