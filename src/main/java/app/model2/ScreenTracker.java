package app.model2;

/**
 * What the connector link is busy with for the screen in front: 0 idle, other values a screen's
 * own read in progress. A screen sets it when its read starts and back to 0 when it ends.
 */
public final class ScreenTracker {
    private static volatile int state;

    private ScreenTracker() {
    }

    public static void setState(int value) {
        state = value;
    }

    public static int getState() {
        return state;
    }
}
