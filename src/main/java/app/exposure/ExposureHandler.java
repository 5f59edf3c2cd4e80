/*
 * Runs exposure callbacks on the looper passed to the constructor. A message with what equal to 1
 * makes the handler walk the listener map of the shared ExposureTracker and call onExpose on each
 * listener of each view. A listener that throws is logged, and the other listeners still run.
 */
package app.exposure;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.util.AppHelper;
import skin.attr.ExposureListener;
import tracking.ExposureTracker;

public final class ExposureHandler extends Handler {

  public final ViewEntryMap viewTracker;

  public ExposureHandler(ViewEntryMap viewTracker, Looper looper) {
    super(looper);
    this.viewTracker = viewTracker;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      // Only what == 1 starts a pass. Other codes go straight to the base handler.
      case 1:
        scrollExposureItems();
        break;
    }
    super.handleMessage(msg);
  }

  // Notifies the listeners of every tracked view, stopping at the first view the tracker rejects.
  private void scrollExposureItems() {
    // Throws NullPointerException before any listener runs if the handler was built with a null
    // map.
    Objects.requireNonNull(viewTracker);
    ExposureTracker tracker = ExposureTracker.getInstance();
    for (Map.Entry<View, List<ExposureListener>> entry : tracker.listenerMap.entrySet()) {
      View view = entry.getKey();
      // This is break, not continue, so views after the first rejected one are skipped for this
      // whole pass.
      if (tracker.shouldStop(view)) {
        break;
      }
      List<ExposureListener> viewEntries = entry.getValue();
      if (view != null && viewEntries != null && !viewEntries.isEmpty()) {
        for (ExposureListener ViewEntry : viewEntries) {
          try {
            ViewEntry.onExpose(view);
          } catch (Exception e) {
            AppHelper.logSkin(e.getLocalizedMessage());
          }
        }
      }
    }
  }

}
