/*
 * Checks the end of Groupage generation on D_consolidation. Each run opens a fresh document,
 * records START_OPERATION and DO_CLOSE_DOCUMENT events, answers the result dialog with a button
 * and acts a "done" event built from server lines. The assertions then read the success text and
 * which operation starts or closes, and in what order, for the OK, View and Continue buttons, for
 * a server error and for View without keys.
 */
package un.asyman.consolidation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static so.kernel.core.KernelEventConstants.DO_CLOSE_DOCUMENT;
import static so.kernel.core.KernelEventConstants.START_OPERATION;

import java.util.List;
import java.util.concurrent.Future;

import org.junit.Test;

import so.kernel.client.VisualDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.events.StartOperationEvent;
import un.asyman.TestDesktop;

public class D_consolidationTest {

	/**
	 * Each generate call replaces this list, so assertions always read the events of the latest
	 * run.
	 */
	private List<KernelEvent> events;

	/**
	 * A null button means no dialog is awaited and null is returned. The server lines are joined
	 * with newlines into the single act argument.
	 */
	private List<String> generate(String button, String... server) throws Exception {
		VisualDocument vd = TestDesktop.open("document=un.asyman.consolidation.D_consolidation", "operation=Groupage");
		events = TestDesktop.record(vd.getDocument(), START_OPERATION, DO_CLOSE_DOCUMENT);
		Future<List<String>> dialog = button == null ? null : TestDesktop.answer(button);
		TestDesktop.act(vd, "event=done\ndone.human=Generate\n" + String.join("\n", server));
		return dialog == null ? null : dialog.get();
	}

	private String start(int index) {
		StartOperationEvent start = (StartOperationEvent) events.get(index);
		// Operation, shortcut and keys are joined with spaces so that one string comparison checks
		// all three.
		return start.getOperation() + " " + start.getShortcut() + " " + start.getKeys();
	}

	@Test
	public void generatedManifestShowsItsReferenceAndGoesOn() throws Exception {
		List<String> texts = generate("OK", "server.REF=CM-1");
		assertEquals("Generation successful of Consolidated Manifest \nReference: CM-1\n", texts.get(0));
		assertEquals(1, events.size());

		// View with server keys starts the View operation with NBR=5 and then closes, so the start
		// comes first.
		generate("View", "server.REF=CM-1", "server.keys.NBR=5");
		assertEquals("View un.asyman B_Manifest NBR=5", start(0));
		assertEquals(DO_CLOSE_DOCUMENT, events.get(1).getID());

		// Continue reverses the order: it closes first, then starts Groupage again on the same
		// document class with null keys.
		generate("Continue", "server.REF=CM-1");
		assertEquals(DO_CLOSE_DOCUMENT, events.get(0).getID());
		assertEquals("Groupage un.asyman.consolidation.D_consolidation null", start(1));
	}

	@Test
	public void errorShowsNothingAndViewNeedsKeys() throws Exception {
		assertEquals(null, generate(null, "server.ERR.MSG=failed"));
		assertTrue(events.isEmpty());

		// Without server.keys, View should start nothing and close nothing.
		generate("View", "server.REF=CM-1");
		assertTrue(events.isEmpty());
	}
}
