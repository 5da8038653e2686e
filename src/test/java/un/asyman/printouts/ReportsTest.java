/*
 * Checks three report documents. A verify event on each should show the same destination dialog,
 * with a mail option and OK and Cancel. The document itself should be sent to that report's
 * MIDDLE_EVENT server only when the answer is OK. Each handler records the request and echoes it
 * back.
 */
package un.asyman.printouts;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import org.junit.Test;

import so.kernel.client.VisualDocument;
import so.kernel.core.AsynchronousRule;
import so.kernel.core.DataSet;
import un.asyman.TestDesktop;
import un.asyman.printouts.containerlist.C_ContainerList;
import un.asyman.printouts.dateTodate.C_DateToDate;
import un.asyman.printouts.writeoff.C_WriteOff;
import un.kernel.core.KDocument;

public class ReportsTest {

	/** Verifies the report document, answers its dialog with the button, and tells what was sent. */
	private List<DataSet> verify(String document, int event, String button) throws Exception {
		VisualDocument vd = TestDesktop.open("document=un.asyman.printouts." + document, "operation=Report");
		List<DataSet> sent = new CopyOnWriteArrayList<DataSet>();
		// The handler is put after the document opens and before the act, so verify finds it.
		KDocument.SERVER.put(event, data -> {
			sent.add(data);
			return data;
		});
		Future<List<String>> dialog = TestDesktop.answer(button);
		TestDesktop.act(vd, "event=verify");
		AsynchronousRule.waitAll();
		// All three reports must show exactly these four dialog texts, in this order.
		assertEquals(Arrays.asList("Report destination", "Mail the report in pdf format", "OK", "Cancel"), dialog.get());
		if (!sent.isEmpty()) {
			// When something was sent, it must equal the document being verified.
			assertEquals(vd.getDocument(), sent.get(0));
		}
		return sent;
	}

	@Test
	public void containerListIsMailedOnlyOnOk() throws Exception {
		assertEquals(1, verify("containerlist.D_ContainerList", C_ContainerList.MIDDLE_EVENT, "OK").size());
		// Cancel should leave the handler uncalled, so nothing is recorded.
		assertEquals(0, verify("containerlist.D_ContainerList", C_ContainerList.MIDDLE_EVENT, "Cancel").size());
	}

	@Test
	public void dateToDateIsMailed() throws Exception {
		assertEquals(1, verify("dateTodate.D_DateToDate", C_DateToDate.MIDDLE_EVENT, "OK").size());
	}

	@Test
	public void writeOffIsMailed() throws Exception {
		assertEquals(1, verify("writeoff.D_WriteOff", C_WriteOff.MIDDLE_EVENT, "OK").size());
	}
}
