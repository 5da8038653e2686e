package so.swing.tabletree;

/**
 * Stand-in of the desktop kernel's tree table data, starting with no rows.
 */
public class TableTreeData extends TableTreeDataAbstract {

	private final Node root = new Node(new Object[0]);

	@Override
	public Node getRoot() {
		return root;
	}
}
