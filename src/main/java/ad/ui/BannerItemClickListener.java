/*
 * Handles a click on an item in the scrolling banner. It reports the click tagged with its type,
 * reads the link from the item's "clickUrl" entry, runs it through AdManager.buildAdUrl, and
 * dispatches by numeric type. Type 2 opens ADShowActivity, type 3 broadcasts the link as an
 * internal command, and type 4 opens it through AdManager.openUrl.
 */
package ad.ui;

import abbi.io.abbisdk.d0_2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431pro.module.ad.ADShowActivity;
import com.launch.adlibrary.utils.GDTLogger;
import com.launch.adlibrary.xbanner.XBanner;

import app.upload2.UsageReporter;

import java.util.Map;

import logging.Logger2;
import app.util5.AppUtils;

public final class BannerItemClickListener implements XBanner.OnItemClickListener {
    public final AdManager adManager;
    public final Activity activity;

    public BannerItemClickListener(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public void onItemClick(XBanner xBanner, Map<String, String> map, String type, View view, int pos) {
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getAppTag(activity), "广告_" + type);
        String url = map.get("clickUrl");
        GDTLogger.i("ON XBanner Clicked");
        Logger2.debug("AdUtil", d0_2.concat("AdUtil--onADClickedByApp-type:", type, ",url:", url));
        // A missing or empty clickUrl stops here after the report and the logs.
        if (!TextUtils.isEmpty(url)) {
            String tempUrl = AdManager.buildAdUrl(url, type);
            // type must parse as an integer. "03" parses to 3, and because buildAdUrl leaves types
            // 3 and 03 unchanged, the raw link is broadcast. Other numbers do nothing.
            switch (Integer.valueOf(type)) {
                case 2:
                    Intent intent = new Intent(activity, ADShowActivity.class);
                    intent.putExtra("url", tempUrl);
                    activity.startActivity(intent);
                    break;
                case 3:
                    Intent intent1 = new Intent("AD_INTERNAL_FUNCTION");
                    intent1.putExtra("cmd", tempUrl);
                    activity.sendBroadcast(intent1);
                    break;
                case 4:
                    AdManager.openUrl(adManager, tempUrl, activity);
                    break;
            }
        }
    }
}
