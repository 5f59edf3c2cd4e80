package app.common;

/**
 * Switches of the diagnosis screens that several of them read.
 */
public final class DiagnoseFlags {
    /**
     * The running vehicle software's library lets a function screen be left with Back (and its
     * lone exit button is then hidden); set by the diagnosis host when it loads the library.
     */
    public static boolean upgradeLibLoaded;
    /** Web pages of the diagnosis use the Crosswalk web view. */
    public static boolean useXWalk;

    private DiagnoseFlags() {
    }
}
