/*
 * Handles the end of a manifest operation. For operation ID 257 it copies the registration data
 * from the server reply into the document and appends the registration reference to the message.
 * It then shows an end-of-transaction dialog with print and e-mail choices. After the dialog
 * returns, each selected checkbox becomes a fired event: print events 4024, 2524 or 2525, or a
 * SendMailEvent. The dialog option decides whether the document closes and whether a Modification
 * or New operation follows. Operations 257 and 258 also mail the current user a registration
 * notice with the document attached.
 */
package un.asyman.Gen.client.rules;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import so.i18n.IntlFormat;
import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Operation;
import so.kernel.core.Rule;
import so.kernel.core.events.CommitedServerEvent;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.SendMailEvent;
import so.kernel.core.events.StartOperationEvent;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.adtcommons.client.visual.KVisualDocument;
import un.asyman.Gen.C_Gen;
import un.asyman.Gen.D_Gen;
import un.asyman.Gen.client.VD_Gen;
import un.kernel.client.KEndOfTransactionDialogDisplayer;
import un.kernel.client.KOuterPage;

/**
 * Show the End Of transaction and proposes the options:
 * Print, Continue opetion on the new vouche, Continue on the last vouche, e-Mail
 */
public class R_EndOfTransaction extends Rule implements C_Gen {
    
    //--------- Document and its visual representations
    private   D_Gen        doc;
    /**
     * The visual document is needed to build the KOuterPage that holds the e-mail recipient field.
     */
    private   VD_Gen       vd;

    /** VD need to manipulate with some VisuaIS and to put component to
     * the dialog to change settings before printing or posting
     */
    public R_EndOfTransaction(VD_Gen vd) {
        this.vd = vd;
        // The cast requires the visual document to wrap a D_Gen.
        this.doc = (D_Gen) vd.getDocument();
    }
    
