/*
 * Asks the user to confirm the write-off report's destination, then sends the report document to
 * the server. The constructor stores a middle-event number and the document. perform shows the
 * dialog when the event qualifies and, on option 1, applies that middle event with the document as
 * payload.
 */
package un.asyman.printouts.writeoff.client.rules;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.AsynchronousRule;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.events.PrepareDocumentToSendEvent;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.asyman.printouts.writeoff.C_WriteOff;
import un.asyman.printouts.writeoff.D_WriteOff;

public class R_WriteOff  extends AsynchronousRule implements C_WriteOff
{
	private int middleEvent;
	private D_WriteOff rpt;

	public R_WriteOff(int middleEvent, D_WriteOff rpt)
	{
		this.rpt = rpt;
		supportMultiThread(true);
		this.addWaitEvent(rpt, KernelEventConstants. DOCUMENT_VERIFY);
		this.middleEvent = middleEvent;
	}

	protected void perform(KernelEvent event)
	{
		// With && binding before ||, the test accepts a PrepareDocumentToSendEvent only for
		// operation ID 257. It accepts every event of another class, because the KernelEvent check
		// always holds for them.
		if( event instanceof PrepareDocumentToSendEvent &&
			((PrepareDocumentToSendEvent)event).getOperation().getID() ==
			257 || event instanceof KernelEvent &&
			!(event instanceof PrepareDocumentToSendEvent))
		{
			// Created selected, and as the sole member of its group this button cannot be cleared
			// by clicking it.
			JRadioButton chkMailReport = new JRadioButton(
				lng("Mail the report in pdf format"), null, true);

			ButtonGroup group = new ButtonGroup();
			group.add(chkMailReport);

			final KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(
				DesktopMain.sharedInstance(), lng("Report destination"), 9);

			dlg.setTitle(lng("Report"));
			dlg.addSelectionComponent(chkMailReport);
			dlg.show();
			// Only option 1 sends; the same D_WriteOff instance is passed as both target and data.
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
