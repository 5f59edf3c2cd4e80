/*
 * Callback for speech work: receives result text and a completion signal.
 */
package aiui;

public interface SpeechCallback {
    void onResult(String result);

    void onComplete();
}
