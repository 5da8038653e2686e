package so.kernel.core;

/**
 * Stand-in of the desktop kernel's rule base: executing it applies it.
 */
public abstract class Rule implements RuleInterface {

	public abstract void apply(KernelEvent event);

	public void execute(KernelEvent event) {
		apply(event);
	}
}
