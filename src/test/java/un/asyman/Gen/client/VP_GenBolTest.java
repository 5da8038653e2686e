/*
 * Exercises the manifest's waybills page, opened from a scenario file. Choosing a carrier and
 * pressing Refresh fills a tree table of master and house waybills, the filter actions trim it,
 * and New opens a waybill under the selected master. A right click lists the row's operations. The
 * user's carrier and company restrictions shape the carrier combo box, the buttons and the layout.
 * The helpers find components by class or by name, because the page is built when the scenario is
 * opened.
 */
package un.asyman.Gen.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static so.kernel.core.KernelEventConstants.START_OPERATION;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTree;

import org.junit.Test;

import so.kernel.client.DesktopMain;
import so.kernel.client.VisualDocument;
import so.kernel.client.elf.ElfField;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.events.StartOperationEvent;
import so.swing.tabletree.KTableTree;
import un.asyman.Bol.C_Bol;
import un.asyman.TestDesktop;

public class VP_GenBolTest {

	private static final String SCENARIO = "stubs/coloader.properties";

	private VisualDocument vd;
	private VP_GenBol page;
	private KTableTree table;

	/**
	 * Each call replaces vd, page and table, so the helpers called after it act on the latest
	 * document; the page is the first one the visual document holds.
	 */
	private void open(String... lines) throws Exception {
		vd = TestDesktop.openFile(SCENARIO, lines);
		page = (VP_GenBol) vd.getPages().get(0);
		table = TestDesktop.find(page, KTableTree.class, null);
	}

	/**
	 * The first combo box on the page holds the carriers; the button named Refresh fetches the
	 * chosen carrier's waybills.
	 */
	private void refresh(String carrier) {
		TestDesktop.find(page, JComboBox.class, null).setSelectedItem(carrier);
		button("Refresh").doClick();
	}

	/**
	 * Looks only among the page's direct children, by component name; null means the page did not
	 * add that button, which the restriction test checks.
	 */
	private ElfField button(String name) {
		for (java.awt.Component c : page.getComponents()) {
			if (name.equals(c.getName())) {
				return (ElfField) c;
			}
		}
		return null;
	}

	/** The references of the rows, every master expanded. */
	private List<Object> rows() {
		// Expanding a row can add rows below it, and getRowCount is read again on each pass, so
		// nested masters get expanded too.
		JTree tree = table.getTree();
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
		List<Object> refs = new ArrayList<Object>();
		for (int i = 0; i < table.getRowCount(); i++) {
			refs.add(table.getValueAt(i, 1));
		}
		return refs;
	}

