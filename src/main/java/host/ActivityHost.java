package host;

/**
 * An activity that passes its activity results to the one handler registered with it.
 */
public interface ActivityHost {

    /** Registers the handler, replacing any earlier one; null clears it. */
    void setActivityResultHandler(ActivityResultHandler handler);

    /** Drops the registered handler if its id is handlerId. */
    void releaseActivityResultHandler(long handlerId);
}
