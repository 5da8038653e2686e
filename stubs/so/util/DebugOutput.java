package so.util;

/**
 * Stand-in of the desktop kernel's debug log: prints the line.
 */
public class DebugOutput {

	public static void print(String line) {
		System.out.println("debug: " + line);
	}
}
