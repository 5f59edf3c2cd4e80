/*
 * Shows the remote diagnosis screen: buttons to request help, open the tech chat or open web
 * remote, plus a pull-to-refresh grid of recently diagnosed vehicles read from preferences.
 * onCreateFragmentView creates only an empty ViewPager. initView then fills it and runs again on
 * every resume, multi-window change and orientation change. Each run inflates a device-specific
 * layout, wraps it in a one-page pager adapter, wires the listeners and starts request 8977.
 * doInBackground parses the stored JSON into RecentVehicles, and onSuccess hands that list to the
 * grid adapter. Every button click first passes canRequest.
 */
package app.remote;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.im.NewIMActivity;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.RemoteNewHtmlActivity;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import device.DeviceUtils;
import app.im.ChatManager;
import core.JsonParser;
import app.listener.RecentVehicles;
import app.listener.VehicleInfo2;
import app.listener.WebRemoteManager;
import http.RequestException;
import prefs.PreferenceHelper;
import app.remote.history.HistoryAdapter;
import app.report8.ReportPagerAdapter;
import app.upload2.MineMessageBadge;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

public class RemoteDiagFragment extends BaseFragment implements View.OnClickListener {

    public static final int DEFAULT_PAGE;
    public List<VehicleInfo2> recentVehicles = new ArrayList<>();
    public TextView techSupportText, requestHelpText, msgCountText;
    public PullToRefreshGridView vehicleGrid;
    public HistoryAdapter vehicleAdapter;
    public RelativeLayout requestHelpButton, remoteTechButton, remoteTechWebButton;
    public MineMessageBadge imBadgeReceiver;
    public ViewPager viewPager = null;
    /**
     * 当前使用的布局id
     */
    public int layoutRes;
    /**
     * initView records the orientation here; onConfigurationChanged compares against it to skip
     * rebuilds when the orientation has not changed.
     */
    public int orientation = Configuration.ORIENTATION_UNDEFINED;
    public String carName;
    public WebRemoteManager remoteManager;
    public LinearLayout noRecordTip;

