package un.asyman.Gen.client.rules;

import so.kernel.client.VisualBinderManager;
import so.kernel.client.VisualDocument;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyman.Gen.D_Gen;
import un.asyman.Gen.client.VP_GenBol;

/**
 * Opens a new waybill for this manifest: its IDE values, the chosen co-loader as carrier and the
 * selected master waybill, when there is one, as BOL.PRV.
 */
public class R_AddBol extends Rule {

	private VP_GenBol page;
	private D_Gen doc;

	public R_AddBol(VP_GenBol page, D_Gen doc) {
		this.page = page;
		this.doc = doc;
	}

	@Override
	public void apply(KernelEvent e) {
		VisualDocument vd = VisualBinderManager.startUserTransactionVisualBinder("un.asyman.Bol.D_Bol", "New");
		DataSet ide = vd.getBinder().ds("IDE");
		ide.de("DAT").tryToSetContent(doc.ds("IDE").de("DAT").getContent());
		ide.de("VOY").tryToSetContent(doc.ds("IDE").de("VOY").getContent());
		ide.ds("CUO").de("COD").tryToSetContent(doc.ds("IDE").ds("CUO").de("COD").getContent());
		vd.getBinder().ds("GEN").ds("CAR").de("COD").tryToSetContent(
				doc.ds("TMP").ds("COLOADERS").de("CAR").getContent());
		String master = page.getRefNbrSelectedRow();
		if (!"".equals(master)) {
			vd.getBinder().ds("BOL").de("PRV").tryToSetContent(master);
		}
	}
}
