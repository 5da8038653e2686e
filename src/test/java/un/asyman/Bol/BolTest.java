/*
 * Drives a waybill document through the test desktop. Each test opens the document from scenario
 * lines, records the events it fires, queues dialog answers and then acts with the operation-done
 * or release-act event. Answers run one at a time on a single background thread, so answers queued
 * in order handle the dialogs in the order they appear. Each answer's future gives that dialog's
 * texts for the checks.
 */
package un.asyman.Bol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static so.kernel.core.KernelEventConstants.DO_CLOSE_DOCUMENT;
import static so.kernel.core.KernelEventConstants.SEND_MAIL;
import static so.kernel.core.KernelEventConstants.START_OPERATION;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;

import org.junit.Test;

import so.kernel.client.DesktopMain;
import so.kernel.client.VisualDocument;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.events.SendMailEvent;
import so.kernel.core.events.StartOperationEvent;
import un.asyman.TestDesktop;
import un.kernel.core.KDocument;

public class BolTest {

	/**
	 * A new waybill with its manifest reference, carrier, key and master; the split test expects
	 * these values copied into the next waybill.
	 */
	private static final String[] WAYBILL = {"document=un.asyman.Bol.D_Bol", "operation=New",
		"doc.IDE.DAT=2026-12-01", "doc.IDE.VOY=V1", "doc.IDE.CUO.COD=CUO01", "doc.GEN.CAR.COD=COL1",
		"doc.keys.REF=W9", "doc.BOL.PRV=M1"};

	@Test
	public void endOfOperationPrintsMailsAndCloses() throws Exception {
		VisualDocument vd = TestDesktop.open(WAYBILL);
		// 2524 is recorded as well, so the later count of four shows that it is not fired with
		// these choices.
		List<KernelEvent> events = TestDesktop.record(vd.getDocument(), 2524, 2525, 3034, SEND_MAIL, DO_CLOSE_DOCUMENT);
		// The steps tick both print choices, put an address into the mail combo box and press OK;
		// the dialog's first text is the done message.
		Future<List<String>> dialog = TestDesktop.answer("Print Waybill, condensed", "Print Waybill", "e-Mail to:",
			"=agent@example.org", "OK");
		TestDesktop.act(vd, "event=done", "done.id=100", "done.name=Add BL to reg. manifest", "done.human=Add waybill");

		assertEquals("Add waybill is done.", dialog.get().get(0));
		assertEquals(4, events.size());
		assertEquals(2525, events.get(0).getID());
		assertEquals(3034, events.get(1).getID());
		SendMailEvent mail = (SendMailEvent) events.get(2);
		// Recipient list, subject and body joined with spaces in one string.
		assertEquals("[agent@example.org] Subject Body", mail.getTo() + " " + mail.getSubject() + " " + mail.getContent());
		assertNotNull(mail.getAttachments().get(0)[1]);
		assertEquals(DO_CLOSE_DOCUMENT, events.get(3).getID());
	}

	@Test
	public void splitPromptAndContinueCarryTheWaybill() throws Exception {
		VisualDocument vd = TestDesktop.open(WAYBILL);
		// With a registration number set, the end of Add BL to Validated Degroupage first offers
		// Continue and then asks whether to validate the split, so two answers are queued in that
		// order.
		vd.getDocument().getData("GEN.REG.NBR").tryToSetContent(12);
		List<KernelEvent> events = TestDesktop.record(vd.getDocument(), START_OPERATION, DO_CLOSE_DOCUMENT);
		Future<List<String>> dialog = TestDesktop.answer("Continue");
		Future<List<String>> confirm = TestDesktop.answer("OK");
		TestDesktop.act(vd, "event=done", "done.id=10183", "done.name=Add BL to Validated Degroupage",
			"done.human=Degroupage");

		assertFalse(dialog.get().contains("Print Waybill"));
		assertTrue(confirm.get().contains("Do you want to Validate Split?"));
		StartOperationEvent split = (StartOperationEvent) events.get(0);
		// Validate Split is started on the waybill's own keys and class, and only then does the
		// document close.
		assertEquals("Validate Split un.asyman.Bol.D_Bol", split.getOperation() + " " + split.getShortcut());
		assertEquals(vd.getDocument().getKeys(), split.getKeys());
		assertEquals(DO_CLOSE_DOCUMENT, events.get(1).getID());
		List<VisualDocument> open = DesktopMain.getOpenDocuments();
		// Continue opens a new waybill, the last open document, running the same operation and
		// carrying the manifest reference, carrier and master.
		VisualDocument next = open.get(open.size() - 1);
		assertEquals("Add BL to Validated Degroupage", next.getDocument().getStartedOperation().getName());
		for (String path : new String[] {"IDE.DAT", "IDE.VOY", "IDE.CUO.COD", "GEN.CAR.COD", "BOL.PRV"}) {
			assertNotNull(next.getBinder().getData(path).getContent());
			assertEquals(vd.getDocument().getData(path).getContent(), next.getBinder().getData(path).getContent());
		}

		// Without a registration number there is no prompt; after Authorize, Continue does nothing.
		vd = TestDesktop.open(WAYBILL);
		events = TestDesktop.record(vd.getDocument(), START_OPERATION, DO_CLOSE_DOCUMENT);
		TestDesktop.answer("Continue");
		TestDesktop.act(vd, "event=done", "done.id=10183", "done.name=Authorize", "done.human=Authorize");
		assertTrue(events.isEmpty());
	}

	@Test
	public void releaseActClosesOnlyWithTheServersAnswer() throws Exception {
		VisualDocument vd = TestDesktop.open(WAYBILL[0], WAYBILL[1]);
		List<KernelEvent> events = TestDesktop.record(vd.getDocument(), DO_CLOSE_DOCUMENT);
		DataSet[] request = new DataSet[1];
		// The stub server's handler for 3047 only stores the request it gets, so the release act
		// succeeds.
		KDocument.SERVER.put(3047, data -> request[0] = data);
		Future<List<String>> info = TestDesktop.answer("OK");
		TestDesktop.act(vd, "event=" + C_Bol.RELEASE_ACT);
		assertEquals("You will receive your Reception Act in your mailbox.", info.get().get(0));
		assertTrue(request[0].de("DAT").getContent() instanceof Date);
		assertEquals(1, events.size());

		vd = TestDesktop.open(WAYBILL[0], WAYBILL[1]);
		events = TestDesktop.record(vd.getDocument(), DO_CLOSE_DOCUMENT);
		TestDesktop.answer("OK");
		// The second run answers an information dialog and then an error dialog; the error names a
		// server exception and no close is fired.
		Future<List<String>> error = TestDesktop.answer("OK");
		TestDesktop.act(vd, "event=" + C_Bol.RELEASE_ACT);
		assertTrue(error.get().contains("System error: Server exception in rule un.asyman.Bol.client.rules.R_ReceptionAct"));
		assertTrue(events.isEmpty());
	}
}
