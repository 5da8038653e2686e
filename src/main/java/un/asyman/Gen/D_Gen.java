package un.asyman.Gen;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.TransactionEvent;

import un.kernel.core.KDocument;

/**
 * The manifest: its reference and registration, its totals, the user's carriers and companies,
 * its co-loaders (rows of keys.CAR.COD), the co-loader chosen on its waybills page and its
 * waybill tree (BOL). Refresh (2527) asks the server for the chosen carrier's waybills and puts
 * them in BOL.
 */
public class D_Gen extends KDocument implements C_Gen {

	public D_Gen() {
		for (String path : new String[] {"IDE.BAR", "IDE.DAT", "IDE.VOY", "IDE.CUO.COD", "GEN.CAR.COD",
			"GEN.SHI.COD", "GEN.REG.NBR", "GEN.REG.YEA", "GEN.REG.DAT", "GEN.REG.TIM", "GEN.TOT.PCK",
			"GEN.TOT.GRS", "USR.PRP.User companies", "USR.PRP.CRR", "TMP.COLOADERS.CAR", "BOL"}) {
			add(path);
		}
		addSet("COLOADERS", new SubDataSet());
		addRule(new Rule() {
			@Override
			public void apply(KernelEvent e) {
				DataSet source = new DataSet();
				source.add("CAR").tryToSetContent(ds("TMP").ds("COLOADERS").de("CAR").getContent());
				TransactionEvent te = applyMiddleEvent(2527, source);
				if (te.getResult() != null) {
					de("BOL").tryToSetContent(te.getResult().de("BOL").getContent());
				}
			}
		}, 2527);
	}
}
