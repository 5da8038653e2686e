package un.asyman.printouts.dateTodate;

/**
 * Constants of the date-to-date report.
 */
public interface C_DateToDate {

	/** Mails the report. */
	int MIDDLE_EVENT = 3062;
}
