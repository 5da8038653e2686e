package un.asyman.Gen;

/**
 * Constants of the manifest.
 */
public interface C_Gen {

	/**
	 * The paths of a waybill's data that the manifest's waybill list shows, in its column order:
	 * line, reference, nature, type, loading, unloading, consignee, customs value and currency,
	 * SCI, category, risk, containers, vehicles, packages, gross weight, remaining packages and
	 * weight, status, split.
	 */
	String[] SEARCH_BOL_VIEW_FIELDS = {"BOL.LIN", "BOL.REF", "BOL.NAT", "BOL.TYP", "LOA.COD", "UNL.COD",
		"CNE.NAM", "VAL.AMT", "VAL.CUR", "BOL.SCI", "BOL.CAT", "BOL.RSK", "CTN.NBR", "VEH.NBR", "PCK.NBR",
		"GRS.WGT", "REM.PCK", "REM.WGT", "BOL.STA", "BOL.SPL"};
}
