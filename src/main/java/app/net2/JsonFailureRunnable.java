/*
 * Reports a non-2xx reply from JsonResponseCallback to its ResponseCallback as code -1 with an
 * empty message.
 */
package app.net2;

public final class JsonFailureRunnable implements Runnable {

  public final JsonResponseCallback owner;

  public JsonFailureRunnable(JsonResponseCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.callback.onResult(-1, "");
  }
}
