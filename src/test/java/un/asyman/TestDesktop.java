package un.asyman;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import so.kernel.client.DesktopMain;
import so.kernel.client.VisualDocument;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;

/**
 * Drives the desktop stand-in as a user would: opens a scenario's document, does its event,
 * answers the dialogs and catches what the document asks of the desktop.
 */
public final class TestDesktop {

	private static final ExecutorService ANSWERS = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r);
		thread.setDaemon(true);
		return thread;
	});

	private TestDesktop() {
	}

	/** Opens the document the way the desktop opens it; the lines are the scenario's key=value lines. */
	public static VisualDocument open(String... lines) throws Exception {
		return DesktopMain.start(scenario(new Properties(), lines));
	}

	/** Opens the scenario file, with the lines added or put in place of its own. */
	public static VisualDocument openFile(String file, String... lines) throws Exception {
		Properties scenario = new Properties();
		try (Reader reader = new FileReader(file)) {
			scenario.load(reader);
		}
		return DesktopMain.start(scenario(scenario, lines));
	}

	/** Does the event that the lines describe, as the start does. */
	public static void act(VisualDocument vd, String... lines) throws IOException {
		DesktopMain.act(vd, scenario(new Properties(), lines));
	}

	/** The scenario with the key=value lines added or put in place of its own. */
	private static Properties scenario(Properties scenario, String... lines) throws IOException {
		scenario.load(new StringReader(String.join("\n", lines)));
		return scenario;
	}

	/** The events with these ids that the document fires from now on. */
	public static List<KernelEvent> record(Document document, int... ids) {
		List<KernelEvent> events = new CopyOnWriteArrayList<KernelEvent>();
		document.addRules(events::add, ids);
		return events;
	}

	/**
	 * Answers the next dialog: each step ticks or presses the button with that text, "=x" types x
	 * into its combo box. Gives the dialog's texts, in order.
	 */
	public static Future<List<String>> answer(final String... steps) {
		return ANSWERS.submit(() -> {
			long end = System.currentTimeMillis() + 10000;
			while (true) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						Thread.sleep(100); // lets the dialog take in that it is shown
						List<String> texts = new ArrayList<String>();
						SwingUtilities.invokeAndWait(() -> {
							texts.addAll(texts(window));
							for (String step : steps) {
								if (step.startsWith("=")) {
									find(window, JComboBox.class, null).setSelectedItem(step.substring(1));
								} else {
									find(window, AbstractButton.class, step).doClick();
								}
							}
						});
						return texts;
					}
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("no dialog");
				}
				Thread.sleep(20);
			}
		});
	}

	private static List<String> texts(Container container) {
		List<String> texts = new ArrayList<String>();
		for (Component c : container.getComponents()) {
			String text = c instanceof JLabel ? ((JLabel) c).getText() : c instanceof AbstractButton
				? ((AbstractButton) c).getText() : c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
			if (text != null && !text.isEmpty()) {
				texts.add(text);
			}
			if (c instanceof Container) {
				texts.addAll(texts((Container) c));
			}
		}
		return texts;
	}

	/** The first component of the class within the container, with this text when one is given. */
	public static <T extends Component> T find(Container container, Class<T> type, String text) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
				return type.cast(c);
			}
			T found = c instanceof Container ? find((Container) c, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
