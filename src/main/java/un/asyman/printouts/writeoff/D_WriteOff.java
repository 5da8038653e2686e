package un.asyman.printouts.writeoff;

import un.asyman.printouts.writeoff.client.rules.R_WriteOff;
import un.kernel.core.KDocument;

/**
 * The write-off report: on verify it offers to mail the report.
 */
public class D_WriteOff extends KDocument implements C_WriteOff {

	public D_WriteOff() {
		new R_WriteOff(MIDDLE_EVENT, this);
	}
}
