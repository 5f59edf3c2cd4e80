/*
 * Adds a percentage progress callback to the result and data callbacks of ResultListener.
 */
package app.net2;

public interface ProgressListener extends ResultListener {

  void onProgress(int percent);
}
