package so.kernel.client;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

import so.kernel.core.AbstractOperation;
import so.kernel.core.AsynchronousRule;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.events.CommitedServerEvent;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.SendMailEvent;
import so.kernel.core.events.ServerEvent;
import so.kernel.core.events.StartOperationEvent;
import so.kernel.core.search.ResultItem;
import un.kernel.core.KDocument;

/**
 * Stand-in of the desktop that loads the module: its window, the parent of every dialog, shows a
 * tab for each open document that has pages. It does the desktop's part of the events documents
 * fire (close, start an operation, send a mail) and prints any other event id that no rule took.
 *
 * Its main runs one scenario (a properties file): it opens the scenario's document for its
 * operation, loads the document's values, the waybills the server knows and the server's answers,
 * then does what "event" says. It ends when the window is closed, or once the event is handled
 * when the document shows no page, and then prints the values of each document still open.
 */
public class DesktopMain extends JFrame {

	private static final long serialVersionUID = 1L;
	private static final String WAYBILL = "un.asyman.Bol.D_Bol";
	private static final Map<VisualDocument, JComponent> OPEN = new LinkedHashMap<VisualDocument, JComponent>();
	private static DesktopMain instance;
	private static String userName = System.getProperty("user.name");
	private final JTabbedPane tabs = new JTabbedPane();

	private DesktopMain() {
		super("Desktop");
		add(tabs);
		setSize(1280, 900);
	}

	public static synchronized DesktopMain sharedInstance() {
		if (instance == null) {
			instance = new DesktopMain();
		}
		return instance;
	}

	public static String getUserName() {
		return userName;
	}

	public static List<VisualDocument> getOpenDocuments() {
		return new ArrayList<VisualDocument>(OPEN.keySet());
	}

	static void opened(VisualDocument vd) {
		JComponent tab = null;
		if (!vd.getPages().isEmpty()) {
			Box pages = Box.createVerticalBox();
			for (JComponent page : vd.getPages()) {
				pages.add(page);
			}
			JToolBar bar = new JToolBar();
			for (Action action : vd.getActions()) {
				bar.add(action);
			}
			tab = new JPanel(new BorderLayout());
			tab.add(bar, BorderLayout.NORTH);
			tab.add(new JScrollPane(pages));
			sharedInstance().tabs.addTab(vd.getDocument().getClass().getSimpleName(), tab);
			sharedInstance().tabs.setSelectedComponent(tab);
			sharedInstance().setVisible(true);
		}
		OPEN.put(vd, tab);
	}

	/** The desktop's part of an event that a document fired; taken tells whether a rule ran for it. */
	public static void handle(KernelEvent event, boolean taken) {
		if (event instanceof DoCloseEvent) {
			System.out.println("desktop: close " + event.getSource().getClass().getName());
			for (VisualDocument vd : getOpenDocuments()) {
				if (vd.getDocument() == event.getSource()) {
					JComponent tab = OPEN.remove(vd);
					if (tab != null) {
						sharedInstance().tabs.remove(tab);
					}
				}
			}
		} else if (event instanceof StartOperationEvent) {
			StartOperationEvent start = (StartOperationEvent) event;
			System.out.println("desktop: start " + start.getOperation() + " on " + start.getShortcut() + " keys {"
				+ start.getKeys() + "}");
			VisualBinderManager.startUserTransactionVisualBinder(start.getShortcut(), start.getOperation());
		} else if (event instanceof SendMailEvent) {
			SendMailEvent mail = (SendMailEvent) event;
			System.out.println("desktop: mail to " + mail.getTo() + " subject \"" + mail.getSubject() + "\" content \""
				+ mail.getContent() + "\" attachments " + mail.getAttachments().size());
		} else if (!taken) {
			System.out.println("desktop: event " + event.getID());
		}
	}

