package un.asyman.printouts.containerlist;

import un.asyman.printouts.containerlist.client.rules.R_ContainerList;
import un.kernel.core.KDocument;

/**
 * The container list report: on verify it offers to mail the report.
 */
public class D_ContainerList extends KDocument implements C_ContainerList {

	public D_ContainerList() {
		new R_ContainerList(MIDDLE_EVENT, this);
	}
}
