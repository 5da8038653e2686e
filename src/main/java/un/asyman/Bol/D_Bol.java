package un.asyman.Bol;

import un.asyman.Gen.C_Gen;
import un.kernel.core.KDocument;

/**
 * The waybill: its manifest's reference, its carrier and registration number, its master waybill
 * (BOL.PRV), the fields the manifest's waybill list shows, and its keys.
 */
public class D_Bol extends KDocument implements C_Bol {

	public D_Bol() {
		for (String path : new String[] {"IDE.DAT", "IDE.VOY", "IDE.CUO.COD", "GEN.CAR.COD", "GEN.REG.NBR",
			"BOL.PRV", "keys.REF"}) {
			add(path);
		}
		for (String path : C_Gen.SEARCH_BOL_VIEW_FIELDS) {
			add(path);
		}
		for (String name : new String[] {"New", "Add BL to reg. manifest", "Add BL to Validated Degroupage",
			"Validate Split", "Authorize"}) {
			addOperation(name);
		}
	}
}
