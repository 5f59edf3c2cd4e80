package event;

/**
 * Stand-in: the listener type of an unidentified minified library (see dispatch.Dispatcher). No
 * members are called.
 */
public interface Listener {
}
