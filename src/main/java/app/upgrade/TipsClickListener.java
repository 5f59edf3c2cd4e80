/*
 * Click listener on the upgrade fragment that opens a new TipsDialog, using the fragment's
 * mContext. The dialog shows the common tips title with the model type description text, then the
 * click is reported for analytics.
 */
package app.upgrade;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TipsClickListener implements View.OnClickListener {
  public final UpgradeFragment activity;

  public TipsClickListener(UpgradeFragment fragment) {
    this.activity = fragment;
  }

  @Override
  @SensorsDataInstrumented
  public final void onClick(View view) {
    BaseFragment fragment = this.activity;
    boolean isDebugMode = UpgradeFragment.isDebugMode;
    Context context = fragment.mContext;
    // A new dialog is built on each tap; the title and message are passed as string resource IDs.
    new TipsDialog(context).showTitleAndMessage(R.string.common_title_tips, R.string.model_type_description_content);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
