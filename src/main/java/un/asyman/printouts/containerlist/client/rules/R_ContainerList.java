/*
 * Offers the container-list report through a confirmation dialog. It holds only a middle-event
 * number given at construction and the report document. When perform accepts the event and the
 * user picks option 1, it sends that middle event with the report document as its data.
 */
package un.asyman.printouts.containerlist.client.rules;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.AsynchronousRule;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.events.PrepareDocumentToSendEvent;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.asyman.printouts.containerlist.C_ContainerList;
import un.asyman.printouts.containerlist.D_ContainerList;

public class R_ContainerList  extends AsynchronousRule implements C_ContainerList
{
	private int middleEvent;
	private D_ContainerList rpt;

	public R_ContainerList(int middleEvent, D_ContainerList rpt)
	{
		this.rpt = rpt;
		supportMultiThread(true);
		this.addWaitEvent(rpt, KernelEventConstants. DOCUMENT_VERIFY);
		this.middleEvent = middleEvent;
	}

	protected void perform(KernelEvent event)
	{
		// Because && binds tighter than ||, a PrepareDocumentToSendEvent passes only when its
		// operation ID is 257. Every other event passes, since each one is a KernelEvent.
		if( event instanceof PrepareDocumentToSendEvent &&
			((PrepareDocumentToSendEvent)event).getOperation().getID() ==
			257 || event instanceof KernelEvent &&
			!(event instanceof PrepareDocumentToSendEvent))
		{
			// The only radio button is created already selected, and in a ButtonGroup it cannot be
			// cleared by clicking it.
			JRadioButton chkMailReport = new JRadioButton(
				lng("Mail the report in pdf format"), null, true);

			ButtonGroup group = new ButtonGroup();
			group.add(chkMailReport);

			final KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(
				DesktopMain.sharedInstance(), lng("Report destination"), 9);

			dlg.setTitle(lng("Report"));
			dlg.addSelectionComponent(chkMailReport);
			dlg.show();
			if (dlg.getOption() == 1 )
			{
				// The report document is both the target and the data set of the middle event, so
				// its current fields go out unchanged.
				rpt.applyMiddleEvent(middleEvent, rpt);
			}

		}
	}
	public static String lng(String property)
	{
		return IntlObj.createMessage("un.asyman", property);
	}
}
