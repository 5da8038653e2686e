package so.kernel.core;

/**
 * Stand-in of the desktop kernel's event ids, clear of the module's own numbers.
 */
public interface KernelEventConstants {

	int DO_CLOSE_DOCUMENT = 9001;
	int DOCUMENT_VERIFY = 9002;
	int OPERATION_DONE = 9003;
	int START_OPERATION = 9004;
	int SEND_MAIL = 9005;
	int PREPARE_DOCUMENT_TO_SEND = 9006;
}
