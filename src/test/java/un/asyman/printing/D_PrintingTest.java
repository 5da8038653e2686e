/*
 * Checks what closing D_Printing for the Print operation does. The request goes to server event
 * 3026, whose answer is set by open. A FILE answer should be written as a PDF and opened. A
 * missing reference, NO_RIGHT, a different field or no server handler should each show a dialog
 * text. A temporary folder that is gone should show a write error.
 */
package un.asyman.printing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.stream.Stream;

import org.junit.Test;

import so.kernel.client.VisualDocument;
import so.kernel.core.AsynchronousRule;
import so.kernel.core.DataSet;
import un.asyman.TestDesktop;
import un.kernel.core.KDocument;

public class D_PrintingTest {

	private static final String[] PRINT = {"document=un.asyman.printing.D_Printing", "operation=Print", "doc.VOY=V1",
		"doc.CUO.COD=CUO01", "doc.DAT=2026-12-01", "doc.LNG=en", "doc.MST=true"};
	/**
	 * These are the bytes the server answers as FILE. They are only compared byte for byte with
	 * the file that gets opened.
	 */
	private static final byte[] PDF = "%PDF-1.4 manifest".getBytes();

	/**
	 * The handler may run on a rule's own thread rather than the test's, so the list is
	 * thread-safe.
	 */
	private final List<DataSet> requests = new CopyOnWriteArrayList<DataSet>();

	/**
	 * With a null field no 3026 handler is put here. Otherwise the handler records the request and
	 * answers a set holding only that field, set to content. Extra lines follow PRINT, and the
	 * first fault case uses this to pass doc.VOY= with no value.
	 */
	private VisualDocument open(String field, Object content, String... lines) throws Exception {
		VisualDocument vd = TestDesktop.open(Stream.concat(Arrays.stream(PRINT), Arrays.stream(lines)).toArray(String[]::new));
		if (field != null) {
			KDocument.SERVER.put(3026, data -> {
				requests.add(data);
				DataSet answer = new DataSet();
				answer.add(field).tryToSetContent(content);
				return answer;
			});
		}
		return vd;
	}

	@Test
	public void closingAsksTheServerWritesThePdfAndOpensIt() throws Exception {
		// A leftover file from an earlier run could otherwise satisfy the wait and the assertion.
		File opened = new File("target/opened.pdf");
		opened.delete();
		// The last test deletes the temporary folder and JUnit fixes no test order, so the folder
		// is made again before writing.
		new File(System.getProperty("java.io.tmpdir")).mkdirs();
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			TestDesktop.act(open("FILE", PDF), "event=close");
			AsynchronousRule.waitAll();
			// This polls at most 100 times at 50 ms each, about 5 seconds. It stops once the file
			// is as long as PDF or an open of a file: address has been printed.
			for (int i = 0; i < 100 && opened.length() < PDF.length && !out.toString().contains("desktop: open file:"); i++) {
				Thread.sleep(50);
			}
		} finally {
			System.setOut(console);
		}
		String request = requests.get(0).toString();
		// DAT arrives as a date whose text ends with the year, so only the year is pinned, not the
		// time or zone.
		assertTrue(request, request.matches("COD=CUO01, VOY=V1, DAT=.* 2026, LNG=en, MST=true"));
		// When target/opened.pdf is absent, the printed file: address is taken from the captured
		// output and read instead.
		assertArrayEquals(PDF, Files.readAllBytes(opened.exists() ? opened.toPath()
			: Paths.get(URI.create(out.toString().replaceAll("(?s).*desktop: open (file:\\S*).*", "$1")))));
	}

	@Test
	public void faultsAreTold() throws Exception {
		// Each row holds the server field (null for no handler), the dialog text expected and an
		// optional extra document line.
		String[][] cases = {{null, "Please enter the complete manifest reference", "doc.VOY="},
			{"NO_RIGHT", "Not enough privilege to print this manifest!"}, {"X", "Manifest does not exist"},
			{null, "R_PrintManifest: There was problem to execute this search query! Please, contact system administrator!"}};
		for (String[] c : cases) {
			// Rows without a third entry pass an empty line.
			VisualDocument vd = open(c[0], null, c.length > 2 ? c[2] : "");
			Future<List<String>> dialog = TestDesktop.answer("OK");
			TestDesktop.act(vd, "event=close");
			AsynchronousRule.waitAll();
			assertTrue(c[1], dialog.get().contains(c[1]));
		}
		// Two requests are expected, from the rows that name a server field.
		assertEquals(2, requests.size());
	}

	@Test
	public void aFileThatCannotBeWrittenIsTold() throws Exception {
		// The folder's files are removed before the folder itself, since only an empty folder can
		// be deleted.
		File tmp = new File(System.getProperty("java.io.tmpdir"));
		for (File file : tmp.exists() ? tmp.listFiles() : new File[0]) {
			file.delete();
		}
		tmp.delete();
		VisualDocument vd = open("FILE", PDF);
		Future<List<String>> dialog = TestDesktop.answer("OK");
		TestDesktop.act(vd, "event=close");
		AsynchronousRule.waitAll();
		assertTrue(dialog.get().toString(), dialog.get().get(0).startsWith("The manifest could not be written or opened: "));
	}
}
