/*
 * Click listener that opens the product introduction. On pads it opens the document with prefix
 * Product_Introduction_ and a title from string resources, and on other devices it calls
 * HelpDocs.openProductIntro and reports main-menu use. The click is sent to Sensors Data on both
 * branches.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.docs.HelpDocs;
import app.upload2.UsageReporter;
import app.util5.AppUtils;

public final class ProductIntroClickListener implements View.OnClickListener {

    public final Activity activity;

  public ProductIntroClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  @SensorsDataInstrumented
  public final void onClick(View v) {
    if (AppUtils.isPad(activity)) {
        HelpDocs.openDocument(activity, "Product_Introduction_",
                activity.getString(R.string.train_video_product_introduction));
    } else {
        HelpDocs.openProductIntro(activity);
        // Usage is reported only on this non-pad branch, using the user id from AppUtils and the
        // label 产品介绍.
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUserId(activity), "产品介绍");
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
