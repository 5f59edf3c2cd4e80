/*
 * Callback that receives one integer code.
 */
package app.callbacks;

public interface CodeListener {
    void onCode(int i);
}
