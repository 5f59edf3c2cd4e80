/*
 * Builds the help menu, where each row opens a screen or a document. Rows are hidden according to
 * document availability, installed companion apps, partner builds and manual-help mode.
 * onActivityCreated finds the views, applies these visibility rules in that order, and registers a
 * value listener with SharedManager under this class name; onDestroy removes it under the same
 * key. The shared value is a select-item code, and the listener activates the row matching it, so
 * the codes child screens return (56 customer service, 58 videos, 59 to 64 documents, 20 about)
 * must stay in step with the listener. onClick routes each row and, after navigating, reports the
 * use together with the serial number.
 */
package app.help2;

import abbi.io.abbisdk.n0_2;
import abbi.io.abbisdk.r0_2;

import android.app.FragmentManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.widget.MarqueeScrollView;

import app.common.ListenerRegistry;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.docs.HelpDocs;
import app.mine.SharedManager;
import app.settings.AboutFragment;
import app.setting.OperationInfoFragment;
import app.toolbox.ToolLauncher;
import app.upload2.UsageReporter;

import tools.ToolsItem;

import device.DeviceUtils;

import prefs.PreferenceHelper;

import java.util.HashMap;

import app.util5.AppUtils;
import app.util5.NetworkUtils;

public class HelpFragment extends BaseFragment implements View.OnClickListener {
    public View customServiceView;
    public MarqueeScrollView titleView;

    public View vehicleCoverageView;
    public View trainingVideosView;
    public View faqView;
    public View quickStartView;
    public View userManualView;
    public View o2UserManualView;
    public View s2UserManualView;
    public View bst360UserManualView;
    public View xprog3InfoView;
    public View aboutView;
    /**
     * Maps each package name to whether it is installed; it is read only while onActivityCreated
     * sets the companion-app rows.
     */
    public HashMap packageAvailability;
    /**
     * Tool items keyed by int; two of its entries supply the companion package names checked for
     * the manual rows.
     */
    public SparseArray<ToolsItem> packages;