	/**
	 * A synthetic click dispatched straight to the table in column 0 of the row; in these tests a
	 * left click on a master toggles its children and a right click opens the popup.
	 */
	private void click(int row, int button) {
		Rectangle cell = table.getCellRect(row, 0, true);
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 5, cell.y + 5, 1, false, button));
	}

	/**
	 * Runs every action of the visual document whose name matches; these are the manifest's three
	 * filter actions.
	 */
	private void filter(String name) {
		for (Action action : vd.getActions()) {
			if (name.equals(action.getValue(Action.NAME))) {
				action.actionPerformed(null);
			}
		}
	}

	@Test
	public void refreshShowsTheCarriersTreeFilteredAndColoured() throws Exception {
		open();
		refresh("COL1");
		// Only master M1 shows until it is clicked; then H2 and H1 follow it, and column 15 takes
		// each status colour.
		assertEquals(1, table.getRowCount());
		click(0, MouseEvent.BUTTON1);
		assertEquals(Arrays.asList("M1", "H2", "H1"), Arrays.asList(table.getValueAt(0, 1), table.getValueAt(1, 1),
			table.getValueAt(2, 1)));
		assertEquals(C_Bol.COLOR_WRITTEN_OFF, table.prepareRenderer(table.getCellRenderer(2, 15), 2, 15).getBackground());
		assertEquals(C_Bol.COLOR_VALIDATED, table.prepareRenderer(table.getCellRenderer(1, 15), 1, 15).getBackground());
		click(0, MouseEvent.BUTTON1);
		assertEquals(1, table.getRowCount());

		// Each filter keeps the master and only the matching house waybills.
		filter("Written off or cleared");
		assertEquals(Arrays.asList("M1", "H1"), rows());
		filter("Hide written off or cleared");
		assertEquals(Arrays.asList("M1", "H2"), rows());
		filter("All waybills");
		assertEquals(Arrays.asList("M1", "H2", "H1"), rows());
	}

	@Test
	public void addBolOpensAWaybillUnderTheSelectedMaster() throws Exception {
		open();
		refresh("COL1");
		rows();
		// Row 0 is master M1 and row 2 is house H1; only a selected master becomes BOL.PRV.
		for (int row : new int[] {0, 2}) {
			table.setRowSelectionInterval(row, row);
			button("New").doClick();
			List<VisualDocument> open = DesktopMain.getOpenDocuments();
			Document bol = open.get(open.size() - 1).getDocument();
			assertEquals("un.asyman.Bol.D_Bol New", bol.getClass().getName() + " " + bol.getStartedOperation().getName());
			assertEquals("V123 CUO01 COL1", bol.getData("IDE.VOY").getContent() + " "
				+ bol.getData("IDE.CUO.COD").getContent() + " " + bol.getData("GEN.CAR.COD").getContent());
			assertEquals(row == 0 ? "M1" : null, bol.getData("BOL.PRV").getContent());
		}
	}

	@Test
	public void popupStartsTheRowsOperationsAndRefreshes() throws Exception {
		open();
		refresh("COL1");
		Document waybill = page.getResultItem(0).getDocument();
		List<KernelEvent> started = TestDesktop.record(waybill, START_OPERATION);
		List<KernelEvent> refreshed = TestDesktop.record(vd.getDocument(), 2527);
		click(0, MouseEvent.BUTTON3);
		List<String> items = new ArrayList<String>();
		// Each found item is removed from its menu so that the next search finds the next item;
		// Validate Split and Refresh are clicked as they are met.
		for (JMenuItem item = TestDesktop.find(DesktopMain.sharedInstance(), JMenuItem.class, null); item != null;
			item = TestDesktop.find(DesktopMain.sharedInstance(), JMenuItem.class, null)) {
			items.add(item.getText());
			item.getParent().remove(item);
			if (item.getText().equals("Validate Split") || item.getText().equals("Refresh")) {
				item.doClick();
			}
		}
		assertEquals(Arrays.asList("Validate Split", "Authorize", "Refresh"), items);
		StartOperationEvent start = (StartOperationEvent) started.get(0);
		// The started operation carries the row's class and its keys REF=M1, and Refresh fires
		// 2527 exactly once.
		assertEquals("Validate Split un.asyman.Bol.D_Bol REF=M1", start.getOperation() + " " + start.getShortcut() + " "
			+ start.getKeys());
		assertEquals(1, refreshed.size());
	}

	@Test
	public void carriersFollowTheUsersRestrictions() throws Exception {
		open();
		// With no restriction, the combo box starts with an empty item and lists MAIN, COL1 and
		// COL2.
		assertEquals(new HashSet<Object>(Arrays.asList("", "MAIN", "COL1", "COL2")), carriers());
		assertEquals("", TestDesktop.find(page, JComboBox.class, null).getItemAt(0));

		open("doc.USR.PRP.CRR=[COL1,MAIN]", "doc.USR.PRP.User\\ companies=[OTHER]");
		assertEquals(new HashSet<Object>(Arrays.asList("COL1")), carriers());

		// A carrier list that matches none leaves the combo box empty, drops Refresh and New, and
		// puts the table at y 55; under Modification the table sits at 85 and New is absent.
		open("doc.USR.PRP.CRR=[NONE]");
		assertEquals(new HashSet<Object>(), carriers());
		assertNull(button("Refresh"));
		assertNull(button("New"));
		assertEquals(55, TestDesktop.find(page, JScrollPane.class, null).getY());

		open("operation=Modification");
		assertEquals(85, TestDesktop.find(page, JScrollPane.class, null).getY());
		assertNull(button("New"));
	}

	private HashSet<Object> carriers() {
		JComboBox<?> combo = TestDesktop.find(page, JComboBox.class, null);
		HashSet<Object> carriers = new HashSet<Object>();
		for (int i = 0; i < combo.getItemCount(); i++) {
			carriers.add(combo.getItemAt(i));
		}
		return carriers;
	}
}
