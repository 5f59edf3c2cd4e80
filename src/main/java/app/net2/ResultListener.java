package app.net2;

import android.os.Bundle;

/**
 * RequestSender passes result 1 to onResult when no network is available. Listeners that only
 * care about the outcome implement onSuccess (the data of a success, given to onData) and
 * onFailure (the code given to onResult) instead.
 */
public interface ResultListener {
  default void onResult(int result) {
    onFailure(result);
  }

  default void onData(Bundle data) {
    onSuccess(data);
  }

  default void onSuccess(Bundle data) {
  }

  default void onFailure(int code) {
  }
}