    public void apply(KernelEvent e) {
        OperationDoneEvent ev = (OperationDoneEvent) e;
	JLabel labelInfo = new JLabel();
	labelInfo.setOpaque(true);

        String msg = ev.getFinalAction().getHumanName() + " " +
                lng("is done.");

        Operation op = ev.getFinalAction();
	// Only operation 257 copies values back from the reply; the reply keeps REG at its top level,
	// while the document keeps REG under GEN.
	if (op.getID() == 257) {
	  doc.ds("IDE").de("BAR").tryToSetContent(ev.getServerEvent().getDataSet().ds("IDE").de("BAR").getContent());
	  doc.ds("GEN").ds("TOT").de("PCK").tryToSetContent(ev.getServerEvent().getDataSet().ds("GEN").ds("TOT").de("PCK").getContent());
	  doc.ds("GEN").ds("TOT").de("GRS").tryToSetContent(ev.getServerEvent().getDataSet().ds("GEN").ds("TOT").de("GRS").getContent());
	  doc.ds("GEN").ds("REG").de("NBR").tryToSetContent(ev.getServerEvent().getDataSet().ds("REG").de("NBR").getContent());
	  doc.ds("GEN").ds("REG").de("YEA").tryToSetContent(ev.getServerEvent().getDataSet().ds("REG").de("YEA").getContent());
	  doc.ds("GEN").ds("REG").de("DAT").tryToSetContent(ev.getServerEvent().getDataSet().ds("REG").de("DAT").getContent());
	  doc.ds("GEN").ds("REG").de("TIM").tryToSetContent(ev.getServerEvent().getDataSet().ds("REG").de("TIM").getContent());

	  // This is built after the copy above, so the year and number come from the server reply; the
	  // "" + concatenation turns a null value into the text null.
	  String msgRegister = IntlFormat.createIntlMessageObject("un.asyman", " " + lng("{0}, MANIFEST {1}/{2}"), new Object[] {doc.ds("IDE").ds("CUO").de("COD").getContent(), ""+doc.ds("GEN").ds("REG").de("YEA").getContent(), ""+doc.ds("GEN").ds("REG").de("NBR").getContent()}).getTranslation();
	  msg = msg + msgRegister;

	}

        // Dialog Boxes
        KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(
                DesktopMain.sharedInstance(),
                msg,
                labelInfo
                );

	// Print manifest
	JCheckBox printMan = new JCheckBox(lng("Print Manifest"));
	// The manifest print box is offered only for operation 257, so for other operations it stays
	// unselected; the 4024 event below is guarded by the same ID check.
	if (ev.getFinalAction().getID() == 257) {
	  dlg.addSelectionComponent(printMan);
	}

	JCheckBox printDocument = new JCheckBox(lng("Print Manifest"));
	JCheckBox printDocumentCondensed = new JCheckBox(lng("Print Manifest, condensed"));
	dlg.addSelectionComponent(printDocumentCondensed);

        KOuterPage mailPanel = new KOuterPage(vd);
        mailPanel.setLayout(new BorderLayout(15,0));
        JCheckBox sendTo = new JCheckBox(lng("e-Mail to:"));
        mailPanel.add("West", sendTo);
        // The pooled combo box is bound to the temporary field fld_destinee, and the recipient
        // address is read from that field after the dialog closes; history_email_recievers is
        // passed as the facet's history key.
        JComboBox destinee = KOuterPage.getComboBoxPool().getKComboBox();
        mailPanel.add("Center", destinee);
        DataField fld_destinee = mailPanel.tmp("fld_destinee");
        mailPanel.addFacet(destinee, fld_destinee, KVisualDocument.fmt_ANY35(), 
                "history_email_recievers");
	dlg.addSelectionComponent(mailPanel);

        // Show Dialog Box
	KEndOfTransactionDialogDisplayer.showKEndOfTransaction(dlg);
	// The option is read only after the dialog has been shown; below, 1 closes the document and 4
	// closes it and starts a follow-up operation.
	int option = dlg.getOption();

	if (ev.getFinalAction().getID() == 257) {
	  if (printMan.isSelected()) {
            //Printing transaction
            doc.fire(new KernelEvent(doc, 4024));
	  }
	}

        if (printDocument.isSelected()) {
            // Printing Document
            doc.fire(new KernelEvent(doc, 2524));
        }

        if (printDocumentCondensed.isSelected()) {
            // Printing Document
            doc.fire(new KernelEvent(doc, 2525));
        }
        
        // e-Mail
        if (sendTo.isSelected()){
            SendMailEvent sme = new SendMailEvent(doc);
            sme.addTo(fld_destinee.getString(""));
            // The dialog message serves both as the subject suffix and as the mail body.
            sme.setSubject(lng("Manifest") + ":" + msg);
            sme.setContent(msg);
            // A committed server event is passed to the attachment when there is one; otherwise
            // only the document is attached.
            if (ev.getServerEvent() instanceof CommitedServerEvent) {
                    CommitedServerEvent cse = (CommitedServerEvent)ev.getServerEvent();
                    sme.addAttachment(doc, cse);
            }else{
                    sme.addAttachment(doc);
            }
            doc.fire(sme);
        }

	// Closing after showing information
	if (option == 1){
	  // Option 1 only closes the document.
	  doc.fire(new DoCloseEvent(ev.getDocument()));
	}

        // Close and continue with a new or the same manifest
	if (option == 4){
	  doc.fire(new DoCloseEvent(ev.getDocument()));
	  // Option 4 closes first; operations 261 and 262 then reopen the same record in Modification
	  // using the event's keys, and every other operation starts a blank New operation.
	  if (op.getID() == 261 || op.getID() == 262) {
	    doc.fire(new StartOperationEvent(doc, "un.asyman.Gen.D_Gen", "Modification", ev.getKeys()));
	  } else {
	    doc.fire(new StartOperationEvent(doc, "un.asyman.Gen.D_Gen", "New"));
	  }
	}

        // Automatic e-mail
	if (ev.getFinalAction().getID() == 257 || ev.getFinalAction().getID() == 258) {
	    // This runs whatever the dialog option was, after any close event fired above; the subject
	    // reads the year and number that the 257 branch copied into the document.
	    SendMailEvent sme = new SendMailEvent(doc);
	    sme.addTo(DesktopMain.getUserName());
	    String subject = lng("Manifest registration:") + " " + doc.ds("GEN").ds("REG").de("YEA").getString("") + " " + doc.ds("GEN").ds("REG").de("NBR").getString("");
	    sme.setSubject(subject);
	    String content = lng("Manifest registered - see attached.");
	    sme.setContent(content);
   	    if (ev.getServerEvent() instanceof CommitedServerEvent) {
   	    	CommitedServerEvent cse = (CommitedServerEvent)ev.getServerEvent();
    	    sme.addAttachment(doc, cse);
   	    }else{
   	    	sme.addAttachment(doc);
   	    }
	    doc.fire(sme);
	}

    }


    private static String lng(String property) {
        return IntlObj.createMessage("un.asyman", property);
    }
}
