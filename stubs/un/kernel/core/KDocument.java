package un.kernel.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.TransactionEvent;

/**
 * Stand-in of the desktop's document with the server behind it. The server is a stand-in too: it
 * prints each request and answers with what the desktop was given for that middle event id, or
 * with an exception when it was given nothing.
 */
public class KDocument extends Document {

	/** The server's answers, by middle event id. */
	public static final Map<Integer, Function<DataSet, DataSet>> SERVER = new HashMap<Integer, Function<DataSet, DataSet>>();

	public TransactionEvent applyMiddleEvent(int id, DataSet data) {
		System.out.println("server: middle event " + id + " {" + data + "}");
		Function<DataSet, DataSet> answer = SERVER.get(id);
		if (answer == null) {
			return new TransactionEvent(null, new Exception("no answer to middle event " + id));
		}
		return new TransactionEvent(answer.apply(data), null);
	}
}