    @Override
    public final String getFragmentTitle() {
        // In manual-help mode the title is built from the manual-tab and help-title strings
        // through the builder, with "&" passed to the first helper; otherwise it is the plain help
        // string.
        if (AppUtils.isManualHelpMode(mContext)) {
            StringBuilder sb = new StringBuilder();
            r0_2.appendStringRes(mContext, R.string.home_tab_manual, sb, "&");
            return n0_2.appendStringResToString(mContext, R.string.mine_help_title, sb);
        }
        return getString(R.string.help);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater,
                                           ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help_new, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        customServiceView = mContentView.findViewById(R.id.ll_custom_service);
        // The title view is looked up in the activity, not in this fragment's layout; partner
        // builds relabel it.
        titleView = getActivity().findViewById(R.id.t_custom_service);
        customServiceView.setOnClickListener(this);
        if (GDApplication.isPartnerBuild) {
            titleView.setText(R.string.launch_teach_as_tech);
        }
        vehicleCoverageView = mContentView.findViewById(R.id.ll_vehicle_coverage);
        vehicleCoverageView.setOnClickListener(this);
        // Vehicle coverage is hidden here only when AppUtils says so; manual-help mode hides it
        // again further down.
        if (AppUtils.isVehicleCoverageHidden(mContext)) {
            vehicleCoverageView.setVisibility(View.GONE);
        }

        trainingVideosView = mContentView.findViewById(R.id.ll_training_videos);
        trainingVideosView.setOnClickListener(this);
        faqView = mContentView.findViewById(R.id.ll_faq);
        faqView.setOnClickListener(this);
        // Each document row shows only if HelpDocs finds a document for its prefix, and onClick
        // passes the same prefix to openManual, so visibility and opening use the same lookup key.
        if (HelpDocs.isDocAvailable(mContext, "faq_")) {
            faqView.setVisibility(View.VISIBLE);
        } else {
            faqView.setVisibility(View.GONE);
        }
        quickStartView = mContentView.findViewById(R.id.ll_quick_start);
        quickStartView.setOnClickListener(this);
        if (HelpDocs.isDocAvailable(mContext, "quickstart_")) {
            quickStartView.setVisibility(View.VISIBLE);
        } else {
            quickStartView.setVisibility(View.GONE);
        }
        userManualView = mContentView.findViewById(R.id.ll_user_manual);
        userManualView.setOnClickListener(this);
        if (HelpDocs.isDocAvailable(mContext, "user_manual_")) {
            userManualView.setVisibility(View.VISIBLE);
        } else {
            userManualView.setVisibility(View.GONE);
        }
        o2UserManualView = mContentView.findViewById(R.id.ll_o2_1_user_manual);
        o2UserManualView.setOnClickListener(this);
        s2UserManualView = mContentView.findViewById(R.id.ll_s2_2_user_manual);
        s2UserManualView.setOnClickListener(this);
        bst360UserManualView = mContentView.findViewById(R.id.ll_bst360_user_manual);
        bst360UserManualView.setOnClickListener(this);
        xprog3InfoView = mContentView
                .findViewById(R.id.ll_xprog3_operation_info);
        xprog3InfoView.setOnClickListener(this);
        aboutView = mContentView.findViewById(R.id.ll_about);
        aboutView.setOnClickListener(this);
        packages = ToolLauncher.getInstance().buildItems(mContext);
        // Both keys must be present in the built list, because getPkgeName is called on the result
        // without a null check.
        String ePad1Pack = packages.get(25165824).getPkgeName();
        String ePad2Pack = packages.get(6291456).getPkgeName();
        String bst360Pack = "com.renvenix.bst360";
        packageAvailability = (HashMap) AppUtils.checkPackagesInstalled(mContext, ePad1Pack, ePad2Pack, bst360Pack);
        // A missing entry counts as not installed. Example: if only ePad2Pack maps to true, only
        // the S2-2 row is visible after these three checks.
        if (packageAvailability.get(ePad1Pack) != null && (Boolean) packageAvailability.get(ePad1Pack)) {
            o2UserManualView.setVisibility(View.VISIBLE);
        } else {
            o2UserManualView.setVisibility(View.GONE);
        }
        if (packageAvailability.get(ePad2Pack) != null && (Boolean) packageAvailability.get(ePad2Pack)) {
            s2UserManualView.setVisibility(View.VISIBLE);
        } else {
            s2UserManualView.setVisibility(View.GONE);
        }
        if (packageAvailability.get(bst360Pack) != null && (Boolean) packageAvailability.get(bst360Pack)) {
            bst360UserManualView.setVisibility(View.VISIBLE);
        } else {
            bst360UserManualView.setVisibility(View.GONE);
        }
        // These overrides run after the availability checks, so partner builds hide these five
        // rows even when the app is installed or the document exists; the S2-2, quick start and
        // user manual rows keep their computed visibility.
        if (GDApplication.isPartnerBuild) {
            trainingVideosView.setVisibility(View.GONE);
            faqView.setVisibility(View.GONE);
            o2UserManualView.setVisibility(View.GONE);
            bst360UserManualView.setVisibility(View.GONE);
            xprog3InfoView.setVisibility(View.GONE);
        }

        // Applied last, manual-help mode leaves only customer service, training videos, FAQ, quick
        // start and user manual, and the last three still depend on their documents.
        if (AppUtils.isManualHelpMode(mContext)) {
            vehicleCoverageView.setVisibility(View.GONE);
            o2UserManualView.setVisibility(View.GONE);
            bst360UserManualView.setVisibility(View.GONE);
            xprog3InfoView.setVisibility(View.GONE);
            s2UserManualView.setVisibility(View.GONE);
            aboutView.setVisibility(View.GONE);
        }
        // highlight the menu entry that matches the selected item
        SharedManager.getSharedInstance().register(new ListenerRegistry.ValueListener() {

            // Every row is set on each call, so at most one row is active, and a value matching no
            // code, such as 0, deactivates them all.
            @Override
            public void onValueChanged(int value) {
                setItemActivated(customServiceView, value == 56);
                setItemActivated(vehicleCoverageView, value == 57);
                setItemActivated(trainingVideosView, value == 58);
                setItemActivated(faqView, value == 59);

                setItemActivated(quickStartView, value == 60);
                setItemActivated(userManualView, value == 61);
                setItemActivated(o2UserManualView, value == 62);
                setItemActivated(s2UserManualView, value == 63);
                setItemActivated(bst360UserManualView, value == 64);

                setItemActivated(xprog3InfoView, value == 65);
                setItemActivated(aboutView, value == 20);

            }
        }, HelpFragment.class.getName());
    }

