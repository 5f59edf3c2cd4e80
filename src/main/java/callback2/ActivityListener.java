package callback2;

/**
 * Marks the page that hosts a menu list with switch rows; the menu adapter keeps it as the
 * listener of its switches.
 */
public interface ActivityListener {
}
