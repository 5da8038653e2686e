/*
 * When an operation finishes, this rule builds a summary from the operation's display name, the
 * document's registration year and number, and counts and totals taken from the server reply. It
 * shows the summary in a KEndOfTransactionDialog and then fires a close event for the document.
 * The D_Gen given to the constructor supplies the registration fields and receives the close
 * event.
 */
package un.asyman.Gen.client.rules;

import java.text.MessageFormat;

import javax.swing.JLabel;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.asyman.Gen.D_Gen;
import un.kernel.util.AWUtil;

public class R_EndOfColoaderValidation extends Rule{

	private D_Gen doc;

	public R_EndOfColoaderValidation(D_Gen doc) {
		this.doc = doc;
	}

    public void apply(KernelEvent e) {
        // Any event that is not an OperationDoneEvent makes this cast throw ClassCastException.
        OperationDoneEvent ev = (OperationDoneEvent) e;
	JLabel labelInfo = new JLabel();
	labelInfo.setOpaque(true);

	StringBuilder sb = new StringBuilder();

	sb.append(ev.getFinalAction().getHumanName()).append(" ");
	sb.append(lng("is done.")).append(" ");
        // The manifest reference is added only for a nonzero registration number, so a document
        // that has no registration number shows no year/number pair.
        if (doc.ds("GEN").ds("REG").de("NBR").getInt(0) != 0) {
	  sb.append(MessageFormat.format(lng("{0}, MANIFEST {1}/{2}"), doc.ds("IDE").ds("CUO").de("COD").getContent(), doc.ds("GEN").ds("REG").de("YEA").getContent().toString(), doc.ds("GEN").ds("REG").de("NBR").getContent().toString()));
	}

        // Feedback Details
        DataSet result = ev.getServerEvent().getDataSet();

	sb.append("\n\n");
	// These figures come from the server reply, not from the local document; packages and gross
	// weight are formatted through AWUtil with the format keys Pack_Nbr and WGT.
	sb.append(MessageFormat.format(lng("Waybills Validated: {0}"), result.de("BOL").getInt(0))).append("\n");
	sb.append(MessageFormat.format(lng("Containers: {0}"), result.de("CTN").getInt(0))).append("\n");
	sb.append(MessageFormat.format(lng("Packages: {0}"), AWUtil.getFormatNumber(result.de("PCK").getContentNumber(), "Pack_Nbr"))).append("\n");
	sb.append(MessageFormat.format(lng("Gross: {0}"), AWUtil.getFormatNumber(result.de("GRS").getContentNumber(),"WGT")));

	// Dialog Boxes
	KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(DesktopMain.sharedInstance(), sb.toString(), 1, labelInfo);
	dlg.add(labelInfo);
	dlg.show();
        // The close event is fired once show() returns, with no check of any dialog option.
        doc.fire(new DoCloseEvent(ev.getDocument()));
    }
    
    private static String lng(String property) {
      return IntlObj.createMessage("un.asyman", property);
	}
}
