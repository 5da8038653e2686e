package un.asyman.consolidation;

import so.kernel.core.KernelEventConstants;

import un.asyman.consolidation.client.rules.R_OperationDone;
import un.kernel.core.KDocument;

/**
 * The consolidated manifest: once it is generated, it shows the reference and offers the next
 * step.
 */
public class D_consolidation extends KDocument implements C_consolidation {

	public D_consolidation() {
		addRule(new R_OperationDone(this), KernelEventConstants.OPERATION_DONE);
	}
}
