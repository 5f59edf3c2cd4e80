/*
 * Callback receiving an integer value together with a message string.
 */
package callback;

public interface ResultCallback {
    void onResult(int context, String msg);

}
