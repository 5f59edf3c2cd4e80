/*
 * Supplies the shop screen's menu items and sets its title. The first item opens the default shop
 * through the HomeFragment2 helper made in onActivityCreated, and it is listed only when the mall
 * is supported. The second item is always listed and opens a web page for the European shop. The
 * URL is chosen in order: a French country code gives the France URL, then a European app version
 * gives the Germany URL, then an Italian country code gives the Italy URL, otherwise the generic
 * one is used. Because of this order, an Italian locale on a European version gets the Germany
 * page.
 */
package app.shop;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.SpeechActivityBase;
import com.renvenix.x431pro.widget.HomeItemView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.AppConfig;
import app.util2.LocaleUtils;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopMenuFragment extends SpeechActivityBase {

    public static final int DEFAULT_VALUE = 0;

    public HomeFragment2 shopHelper;

    @Override
    public final List<HomeItemView> createItems() {
        List<HomeItemView> list = new ArrayList<>();
        HomeItemView imap = new HomeItemView(mContext);
        imap.setIcon(R.drawable.store_euro2024);
        imap.setTitleRes(R.string.launch_shop);
        imap.setClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // shopHelper is only set in onActivityCreated, so this click depends on that
                // having run.
                shopHelper.startDefault();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The item is built either way but added only when the mall is supported, so the list
        // holds one or two items.
        if (GDApplication.mallSupported) {
            list.add(imap);
        }
        HomeItemView europeShop = new HomeItemView(mContext);
        europeShop.setIcon(R.drawable.launch_europe_shop_euro2024);
        europeShop.setTitleRes(R.string.launch_europe_shop);
        europeShop.setClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                String shopHomeUrl = NetworkUtils.UrlBuilder.build(AppConfig.Urls.launchEuroShop);
                // The country code is checked before the European version, so French users always
                // get the France page.
                if ("FR".equalsIgnoreCase(LocaleUtils.getCountryCode())) {
                    shopHomeUrl = NetworkUtils.UrlBuilder.build(AppConfig.Urls.launchEuroShopFrance);
                } else if (AppUtils.isEuropeanVersion(mContext)) {
                    shopHomeUrl = NetworkUtils.UrlBuilder.build(AppConfig.Urls.launchEuroShopGermany);
                } else if ("IT".equalsIgnoreCase(LocaleUtils.getCountryCode())) {
                    shopHomeUrl = NetworkUtils.UrlBuilder.build(AppConfig.Urls.launchEuroShopItaly);
                }
                // The page title is the shop's name, whichever regional URL was picked.
                NormalWebActivity.startWebPageCompat(getActivity(), shopHomeUrl, getString(R.string.launch_europe_shop));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        list.add(europeShop);
        return list;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.online_shop);
        // Needs the hosting activity to be a BaseActivity, or this cast throws.
        shopHelper = new HomeFragment2((BaseActivity) getActivity());
    }
}
