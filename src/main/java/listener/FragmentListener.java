package listener;

/**
 * Outcome of a background request started for a screen: the result object, or an error code and
 * text, then onComplete.
 */
public interface FragmentListener {
    void onResult(Object result);

    void onError(int code, String message);

    void onComplete();
}
