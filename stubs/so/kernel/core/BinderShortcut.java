package so.kernel.core;

/**
 * Stand-in of the desktop kernel's document shortcut, in its smallest form: the module only names
 * it in a method that nothing calls.
 */
public class BinderShortcut {
}
