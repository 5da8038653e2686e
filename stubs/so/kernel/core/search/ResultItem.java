package so.kernel.core.search;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.Operation;

/**
 * Stand-in of the desktop kernel's search result: a document as the server found it, its status
 * and the operations the user may start on it.
 */
public class ResultItem {

	private final Document document;
	private final Set<String> access = new HashSet<String>();
	private String status = "";

	public ResultItem(Document document) {
		this.document = document;
	}

	public Document getDocument() {
		return document;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public DataSet getKeys() {
		return document.getKeys();
	}

	public boolean hasAccess(Operation operation) {
		return access.contains(operation.getName());
	}

	public void allow(String... operations) {
		access.addAll(Arrays.asList(operations));
	}
}
