package so.kernel.core;

/**
 * Stand-in of the desktop kernel's server reply: the data the server answered, or the exception
 * it raised.
 */
public class TransactionEvent {

	private final DataSet result;
	private final Exception exception;

	public TransactionEvent(DataSet result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	public DataSet getResult() {
		return result;
	}

	public Exception getException() {
		return exception;
	}
}
