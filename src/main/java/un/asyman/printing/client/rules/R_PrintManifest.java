/*
 * Prints a manifest as a PDF. perform copies six fields from a D_Printing document into instance
 * fields and checks that the reference is complete. do_report then reads those same fields to
 * build a request data set and sends it as middle event 3026. If the reply carries no NO_RIGHT
 * element and has non-empty FILE bytes, it writes them to a temporary .pdf file and opens it.
 * Every failure path ends with a message dialog rather than an exception.
 */
package un.asyman.printing.client.rules;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.OSBrowser;
import so.kernel.core.AsynchronousRule;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.asyman.printing.C_Printing;
import un.asyman.printing.D_Printing;
import un.kernel.core.KDocument;

public class R_PrintManifest extends AsynchronousRule implements C_Printing
{

	private KDocument mydoc;
	/**
	 * These fields are filled only by perform and read by do_report, so do_report depends on
	 * perform having run first on the same instance.
	 */
	DataField departureDate,voyageNumber,officeCode,language, singleBill, masterBill;

	public R_PrintManifest(KDocument mydoc)
	{
		this.mydoc = mydoc;
		supportMultiThread(true);
		this.addWaitEvent(mydoc, KernelEventConstants.DO_CLOSE_DOCUMENT);
	}

	public void perform(KernelEvent e)
	{
		// When the document is not a D_Printing, perform returns without any message.
		if (mydoc instanceof D_Printing)
		{
			D_Printing repDocument = (D_Printing)mydoc;
			voyageNumber = repDocument.de("VOY");
			officeCode = repDocument.ds("CUO").de("COD");
			departureDate = repDocument.de("DAT");
			language = repDocument.de("LNG");
			singleBill = repDocument.de("SIN_BOL");
			masterBill = repDocument.de("MST");
			
			// Only VOY, the COD of the CUO subset and DAT are checked; LNG, SIN_BOL and MST go to
			// the request unchecked.
			if ("".equals(voyageNumber.getString("")) || "".equals(officeCode.getString("")) 
							|| departureDate.getContent() == null)
			{
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), 
								lng("Please enter the complete manifest reference"), 
								lng("System Error Message"), 
								JOptionPane.ERROR_MESSAGE);
				return;
			}
			else
			{
				do_report();
			}
		}
	}

	private String getstringDate(Date date)
	{
		// The US locale keeps the month abbreviation in English, whatever the default locale is.
		DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy", Locale.US);
		return dateFormat.format(date);
	}

	public static String lng(String property)
	{
		return IntlObj.createMessage("un.asyman", property);
	}

	void do_report()
	{
		// COD and VOY are sent as strings, while the other four fields pass their raw content
		// under the same keys the document uses.
		DataSet source = new DataSet();
		
		source.add("COD").tryToSetContent(officeCode.getString(""));		
		source.add("VOY").tryToSetContent(voyageNumber.getString(""));
		source.add("DAT").tryToSetContent(departureDate.getContent());		
		source.add("LNG").tryToSetContent(language.getContent());
		source.add("SIN_BOL").tryToSetContent(singleBill.getContent());
		source.add("MST").tryToSetContent(masterBill.getContent());

		TransactionEvent te = mydoc.applyMiddleEvent(
			3026, source);
		// A transaction counts as failed when it carries an exception or returns no result data
		// set.
		if (te.getException() != null || te.getResult() == null)
		{
			KOptionPane
			    .showMessageDialog(
			        DesktopMain.sharedInstance(), lng(
			            "R_PrintManifest: There was problem to execute this search query! Please, contact system administrator!"),
			        lng("System Error Message"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		File temp = null;
		try
		{
			DataSet result = te.getResult();

			if (result.de("NO_RIGHT") == null)
			{
				byte[] reportData = null;
				// A missing FILE element raises NullPointerException, which leaves reportData
				// null, so it gets the same "does not exist" message as an empty byte array.
				try{reportData = (byte[])result.de("FILE").getContent();}
				catch(NullPointerException e){}
				if (reportData == null || reportData.length <= 0)
				{
					KOptionPane
					    .showMessageDialog(
					        DesktopMain.sharedInstance(), lng(
					            "Manifest does not exist"), lng("System Error"),
					        JOptionPane.ERROR_MESSAGE);
					return;
				}
				else
				{
					// The temporary file is deleted only in the IOException handler below, so
					// after a successful open it stays on disk.
					temp = File.createTempFile("PDF", ".pdf");
					try (OutputStream out = new FileOutputStream(temp))
					{
						out.write(reportData);
					}

					// When the platform cannot open files directly, the file's URL is passed to
					// OSBrowser instead.
					if (Desktop.isDesktopSupported()
					    && Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
					{
						Desktop.getDesktop().open(temp);
					}
					else
					{
						OSBrowser.displayURL(temp.toURI().toURL().toString());
					}
				}
			}
			else
			{
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng(
				    "Not enough privilege to print this manifest!"), lng(
				    "System Error Message"), JOptionPane.ERROR_MESSAGE);
			}
		}
		catch (IOException io_exp)
		{
			// Write and open failures are told to the user.
			if (temp != null)
			{
				// temp is non-null only if createTempFile succeeded, so a failed write or open
				// removes the file; if creation itself failed, there is nothing to delete.
				temp.delete();
				temp = null;
			}
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
							lng("The manifest could not be written or opened") + ": " + io_exp.getMessage(),
							lng("System Error Message"), JOptionPane.ERROR_MESSAGE);

			return;
		}
	}
}
