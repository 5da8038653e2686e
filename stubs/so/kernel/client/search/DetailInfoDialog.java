package so.kernel.client.search;

import java.awt.Frame;

import so.kernel.core.search.ResultItem;

/**
 * Stand-in of the desktop kernel's search detail dialog, in its smallest form: the module only
 * names it in a method that nothing calls.
 */
public class DetailInfoDialog {

	public DetailInfoDialog(Frame owner, Object shortcut, Object model, ResultItem item) {
	}
}
