package so.kernel.core;

/**
 * Stand-in of the desktop kernel's operation: an id, a name and the name shown to the user.
 */
public interface Operation {

	int getID();

	String getName();

	String getHumanName();
}
