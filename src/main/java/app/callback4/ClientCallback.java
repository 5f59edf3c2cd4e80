package app.callback4;

/** A socket client that can be told to let go of what it holds. */
public interface ClientCallback {
    void release();
}
