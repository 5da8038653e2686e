package un.asyman.printouts.dateTodate;

import un.asyman.printouts.dateTodate.client.rules.R_DateToDate;
import un.kernel.core.KDocument;

/**
 * The date-to-date report: on verify it offers to mail the report.
 */
public class D_DateToDate extends KDocument implements C_DateToDate {

	public D_DateToDate() {
		new R_DateToDate(MIDDLE_EVENT, this);
	}
}
