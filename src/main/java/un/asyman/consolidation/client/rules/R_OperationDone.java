/*
 * Reacts to a finished consolidation operation: it reads the server's resulting data set, skips
 * everything when that set holds an ERR subset, and otherwise shows a dialog with the REF value.
 * The user's choice in that dialog then decides which events go to the document: a close event, a
 * view operation started on the returned keys, or a close followed by a new Groupage operation.
 */
package un.asyman.consolidation.client.rules;

import javax.swing.JLabel;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.StartOperationEvent;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.asyman.consolidation.C_consolidation;
import un.asyman.consolidation.D_consolidation;

public class R_OperationDone extends Rule implements C_consolidation
{

	D_consolidation doc;

	public R_OperationDone(D_consolidation doc)
	{
		this.doc = doc;
	}

	public void apply(KernelEvent e)
	{
		OperationDoneEvent ev = (OperationDoneEvent)e;

		DataSet result = ev.getServerEvent().getCurrentDataSet();

		// A non-null ERR subset in the server result means the dialog is not shown and no event is
		// fired.
		if (result.ds("ERR") != null)
			return;

		JLabel labelInfo = new JLabel();
		labelInfo.setOpaque(true);
		String conf = result.de("REF").getString("");

		final KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(
			DesktopMain.sharedInstance(), lng(
				"Generation successful of Consolidated Manifest ") + "\n" +
			lng("Reference: ") + conf + "\n", labelInfo);

		dlg.show();

		// Only options 1, 2 and 4 are handled; any other value leaves the document open and starts
		// nothing.
		int option = dlg.getOption();

		if (option == 1)
			doc.fire(new DoCloseEvent(ev.getDocument()));

		if (option == 2)
		{
			// With no keys subset, option 2 returns before the close event, so the document stays
			// open.
			if (result.ds("keys") == null)
				return;

			// In option 2 the view operation is started before the close, while option 4 below
			// closes first and then starts the new operation.
			doc.fire(new StartOperationEvent("un.asyman B_Manifest", doc,
				"View", result.ds("keys")));
			doc.fire(new DoCloseEvent(ev.getDocument()));
		}

		if (option == 4)
		{
			doc.fire(new DoCloseEvent(ev.getDocument()));
			doc.fire(new StartOperationEvent(doc,
				"un.asyman.consolidation.D_consolidation", "Groupage"));
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
