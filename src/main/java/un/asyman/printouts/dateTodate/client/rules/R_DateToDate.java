/*
 * Shows a report-destination dialog for the date-to-date report and, if the user confirms, sends
 * the report document to the server. The middle-event number comes from the constructor and is
 * stored with the document. perform builds the dialog, and only a result of option 1 triggers the
 * send.
 */
package un.asyman.printouts.dateTodate.client.rules;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.AsynchronousRule;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.events.PrepareDocumentToSendEvent;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.asyman.printouts.dateTodate.C_DateToDate;
import un.asyman.printouts.dateTodate.D_DateToDate;

public class R_DateToDate  extends AsynchronousRule implements C_DateToDate
{
	private int middleEvent;
	private D_DateToDate rpt;

	public R_DateToDate(int middleEvent, D_DateToDate rpt)
	{
		this.rpt = rpt;
		supportMultiThread(true);
		this.addWaitEvent(rpt, KernelEventConstants. DOCUMENT_VERIFY);
		this.middleEvent = middleEvent;
	}

	protected void perform(KernelEvent event)
	{
		// Precedence groups this as (PrepareDocumentToSendEvent with operation ID 257) or (any
		// other kind of event). A PrepareDocumentToSendEvent with any other ID is the one case
		// that does nothing.
		if( event instanceof PrepareDocumentToSendEvent &&
			((PrepareDocumentToSendEvent)event).getOperation().getID() ==
			257 || event instanceof KernelEvent &&
			!(event instanceof PrepareDocumentToSendEvent))
		{
			// This one preselected button is the only choice offered; grouping keeps it selected.
			JRadioButton chkMailReport = new JRadioButton(
				lng("Mail the report in pdf format"), null, true);

			ButtonGroup group = new ButtonGroup();
			group.add(chkMailReport);

			final KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(
				DesktopMain.sharedInstance(), lng("Report destination"), 9);

			dlg.setTitle(lng("Report"));
			dlg.addSelectionComponent(chkMailReport);
			dlg.show();
			// Any option other than 1 closes the dialog without sending anything.
			if (dlg.getOption() == 1 )
			{
				rpt.applyMiddleEvent(middleEvent, rpt);
			}

		}
	}
	public static String lng(String property)
	{
		return IntlObj.createMessage("un.asyman", property);
	}
}
