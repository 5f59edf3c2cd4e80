package app.common;

/** Default limits of the choice lists. */
public final class ChoiceDefaults {
    private ChoiceDefaults() {
    }

    /** At most this many live data items can be picked for the graph drawer when no selection is shown. */
    public static int maxChoiceCount = 4;
}
