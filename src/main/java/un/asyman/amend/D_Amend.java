package un.asyman.amend;

import so.kernel.core.KernelEventConstants;

import un.asyman.amend.client.rules.R_EndOfTransaction;
import un.kernel.core.KDocument;

/**
 * The amendment application: its registration, its instance and whether payment is to be
 * collected (GEN.RCP).
 */
public class D_Amend extends KDocument {

	public D_Amend() {
		for (String path : new String[] {"REG.YEA", "REG.NBR", "REG.DAT", "INSTANCE_ID", "GEN.RCP"}) {
			add(path);
		}
		addRule(new R_EndOfTransaction(), KernelEventConstants.OPERATION_DONE);
	}
}
