package so.kernel.client;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;

/**
 * Stand-in of the desktop's visual document: a document, the pages that show it and the actions
 * it offers the user, each firing an event on the document.
 */
public class VisualDocument {

	private final Document document;
	private final List<JComponent> pages = new ArrayList<JComponent>();
	private final List<Action> actions = new ArrayList<Action>();

	public VisualDocument(Document document) {
		this.document = document;
	}

	public Document getDocument() {
		return document;
	}

	public DataSet getBinder() {
		return document;
	}

	public List<JComponent> getPages() {
		return pages;
	}

	public List<Action> getActions() {
		return actions;
	}

	protected void addEventAction(String name, final int eventId) {
		actions.add(new AbstractAction(name) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				document.fire(new KernelEvent(document, eventId));
			}
		});
	}
}
