/*
 * Click listener that opens the help document with prefix quickstart_ and the quick-start title
 * string, then logs the click through ClickTracker under the label 快速指南.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.docs.HelpDocs;
import app.upload2.UsageReporter;
import support.ClickTracker;

public final class QuickStartClickListener implements View.OnClickListener {

    public final Activity activity;

  public QuickStartClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  @SensorsDataInstrumented
  public final void onClick(View v) {
      // The title is read from resources on each click, not at construction.
      HelpDocs.openDocument(activity, "quickstart_", activity.getString(R.string.help_quick_start));
      ClickTracker.trackClick(activity, UsageReporter.UsageReporterHolder.instance, "快速指南", v);
  }
}
