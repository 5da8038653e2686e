package so.kernel.core;

/**
 * Stand-in of the desktop kernel's operation base; the stand-in's operations are plain ones.
 */
public class AbstractOperation implements Operation {

	private final int id;
	private final String name;
	private final String humanName;

	public AbstractOperation(int id, String name, String humanName) {
		this.id = id;
		this.name = name;
		this.humanName = humanName;
	}

	public int getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getHumanName() {
		return humanName;
	}
}
