package so.kernel.client.search;

/**
 * Stand-in of the desktop kernel's search controller, in its smallest form: the module only names
 * it in a method that nothing calls.
 */
public class DefaultActionController {

	public Object getModel() {
		return null;
	}
}
