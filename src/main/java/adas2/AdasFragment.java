/*
 * Builds the ADAS home grid, whose tiles lead to calibration, demo, documents, vehicle coverage,
 * videos and best practices. onActivityCreated reads adasType and serialNo from the bundle and
 * loads build and theme flags. When no type was passed, it also registers a receiver for
 * serial-number switches. createItems then builds every tile, chooses its icon and label from
 * those flags and the effective type, and picks which tiles appear. The click handlers route
 * through startAdas, openAdasPage or adasNavigator. getEffectiveAdasType falls back to the static
 * AdasActivationManager.adasType when the field is -1, and startAdas writes the fragment's serial
 * and type into prefs and that static before opening ADAS. systemCodeDialog is shared by the
 * calibration click, the pause/resume hooks and onDestroy.
 */
package adas2;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.m0_2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import binding.BindingUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.ADAS.ADASTestableModelsActivity;
import com.renvenix.x431pro.activity.ADAS.fragment.DorneDorPageActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SpeechActivityBase;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.mine.AdasUpgradeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose.report.CommonCallback;
import app.diagnose.stats.FileUtils;
import app.common.LoginHelper;
import event.FileSelectedEvent;
import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.dialog.TipDialog;
import event.EventBus;
import prefs.PreferenceHelper;
import app.util5.AdasActivationManager;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.ReportUtils;
import analytics.AnalyticsEvents;
import app.common.toast.ToastUtils;
import app.docs.HelpDocs;
import app.util2.LocaleUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * getGridSizes and createItems override base-class hooks, and reloadData assigns items and calls
 * refreshLayout to redraw with a fresh set of tiles.
 */