	public static void main(String[] args) throws Exception {
		Properties scenario = new Properties();
		try (Reader reader = new InputStreamReader(new FileInputStream(args[0]), StandardCharsets.UTF_8)) {
			scenario.load(reader);
		}
		VisualDocument vd = start(scenario);
		sharedInstance().addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				end();
			}
		});
		if (vd != null) {
			act(vd, scenario);
			AsynchronousRule.waitAll();
		}
		if (vd == null || vd.getPages().isEmpty()) {
			end();
		}
	}

	private static void end() {
		for (VisualDocument vd : getOpenDocuments()) {
			System.out.println("open: " + vd.getDocument().getClass().getName() + " {" + vd.getDocument() + "}");
		}
		System.exit(0);
	}

	/** Loads the scenario's server and opens its document for its operation. */
	public static VisualDocument start(final Properties scenario) throws Exception {
		userName = scenario.getProperty("user", userName);
		KDocument.SERVER.clear();
		final Map<String, ResultItem> waybills = new LinkedHashMap<String, ResultItem>();
		final Map<String, String> masters = new HashMap<String, String>();
		for (String key : new TreeSet<String>(scenario.stringPropertyNames())) {
			String[] part = key.split("\\.", 3);
			String text = scenario.getProperty(key);
			if (part[0].equals("middle") && !KDocument.SERVER.containsKey(Integer.valueOf(part[1]))) {
				final DataSet answer = load(new DataSet(), scenario, "middle." + part[1] + ".");
				KDocument.SERVER.put(Integer.valueOf(part[1]), request -> answer);
			} else if (part[0].equals("waybill")) {
				ResultItem item = waybills.get(part[1]);
				if (item == null) {
					waybills.put(part[1], item = new ResultItem((Document) Class.forName(WAYBILL).newInstance()));
				}
				if (part[2].equals("status")) {
					item.setStatus(text);
				} else if (part[2].equals("master")) {
					masters.put(part[1], text);
				} else if (part[2].equals("access")) {
					item.allow(text.split(","));
				} else {
					item.getDocument().add(part[2]).tryToSetContent(value(text));
				}
			}
		}
		if (!waybills.isEmpty()) {
			KDocument.SERVER.put(2527, request -> {
				DataSet answer = new DataSet();
				answer.add("BOL").tryToSetContent(tree(waybills, masters, request.de("CAR").getContent()));
				return answer;
			});
		}
		return VisualBinderManager.open(scenario.getProperty("document"), scenario.getProperty("operation"),
			document -> load(document, scenario, "doc."));
	}

	/** The carrier's waybills (all for no carrier), each house waybill under its master. */
	private static Map<String, Object[]> tree(Map<String, ResultItem> waybills, Map<String, String> masters,
		Object carrier) {
		Map<String, Object[]> found = new LinkedHashMap<String, Object[]>();
		for (Map.Entry<String, ResultItem> waybill : waybills.entrySet()) {
			Object code = waybill.getValue().getDocument().getData("GEN.CAR.COD").getContent();
			if (carrier == null || "".equals(carrier) || carrier.equals(code)) {
				found.put(waybill.getKey(), new Object[] {waybill.getValue(), new LinkedHashMap<String, Object[]>()});
			}
		}
		Map<String, Object[]> tree = new LinkedHashMap<String, Object[]>();
		for (Map.Entry<String, Object[]> waybill : found.entrySet()) {
			Object[] master = found.get(masters.get(waybill.getKey()));
			@SuppressWarnings("unchecked")
			Map<String, Object[]> level = master == null ? tree : (Map<String, Object[]>) master[1];
			level.put(waybill.getKey(), waybill.getValue());
		}
		return tree;
	}

	/** Does what the scenario's "event" says: done, close, verify or an event id. */
	public static void act(VisualDocument vd, Properties scenario) {
		Document document = vd.getDocument();
		String event = scenario.getProperty("event", "");
		if (event.equals("done")) {
			AbstractOperation done = new AbstractOperation(Integer.parseInt(scenario.getProperty("done.id", "0")),
				scenario.getProperty("done.name"), scenario.getProperty("done.human"));
			DataSet data = load(new DataSet(), scenario, "server.");
			ServerEvent server = "false".equals(scenario.getProperty("server.committed")) ? new ServerEvent(data)
				: new CommitedServerEvent(data);
			document.fire(new OperationDoneEvent(document, done, server));
		} else if (event.equals("close")) {
			document.fire(new DoCloseEvent(document));
		} else if (event.equals("verify")) {
			document.fire(new KernelEvent(document, KernelEventConstants.DOCUMENT_VERIFY));
		} else if (!event.isEmpty()) {
			document.fire(new KernelEvent(document, Integer.parseInt(event)));
		}
	}

	private static <T extends DataSet> T load(T data, Properties scenario, String prefix) {
		for (String key : new TreeSet<String>(scenario.stringPropertyNames())) {
			if (key.startsWith(prefix) && !key.equals("server.committed")) {
				data.add(key.substring(prefix.length())).tryToSetContent(value(scenario.getProperty(key)));
			}
		}
		return data;
	}

	/** A whole number, a decimal, true/false, a yyyy-MM-dd date, @file bytes, [a,b] texts, else the text. */
	private static Object value(String text) {
		try {
			if (text.isEmpty()) {
				return null;
			} else if (text.matches("-?\\d+")) {
				return Integer.valueOf(text);
			} else if (text.matches("-?\\d+\\.\\d+")) {
				return Double.valueOf(text);
			} else if (text.equals("true") || text.equals("false")) {
				return Boolean.valueOf(text);
			} else if (text.matches("\\d{4}-\\d{2}-\\d{2}")) {
				return new SimpleDateFormat("yyyy-MM-dd").parse(text);
			} else if (text.startsWith("@")) {
				return Files.readAllBytes(Paths.get(text.substring(1)));
			} else if (text.startsWith("[") && text.endsWith("]")) {
				return text.length() == 2 ? new String[0] : text.substring(1, text.length() - 1).split(",");
			}
			return text;
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot read " + text, e);
		}
	}
}
