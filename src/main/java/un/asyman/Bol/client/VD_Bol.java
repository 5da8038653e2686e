package un.asyman.Bol.client;

import so.kernel.core.Document;
import so.kernel.core.KernelEventConstants;

import un.adtcommons.client.visual.KVisualDocument;
import un.asyman.Bol.C_Bol;
import un.asyman.Bol.D_Bol;
import un.asyman.Bol.client.rules.R_EndOfTransaction;
import un.asyman.Bol.client.rules.R_ReleaseAct;

/**
 * The waybill's visual document: it registers the end of an operation and the release act.
 */
public class VD_Bol extends KVisualDocument implements C_Bol {

	public VD_Bol(Document doc) {
		super(doc);
		doc.addRule(new R_EndOfTransaction(this), KernelEventConstants.OPERATION_DONE);
		doc.addRule(new R_ReleaseAct((D_Bol) doc), RELEASE_ACT);
	}
}
