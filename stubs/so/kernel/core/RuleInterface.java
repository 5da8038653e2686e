package so.kernel.core;

/**
 * Stand-in of the desktop kernel's rule: what runs when a document fires an event it is
 * registered for.
 */
public interface RuleInterface {

	void execute(KernelEvent event);
}
