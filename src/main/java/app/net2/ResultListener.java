package app.net2;

import android.os.Bundle;

/**
 * RequestSender passes result 1 to onResult when no network is available.
 */
public interface ResultListener {
  void onResult(int result);
  void onData(Bundle data);
}
