package event;

/** Channel of app-wide layout signals: 4121 when the window size of the home grid changes. */
public class AppEvent extends EventBus {
}
