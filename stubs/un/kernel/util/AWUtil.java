package un.kernel.util;

import java.text.DecimalFormat;

/**
 * Stand-in of the desktop's number formats: "WGT" with two decimals, any other name whole; no
 * number reads 0.
 */
public class AWUtil {

	public static String getFormatNumber(Number number, String format) {
		return new DecimalFormat("WGT".equals(format) ? "#,##0.00" : "#,##0").format(number == null ? 0 : number);
	}
}
