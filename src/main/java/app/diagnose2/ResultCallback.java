/*
 * Receives one upload outcome: a success flag and a message to show.
 */
package app.diagnose2;

public interface ResultCallback {
    public void onResult(boolean success, String message);
}
