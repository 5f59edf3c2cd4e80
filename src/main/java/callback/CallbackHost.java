package callback;

/**
 * Holder of the host callback type; a host keeps its callback under this type.
 */
public final class CallbackHost {

    public interface Callback {
    }
}
