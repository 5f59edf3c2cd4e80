/*
 * Scrolls the scroll view holding the send-data container's content down to its bottom, since 130
 * is View.FOCUS_DOWN. The content's parent must be a ScrollView, or the cast fails.
 */
package app.click;

import android.widget.ScrollView;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.MainEngineSendDataContainer;

public final class ScrollRunnable implements Runnable {
   public final MainEngineSendDataContainer container;

   public ScrollRunnable(MainEngineSendDataContainer container) {
      this.container = container;
   }

   @Override
   public final void run() {
      ((ScrollView)this.container.contentView.getParent()).fullScroll(130);
   }
}
