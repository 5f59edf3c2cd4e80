/*
 * Diagnose menu fragment that builds its tiles once the activity exists, then lays them into three
 * rows on resume and on configuration changes, choosing a compact or a full arrangement. It
 * registers as the host's activity-result handler to process plate capture results and to resume
 * voice listening. It also listens for an unread-message broadcast that refreshes the remote tile
 * badge. Rows and tiles are shared fields, so clearLayouts has to run before every rebuild.
 */
package app.diagnose.ui2;

import abbi.io.abbisdk.R;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import aiui.SpeechCommandHandler;
import analytics.Analytics;
import device.DeviceUtils;
import app.common.LoginHelper;
import app.diagnose4.DiagnoseController;
import host.ActivityHost;
import host.ActivityResultHandler;
import app.im.ChatManager;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.upload2.HomeMessageController;
import app.upload2.OnViewActionListener;
import app.util5.AppUtils;
import app.vehicle.PlateImageTask;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.HomeItemView;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class SmallEcologyDiagFragment extends BaseFragment implements ActivityResultHandler {
    /**
     * Passed as the position argument of updateBadge while logged out.
     */
    public static final int DEFAULT_POSITION = 0;
    /**
     * The container comes from the content view; the three rows are created once in
     * onActivityCreated and refilled on each rebuild.
     */
    public LinearLayout container;
    public LinearLayout rowOne, rowTwo, rowThree;
    /**
     * One params object, with width and height MATCH_PARENT and weight 1, is shared by all three
     * rows, so they take equal shares of a LinearLayout parent.
     */
    public LinearLayout.LayoutParams rowParams;
    /**
     * Tiles are built once and reused across rebuilds; only the blank placeholder tiles are
     * created anew each time.
     */
    public HomeItemView aiDiagItem, localDiagItem, remoteDiagItem, historyItem;
    public HomeItemView resetItem;
    /**
     * Stays null when the host activity is not an ActivityHost, in which case no activity results
     * reach this fragment.
     */
    public ActivityHost parentActivity = null;
    /**
     * Set at the end of onActivityCreated: the margins come from dimension resources, while the
     * height of 80 and text size of 15 are fixed.
     */
    public int itemMargin, itemHeight, marginTop, itemTextSize;
    public Typeface itemTypeface;
    public HomeMessageController dataHelper;
    /**
     * Installed as the host's right title menu listener while logged out; only position 0 asks for
     * login, with argument 1.
     */
    public OnViewActionListener loginCallback = (position, data) -> {
        if (position == 0) {
            LoginHelper.requireLogin(mContext, 1);
        }
    };

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException when the host does not implement ActivityHost; it is
        // caught and logged so the menu is still built.
        try {
            parentActivity = ((ActivityHost) getActivity());
            if (parentActivity != null) {
                parentActivity.setActivityResultHandler(this);
            }
        } catch (Exception e) {
            Logger2.log("XEE", abbi.io.abbisdk.a0_2.concat("infaceFragmentParent Error:", e));
        }
        container = mContentView.findViewById(R.id.container);
        rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        rowOne = new LinearLayout(mContext);
        rowTwo = new LinearLayout(mContext);
        rowThree = new LinearLayout(mContext);
        rowOne.setLayoutParams(rowParams);
        rowTwo.setLayoutParams(rowParams);
        rowThree.setLayoutParams(rowParams);

        aiDiagItem = new HomeItemView(getActivity());
        aiDiagItem.setIcon(com.renvenix.x431.R.drawable.ai_diag);
        aiDiagItem.setTitleRes(com.launch.core.R.string.ai_diag);
        // Each tile gets its own listener built with this fragment, which is how clicks reach the
        // fragment's context.
        aiDiagItem.setClickListener(new StartDiagnoseClickListener(this));

        localDiagItem = new HomeItemView(getActivity());
        localDiagItem.setIcon(com.renvenix.x431.R.drawable.home_page_diag);
        localDiagItem.setTitleRes(com.launch.core.R.string.personal_infomation_local_diagnose);
        localDiagItem.setClickListener(new OpenPageClickListener(this));

        historyItem = new HomeItemView(getActivity());
        historyItem.setIcon(com.renvenix.x431.R.drawable.home_page_diag_record);
        historyItem.setTitleRes(com.launch.core.R.string.diagnostic_history);
        historyItem.setClickListener(new DiagnoseHistoryClickListener(this));

        resetItem = new HomeItemView(getActivity());
        resetItem.setIcon(com.renvenix.x431.R.drawable.home_page_special_function);
        resetItem.setTitleRes(com.launch.core.R.string.diagnose_reset_title);
        resetItem.setClickListener(new ServiceConnectClickListener(this));

        remoteDiagItem = new HomeItemView(getActivity());
        remoteDiagItem.setIcon(com.renvenix.x431.R.drawable.home_page_remote_diag);
        remoteDiagItem.setTitleRes(com.launch.core.R.string.dialog_remotediag_handler_title);
        remoteDiagItem.setClickListener(new ImNavigateClickListener(this));
        dataHelper = new HomeMessageController(getActivity());
        // Registered here and unregistered in onDestroy, so each creation must be matched by one
        // destroy.
        IntentFilter filter = abbi.io.abbisdk.f0_2.intentFilterOf("mineMessageNumChanged");
        getActivity().registerReceiver(messageReceiver, filter);

        // getDimension returns pixels as a float and the cast truncates, so 12.75 becomes 12.
        itemMargin = (int) mContext.getResources().getDimension(com.renvenix.x431.R.dimen.home_page_item_margin_value);
        marginTop = (int) mContext.getResources().getDimension(com.renvenix.x431.R.dimen.home_page_margin_top);
        itemHeight = 80;
        itemTypeface = Typeface.DEFAULT_BOLD;
        itemTextSize = 15;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rows are emptied first because rebuildMenuLayout adds them to the container again, and
        // adding a view that still has a parent throws IllegalStateException.
        clearLayouts();
        // Both orientations rebuild the same way; an undefined orientation leaves the container
        // empty.
        int ori = getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            rebuildMenuLayout();
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            rebuildMenuLayout();
        }
    }

    @Override
    public final long getHandlerId() {
        return 0L;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        Analytics.onPageStart(getActivity(), "SmallEcologyDiagFragment");
        setEnableMultitasking(true);
        resetTitleLeftMenu(com.renvenix.x431.R.string.tab_menu_diagnose);
        clearLayouts();
        int ori = getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            rebuildMenuLayout();
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            rebuildMenuLayout();
        }
        // Only the exact string "1" counts as logged in; a missing value reads as "0".
        String isLogin = PreferenceHelper.getInstance(mContext).getString("login_state", "0");
        if (isLogin == null || !isLogin.equals("1")) {
            // Logged out: the badge is updated with 32 at DEFAULT_POSITION, a login entry is put
            // in the right menu, and loginCallback is installed only when the host is a
            // BaseActivity.
            dataHelper.updateBadge(32, DEFAULT_POSITION);
            resetTitleRightMenu(new int[]{com.renvenix.x431.R.string.login_right});
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).rightMenuClickListener = loginCallback;
            }
        } else {
            // Logged in with a non-empty user id, the remote tile shows the chat unread count;
            // with an empty id the badge is left unchanged, and the right menu is hidden either
            // way.
            if (!TextUtils.isEmpty(PreferenceHelper.getInstance(mContext).getString("user_id", ""))) {
                int imMsgNum = ChatManager.getInstance(mContext).getUnreadCount();
                if (remoteDiagItem != null) {
                    remoteDiagItem.setTipNum(imMsgNum);
                }
            }
            resetRightTitleMenuVisible(false);
        }
    }

    /**
     * Detaches everything from the container and the three rows so that the following rebuild
     * starts from empty parents.
     */
    public final void clearLayouts() {
        container.removeAllViews();
        rowOne.removeAllViews();
        rowTwo.removeAllViews();
        rowThree.removeAllViews();
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        // Key events are never consumed here.
        return false;
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container1, Bundle savedInstanceState) {
        return inflater.inflate(com.renvenix.x431.R.layout.home_page_activity, container1, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in onActivityCreated, so it can no longer update the
        // badge after destroy.
        getActivity().unregisterReceiver(messageReceiver);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (parentActivity != null) {
            // Clears the handler when the view goes, so later results are not routed here;
            // onActivityCreated registers it again.
            parentActivity.setActivityResultHandler(null);
        }
    }

    public final void rebuildMenuLayout() {
        // The compact arrangement is used when the small-ecology preference is set or the compact
        // home check passes. It places local and history, then reset and remote, then two blanks.
        // Otherwise the rows are AI and local, history and reset, then remote and one blank.
        // Either way each row holds two entries.
        if (PreferenceHelper.getInstance(mContext).getBoolean("is_small_ecology_project", false) || AppUtils.isCompactHomeLayout(mContext)) {
            LinearLayout layout = rowOne;
            localDiagItem.setWeightAndMargin(1.0F, itemMargin);
            localDiagItem.applyTextStyle(itemHeight, itemTypeface, 0);
            abbi.io.abbisdk.l0_2.centerIconAndAddTile(localDiagItem, marginTop, layout);
            layout = rowOne;
            historyItem.setWeightAndMargin(1.0F, itemMargin);
            historyItem.applyTextStyle(itemHeight, itemTypeface, 0);
            abbi.io.abbisdk.l0_2.centerIconAndAddTile(historyItem, marginTop, layout);
            layout = rowTwo;
            resetItem.setWeightAndMargin(1.0F, itemMargin);
            resetItem.applyTextStyle(itemHeight, itemTypeface, 0);
            abbi.io.abbisdk.l0_2.centerIconAndAddTile(resetItem, marginTop, layout);
            layout = rowTwo;
            remoteDiagItem.setWeightAndMargin(1.0F, itemMargin);
            remoteDiagItem.applyTextStyle(itemHeight, itemTypeface, 0);
            abbi.io.abbisdk.l0_2.centerIconAndAddTile(remoteDiagItem, marginTop, layout);
            layout = rowThree;
            // Blank placeholders fill the remaining slots and are added straight to the row
            // through getView.
            HomeItemView emptyItem1 = new HomeItemView((BaseActivity) getActivity(), true);
            emptyItem1.setWeightAndMargin(1.0F, itemMargin);
            emptyItem1.applyTextStyle(itemHeight, itemTypeface, 0);
            layout.addView(emptyItem1.getView());
            HomeItemView emptyItem2 = new HomeItemView((BaseActivity) getActivity(), true);
            layout = rowThree;
            emptyItem2.setWeightAndMargin(1.0F, itemMargin);
            emptyItem2.applyTextStyle(itemHeight, itemTypeface, 0);
            layout.addView(emptyItem2.getView());
        } else {
            LinearLayout layout = rowOne;
            aiDiagItem.setWeightAndMargin(1.0F, itemMargin);
            abbi.io.abbisdk.l0_2.centerIconAndAddTile(aiDiagItem, marginTop, layout);
            layout = rowOne;
            localDiagItem.setWeightAndMargin(1.0F, itemMargin);
            localDiagItem.applyTextStyle(itemHeight, itemTypeface, 0);
            abbi.io.abbisdk.l0_2.centerIconAndAddTile(localDiagItem, marginTop, layout);
            layout = rowTwo;
            historyItem.setWeightAndMargin(1.0F, itemMargin);
            historyItem.applyTextStyle(itemHeight, itemTypeface, 0);
            abbi.io.abbisdk.l0_2.centerIconAndAddTile(historyItem, marginTop, layout);
            layout = rowTwo;
            resetItem.setWeightAndMargin(1.0F, itemMargin);
            resetItem.applyTextStyle(itemHeight, itemTypeface, 0);
            abbi.io.abbisdk.l0_2.centerIconAndAddTile(resetItem, marginTop, layout);
            layout = rowThree;
            remoteDiagItem.setWeightAndMargin(1.0F, itemMargin);
            remoteDiagItem.applyTextStyle(itemHeight, itemTypeface, 0);
            abbi.io.abbisdk.l0_2.centerIconAndAddTile(remoteDiagItem, marginTop, layout);
            HomeItemView emptyItem = new HomeItemView((BaseActivity) getActivity(), true);
            emptyItem.setWeightAndMargin(1.0F, itemMargin);
            emptyItem.applyTextStyle(itemHeight, itemTypeface, 0);
            rowThree.addView(emptyItem.getView());
        }
        // The rows are added in order, top to bottom; this only works because clearLayouts
        // detached them first.
        container.addView(rowOne);
        container.addView(rowTwo);
        container.addView(rowThree);
    }

    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // Only the filtered action is handled; the check matches the one used in onResume.
            if (action.equals("mineMessageNumChanged")) {
                // The user_id check mirrors onResume, so the badge is shown only for a signed-in
                // user with an id.
                if (!TextUtils.isEmpty(PreferenceHelper.getInstance(getActivity()).getString("user_id", ""))) {
                    int imMsgNum = ChatManager.getInstance(getActivity()).getUnreadCount();
                    if (remoteDiagItem != null) {
                        remoteDiagItem.setTipNum(imMsgNum);
                    }
                }
            }
        }
    };

    @Override
    public final void onPause() {
        super.onPause();
        Analytics.onPageEnd(getActivity(), "SmallEcologyDiagFragment");
    }

    @Override
    public final void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle extras;

        switch (requestCode) {
            // license plate capture result
            case 4872:
                // On RESULT_OK with extras, the plate from "result" goes into the shared
                // DiagnoseConstants field. A blank plate enters diagnosis by the controller's
                // fragment name. Otherwise the plate is saved to history, set on the controller,
                // its image path read from "resultPath" and the image submitted when that path is
                // non-empty, and then the vehicle is looked up by plate.
                if (resultCode == Activity.RESULT_OK) {
                    extras = data.getExtras();
                    if (extras != null) {
                        DiagnoseConstants.LICENSEPLATE = extras.getString("result");
                        if (DeviceUtils.isBlank(DiagnoseConstants.LICENSEPLATE)) {
                            DiagnoseController.getInstance().enterDiagByName(getActivity(), DiagnoseController.diagnoseFragmentName);
                        } else {
                            AppUtils.saveToHistoryList(mContext, DiagnoseConstants.LICENSEPLATE, "plate_list");
                            DiagnoseController.getInstance().plateNumber = DiagnoseConstants.LICENSEPLATE;
                            DiagnoseConstants.LICENSEPLATE_PIC_PATH = extras.getString("resultPath");
                            Logger2.log("haizhi", abbi.io.abbisdk.b0_2.builderOf("拍照返回 车牌:")
                                    .append(DiagnoseConstants.LICENSEPLATE).append(" 车牌路径:")
                                    .append(DiagnoseConstants.LICENSEPLATE_PIC_PATH).toString());
                            if (!TextUtils.isEmpty(DiagnoseConstants.LICENSEPLATE_PIC_PATH)) {
                                new PlateImageTask(mContext).submitPlate(DiagnoseConstants.LICENSEPLATE_PIC_PATH, DiagnoseConstants.LICENSEPLATE);
                            }
                            DiagnoseController.getInstance().queryVehicleAndEnter(getActivity(), DiagnoseConstants.LICENSEPLATE, 0, null);
                        }
                    }
                } else if (resultCode == 0) {
                    // A result code of 0 is RESULT_CANCELED, and both plate copies are cleared so
                    // no stale plate survives a cancelled capture.
                    DiagnoseConstants.LICENSEPLATE = "";
                    DiagnoseController.getInstance().plateNumber = "";
                }
                break;
            case 40962:
                // Listening resumes only when the voice assistant setting is on.
                if (AppUtils.isVoiceAssistantEnabled(mContext)) {
                    SpeechCommandHandler.getInstance().resumeListening();
                }
                break;
        }
    }
}
