/*
 * Runs the manifest's end-of-operation rules through the test desktop. Registration copies the
 * values the server returns into the document, then prints, mails and closes. Continue closes the
 * manifest and starts another operation. Co-loader validation shows a summary of counts and then
 * closes. The "server." scenario lines give the values carried by the operation's result.
 */
package un.asyman.Gen.client.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static so.kernel.core.KernelEventConstants.DO_CLOSE_DOCUMENT;
import static so.kernel.core.KernelEventConstants.SEND_MAIL;
import static so.kernel.core.KernelEventConstants.START_OPERATION;

import java.util.List;
import java.util.concurrent.Future;

import org.junit.Test;

import so.kernel.client.VisualDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.events.SendMailEvent;
import so.kernel.core.events.StartOperationEvent;
import un.asyman.TestDesktop;

public class GenEndOfOperationTest {

	/**
	 * The keys end up in the Modification start, and the user's address gets the registration
	 * mail.
	 */
	private static final String[] MANIFEST = {"document=un.asyman.Gen.D_Gen", "operation=New", "user=clerk@example.org",
		"doc.IDE.CUO.COD=CUO01", "doc.keys.NBR=12"};

	@Test
	public void registrationCopiesTheServersValuesPrintsAndMails() throws Exception {
		VisualDocument vd = TestDesktop.open(MANIFEST);
		// The expected order is 4024, 2525, the chosen recipient's mail, the close, and then the
		// user's own mail last, after the close.
		List<KernelEvent> events = TestDesktop.record(vd.getDocument(), 2524, 2525, 4024, SEND_MAIL, DO_CLOSE_DOCUMENT);
		Future<List<String>> dialog = TestDesktop.answer("Print Manifest", "Print Manifest, condensed", "e-Mail to:",
			"=agent@example.org", "OK");
		TestDesktop.act(vd, "event=done", "done.id=257", "done.name=Register", "done.human=Registration", "server.IDE.BAR=B1",
			"server.GEN.TOT.PCK=30", "server.GEN.TOT.GRS=1500.5", "server.REG.NBR=12", "server.REG.YEA=2026",
			"server.REG.DAT=2026-12-17", "server.REG.TIM=10:30");

		// The done message adds the office code and the manifest's year and number.
		String msg = "Registration is done. CUO01, MANIFEST 2026/12";
		assertEquals(msg, dialog.get().get(0));
		StringBuilder copied = new StringBuilder();
		for (String path : new String[] {"IDE.BAR", "GEN.TOT.PCK", "GEN.TOT.GRS", "GEN.REG.NBR", "GEN.REG.YEA",
			"GEN.REG.TIM", "GEN.REG.DAT"}) {
			copied.append(vd.getDocument().getData(path).getContent()).append(' ');
		}
		// The date arrives as a string and is stored as a Date, shown here in Date's default form;
		// the path list puts the time before the date.
		assertTrue(copied.toString().startsWith("B1 30 1500.5 12 2026 10:30 Thu Dec 17"));
		assertEquals(5, events.size());
		assertEquals(4024, events.get(0).getID());
		assertEquals(2525, events.get(1).getID());
		assertEquals("[agent@example.org] Manifest:" + msg, mail(events.get(2)));
		assertEquals(DO_CLOSE_DOCUMENT, events.get(3).getID());
		assertEquals("[clerk@example.org] Manifest registration: 2026 12", mail(events.get(4)));
	}

	private static String mail(KernelEvent event) {
		return ((SendMailEvent) event).getTo() + " " + ((SendMailEvent) event).getSubject();
	}

	@Test
	public void continueModifiesAfter261AndStartsANewManifestOtherwise() throws Exception {
		// Id 261 restarts Modification on the same keys, and any other id, here 300, starts New
		// with no keys; both close first and never offer printing.
		for (int id : new int[] {261, 300}) {
			VisualDocument vd = TestDesktop.open(MANIFEST);
			List<KernelEvent> events = TestDesktop.record(vd.getDocument(), SEND_MAIL, DO_CLOSE_DOCUMENT, START_OPERATION);
			Future<List<String>> dialog = TestDesktop.answer("Continue");
			TestDesktop.act(vd, "event=done", "done.id=" + id, "done.name=Change", "done.human=Change");
			assertFalse(dialog.get().contains("Print Manifest"));
			assertEquals(2, events.size());
			assertEquals(DO_CLOSE_DOCUMENT, events.get(0).getID());
			StartOperationEvent start = (StartOperationEvent) events.get(1);
			assertEquals(id == 261 ? "Modification un.asyman.Gen.D_Gen NBR=12" : "New un.asyman.Gen.D_Gen null",
				start.getOperation() + " " + start.getShortcut() + " " + start.getKeys());
		}
	}

	@Test
	public void coloaderValidationShowsTheSummaryAndCloses() throws Exception {
		VisualDocument vd = TestDesktop.open(MANIFEST[0], "operation=COLoader - Validate Waybills",
			"doc.IDE.CUO.COD=CUO01", "doc.GEN.REG.NBR=12", "doc.GEN.REG.YEA=2026");
		List<KernelEvent> events = TestDesktop.record(vd.getDocument(), DO_CLOSE_DOCUMENT);
		Future<List<String>> dialog = TestDesktop.answer("OK");
		// In the summary, PCK 1234 is shown grouped as 1,234 and an empty GRS is shown as 0.00.
		TestDesktop.act(vd, "event=done", "done.id=300", "done.human=Validate Waybills", "server.BOL=3", "server.CTN=2",
			"server.PCK=1234", "server.GRS=");
		assertEquals("Validate Waybills is done. CUO01, MANIFEST 2026/12\n\nWaybills Validated: 3\nContainers: 2\n"
			+ "Packages: 1,234\nGross: 0.00", dialog.get().get(0));
		assertEquals(1, events.size());

		// With no office or registration the heading after "is done." is blank, and empty counts
		// show as 0.
		vd = TestDesktop.open(MANIFEST[0], "operation=COLoader - Validate Waybills");
		dialog = TestDesktop.answer("OK");
		TestDesktop.act(vd, "event=done", "done.human=Validate Waybills", "server.BOL=", "server.CTN=", "server.PCK=",
			"server.GRS=");
		assertEquals("Validate Waybills is done. \n\nWaybills Validated: 0", dialog.get().get(0).substring(0, 50));
	}
}
