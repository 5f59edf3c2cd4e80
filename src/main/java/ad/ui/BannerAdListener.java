/*
 * Reacts to banner ad events for one container. Receiving an ad makes the container visible and a
 * no-ad result hides it, both posted through the given Handler so the change runs on that
 * handler's thread. Clicks are reported to usage statistics.
 */
package ad.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.launch.adlibrary.banner.AbstractBannerADListener;
import com.launch.adlibrary.utils.AdError;
import com.launch.adlibrary.utils.GDTLogger;

import app.upload2.UsageReporter;

import logging.Logger2;
import app.util5.AppUtils;

public final class BannerAdListener extends AbstractBannerADListener {
    public final Handler handler;
    public final ViewGroup bannerContainer;
    public final Activity activity;

    public BannerAdListener(Handler handler, ViewGroup bannerContainer, Activity activity) {
        this.handler = handler;
        this.bannerContainer = bannerContainer;
        this.activity = activity;
    }

    @Override
    public void onADReceiv() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                bannerContainer.setVisibility(View.VISIBLE);
            }
        });
        Logger2.debug("AdUtil", "AdUtil Im--onADReceiv-");
    }

    @Override
    public void onADClicked() {
        GDTLogger.i("ON mXBanner Clicked");
        // The click is tagged as an external ad together with the activity's app tag.
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getAppTag(activity), "广告_外部广告");

    }

    @Override
    public void onNoAD(AdError error) {
        Logger2.debug("AdUtil", "showAdIm--onNoAD-");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // GONE rather than INVISIBLE, so the empty container takes no layout space.
                bannerContainer.setVisibility(View.GONE);
            }
        });
    }
}
