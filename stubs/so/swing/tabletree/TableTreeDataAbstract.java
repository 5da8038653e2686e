package so.swing.tabletree;

/**
 * Stand-in of the desktop kernel's tree table data: the root of its rows.
 */
public abstract class TableTreeDataAbstract {

	public abstract Node getRoot();
}
