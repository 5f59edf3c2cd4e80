package dispatch;

/**
 * Stand-in: a type of an unidentified minified library: hands a listener what it holds.
 */
public interface Dispatcher {
    void dispatch(event.Listener listener);
}
