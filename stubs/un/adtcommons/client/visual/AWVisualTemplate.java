package un.adtcommons.client.visual;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import so.kernel.client.elf.ElfField;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.client.facets.VisualFacetJComboBox;

/**
 * Stand-in of the desktop's page template: a panel laid out by coordinates. Its facets and rules
 * are set up once it has its document.
 */
public abstract class AWVisualTemplate extends JPanel {

	private static final long serialVersionUID = 1L;
	protected final ElfField.Pool elfFieldPool = new ElfField.Pool();
	private transient Document document;

	/** The module names the page's messages; the stand-in has none. */
	public AWVisualTemplate(String module, int width, int height) {
		super(null);
		setPreferredSize(new Dimension(width, height));
	}

	public abstract void initVisualControls();

	public abstract void initFacets();

	public abstract void initRules();

	public void initVisualControlsI18n() {
		initVisualControls();
	}

	void setDocument(Document document) {
		this.document = document;
		initFacets();
		initRules();
	}

	public Document getDocument() {
		return document;
	}

	public DataSet ds(String name) {
		return document.ds(name);
	}

	public DataField de(String name) {
		return document.de(name);
	}

	public void add(int x, int y, int width, int height, String text) {
		add(x, y, width, height, new JLabel(text));
	}

	public void add(int x, int y, int width, int height, Component comp, String tooltip) {
		((JComponent) comp).setToolTipText(tooltip);
		add(x, y, width, height, comp);
	}

	public void add(int x, int y, int width, int height, Component comp) {
		comp.setBounds(x, y, width, height);
		add(comp);
	}

	public void addTitleStripeAndFlag(int x, int y, int width, int height, String title) {
		JLabel stripe = new JLabel(" " + title);
		stripe.setOpaque(true);
		stripe.setBackground(getDefaultJLabelForeground());
		stripe.setForeground(getDefaultJLabelBackground());
		add(x, y, width, height, stripe);
	}

	public void addVisualFacet(VisualFacetJComboBox<?> facet) {
		facet.bind();
	}

	/** A click on the button fires the event on the page's document. */
	public void addFacetButton(ElfField button, String name, final int eventId) {
		button.setName(name);
		button.addActionListener(e -> document.fire(new KernelEvent(document, eventId)));
	}

	public Color getDefaultJLabelBackground() {
		return UIManager.getColor("Label.background");
	}

	public Color getDefaultJLabelForeground() {
		return UIManager.getColor("Label.foreground");
	}

	public Font getDefaultJLabelFont() {
		return UIManager.getFont("Label.font");
	}

	public Font getDefaultJTextFieldFont() {
		return UIManager.getFont("TextField.font");
	}
}
