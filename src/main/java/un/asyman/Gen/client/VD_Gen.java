package un.asyman.Gen.client;

import so.i18n.IntlObj;
import so.kernel.core.AbstractOperation;
import so.kernel.core.Document;
import so.kernel.core.KernelEventConstants;

import un.adtcommons.client.visual.KVisualDocument;
import un.asyman.Gen.D_Gen;
import un.asyman.Gen.client.rules.R_EndOfColoaderValidation;
import un.asyman.Gen.client.rules.R_EndOfTransaction;

/**
 * The manifest's visual document: it shows the waybills page and offers its filters, and ends
 * the co-loader validation with its summary and any other operation with its choices.
 */
public class VD_Gen extends KVisualDocument {

	public VD_Gen(Document doc) {
		super(doc);
		AbstractOperation op = doc.getStartedOperation();
		if (op != null && "COLoader - Validate Waybills".equals(op.getName())) {
			doc.addRule(new R_EndOfColoaderValidation((D_Gen) doc), KernelEventConstants.OPERATION_DONE);
		} else {
			doc.addRule(new R_EndOfTransaction(this), KernelEventConstants.OPERATION_DONE);
		}
		addPage(new VP_GenBol());
		addEventAction(lng("All waybills"), 2528);
		addEventAction(lng("Written off or cleared"), 2529);
		addEventAction(lng("Hide written off or cleared"), 2530);
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
