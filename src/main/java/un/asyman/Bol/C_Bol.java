package un.asyman.Bol;

import java.awt.Color;

/**
 * Constants of the waybill: the colours of its statuses, plain and selected, and the event that
 * asks for its release act.
 */
public interface C_Bol {

	Color COLOR_STORED = new Color(255, 255, 204);
	Color COLOR_STORED_SELECTED = COLOR_STORED.darker();
	Color COLOR_VALIDATED = new Color(204, 255, 204);
	Color COLOR_VALIDATED_SELECTED = COLOR_VALIDATED.darker();
	Color COLOR_WRITTEN_OFF = new Color(220, 220, 220);
	Color COLOR_WRITTEN_OFF_SELECTED = COLOR_WRITTEN_OFF.darker();
	Color COLOR_DEGROUPED = new Color(204, 229, 255);
	Color COLOR_DEGROUPED_SELECTED = COLOR_DEGROUPED.darker();
	Color COLOR_PAR_WRITTEN_OFF = new Color(255, 229, 204);
	Color COLOR_PAR_WRITTEN_OFF_SELECTED = COLOR_PAR_WRITTEN_OFF.darker();

	/** Asks for the release act. */
	int RELEASE_ACT = 3046;
}