public class AdasFragment extends SpeechActivityBase {
    public static final int DEFAULT_INDEX = 0;
    public com.renvenix.x431pro.widget.HomeItemView testCarModelButton;
    public com.renvenix.x431pro.widget.HomeItemView calibrationButton, demoButton;
    public com.renvenix.x431pro.widget.HomeItemView descriptionButton;
    public com.renvenix.x431pro.widget.HomeItemView operateGuideButton;
    public com.renvenix.x431pro.widget.HomeItemView instructionButton;
    public com.renvenix.x431pro.widget.HomeItemView videoButton;
    public com.renvenix.x431pro.widget.HomeItemView bestPracticesButton;
    /**
     * Holds the visible tiles in display order; createItems replaces it with a new list on every
     * call and returns this same list as the items.
     */
    public ArrayList buttons;
    /**
     * Non-null only from the time the calibration click creates the merger tip until its
     * dismissCallback runs, so onPause, onResume and onDestroy act only on a live dialog.
     */
    public TipDialog systemCodeDialog;
    /**
     * Boolean.parseBoolean yields false for a null config value or anything other than "true" in
     * any case, so a missing entry hides the video tile.
     */
    public boolean isSupportVideos;
    public boolean isBlackTheme;
    /**
     * When set, titles set through setLabel are uppercased and the es_ drawables win over the
     * black-theme icons for several tiles.
     */
    public boolean uppercaseLabels;
    public AdasActivationManager adasNavigator;
    /**
     * Stays null when no bundle was given and "" when the bundle has no serial; startAdas writes
     * it to prefs only when non-empty, so both cases keep the stored serial.
     */
    public String serialNo;
    public PreferenceHelper prefs;
    public SerialNoChangeReceiver serialReceiver = null;//接收序列号切换的广播
    public boolean isEuroV3;
    /**
     * Only ever assigned from the bundle; startAdas copies it into the static only when it is not
     * -1.
     */
    public int adasType = -1;//-1 时使用 AdasActivationManager.adasType

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Partner builds inflate a different layout; the same check also switches every tile to
        // initArtiPad styling in createItems.
        int fragemnet = AppUtils.isPartnerBuild() ? R.layout.adas_fragment_lanvoria : R.layout.adas_fragment;
        return inflater.inflate(fragemnet, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Without a bundle, adasType stays -1, so this fragment follows the shared static type and
        // registers the serial-change receiver below.
        if (getBundle() != null) {
            adasType = getBundle().getInt("adasType", -1);
            serialNo = getBundle().getString("serialNo", "");
        }
        isSupportVideos = Boolean.parseBoolean(NetworkUtils.getConfigValue(mContext, "is_support_adas_vedios"));
        // Black-theme icons apply to black-theme editions and also to the europro5 and
        // europadvProject builds.
        isBlackTheme = AppUtils.isBlackThemeEdition(mContext) || GDApplication.europro5 || GDApplication.europadvProject;
        uppercaseLabels = GDApplication.esProject;
        isEuroV3 = GDApplication.eurodiagV3;
        adasNavigator = new AdasActivationManager(mContext);
        prefs = PreferenceHelper.getInstance(mContext);
        // The receiver is registered only when the type comes from the shared static; onDestroy
        // unregisters it under the same adasType == -1 test, so the two checks must stay the same.
        if (adasType == -1) {
            IntentFilter intentFilter = new IntentFilter("login_change_serialno");
            intentFilter.addAction("changeSerialnum");
            serialReceiver = new SerialNoChangeReceiver(this);
            mContext.registerReceiver(serialReceiver, intentFilter);
        }
        // These fields are assigned before the super call, so if the base class builds the items
        // during that call, createItems already sees prefs, adasNavigator and the flags.
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Returns four ints chosen by split-screen state, build and windowPercent. For example, a
     * split-screen partner build at 67 percent gets {2,4,5,2}.
     */
    @Override
    public final int[] getGridSizes() {
        if (AppUtils.isSplitScreen()) {
            if (GDApplication.maximus5) {
                // Only the percentages 33, 50, 67 and 100 are matched; any other percentage falls
                // out of the switch to the final default.
                switch (windowPercent) {
                    case 33:
                        return new int[]{3, 2, 5, 2};
                    case 50:
                        return new int[]{2, 3, 5, 2};
                    case 67:
                        return new int[]{2, 4, 5, 2};
                    case 100:
                        return new int[]{2, 6, 5, 2};
                }
            } else if (AppUtils.isPartnerBuild()) {
                switch (windowPercent) {
                    case 33:
                        return new int[]{3, 2, 5, 2};
                    case 50:
                        return new int[]{2, 3, 5, 2};
                    case 67:
                        return new int[]{2, 4, 5, 2};
                    case 100:
                        return new int[]{2, 5, 5, 2};
                }
            } else {
                switch (windowPercent) {
                    case 33:
                        return new int[]{4, 2, 5, 3};
                    case 50:
                        return new int[]{4, 3, 5, 3};
                    case 67:
                        return new int[]{3, 4, 5, 3};
                    case 100:
                        return new int[]{3, 5, 5, 3};
                }
            }
        } else {
            if (GDApplication.maximus5) {
                return new int[]{2, 6, 5, 2};
            } else if (AppUtils.isPartnerBuild()) {
                return new int[]{2, 4, 5, 2};
            } else {
                // The large-screen and eurodiagV3 checks both return the same sizes as the final
                // default.
                if (LocaleUtils.isLargeScreen()) {
                    return new int[]{3, 5, 5, 3};
                }
                if (GDApplication.eurodiagV3) {
                    return new int[]{3, 5, 5, 3};
                }
            }
        }
        // Also reached in split screen when windowPercent is not one of the four matched values.
        return new int[]{3, 5, 5, 3};
    }

    /**
     * Each call creates eight new HomeItemView instances, assigns them to the fields and then adds
     * a subset to buttons. Icons, labels and the tile subset use the effective type as it is at
     * build time, so a type change shows only after reloadData.
     */
    @Override
    public final List<com.renvenix.x431pro.widget.HomeItemView> createItems() {
        int iconId;
        calibrationButton = new com.renvenix.x431pro.widget.HomeItemView(mContext, new boolean[0]);
        // Partner builds use initArtiPad; every other build goes through styleButton, which leaves
        // builds that are neither alt-style nor Phoenix with the default styling.
        if (AppUtils.isPartnerBuild()) {
            calibrationButton.initArtiPad(mContext);
        } else {
            styleButton(calibrationButton);
        }
        String calibrationTitle = getString(R.string.adas_diag);
        if (getEffectiveAdasType() == 1) {
            calibrationTitle = getString(R.string.adas_hd_diag);
        }
        if (uppercaseLabels) {
            calibrationTitle = calibrationTitle.toUpperCase();
        }
        int defaultIcon;
        if (getEffectiveAdasType() == 1) {
            defaultIcon = AppUtils.getAttrResId(mContext, R.attr.adas_calibration_hd);
        } else {
            defaultIcon = AppUtils.getAttrResId(mContext, R.attr.adas_calibration);
        }
        // Icon priority is Phoenix, then uppercase (es_), then black theme, then the type-specific
        // theme attribute. A black-theme build with type 1 therefore gets the black icon, not the
        // HD one.
        if (AppUtils.isPhoenix(mContext)) {
            iconId = R.drawable.btn_adas_calibration_normal_phoenix;
        } else if (uppercaseLabels) {
            iconId = R.drawable.es_btn_adas_calibration_normal;
        } else if (isBlackTheme) {
            iconId = R.drawable.btn_adas_calibration_black;
        } else {
            iconId = defaultIcon;
        }
        calibrationButton.setIcon(iconId);
        calibrationButton.setLabel(calibrationTitle);
        calibrationButton.setClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Taps on the same view id within 2000 ms are ignored. Every early return below
                // still calls trackViewOnClick first, so the instrumented click is recorded on
                // each path.
                if (AppUtils.isFastClick(2000, v.getId())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Context fragmentContext = mContext;

                // The per-type serial here is used only to build the .adas file path below; type 0
                // reads carSerialNo and any other type reads heavydutySerialNo.
                String serialNoStr = "";
                if (getEffectiveAdasType() == 0) {
                    serialNoStr = prefs.getString("carSerialNo");
                } else {
                    serialNoStr = prefs.getString("heavydutySerialNo");
                }
                // Reads the stored "serialNo" preference, which startAdas overwrites only after
                // these checks pass. The expiry check therefore sees the serial stored before this
                // click.
                String serialNumber = PreferenceHelper.getInstance(getActivity())
                        .getString("serialNo");
                // The third argument is 0 for type 0 and 1 for any other effective type; for
                // example, type 1 passes 1.
                boolean unexpire = FileUtils.isNotExpired(serialNumber, mContext, getEffectiveAdasType() == 0 ? 0 : 1);
                if (!unexpire) {
                    // When the serial has expired, a confirm-only tip is shown and ADAS is not
                    // started; the homepage analytics event is skipped as well.
                    BaseDialog baseDialog = new MessageDialog(fragmentContext,
                            fragmentContext
                                    .getString(R.string.common_title_tips),
                            fragmentContext.getString(R.string.expired_tips),
                            false);
                    baseDialog.applyButtonTheme(2);
                    baseDialog.setFirstButton(R.string.confirm, true, null);
                    baseDialog.show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // When this binding check passes, calibration needs a file named after the
                // per-type serial in the directory returned by PathUtils.getSerialDir. For
                // example, serial "S1" looks for that directory plus "S1.adas".
                if (BindingUtils.isEnabled(mContext, "OLATBEx")) {
                    String fileDenpencePath = PathUtils.getSerialDir(mContext, serialNoStr) + serialNoStr + ".adas";
                    File fileDence = new File(fileDenpencePath);
                    // When the file is missing, the click always returns without starting ADAS.
                    // Only if requireLogin returns true does it register AdasShortcutListener,
                    // open AdasUpgradeActivity and create an empty file at that path, so the next
                    // click passes the exists check. If createNewFile throws, the error is only
                    // printed and the next click repeats the download path.
                    if (!fileDence.exists()) {
                        //如果serialNo下无.adas文件则去下载
                        if (LoginHelper.requireLogin(mContext, 1)) {
                            EventBus.get(FileSelectedEvent.class).register(new AdasShortcutListener(AdasFragment.this), new int[]{10066325});
                            Intent intent = new Intent(mContext, AdasUpgradeActivity.class);
                            startActivity(intent);
                            try {
                                fileDence.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // The merger tip shows while "is_show_system_code_diag" is true (the default) and
                // merged reports are supported. AdasMergerTipDialog can switch the preference off;
                // otherwise ADAS starts at once.
                if (PreferenceHelper.getInstance(mContext).getBoolean(
                        "is_show_system_code_diag", true) && ReportUtils.supportMergerReport) {
                    systemCodeDialog = new AdasMergerTipDialog(mContext);
                    // Confirming starts ADAS with isFromSerialNoChange false, the same as the
                    // direct path below.
                    systemCodeDialog.setFirstButton(R.string.btn_confirm, true,
                            new View.OnClickListener() {

                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    startAdas(AdasFragment.this, false);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                                }
                            });
                    // Clearing the field on dismiss keeps setDialogVisible and onDestroy from
                    // acting on a dialog the user already closed.
                    systemCodeDialog.dismissCallback = new CommonCallback() {
                        @Override
                        public void onResult(int result) {
                            systemCodeDialog = null;

                        }
                    };
                    if (GDApplication.adas1) {
                        systemCodeDialog.setTitleStyle(1);
                    }
                    systemCodeDialog.show();
                } else {
                    startAdas(AdasFragment.this, false);
                }
                // The analytics event is reached only after the expiry and .adas checks pass,
                // whether the tip is shown or ADAS starts directly.
                AnalyticsEvents
                        .trackHomepageClick("ADAS_Calibration", 3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The demo tile has no fast-click guard and skips the expiry, .adas and merger-tip checks;
        // it calls startAdas with true where calibration passes false.
        demoButton = new com.renvenix.x431pro.widget.HomeItemView(mContext, new boolean[0]);
        if (AppUtils.isPartnerBuild()) {
            demoButton.initArtiPad(mContext);
        } else {
            styleButton(demoButton);
        }
        String demoTitle = getString(R.string.adas_demo);
        if (getEffectiveAdasType() == 1) {
            demoTitle = getString(R.string.adas_hd_demo);
        }
        if (uppercaseLabels) {
            demoTitle = demoTitle.toUpperCase();
        }
        // The demo icon depends only on the type; the Phoenix, uppercase and black-theme overrides
        // used by the other tiles do not apply.
        if (getEffectiveAdasType() == 1) {
            iconId = AppUtils.getAttrResId(mContext, R.attr.adas_demo_hd);
        } else {
            iconId = AppUtils.getAttrResId(mContext, R.attr.adas_demo);
        }
        demoButton.setIcon(iconId);
        demoButton.setLabel(demoTitle);
        demoButton.setClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startAdas(AdasFragment.this, true);
                AnalyticsEvents
                        .trackHomepageClick("ADAS_DEMO", 3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        descriptionButton = new com.renvenix.x431pro.widget.HomeItemView(mContext, new boolean[0]);
        if (AppUtils.isPartnerBuild()) {
            descriptionButton.initArtiPad(mContext);
        } else {
            styleButton(descriptionButton);
        }
        // Uses the same icon priority as calibration, with the type-specific description attribute
        // as the fallback.
        if (getEffectiveAdasType() == 1) {
            defaultIcon = AppUtils.getAttrResId(mContext, R.attr.adas_description_hd);
        } else {
            defaultIcon = AppUtils.getAttrResId(mContext, R.attr.adas_description);
        }
        if (AppUtils.isPhoenix(mContext)) {
            iconId = R.drawable.btn_adas_description_normal_phoenix;
        } else if (uppercaseLabels) {
            iconId = R.drawable.es_btn_adas_description_normal;
        } else if (isBlackTheme) {
            iconId = R.drawable.btn_adas_description_black;
        } else {
            iconId = defaultIcon;
        }
        descriptionButton.setIcon(iconId);
        descriptionButton.setLabel(uppercaseLabels ? getResources().getString(R.string.adas_description).toUpperCase() : getResources().getString(R.string.adas_description));
        descriptionButton.setClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (AppUtils.isFastClick(1000, v.getId())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The document id prefix depends on the type, so heavy-duty opens the "_hd_"
                // variant through adasNavigator.openAdasDocument.
                String navId = "adas_description_";
                if (getEffectiveAdasType() == 1) {
                    navId = "adas_description_hd_";
                }
                adasNavigator.openAdasDocument(getActivity(), navId);
                AnalyticsEvents.trackHomepageClick("ADAS_Product _ntroduction", 3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        operateGuideButton = new com.renvenix.x431pro.widget.HomeItemView(mContext, new boolean[0]);
        if (AppUtils.isPartnerBuild()) {
            operateGuideButton.initArtiPad(mContext);
        } else {
            styleButton(operateGuideButton);
        }
        if (getEffectiveAdasType() == 1) {
            defaultIcon = AppUtils.getAttrResId(mContext, R.attr.adas_operate_guide_hd);
        } else {
            defaultIcon = AppUtils.getAttrResId(mContext, R.attr.adas_operate_guide);
        }
        if (AppUtils.isPhoenix(mContext)) {
            iconId = R.drawable.btn_adas_operate_guide_normal_phoenix;
        } else if (uppercaseLabels) {
            iconId = R.drawable.es_btn_adas_operate_guide_normal;
        } else if (isBlackTheme) {
            iconId = R.drawable.btn_adas_operate_guide_black;
        } else {
            iconId = defaultIcon;
        }
        operateGuideButton.setIcon(iconId);
        String operateGuideTitle = "";
        // Red-version builds use a separate title that is never uppercased.
        if (AppUtils.isRedVersion(mContext)) {
            operateGuideTitle = getResources().getString(R.string.adas_operate_guide_red);
        } else {
            if (uppercaseLabels) {
                operateGuideTitle = getResources().getString(R.string.adas_operate_guide).toUpperCase();
            } else {
                operateGuideTitle = getResources().getString(R.string.adas_operate_guide);
            }
        }
        operateGuideButton.setLabel(operateGuideTitle);
        operateGuideButton.setClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (AppUtils.isFastClick(1000, v.getId())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Heavy-duty goes straight to the "_hd_" document, while passenger goes through
                // openAdasPage, which may rewrite the id or open DorneDorPageActivity instead.
                if (getEffectiveAdasType() == 1) {
                    adasNavigator.openAdasDocument(getActivity(), "adas_operate_guide_hd_");
                } else {
                    openAdasPage(AdasFragment.this, "adas_operate_guide_");
                }
                AnalyticsEvents.trackHomepageClick("ADAS_Operate_Guide", 3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        instructionButton = new com.renvenix.x431pro.widget.HomeItemView(mContext, new boolean[0]);
        if (AppUtils.isPartnerBuild()) {
            instructionButton.initArtiPad(mContext);
        } else {
            styleButton(instructionButton);
        }
        if (getEffectiveAdasType() == 1) {
            defaultIcon = AppUtils.getAttrResId(mContext, R.attr.adas_instruction_hd);
        } else {
            defaultIcon = AppUtils.getAttrResId(mContext, R.attr.adas_instruction);
        }
        if (AppUtils.isPhoenix(mContext)) {
            iconId = R.drawable.btn_adas_instruction_normal_phoenix;
        } else if (uppercaseLabels) {
            iconId = R.drawable.es_btn_adas_instruction_normal;
        } else if (isBlackTheme) {
            iconId = R.drawable.btn_adas_instruction_black;
        } else {
            iconId = defaultIcon;
        }
        instructionButton.setIcon(iconId);
        instructionButton.setLabel(uppercaseLabels ? getResources().getString(R.string.adas_instruction).toUpperCase() : getResources().getString(R.string.adas_instruction));
        instructionButton.setClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (AppUtils.isFastClick(1000, v.getId())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (getEffectiveAdasType() == 1) {
                    adasNavigator.openAdasDocument(getActivity(), "adas_user_manual_hd_");
                } else {
                    // Passenger builds route the manual through openAdasPage, so it follows the
                    // same document-or-page choice as the operate guide.
                    openAdasPage(AdasFragment.this, "adas_user_manual_");
                }
                AnalyticsEvents.trackHomepageClick("ADAS_Product_Manual", 3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        testCarModelButton = new com.renvenix.x431pro.widget.HomeItemView(mContext, new boolean[0]);
        if (AppUtils.isPartnerBuild()) {
            testCarModelButton.initArtiPad(mContext);
        } else {
            styleButton(testCarModelButton);
        }
        // This tile has its own icon priority: EuroV3 first, then Phoenix, black theme, uppercase,
        // and finally the theme attribute.
        if (isEuroV3) {
            defaultIcon = R.drawable.eurov3_icon_adas_test_car_model;
        } else if (AppUtils.isPhoenix(mContext)) {
            defaultIcon = R.drawable.icon_adas_test_car_model_phoenix;
        } else if (isBlackTheme) {
            defaultIcon = R.drawable.icon_adas_test_car_black;
        } else if (uppercaseLabels) {
            defaultIcon = R.drawable.es_icon_adas_test_car_model;
        } else {
            defaultIcon = AppUtils.getAttrResId(mContext, R.attr.adas_test_car_model);
        }
        // The HD icon replaces the default only when the icon resolved to exactly the plain
        // test-car drawable. For example, type 1 with the attribute icon gets the _hd variant,
        // while a black-theme icon stays unchanged.
        if (getEffectiveAdasType() == 1 && defaultIcon == com.launch.core.R.drawable.icon_adas_test_car_model) {
            iconId = com.launch.core.R.drawable.icon_adas_test_car_model_hd;
        } else {
            iconId = defaultIcon;
        }
        testCarModelButton.setIcon(iconId);
        testCarModelButton.setLabel(uppercaseLabels ? getResources().getString(R.string.adas_test_car_model).toUpperCase() : getResources().getString(R.string.adas_test_car_model));
        testCarModelButton.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // There is no fast-click guard here. Without a network, a toast is shown instead
                // of opening the coverage list, and the analytics event is recorded in both cases.
                FragmentActivity activity = getActivity();
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.show(adasNavigator.context, R.string.network);
                } else {
                    AppUtils.launchActivity(activity, ADASTestableModelsActivity.class, SuperActivity.createLastActivityIntent(activity));
                }
                AnalyticsEvents.trackHomepageClick("ADAS_Vehicle_Coverage", 3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        videoButton = new com.renvenix.x431pro.widget.HomeItemView(mContext, new boolean[0]);
        if (AppUtils.isPartnerBuild()) {
            videoButton.initArtiPad(mContext);
        } else {
            styleButton(videoButton);
        }
        // Black theme overrides the attribute icon; the HD swap below then applies only to the
        // plain video drawable.
        if (isBlackTheme) {
            defaultIcon = R.drawable.icon_adas_vedios_black;
        } else {
            defaultIcon = AppUtils.getAttrResId(mContext, R.attr.adas_vedio);
        }
        if (getEffectiveAdasType() == 1 && defaultIcon == com.launch.core.R.drawable.icon_adas_vedios) {
            iconId = com.launch.core.R.drawable.icon_adas_vedios_hd;
        } else {
            iconId = defaultIcon;
        }
        videoButton.setIcon(iconId);
        // Title set by resource rather than setLabel, so uppercaseLabels does not apply to this
        // tile or to best practices.
        videoButton.setTitleRes(R.string.adas_vedios);
        videoButton.setClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (AppUtils.isFastClick(1000, v.getId())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Heavy-duty shows a not-supported toast; the tile selection below also leaves out
                // this tile for type 1 in the default branch.
                if (getEffectiveAdasType() == 1) {
                    ToastUtils.show(mContext, R.string.heavyduty_not_support);
                } else {
                    openAdasPage(AdasFragment.this, "adas_vedios");
                }
                AnalyticsEvents.trackHomepageClick("ADAS_Video", 3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        bestPracticesButton = new com.renvenix.x431pro.widget.HomeItemView(mContext, new boolean[0]);
        if (AppUtils.isPartnerBuild()) {
            bestPracticesButton.initArtiPad(mContext);
        } else {
            styleButton(bestPracticesButton);
        }
        if (isBlackTheme) {
            defaultIcon = R.drawable.icon_adas_best_practices_black;
        } else {
            defaultIcon = AppUtils.getAttrResId(mContext, R.attr.adas_best_practices);
        }
        if (getEffectiveAdasType() == 1 && defaultIcon == com.launch.core.R.drawable.icon_adas_best_practices) {
            iconId = AppUtils.getAttrResId(mContext, R.attr.adas_best_practices);
        } else {
            iconId = defaultIcon;
        }
        bestPracticesButton.setIcon(iconId);
        bestPracticesButton.setTitleRes(R.string.adas_best_practices);
        bestPracticesButton.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (AppUtils.isFastClick(1000, v.getId())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Opens the best-practices document directly through HelpDocs, passing the
                // localized title, for both types.
                HelpDocs.openDocument(getActivity(), "adas_best_practices_", getString(R.string.adas_best_practices));
                AnalyticsEvents.trackHomepageClick("ADAS_Best_Practices", 3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        buttons = new ArrayList();
        LocaleUtils.getLanguage();

        // Heavy-duty builds with a Chinese locale, a China version, mobile docs or an alt-style
        // product get calibration alone, plus four more tiles on maxprohd. A type-1 build failing
        // all four tests falls through to the branches below. For example, type 1 with language
        // "en" reaches the default branch, where the demo and video tiles are left out.
        if ((LocaleUtils.getLanguage().toLowerCase().contains("zh") || GDApplication.isChinaVersion() || AppUtils.usesMobileDocs(mContext) || AppUtils.isAltStyleProduct(mContext))
                && getEffectiveAdasType() == 1) {
            buttons.add(calibrationButton);
            if (GDApplication.maxprohd) {
                buttons.add(descriptionButton);
                buttons.add(instructionButton);
                buttons.add(operateGuideButton);
                buttons.add(testCarModelButton);
            }
        } else if (AppUtils.isRedVersion(mContext)) {
            buttons.add(calibrationButton);
            buttons.add(operateGuideButton);
            buttons.add(testCarModelButton);
        } else if (GDApplication.eurodiagV3) {
            buttons.add(calibrationButton);
            buttons.add(descriptionButton);
            buttons.add(operateGuideButton);
            buttons.add(instructionButton);
            buttons.add(testCarModelButton);
        } else {
            buttons.add(calibrationButton);
            // The demo needs both supportsAdasExtras and a non-heavy-duty type.
            if (AppUtils.supportsAdasExtras(mContext)) {
                if (getEffectiveAdasType() != 1) {
                    buttons.add(demoButton);
                }
            }

            // 这些项目在德国不显示产品介绍
            boolean s6Project = GDApplication.europro5 || AppUtils.isRestrictedEdition(mContext) || AppUtils.isLimitedEdition(mContext) || AppUtils.isBlackThemeEdition(mContext);
            // The description is dropped only when the build is one of the s6 editions and the
            // country code equals "DE" ignoring case. For example, europro5 with "de" hides it,
            // and europro5 with "FR" shows it.
            if (!(s6Project) || !"DE".equalsIgnoreCase(AppUtils.getCountryCode())) {
                buttons.add(descriptionButton);
            }
            buttons.add(instructionButton);
            buttons.add(operateGuideButton);
            buttons.add(testCarModelButton);
            // The video tile needs the config flag, supportsAdasExtras, a non-partner build and a
            // type other than 1, all together.
            if (isSupportVideos && AppUtils.supportsAdasExtras(mContext) && !AppUtils.isPartnerBuild()) {
                if (getEffectiveAdasType() != 1) {
                    buttons.add(videoButton);
                }
            }
            // Best practices needs supportsAdasExtras and a non-partner build, for either type.
            if (AppUtils.supportsAdasExtras(mContext) && !AppUtils.isPartnerBuild()) {
                buttons.add(bestPracticesButton);
            }

        }
        // Returns the field itself rather than a copy.
        return buttons;
    }

    /**
     * 保存序列号和 ADAS 类型后启动 ADAS
     */
    public static void startAdas(AdasFragment fragment, boolean isFromSerialNoChange) {
        // An empty or null fragment serial leaves the stored "serialNo" preference untouched.
        // Likewise, the static type changes only when this fragment was opened with an explicit
        // type, so a fragment following the static never resets it.
        if (!TextUtils.isEmpty(fragment.serialNo)) {
            fragment.prefs.putString("serialNo", fragment.serialNo);
        }
        if (fragment.adasType != -1) {
            AdasActivationManager.adasType = fragment.adasType;
        }
        fragment.adasNavigator.openAdas(fragment.getActivity(), isFromSerialNoChange);
    }

    /**
     * 打开 ADAS 文档页面
     */
    public static void openAdasPage(AdasFragment fragment, String name) {
        // Partner, Phoenix, alt-style and mobile-docs builds pass name and "mobile_" to d0_2.concat and
        // open the result through the navigator. Others open DorneDorPageActivity when videos
        // are supported, or else the page named by name.
        String navId = name;
        if (AppUtils.isPartnerBuild()||AppUtils.isPhoenix(fragment.mContext)||AppUtils.isAltStyleProduct(fragment.mContext) || AppUtils.usesMobileDocs(fragment.mContext)) {
            navId = d0_2.concat(name, "mobile_");
            fragment.adasNavigator.openAdasDocument(fragment.getActivity(), navId);
        } else {
            // The video-support flag picks DorneDorPageActivity, with the unmodified name under
            // the "model" extra; for example, the manual tile sends "adas_user_manual_".
            if (fragment.isSupportVideos) {
                Bundle bundle = m0_2.bundleOf("model", navId);
                Intent intent = new Intent(fragment.mContext, DorneDorPageActivity.class);
                intent.putExtras(bundle);
                fragment.startActivity(intent);
            } else {
                fragment.adasNavigator.openAdasDocument(fragment.getActivity(), navId);
            }
        }

    }

    /**
     * The static is read on every call, so after startAdas from another fragment changes it, a
     * fragment with adasType -1 sees the new type. For example, field -1 with static 1 returns 1.
     */
    public final int getEffectiveAdasType() {
        int effectiveType = adasType;
        if (effectiveType == -1) {
            effectiveType = AdasActivationManager.adasType;
        }
        return effectiveType;
    }

    /** Index of the applied ADAS type: 0 passenger (car serial), 1 commercial (heavy-duty serial). */
    public final int getAdasTypeIndex() {
        return getEffectiveAdasType();
    }

    /** Rebuilds the entries for the current serial and type. */
    public final void reloadData() {
        // Call this after the effective type or stored serials change; tiles built earlier keep
        // their old labels, icons and selection until it runs.
        items = createItems();
        refreshLayout();
    }

    /**
     * 按钮样式设置
     */
    public final void styleButton(com.renvenix.x431pro.widget.HomeItemView button) {
        // Alt-style takes precedence over Phoenix; for any other build the tile keeps its default
        // styling.
        if (AppUtils.isAltStyleProduct(mContext)) {
            button.initArtiMini(mContext);
        } else if (AppUtils.isPhoenix(mContext)) {
            button.initPhoenix(mContext);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Caught so that a failing unregister or hide does not escape onDestroy. The dialog is
        // dismissed here so its window does not outlive the screen.
        try {
            // Uses the same adasType == -1 test as the registration in onActivityCreated; nulling
            // the field stops a later call from unregistering twice.
            if (serialReceiver != null && mContext != null && adasType == -1) {
                mContext.unregisterReceiver(serialReceiver);
                serialReceiver = null;
            }
            if (systemCodeDialog != null) {
                systemCodeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Hiding keeps the dialog object and field alive, so onResume can show the same dialog
        // again.
        setDialogVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.adas);
        setDialogVisible(true);
    }

    /**
     * 控制systemCodeDialog show/hide
     */
    public final void setDialogVisible(boolean visible) {
        // Any dialog still referenced is shown again on resume, whether or not onPause hid it; a
        // dismissed dialog has already been cleared by its dismissCallback.
        if (visible) {
            if(systemCodeDialog != null){
                systemCodeDialog.hide();
                systemCodeDialog.show();
            }
        } else {
            if (systemCodeDialog != null && systemCodeDialog.isShowing()){
                systemCodeDialog.hide();
            }
        }
    }
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // For any key code, when the device serial is not activated and either the car or the
        // heavy-duty serial preference is empty, the back stack is popped and false is returned.
        // For example, inactive with car "X" and heavy-duty "" pops; an activated serial always
        // defers to super. The local serialNo hides the field.
        prefs = PreferenceHelper.getInstance(mContext);
        String serialNo = AppUtils.getSerialNo(mContext);
        String carSerialNo = prefs.getString("carSerialNo");
        String truckSerialNo = prefs.getString("heavydutySerialNo");
        if ((!AppUtils.isSerialActivated(serialNo, mContext)) && (TextUtils.isEmpty(carSerialNo) || TextUtils.isEmpty(truckSerialNo))) {
            getFragmentManager().popBackStackImmediate();
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
