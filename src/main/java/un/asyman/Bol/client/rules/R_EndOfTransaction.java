/*
 * Runs after an operation on a bill of lading finishes and offers the user follow-up actions in an
 * end-of-transaction dialog: printing, e-mailing the document, validating a split, closing, or
 * starting another transaction. The dialog is built first and shown with showKEndOfTransaction.
 * Checkbox states and the chosen option are read only after that call returns, and each choice
 * becomes an event fired on the shared doc. For option 4, a new visual transaction is opened and
 * seeded with identification, carrier and PRV values taken from the finished document.
 */
package un.asyman.Bol.client.rules;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.VisualBinderManager;
import so.kernel.client.VisualDocument;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.CommitedServerEvent;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.SendMailEvent;
import so.kernel.core.events.StartOperationEvent;
import so.swing.KOptionPane;
import so.util.DebugOutput;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.adtcommons.client.visual.KVisualDocument;
import un.asyman.Bol.C_Bol;
import un.asyman.Bol.D_Bol;
import un.asyman.Bol.client.VD_Bol;
import un.kernel.client.KEndOfTransactionDialogDisplayer;
import un.kernel.client.KOuterPage;

public class R_EndOfTransaction extends Rule implements C_Bol {

	private D_Bol doc;
	private VD_Bol vd;

	public R_EndOfTransaction(VD_Bol basisVD) {
		super();
		this.vd = basisVD;
		// The cast requires the visual document to wrap a D_Bol, otherwise construction throws
		// ClassCastException.
		this.doc = (D_Bol) basisVD.getDocument();
	}

