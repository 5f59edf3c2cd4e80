package fca.login;

/** Reports an AD execute reply that could not be read to its callback, with code -1. */
public final class ErrorTask implements Runnable {
    public final AutoAuthCallback owner;
    public final Exception error;

    public ErrorTask(AutoAuthCallback owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.callback.onResult(-1, error.toString());
    }
}
