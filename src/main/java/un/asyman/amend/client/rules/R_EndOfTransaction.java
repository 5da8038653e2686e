/*
 * Reports the result of an application operation. Depending on the operation ID, it copies
 * registration data from the server's EVENT_RESULT into the document and sets a coloured status
 * label: approved, approved with payment required, payment waiver approved, rejected, or assess
 * required. Operations 6 and 7 get a plain dialog with only the done message. All other operations
 * also show the application year and number, plus the submission date when one is present, and
 * close the document when the user picks option 1.
 */
package un.asyman.amend.client.rules;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JLabel;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.FormatDictionary;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Operation;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.swing.i18n.format.DateFormatProxy;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.kernel.client.KEndOfTransactionDialogDisplayer;

/**
 * Show the End Of transaction.
 */
public class R_EndOfTransaction extends Rule {
    
    public void apply(KernelEvent e) {
        OperationDoneEvent ev = (OperationDoneEvent) e;

        Operation op = ev.getFinalAction();
        Document doc = ev.getDocument();

        boolean isApprove = false;
        boolean isWaiveApprove = false;
        // This starts as true, so an approval reports payment required unless a branch below
        // clears it.
        boolean isPendingForPayment = true;
        if (op.getID() == 259) {
            DataSet result = ev.getServerEvent().getDataSet().ds("EVENT_RESULT");
            doc.ds("REG").de("YEA").tryToSetContent(result.ds("REG").de("YEA").getContent());
            doc.ds("REG").de("NBR").tryToSetContent(result.ds("REG").de("NBR").getContent());
            doc.ds("REG").de("DAT").tryToSetContent(result.ds("REG").de("DAT").getContent());
            doc.de("INSTANCE_ID").tryToSetContent(result.de("INSTANCE_ID").getContent());
            // For operation 259, approval without payment is set only when the result has a DAT
            // field and that field reads as false.
            if (result.de("DAT") != null && !result.de("DAT").getBoolean(true)) {
                isApprove = true;
                isPendingForPayment = false;
            }
        } else if (op.getID() == 261) {
            isApprove = true;
            // по умолчанию дует нет, если заполнено - то иначе
            // т.е. если приняли и хочу "взыскать деньги"
            isPendingForPayment = doc.ds("GEN").de("RCP").getBoolean(false);
        } else if (op.getID() == 264) {
            isWaiveApprove = true;
        }
        
        boolean isRejected = op.getID() == 262;

	JLabel labelInfo = new JLabel();
	labelInfo.setOpaque(true);
        // The waiver style is applied first; for operation 264 isApprove stays false and the ID is
        // neither 262 nor 259, so the green label is not overwritten.
        if (isWaiveApprove) {
            labelInfo.setBackground(Color.GREEN);
            labelInfo.setForeground(Color.black);
            labelInfo.setText("  " + lng("PAYMENT WAIVER APPROVED") + "  ");       
        }
        // Approval takes priority, because the rejected and assess styles sit in the else-if chain
        // behind it.
        if (isApprove) {
            labelInfo.setBackground(Color.blue);
            labelInfo.setForeground(Color.white);
            if (isPendingForPayment) {
                labelInfo.setText("  " + lng("APPROVED - Payment Required") + "  ");
            } else {
                labelInfo.setText("  " + lng("APPROVED") + "  ");
            }
        }
	else if (isRejected) {
            labelInfo.setText("  " + lng("REJECTED") + "  ");
            labelInfo.setBackground(Color.red);
            labelInfo.setForeground(Color.white);
	}
	else if (op.getID() == 259) {
            // An operation 259 that was not resolved to approval ends here with ASSESS REQUIRED on
            // a light grey background.
            labelInfo.setText("  " + lng("ASSESS REQUIRED") + "  ");
            labelInfo.setBackground(Color.lightGray);
            labelInfo.setForeground(Color.white);            
        }

        if (isApprove) {
            labelInfo.setBackground(Color.blue);
            labelInfo.setForeground(Color.white);
            if (isPendingForPayment) {
                labelInfo.setText("  " + lng("APPROVED - Payment Required") + "  ");
            } else {
                labelInfo.setText("  " + lng("APPROVED") + "  ");
            }
        }

	StringBuilder sb = new StringBuilder();

        sb.append(MessageFormat.format(lng("{0} application is done!"), op.getHumanName()));

        // Operations 6 and 7 only get a plain notice
        if (op.getID() == 6 || op.getID() == 7) {
            // This dialog is created directly and shown without reading an option; the return
            // skips the registration details and the close.
            KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(
                DesktopMain.sharedInstance(),
                sb.toString(),
                1,
                labelInfo
            );
            dlg.show();
            return;
        }

        sb.append("\n");
        sb.append("\n");

        // Both YEA and NBR must hold content here, because toString() is called on them directly,
        // while the date below is checked for null first.
        sb.append(MessageFormat.format(lng("Application ID: {0} - {1}"), doc.ds("REG").de("YEA").getContent().toString(), doc.ds("REG").de("NBR").getContent().toString()));
        sb.append("\n");
        // дата только при наличии
        if (doc.ds("REG").de("DAT").getContent() != null) {
            // The cast requires the "Date" format from the dictionary to be a DateFormatProxy, and
            // the DAT content must be a Date.
            DateFormatProxy dateFormat = (DateFormatProxy) FormatDictionary.getInstance().getDateFormat("Date");
            sb.append(MessageFormat.format(lng("Application submitted on: {0}"), dateFormat.format((Date) doc.ds("REG").de("DAT").getContent())));
        }
        

        // Type 3 is passed to the dialog factory, whereas the path for operations 6 and 7 above
        // passes 1.
        int type = 3;

        // Dialog Boxes
        KEndOfTransactionDialog dlg = KEndOfTransactionDialogDisplayer.createKEndOfTransactionDialog(
                DesktopMain.sharedInstance(),
                sb.toString(),
                type,
                labelInfo
                );

        // Show Dialog Box
	KEndOfTransactionDialogDisplayer.showKEndOfTransaction(dlg);
	int option = dlg.getOption();

        // Only option 1 closes the document; any other choice leaves it open.
        if (option == 1) {
	  doc.fire(new DoCloseEvent(doc));
        }
    }

    private static String lng(String property) {
      return IntlObj.createMessage("un.asyman", property);
    }
}