	@Override
	public void apply(KernelEvent e) {
		// Only OperationDoneEvent is handled; any other event type makes this cast throw.
		OperationDoneEvent ev = (OperationDoneEvent) e;
		JLabel labelInfo = new JLabel();
		labelInfo.setOpaque(true);
		String msg = ev.getFinalAction().getHumanName() + " " + lng("is done.");
		DebugOutput.print(ev.getFinalAction().getName());
		KEndOfTransactionDialog dlg = KEndOfTransactionDialogDisplayer
				.createKEndOfTransactionDialog(DesktopMain.sharedInstance(),
						msg, null);

		JCheckBox printDocument = new JCheckBox(lng("Print Waybill"));
		JCheckBox printDocumentCondensed = new JCheckBox(
				lng("Print Waybill, condensed"));
		dlg.addSelectionComponent(printDocumentCondensed);

		JCheckBox printBL = new JCheckBox(lng("Print Waybill"));
		// This checkbox is only shown for "Add BL to reg. manifest", and the same name test guards
		// its use below, so it is read only when it was displayed.
		if ("Add BL to reg. manifest".equals(ev.getFinalAction().getName()))
			dlg.addSelectionComponent(printBL);

		KOuterPage mailPanel = new KOuterPage(vd);
		mailPanel.setLayout(new BorderLayout(15, 0));
		JCheckBox sendTo = new JCheckBox(lng("e-Mail to:"));
		mailPanel.add(BorderLayout.WEST, sendTo);

		JComboBox destinee = KOuterPage.getComboBoxPool().getKComboBox();
		mailPanel.add(BorderLayout.CENTER, destinee);
		// The combo box is bound to this temporary field through addFacet, so the address the user
		// enters is read back from fld_destinee when the mail is built.
		DataField fld_destinee = mailPanel.tmp("fld_destinee");
		mailPanel.addFacet(destinee, fld_destinee, KVisualDocument.fmt_ANY35(),
				"history_email_recievers");

		dlg.addSelectionComponent(mailPanel);
		KEndOfTransactionDialogDisplayer.showKEndOfTransaction(dlg);
		int option = dlg.getOption();

		if (printDocument.isSelected())
		{
			doc.fire(new KernelEvent(doc, 2524));
		}

		if (printDocumentCondensed.isSelected())
		{
			doc.fire(new KernelEvent(doc, 2525));
		}

		if ("Add BL to reg. manifest".equals(ev.getFinalAction().getName())
				&& printBL.isSelected())
		{
			doc.fire(new KernelEvent(doc, 3034));
		}

		if (sendTo.isSelected())
		{
			SendMailEvent sme = new SendMailEvent(doc);
			sme.addTo(fld_destinee.getString(""));
			sme.setSubject(lng("Subject"));
			sme.setContent(lng("Body"));
			// A commit result from the server is passed along with the attachment when present;
			// otherwise the attachment is built from the document alone.
			if (ev.getServerEvent() instanceof CommitedServerEvent)
				sme.addAttachment(doc, (CommitedServerEvent) ev
						.getServerEvent());
			else
				sme.addAttachment(doc);
			doc.fire(sme);
		}

		// Split validation is offered only for action ID 10183 when GEN/REG/NBR has content, and
		// the operation starts only when the confirm dialog returns 0.
		if (ev.getFinalAction().getID() == 10183
				&& ev.getDocument().getNormal().ds("GEN").ds("REG").de("NBR")
						.getContent() != null)
		{
			msg = lng("Do you want to Validate Split?");
			int reply = KOptionPane.showConfirmDialog(
					DesktopMain.sharedInstance(), msg,
					lng("Confirmation"), 3,
					0);
			if (reply == 0)
			{
				doc.fire(new StartOperationEvent(doc,
						"un.asyman.Bol.D_Bol", "Validate Split", doc.getKeys()));
			}
		}

		// Option 1 closes the finished document, and nothing further depends on it.
		if (option == 1)
		{
			doc.fire(new DoCloseEvent(ev.getDocument()));
		}

		// For "Authorize" this return skips the option-4 follow-up and the checks after it.
		if ("Authorize".equals(ev.getFinalAction().getName()))
		{
			return;
		}

		// Option 4 closes the document, then reopens the same operation for the two "Add BL"
		// actions, or "New" for anything else.
		if (option == 4)
		{
			doc.fire(new DoCloseEvent(ev.getDocument()));

			StartOperationEvent soe = null;
			if ("Add BL to reg. manifest".equals(ev.getFinalAction().getName()))
			{
				soe = new StartOperationEvent(doc, "un.asyman.Bol.D_Bol",
						"Add BL to reg. manifest");
			} else if ("Add BL to Validated Degroupage".equals(ev
					.getFinalAction().getName()))
			{
				soe = new StartOperationEvent(doc, "un.asyman.Bol.D_Bol",
						"Add BL to Validated Degroupage");
			} else
				soe = new StartOperationEvent(doc, "un.asyman.Bol.D_Bol", "New");

			// A null result is reported as missing access rights.
			VisualDocument newVd = (VisualDocument) VisualBinderManager
					.startUserTransactionVisualBinder(soe.getShortcut(),
							soe.getOperation());

			if (newVd != null)
			{

				DataSet doc_ide = ev.getDocument().getNormal().ds("IDE");
				DataSet ide = newVd.getBinder().ds("IDE");

				// Date, voyage and office code are copied so the new transaction continues from
				// the finished one.
				ide.de("DAT").tryToSetContent(doc_ide.de("DAT").getContent());
				ide.de("VOY").tryToSetContent(doc_ide.de("VOY").getContent());
				ide.ds("CUO").de("COD").tryToSetContent(
						doc_ide.ds("CUO").de("COD").getContent());

				newVd.getBinder().ds("GEN").ds("CAR").de("COD").tryToSetContent(
						ev.getDocument().getNormal().ds("GEN").ds("CAR")
								.de("COD").getContent());

				// PRV is copied only when it is neither null nor an empty string, so a blank
				// source leaves the new value untouched.
				if (ev.getDocument().getNormal().ds("BOL").de("PRV")
						.getContent() != null
						&& !ev.getDocument().getNormal().ds("BOL").de("PRV")
								.getContent().equals(""))
				{
					DataSet doc_bol = ev.getDocument().getNormal().ds("BOL");
					DataSet bol = newVd.getBinder().ds("BOL");
					bol.de("PRV").tryToSetContent(
							doc_bol.de("PRV").getContent());
				}

			} else
			{
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
						lng("You do not have the access rights"));
			}
		}

		if (ev.getFinalAction().getID() != 257)
		{
			if (ev.getFinalAction().getID() == 258)
			{
			}
		}
	}

	/**
	 * Resolves a message key in the "un.asyman" localisation set through IntlObj.
	 */
	private static String lng(String property)
	{
		return IntlObj.createMessage("un.asyman", property);
	}

}
