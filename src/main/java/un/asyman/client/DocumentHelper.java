package un.asyman.client;

import so.kernel.core.DataSet;
import so.kernel.core.Operation;
import so.kernel.core.search.ResultItem;

/**
 * What a list of documents tells about its rows, so that operations can be started on them.
 */
public interface DocumentHelper {

	ResultItem getResultItem(int row);

	String getDocumentClass(int row);

	DataSet getKeys(int row);

	void refresh();

	boolean hasAccess(int row, Operation op);
}
