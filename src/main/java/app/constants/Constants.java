package app.constants;

/** Shared constants of the inspection (vehicle check) screens. */
public final class Constants {
    /** Log tag of the inspection screens. */
    public static final String TAG = "inspection";

    private Constants() {
    }
}
