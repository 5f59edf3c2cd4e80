/*
 * Passes a 2xx body read by JsonResponseCallback to its ResponseCallback as code 0, running on the
 * client's main handler thread.
 */
package app.net2;

public final class JsonSuccessRunnable implements Runnable {

  public final JsonResponseCallback owner;
  public final String message;

  public JsonSuccessRunnable(JsonResponseCallback owner, String message) {
    this.owner = owner;
    this.message = message;
  }

  @Override
  public void run() {
    owner.callback.onResult(0, message);
  }
}
