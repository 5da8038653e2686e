package un.asyman.consolidation;

/**
 * Constants of the consolidated manifest.
 */
public interface C_consolidation {
}
