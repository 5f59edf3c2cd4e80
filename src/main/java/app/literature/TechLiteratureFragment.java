/*
 * Builds the tiles for the technical-literature screen and decides which ones appear. The choice
 * depends on an enable check, the serial-number type, a stored "serialNo" preference and the
 * current language. Each tile's click handler opens an activity or web page, then records the
 * click with the analytics helper. The fault-code and handbook tiles call the helper that
 * onActivityCreated creates, so those two handlers depend on that method having already run.
 */
package app.literature;

import android.os.Bundle;
import android.view.View;

import app.common.AppConfig;
import prefs.PreferenceHelper;
import app.techdata.TechDataUtils;
import app.util2.LocaleUtils;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.SpeechActivityBase;
import com.renvenix.x431pro.activity.info.InfoHaynesActivity;
import com.renvenix.x431pro.widget.HomeItemView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import haynes.HaynesHelper;

import java.util.ArrayList;
import java.util.List;

import app.util5.AppUtils;
import app.util5.NetworkUtils;

public class TechLiteratureFragment extends SpeechActivityBase {
    
    public static final int DEFAULT_TYPE = 0;
    /**
     * Created in onActivityCreated from the host activity, which is cast to BaseActivity, and null
     * until then.
     */
    public HomeFragment2 literatureHelper;
    
    @Override
    public final List<HomeItemView> createItems() {
        // Tiles are appended in a fixed order, and that order is the display order: the
        // enable-gated tile, the serial-type tile, then the three tiles that need a serial number.
        List<HomeItemView> arrayList = new ArrayList<HomeItemView>();
        // This tile is always constructed but is added to the list only when the enable check
        // below passes.
        final HomeItemView homeItemView = new HomeItemView(mContext, new boolean[0]);
        homeItemView.setIcon(R.drawable.euro_workshop_normal);
        homeItemView.setTitleRes(R.string.data_euro);
        homeItemView.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(final View view) {
                InfoHaynesActivity.start(getActivity(), null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        if (HaynesHelper.isEnabled(mContext)) {
            arrayList.add(homeItemView);
        }
        // Italian-serial users get an extra tile that opens the data screen keyed by this device's
        // serial number, with the two remaining arguments passed as null.
        if (TechDataUtils.isItalianSerialUser(mContext)) {
            final HomeItemView e = new HomeItemView(mContext, new boolean[0]);
            e.setIcon(com.launch.core.R.drawable.icon_tech_data_euro);
            e.setTitleRes(R.string.tech_data);
            e.setClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(final View view) {
                    TechDataUtils.openTechData(getActivity(), AppUtils.getSerialNo(mContext), null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            arrayList.add(e);
        }
        // The next three tiles need a non-empty "serialNo" preference and a language other than
        // "it". The comparison ignores case, so "IT" is also excluded.
        if (!TextUtils.isEmpty(PreferenceHelper.getInstance(mContext).getString("serialNo")) && !"it".equalsIgnoreCase(LocaleUtils.getLanguage())) {
            final HomeItemView homeItemView2 = new HomeItemView(mContext, new boolean[0]);
            homeItemView2.setIcon(com.launch.core.R.drawable.icon_launch_academy);
            homeItemView2.setTitleRes(R.string.launch_academy);
            homeItemView2.setClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(final View view) {
                    // Starts from the general URL and replaces it only for German or French. For
                    // example, language "DE" matches case-insensitively and picks the German URL,
                    // while "es" keeps the general one.
                    String s = NetworkUtils.UrlBuilder.build(AppConfig.Urls.launchEuroAcademy);
                    final String language = LocaleUtils.getLanguage();
                    if ("de".equalsIgnoreCase(language)) {
                        s = NetworkUtils.UrlBuilder.build(AppConfig.Urls.launchEuroAcademyDe);
                    }
                    else if ("fr".equalsIgnoreCase(language)) {
                        s = NetworkUtils.UrlBuilder.build(AppConfig.Urls.launchEuroAcademyFr);
                    }
                    // The tile's own title string is passed as the web page title.
                    NormalWebActivity.startWebPageCompat(getActivity(), s, getString(R.string.launch_academy));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            arrayList.add(homeItemView2);
            final HomeItemView e2 = new HomeItemView(mContext, new boolean[0]);
            e2.setIcon(com.launch.core.R.drawable.icon_dtc_help_black);
            e2.setTitleRes(R.string.dtc_lookup);
            e2.setClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(final View view) {
                    // Uses the helper created in onActivityCreated and passes the tile's title as
                    // the page title, as the handbook tile does below.
                    TechLiteratureFragment.this.literatureHelper.openFaultCodeHelp(getString(R.string.dtc_lookup));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            arrayList.add(e2);
            final HomeItemView e3 = new HomeItemView(mContext, new boolean[0]);
            e3.setIcon(com.launch.core.R.drawable.icon_vehicle_handle_book_black);
            e3.setTitleRes(R.string.vehicle_handbook);
            e3.setClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(final View view) {
                    TechLiteratureFragment.this.literatureHelper.openCarTechManual(getString(R.string.vehicle_handbook));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            arrayList.add(e3);
        }
        return arrayList;
    }
    
    @Override
    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        this.setTitle(R.string.technical_literature);
        // Built after super.onActivityCreated, once the fragment is attached, so getActivity
        // returns the host that the helper needs.
        this.literatureHelper = new HomeFragment2((BaseActivity)this.getActivity());
    }
}
