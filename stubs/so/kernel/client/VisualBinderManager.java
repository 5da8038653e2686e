package so.kernel.client;

import java.util.function.Consumer;

import so.kernel.core.AbstractOperation;
import so.kernel.core.Document;

/**
 * Stand-in of the desktop's transaction opener: it makes the document of the class the shortcut
 * names, starts the operation on it, makes its visual document (D_X has client.VD_X where that
 * class exists, else a plain one) and shows its pages.
 */
public class VisualBinderManager {

	public static VisualDocument startUserTransactionVisualBinder(String shortcut, String operation) {
		return open(shortcut, operation, null);
	}

	/** Opens the transaction; the loader fills the document before its visual document is made. */
	public static VisualDocument open(String shortcut, String operation, Consumer<Document> loader) {
		try {
			Document document = (Document) Class.forName(shortcut).getDeclaredConstructor().newInstance();
			document.setStartedOperation(new AbstractOperation(0, operation, operation));
			if (loader != null) {
				loader.accept(document);
			}
			int dot = shortcut.lastIndexOf('.');
			String name = shortcut.substring(0, dot) + ".client.V" + shortcut.substring(dot + 1);
			VisualDocument vd;
			try {
				vd = (VisualDocument) Class.forName(name).getConstructor(Document.class).newInstance(document);
			} catch (ClassNotFoundException e) {
				vd = new VisualDocument(document);
			}
			System.out.println("desktop: open " + operation + " on " + shortcut);
			DesktopMain.opened(vd);
			return vd;
		} catch (ReflectiveOperationException e) {
			System.out.println("desktop: cannot open " + operation + " on " + shortcut + ": " + (e.getCause() != null ? e.getCause() : e));
			return null;
		}
	}
}