    @Override
    public final void onClick(View v) {
        // Navigating branches go through this class's replaceFragment, which empties the back
        // stack first, and then report a menu-use event with a fixed label.
        switch (v.getId()) {
            case R.id.ll_custom_service:
                // Partner builds get the web-page screen; other builds get the email screen.
                replaceFragment(GDApplication.isPartnerBuild
                        ? CustomerServiceFragment.class.getName()
                        : EmailSupportFragment.class.getName(),
                        1);

                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "Customer Service");
                break;

            case R.id.ll_vehicle_coverage:
                // Vehicle coverage needs, in order, a network connection, a logged-in user and a
                // stored serial number; a failed check stops the branch before navigation, so no
                // use is reported.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.show(mContext, R.string.network);
                    break;
                }
                String[] ignored = AppUtils.STRING_ARRAY;
                if (!LoginHelper.checkLogin(mContext, 1)) {
                    break;
                }
                if (!AppUtils.hasSerialNo(mContext)) {
                    ToastUtils.show(mContext, R.string.serial_empty);
                    break;
                }
                replaceFragment(CarModelFragment.class.getName(), 1);

                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "可测车型");
                break;
            case R.id.ll_training_videos:
                // The address goes into a static field of TrainVideoFragment, so it must be
                // assigned before replaceFragment opens that screen. USA builds, and builds
                // without their own video server, use fixed channel addresses; otherwise the
                // address carries the stored user id and token plus the current access token.
                if (AppUtils.isUsaVersion(mContext)) {
                    TrainVideoFragment.cachedUrl = "https://www.youtube.com/user/ExampleChannel";
                } else {
                    TrainVideoFragment.cachedUrl = AppUtils.useOwnVideoServer(mContext)
                            ? NetworkUtils.UrlBuilder.buildUrl(false, "https://video.example/", "uid", PreferenceHelper.getInstance(mContext).getString("user_id"),
                            "token", PreferenceHelper.getInstance(mContext).getString("token"), "app", "all", "access_token",
                            LoginHelper.getAccessToken())
                            : "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID";
                }
                if (AppUtils.useOwnVideoServer(mContext)) {
                    LoginHelper.checkLogin(mContext, 1);
                }
                replaceFragment(TrainVideoFragment.class.getName(), 1);

                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "培训视频");
                break;
            case R.id.ll_faq:
                // openManual gets the same prefix used for this row's visibility and the code the
                // listener maps back to this row, here 59; the document rows below follow the same
                // pattern.
                openManual("faq_", getString(R.string.help_common_question_answer),
                        59);

                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "常见问题解答");
                break;
            case R.id.ll_quick_start:
                openManual("quickstart_", getString(R.string.help_quick_start),
                        60);

                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "快速入门");
                break;
            case R.id.ll_user_manual:
                openManual("user_manual_", getString(R.string.help_user_manual),
                        61);

                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "用户手册");
                break;
            case R.id.ll_o2_1_user_manual:
                openManual("o2_1_user_manual_", getString(R.string.help_o2_1_user_manual), 62);

                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "O2-1 User Manual");
                break;
            case R.id.ll_s2_2_user_manual:
                openManual("s2_2_user_manual_", getString(R.string.help_s2_2_user_manual), 63);

                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "S2-2 User Manual");
                break;
            case R.id.ll_bst360_user_manual:
                openManual("bst360_user_manual_", getString(R.string.bst360_user_manual), 64);

                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "360电瓶夹");
                break;
            case R.id.ll_xprog3_operation_info:
                replaceFragment(OperationInfoFragment.class.getName(), 1);

                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "X-431 PROG 3 Operation Info");
                break;
            case R.id.ll_about:
                replaceFragment(AboutFragment.class.getName(), 1);

                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(mContext), "关于");
                break;
            default:
                break;
        }
    }

    /**
     * Null views are skipped, so the listener does nothing for a row that is missing.
     */
    public final void setItemActivated(View view, boolean activated) {
        if (view != null) {
            view.setActivated(activated);
        }
    }

    /**
     * The host activity must be a MutiActivity, or the cast throws ClassCastException.
     */
    public final void openManual(String prefix, String title, int selectItem) {
        HelpDocs.openDocumentWithCode((MutiActivity) getActivity(), prefix, title, selectItem);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the shared value's refresh is called and the title switches to the about
        // text; in portrait the value becomes 0, which matches none of the listener's codes, so a
        // notified listener deactivates every row.
        if (DeviceUtils.isLandscape(mContext)) {
            SharedManager.getSharedInstance().refresh();
            setTitle(R.string.setting_about_txt);
        } else {
            SharedManager.getSharedInstance().setValue(0);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Uses the same class-name key as the registration in onActivityCreated; the two must stay
        // identical.
        SharedManager.getSharedInstance().unregister(HelpFragment.class.getName());
    }

    @Override
    public final void replaceFragment(String className, int selectItem) {
        // With a null name and POP_BACK_STACK_INCLUSIVE, every back-stack entry is popped, so
        // moving between help screens does not pile up history; each target is then added with an
        // empty Bundle.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getFragmentManager().popBackStackImmediate(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        super.replaceFragment(className, new Bundle(), false);

        ((MutiActivity) getActivity()).refreshLayout2();
    }
}
