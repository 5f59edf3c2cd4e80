package check;

/** A check that reports when it has run. */
public interface CheckTask {

    interface Callback {
        void onComplete();
    }
}
