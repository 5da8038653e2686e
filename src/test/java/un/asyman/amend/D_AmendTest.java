/*
 * Checks how D_Amend ends an amendment application. A "done" event with an operation id should
 * show a dialog whose first text is the application message and whose second is a status label.
 * The first test also sets GEN.RCP and expects exactly one close event. The second test runs a
 * table of ids: for id 259 the ID line and INSTANCE_ID come from the server's EVENT_RESULT, and
 * for the other ids the ID comes from the document's own REG fields.
 */
package un.asyman.amend;

import static org.junit.Assert.assertEquals;
import static so.kernel.core.KernelEventConstants.DO_CLOSE_DOCUMENT;

import java.util.List;
import java.util.concurrent.Future;

import org.junit.Test;

import so.kernel.client.VisualDocument;
import so.kernel.core.KernelEvent;
import un.asyman.TestDesktop;

public class D_AmendTest {

	/**
	 * The doc.REG values are year 2026, number 7 and date 2026-12-01, which the expected message
	 * shows as "2026 - 7" and "01/12/2026". Entries 5 and 6 are reused as act arguments in the
	 * table test.
	 */
	private static final String[] APPLICATION = {"document=un.asyman.amend.D_Amend", "operation=Amend",
		"doc.REG.YEA=2026", "doc.REG.NBR=7", "doc.REG.DAT=2026-12-01", "event=done", "done.human=Amendment"};

	@Test
	public void endOfApplicationShowsItsStatusIdAndDateThenCloses() throws Exception {
		VisualDocument vd = TestDesktop.open(APPLICATION);
		// This is the only difference from the 261 row of the table test, where the same id
		// expects "  APPROVED  " instead of "  APPROVED - Payment Required  ".
		vd.getDocument().getData("GEN.RCP").tryToSetContent(true);
		// Recording starts before the act so that the close fired while the event is handled is
		// caught.
		List<KernelEvent> events = TestDesktop.record(vd.getDocument(), DO_CLOSE_DOCUMENT);
		Future<List<String>> dialog = TestDesktop.answer("OK");
		TestDesktop.act(vd, "event=done", "done.id=261", "done.human=Amendment");
		assertEquals("Amendment application is done!\n\nApplication ID: 2026 - 7\nApplication submitted on: 01/12/2026",
			dialog.get().get(0));
		assertEquals("  APPROVED - Payment Required  ", dialog.get().get(1));
		assertEquals(1, events.size());
	}

	@Test
	public void labelAndLinesFollowTheOperation() throws Exception {
		String registered = "Amendment application is done!\n\nApplication ID: 2026 - 7\nApplication submitted on: 01/12/2026";
		String assessed = "Amendment application is done!\n\nApplication ID: 2025 - 9\n";
		// Each row holds the operation id, an extra server line or "", the expected second text
		// and the expected first text. Id 6 expects only the headline, with "OK" as its second
		// text.
		String[][] cases = {{"259", "server.EVENT_RESULT.DAT=false", "  APPROVED  ", assessed},
			{"259", "server.EVENT_RESULT.DAT=true", "  ASSESS REQUIRED  ", assessed}, {"261", "", "  APPROVED  ", registered},
			{"262", "", "  REJECTED  ", registered}, {"264", "", "  PAYMENT WAIVER APPROVED  ", registered},
			{"6", "", "OK", "Amendment application is done!"}};
		for (String[] c : cases) {
			VisualDocument vd = TestDesktop.open(APPLICATION);
			Future<List<String>> dialog = TestDesktop.answer("OK");
			TestDesktop.act(vd, APPLICATION[5], APPLICATION[6], "done.id=" + c[0], c[1], "server.EVENT_RESULT.REG.YEA=2025",
				"server.EVENT_RESULT.REG.NBR=9", "server.EVENT_RESULT.REG.DAT=", "server.EVENT_RESULT.INSTANCE_ID=55");
			assertEquals(c[0], c[3], dialog.get().get(0));
			assertEquals(c[0], c[2], dialog.get().get(1));
			// INSTANCE_ID should be 55, copied from server.EVENT_RESULT.INSTANCE_ID, only for 259,
			// and null otherwise. The row id is the assertion message, so a failure names its row.
			assertEquals(c[0], c[0].equals("259") ? 55 : null, vd.getDocument().getData("INSTANCE_ID").getContent());
		}
	}
}
