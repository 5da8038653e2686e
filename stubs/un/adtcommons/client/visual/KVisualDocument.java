package un.adtcommons.client.visual;

import so.kernel.client.VisualDocument;
import so.kernel.core.Document;

/**
 * Stand-in of the desktop's visual document base: it gives each page its document.
 */
public class KVisualDocument extends VisualDocument {

	public KVisualDocument(Document document) {
		super(document);
	}

	/** Free text of up to 35 characters: the most a facet keeps. */
	public static int fmt_ANY35() {
		return 35;
	}

	protected void addPage(AWVisualTemplate page) {
		page.setDocument(getDocument());
		getPages().add(page);
	}
}
