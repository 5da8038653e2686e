/*
 * Turns a right click on a table row into a popup menu. The menu lists the operations of that
 * row's document that the helper allows, and each item starts its operation with the row's
 * document class and keys. A Refresh item at the end calls the helper's refresh.
 */
package un.asyman.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import so.i18n.IntlObj;
import so.kernel.core.Document;
import so.kernel.core.Operation;
import so.kernel.core.events.StartOperationEvent;
import so.kernel.core.search.ResultItem;

/**
 * A right click on a row lists the operations of the row's document that the user may start;
 * choosing one starts it on the row's keys. Refresh reloads the list.
 */
public class OperationPopupMenu extends MouseAdapter {

	private DocumentHelper helper;

	public OperationPopupMenu(DocumentHelper helper) {
		this.helper = helper;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		final JTable table = (JTable) e.getComponent();
		final int row = table.rowAtPoint(e.getPoint());
		// Left and middle clicks do nothing, and so do clicks below the last row, where rowAtPoint
		// gives -1.
		if (!SwingUtilities.isRightMouseButton(e) || row == -1) {
			return;
		}
		// Selecting the clicked row first shows which row the menu acts on.
		table.setRowSelectionInterval(row, row);
		JPopupMenu menu = new JPopupMenu();
		ResultItem item = helper.getResultItem(row);
		// When the helper gives no result item for the row, the menu holds only Refresh, with no
		// separator.
		if (item != null) {
			final Document doc = item.getDocument();
			for (final Operation op : doc.getOperations()) {
				if (helper.hasAccess(row, op)) {
					menu.add(new JMenuItem(op.getHumanName())).addActionListener(a -> doc.fire(
							new StartOperationEvent(doc, helper.getDocumentClass(row), op.getName(), helper.getKeys(row))));
				}
			}
			menu.addSeparator();
		}
		menu.add(new JMenuItem(lng("Refresh"))).addActionListener(a -> helper.refresh());
		menu.show(table, e.getX(), e.getY());
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
