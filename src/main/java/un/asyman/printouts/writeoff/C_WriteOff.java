package un.asyman.printouts.writeoff;

/**
 * Constants of the write-off report.
 */
public interface C_WriteOff {

	/** Mails the report. */
	int MIDDLE_EVENT = 3063;
}