    /**
     * Rebuilds the whole page on each call, replacing the views, grid adapter and badge receiver.
     * It needs viewPager already set by onCreateFragmentView.
     */
    public final void initView() {
        orientation = mContext.getResources().getConfiguration().orientation;
        LayoutInflater inflate = getActivity().getLayoutInflater();
        // Layout priority: padxPro wins over padx, padx wins over asTech, and the plus layout is
        // the fallback.
        layoutRes = GDApplication.padxPro ? R.layout.web_remote_fragment_padx23 : (GDApplication.padx ? R.layout.web_remote_fragment_padx : (GDApplication.asTech ? R.layout.web_remote_fragment_as_tech : R.layout.web_remote_fragment_plus));
        View contentView = inflate.inflate(layoutRes, null);
        techSupportText = contentView.findViewById(R.id.tv_remote_tech);
        requestHelpText = contentView.findViewById(R.id.tv_request_remote_help);
        requestHelpButton = contentView.findViewById(R.id.btn_request_remote_help);
        remoteTechWebButton = contentView.findViewById(R.id.btn_remote_tech_web);
        remoteTechButton = contentView.findViewById(R.id.btn_remote_tech);
        requestHelpButton.setOnClickListener(this);
        remoteTechWebButton.setOnClickListener(this);
        remoteTechButton.setOnClickListener(this);
        if (AppUtils.isTechSupportEdition(mContext)) {
            requestHelpText.setText(R.string.request_help);
        }
        // The web section and its divider are hidden if either web remote or remote merge is off.
        if (!AppUtils.isWebRemoteEnabled() || !GDApplication.isRemoteMergeEnabled()) {
            contentView.findViewById(R.id.web_container).setVisibility(View.GONE);
            contentView.findViewById(R.id.view_split_web).setVisibility(View.GONE);
        }
        // The IM button and count view are looked up only for padxPro; otherwise msgCountText
        // keeps any earlier value, such as the one set in onActivityCreated.
        if (GDApplication.padxPro) {
            ((RelativeLayout) contentView.findViewById(R.id.btn_im)).setOnClickListener(this);
            msgCountText = contentView.findViewById(R.id.tip_num);
        }

        vehicleGrid = contentView.findViewById(R.id.recent_revhicles_gridview);
        noRecordTip = contentView.findViewById(R.id.view_no_record_tip);


        // The pager always holds exactly one page, the freshly inflated layout.
        ArrayList<View> views = new ArrayList<>();
        views.add(contentView);
        ReportPagerAdapter reportPagerAdapter = new ReportPagerAdapter(views);
        viewPager.setAdapter(reportPagerAdapter);

        // The badge receiver gets msgCountText as it stands now, so that field must already be
        // assigned above or in onActivityCreated.
        imBadgeReceiver = new MineMessageBadge(getActivity(), msgCountText);
        if (GDApplication.padx) {
            setBackGround(R.attr.some_page_of_background_theme);
        }
        if (GDApplication.throttle) {
            int padding = (int) mContext.getResources().getDimension(R.dimen.dp_15);
            requestHelpText.setPadding(padding, 0, padding, padding);
            techSupportText.setPadding(padding, 0, padding, padding);
        }

        // The adapter starts with the same list object as recentVehicles; onSuccess later swaps
        // both to the parsed list.
        vehicleAdapter = new HistoryAdapter(mContext, recentVehicles);
        vehicleAdapter.clickListener = new RecentVehicleCallback(this);
        vehicleGrid.setAdapter(vehicleAdapter);
        vehicleGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // A pull from the top reruns request 8977, which rereads the stored vehicles rather than
        // fetching new data.
        vehicleGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh() {
                request(8977, false);
            }
        });

        // Columns follow the window share, for example 33 gives 2, 50 gives 3 and 67 gives 4. Any
        // other percent keeps the layout's own column count.
        if (isMultiWindow) {
            switch (windowPercent) {
                case 33:
                    vehicleGrid.setNumColumns(2);
                    break;
                case 50:
                    vehicleGrid.setNumColumns(3);
                    break;
                case 67:
                    vehicleGrid.setNumColumns(4);
                    break;
                default:
                    break;
            }
        }

        // The help section is hidden if any one of the three checks is true.
        if (AppUtils.isRemoteHelpUnsupported(mContext) || AppUtils.isHelpTabHidden() || AppUtils.isRestrictedEdition(mContext)) {
            contentView.findViewById(R.id.help_container).setVisibility(View.GONE);
        }
        remoteManager = WebRemoteManager.getInstance(getActivity());
        // Starts the background load whose result arrives in onSuccess or onFailure.
        request(8977, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).rightMenuClickListener = rightTitleClickInterface;
        setTitle(AppUtils.isTechSupportEdition(mContext) ? R.string.tech_support : R.string.tab_menu_remote);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // Because && binds tighter than ||, this means: messaging is enabled, or asTech is set and
        // the edition is neither tech-support nor restricted.
        if (AppUtils.isMessageEnabled(mContext) || GDApplication.asTech && !AppUtils.isTechSupportEdition(mContext) && !AppUtils.isRestrictedEdition(mContext)) {
            msgCountText = addMsgButton();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView runs before the unread count is set, so the count is written to the view that
        // initView just settled on.
        initView();
        if (AppUtils.isMessageEnabled(mContext)) {
            String loginState = PreferenceHelper.getInstance(mContext).getString("login_state", "0");
            // The count shows only when login_state is "1" and user_id is non-empty; msgCountText
            // must be non-null on this path.
            if (loginState != null && loginState.equals("1") && !TextUtils.isEmpty(PreferenceHelper.getInstance(mContext).getString("user_id", ""))) {
                int num = ChatManager.getInstance(mContext).getUnreadCount();
                // Zero hides and clears the badge; an unread count of 3 shows the text "3".
                if (num == 0) {
                    msgCountText.setVisibility(View.GONE);
                    msgCountText.setText("");
                } else {
                    msgCountText.setText("" + num);
                    msgCountText.setVisibility(View.VISIBLE);
                }
            }
        }

        // Sets counter to 3 when hosted in RemoteNewHtmlActivity and 0 in any other activity, on
        // every resume.
        WebRemoteManager.instance.counter = getActivity() instanceof RemoteNewHtmlActivity ? 3 : 0;

    }

    @Override
    public final Object doInBackground(int requestId) throws RequestException {
        if (requestId == 8977) {
            // An empty or missing stored value yields a null result, so onSuccess changes nothing.
            String info = PreferenceHelper.getInstance(mContext).getString("recent_diagnose_vehicle_info", "");
            return !TextUtils.isEmpty(info) ? JsonParser.getInstance().fromJson(info, RecentVehicles.class) : null;
        }
        return super.doInBackground(requestId);
    }

    @Override
    public final void onSuccess(int requestId, Object result) {
        if (requestId == 8977) {
            // The refresh indicator is stopped before the result is checked, so it ends even when
            // the result is null.
            vehicleGrid.onRefreshComplete();
            RecentVehicles recentVehicles = (RecentVehicles) result;
            if (recentVehicles != null && recentVehicles.getRecentVehiclesList() != null) {
                // The fragment and the adapter now share the parsed list, and the no-record tip is
                // hidden only when a list was actually parsed.
                this.recentVehicles = recentVehicles.getRecentVehiclesList();
                vehicleAdapter.records = this.recentVehicles;
                vehicleAdapter.notifyDataSetChanged();
                noRecordTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onMultiWindowChange(int oldMode, int newMode) {
        super.onMultiWindowChange(oldMode, newMode);
        initView();
    }

    @Override
    public final void onFailure(int requestId, int errorCode, Object message) {
        super.onFailure(requestId, errorCode, message);
        vehicleGrid.onRefreshComplete();
        // After a failure the tip is hidden only if the adapter already holds vehicles; otherwise
        // its visibility is left as it was.
        if (vehicleAdapter.getCount() > 0) {
            noRecordTip.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in order and stop at the first failure. A fast click (isFastClick with 1500 and
     * 8984) returns false silently, a missing network shows a toast, and a failed login
     * requirement returns false.
     */
    public final boolean canRequest() {
        if (DeviceUtils.isFastClick(1500L, 8984)) {
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.show(mContext, R.string.common_network_unavailable);
            return false;
        }
        if (!LoginHelper.requireLogin(mContext, 1)) {
            return false;
        }

        return true;
    }


    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the pager is created here; its page content comes from initView.
        View contentView = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = contentView.findViewById(R.id.pager);
        return contentView;
    }

    @Override
    public final void rightTitleClickEvent(int id, View v) {
        super.rightTitleClickEvent(id, v);
        // Id 5 opens messaging; every other id returns to the home page.
        if (id == 5) {
            openIm();
        } else {
            gotoHomePage();
        }
    }

    @Override
    public final void rightTitleClickEventPlus(String name, View v) {
        super.rightTitleClickEventPlus(name, v);
        // Only the name "1" opens messaging, and name must be non-null for equals.
        if (name.equals("1")) {
            openIm();
        }
    }

    public final void openIm() {
        // canRequest always runs first, so its toast or login prompt can appear, but on padxPro
        // its result is ignored and messaging opens anyway.
        if (!canRequest() && !GDApplication.padxPro) {
            return;
        }
        Intent intent = new Intent(getActivity(), NewIMActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public final void onClick(View v) {
        // One gate covers all four buttons; a click blocked here does nothing further.
        if (!canRequest()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_request_remote_help:
                remoteManager.startRequest(false, false, null, "", false);
                break;
            case R.id.btn_remote_tech:
                remoteManager.openWebRemoteChat("");
                break;
            case R.id.btn_remote_tech_web:
                remoteManager.openRemoteFragment(getActivity());
                break;
            case R.id.btn_im:
                openIm();
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver held by the badge from the latest initView run.
        imBadgeReceiver.activity.unregisterReceiver(imBadgeReceiver.receiver);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds only when the orientation really changed and the window is not in multi-window
        // mode; multi-window changes rebuild through onMultiWindowChange.
        if (orientation != newConfig.orientation) {
            if (isMultiWindow) {
                return;
            }
            initView();
        }
    }

    static {
        DEFAULT_PAGE = 0;
    }
}
