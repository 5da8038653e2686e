package un.asyman.printing;

import un.asyman.printing.client.rules.R_PrintManifest;
import un.kernel.core.KDocument;

/**
 * Prints a manifest: its reference (VOY, CUO.COD, DAT), the language and the single and master
 * waybill choices. The manifest is printed when the document closes.
 */
public class D_Printing extends KDocument implements C_Printing {

	public D_Printing() {
		for (String path : new String[] {"VOY", "CUO.COD", "DAT", "LNG", "SIN_BOL", "MST"}) {
			add(path);
		}
		new R_PrintManifest(this);
	}
}
