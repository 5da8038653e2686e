package un.asyman.printouts.containerlist;

/**
 * Constants of the container list report.
 */
public interface C_ContainerList {

	/** Mails the report. */
	int MIDDLE_EVENT = 3061;
}
