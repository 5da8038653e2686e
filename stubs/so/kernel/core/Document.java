package so.kernel.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.kernel.client.DesktopMain;

/**
 * Stand-in of the desktop kernel's document: its data, the operation it was started for, the
 * operations it offers and the rules registered for its events. Firing an event runs those rules
 * in order, then hands the event to the desktop.
 */
public class Document extends DataSet {

	private final Map<Integer, List<RuleInterface>> rules = new HashMap<Integer, List<RuleInterface>>();
	private final List<Operation> operations = new ArrayList<Operation>();
	private AbstractOperation startedOperation;

	/** The document's own data; "normal" names it too. */
	public DataSet getNormal() {
		return this;
	}

	@Override
	public DataSet ds(String name) {
		return "normal".equals(name) ? this : super.ds(name);
	}

	public DataSet getKeys() {
		return ds("keys");
	}

	public AbstractOperation getStartedOperation() {
		return startedOperation;
	}

	public void setStartedOperation(AbstractOperation operation) {
		startedOperation = operation;
	}

	public String getOperationClassName() {
		return startedOperation == null ? null : startedOperation.getClass().getName();
	}

	public List<Operation> getOperations() {
		return operations;
	}

	protected void addOperation(String name) {
		operations.add(new AbstractOperation(0, name, name));
	}

	public void addRule(RuleInterface rule, int id) {
		List<RuleInterface> list = rules.get(id);
		if (list == null) {
			rules.put(id, list = new ArrayList<RuleInterface>());
		}
		list.add(rule);
	}

	public void addRules(RuleInterface rule, int[] ids) {
		for (int id : ids) {
			addRule(rule, id);
		}
	}

	public void fire(KernelEvent event) {
		List<RuleInterface> list = rules.get(event.getID());
		if (list != null) {
			for (RuleInterface rule : new ArrayList<RuleInterface>(list)) {
				rule.execute(event);
			}
		}
		DesktopMain.handle(event, list != null);
	}
}
