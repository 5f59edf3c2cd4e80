/*
 * Broadcast receiver tied to an UpgradeNoticeDialog2. A pin-card pay-success broadcast dismisses
 * the dialog. An upgrade-success broadcast asks the dialog's web page to drop the upgraded item,
 * but only while the dialog is showing, by posting a removeItemForAndroid script to its WebView.
 * Any other action is ignored.
 */
package app.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Objects;

import org.json.JSONObject;

public final class WebPayReceiver extends BroadcastReceiver {
  public final UpgradeNoticeDialog2 activity;

  public WebPayReceiver(UpgradeNoticeDialog2 dialog) {
    this.activity = dialog;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
    intent.getAction();
    String action = intent.getAction();
    // A broadcast with no action throws here instead of being ignored.
    Objects.requireNonNull(action);
    if (!action.equals("BROADCAST_ACTION_PIN_CARD_PAY_SUCCESSFULLY")) {
      if (action.equals("BROADCAST_ACTION_UPGRADE_SUCCESSFULLY")) {
        UpgradeNoticeDialog2 dialog = this.activity;
        String id = intent.getStringExtra("BROADCAST_KEY_ID");
        String name = intent.getStringExtra("BROADCAST_KEY_NAME");
        try {
          if (dialog.isShowing()) {
            JSONObject object = new JSONObject();
            // JSONObject.put with a null value leaves the key out, so a missing id or name extra
            // is simply absent from the script argument.
            object.put("id", id);
            object.put("name", name);
            // The object is inlined as a JSON literal: id 12 and name X give
            // javascript:removeItemForAndroid({"id":"12","name":"X"}).
            String script = "javascript:removeItemForAndroid(" + object + ")";
            // Posting to the WebView queues the load on the WebView's thread rather than running
            // it inside the receiver.
            dialog.webView.post(new WebLoadUrlRunnable(dialog, script));
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } else {
      this.activity.dismiss();
    }
  }
}
