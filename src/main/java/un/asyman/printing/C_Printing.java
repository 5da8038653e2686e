package un.asyman.printing;

/**
 * Constants of manifest printing.
 */
public interface C_Printing {
}
