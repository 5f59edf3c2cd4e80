package app.docs;

/**
 * The bottom-button bar of the ADAS calibration screens: a step puts up its buttons as events
 * with one click action each (same index), optionally with an enabled flag per button.
 */
public interface StateSequencer {

    /** Puts the menus into the device menu bar, all enabled. */
    void setMenus(SequenceEvent[] menus, Runnable[] clicks);

    /** Shows the menus as the step's buttons, all enabled. */
    void post(SequenceEvent[] menus, Runnable[] clicks);

    /** Shows the menus as the step's buttons; enables[i] says whether menus[i] can be pressed. */
    void postEnabled(SequenceEvent[] menus, boolean[] enables, Runnable[] clicks);

    /** The buttons a step can offer; com.belvorix.adas.MenuTitleKt gives each its label. */
    enum SequenceEvent {
        EXIT, START, START_ROLLING, START_MAIN_PIN, STOP, RESET, RESTART, RESTART_CALIB, RESTART_ROLLING,
        SKIP, A, B, C, PAUSE, RESUME, SETTINGS, MORE, DONE, REDO, PREV, NEXT, GUIDE, PANEL, CANCEL,
        ALIGN, AUTO_ALIGN, RESET_HEIGHT, CONFIRM, SCANNING, ACTIVATE, UN_ACTIVATE, DOWNLOAD,
        ONE_CLICK_UPGRADE, FEEDBACK, START_CALIB, TARGET_FOLLOW, START_MEAS, START_TARGET_DISTANCE,
        RESTART_TARGET_DISTANCE, WIFI_SAVE
    }
}
