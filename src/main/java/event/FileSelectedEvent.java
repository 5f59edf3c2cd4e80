package event;

/** The app's general channel: files picked (2452), icon and software lists loaded (146, 39317...), simulation mode (629137/629138), home refreshes (39318, 39319, 10066322) and the like. */
public class FileSelectedEvent extends EventBus {
}
