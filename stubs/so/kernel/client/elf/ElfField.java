package so.kernel.client.elf;

import javax.swing.JButton;

/**
 * Stand-in of the desktop kernel's page button, handed out by a page's pool.
 */
public class ElfField extends JButton {

	private static final long serialVersionUID = 1L;

	/** The pool a page takes its buttons from. */
	public static class Pool {

		public ElfField getElfField() {
			return new ElfField();
		}
	}
}
