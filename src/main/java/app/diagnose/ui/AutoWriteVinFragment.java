/*
 * Shows a four-step VIN progress screen (connect, then three flow-chart points) on a single-page
 * ViewPager and drives it from diagnose controller callbacks. onActivityCreated reads position and
 * flag from the bundle, registers this fragment as control and data stream listener, builds the
 * step views and an input page, and wires the two input icons to clickListener. onEnabledChanged
 * marks step 1 as success or failure through updateStepViews. onFlowChart then advances steps 2 to
 * 4 from each flow point's status and replaces the fragment with AutoVinResultFragment once the
 * third point reports 2. onAttach registers for host activity results, so a request code 18 result
 * stores the VIN and starts VIN diagnosis. onDestroyView clears the control listener and the
 * result handler.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.bean.BasicFlowChartBean;
import com.renvenix.diagnosemodule.bean.BasicFlowChartData;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.SmallEcologyDiagActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.a0_2;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.q0_2;
import device.DeviceUtils;
import app.diagnose.report.ControlCallback;
import app.diagnose4.DiagnoseController;
import host.ActivityHost;
import host.ActivityResultHandler;
import app.keyboard.VinInputFragment;
import logging.Logger2;
import app.report8.ReportPagerAdapter;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

import java.util.ArrayList;
import java.util.Objects;

public class AutoWriteVinFragment extends DiagnoseBaseFragment implements ControlCallback, ActivityResultHandler {
    
    /**
     * Page index that selects the vin_input header title; any other position selects the flow
     * chart title.
     */
    public static final int INPUT_POSITION = 0;
    public ImageView readVinImage;
    public ImageView allowStep1Image, allowStep2Image, allowStep3Image;
    public ImageView connecterImage;
    public ImageView saveDataImage;
    public ImageView autoDiagImage;
    public ProgressBar step1ProgressBar, step2ProgressBar, step3ProgressBar, step4ProgressBar;
    public TextView step1Text, step2Text, step3Text, step4Text;
    public TextView title2Text, title3Text, title4Text;

    public TextView tipText;

    public View rootView;

    /**
     * Set on the first enabled callback and never reset here; it stops a repeated enable from
     * redrawing step 1, and it lets onActivityCreated replay step 1 if the connection came first.
     */
    public boolean connected = false;

    /**
     * Assigned in onCreateFragmentView; its adapter and current page are set later in
     * onActivityCreated.
     */
    public ViewPager pager = null;

    /**
     * Bundle kept from getBundle; serialNum and softpackageid are read from it again when a scan
     * result arrives in onHostActivityResult.
     */
    public Bundle args;
    /**
     * Host activity cast in onAttach and cleared as result handler in onDestroyView; stays null if
     * the cast fails.
     */
    public ActivityHost parentCallback = null;

    public int position = 0;
    /**
     * Defaults to 0; a bundle value of 1 launches VIN diagnosis as soon as the activity is
     * created.
     */
    public int flag = 0;

    /**
     * Set by the back key instead of leaving; the next onFlowChart sends command "93" with byte
     * 0x00 before handling the points.
     */
    public boolean backPressed = false;
    /**
     * Acts only while the fragment is added and only on what 8448 whose obj reads
     * "AUTOSEARCH_TIME_OUT"; onEnabledChanged(false) removes pending 8448 messages.
     */
    public Handler timeoutHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (!isAdded()) {
                return;
            }
            if ((msg.what == 8448) &&
                    ("AUTOSEARCH_TIME_OUT".equals(msg.obj.toString()))) {
                // In launchInputDiag mode the timeout is ignored; otherwise the diag is marked
                // running, but only while MainActivity reports it is running.
                if (!DiagnoseController.getInstance().isDiagType(DiagnoseController.launchInputDiag)) {
                    if (!MainActivity.isRunning) {
                        return;
                    }
                    DiagnoseController.getInstance().setDiagRunning();
                }
            }
        }

    };

    @Override
    public final long getHandlerId() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        getHeaderTitle();
    }

    @Override
    public final String getHeaderTitle() {
        // Example: position 0 gives the vin_input string, position 1 gives the flow chart title.
        return getString(position == INPUT_POSITION ? R.string.vin_input : R.string.flow_chart_fragment_title);
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        Logger2.debug("robin", "AutoWriteVinDiagnoseFragment   connectDevice");
        // A second enable after an earlier one is dropped, so the step 1 views are drawn only
        // once.
        if ((this.connected) && (enabled)) {
            return;
        }
        if (enabled) {
            this.connected = true;
        } else {
            // On disable, any pending timeout is dropped, the controller's diag state and pending
            // bundle are cleared, and both listeners are detached so no more callbacks reach this
            // fragment; DeferredInitTask runs 1000 ms later.
            this.timeoutHandler.removeMessages(8448);
            DiagnoseController.getInstance().clearDiagState();
            DiagnoseController.getInstance().pendingBundle = null;
            this.controller.setKeyListener(null);
            this.controller.setControlListener(null);
            new Handler().postDelayed(new DeferredInitTask(this), 1000);
        }
        // Passes the stored flag rather than enabled: a disable before any enable shows failure,
        // while a disable after an enable keeps connected true and draws the success state.
        updateStepViews(connected);
    }

    @Override
    public final void onBusyChanged(boolean isBusy) {

    }

    @Override
    public final void onMessage2(String content) {
        // Shows device messages in the tip line; updateStepViews hides it again once step 1
        // resolves.
        tipText.setVisibility(View.VISIBLE);
        tipText.setText(content);
    }

    @Override
    public final void onStatusText(String content) {

    }

    @Override
    public final void onCommandResult(String cmd, String result) {

    }

    @Override
    public final void onStart2() {

    }

    @Override
    public final void onFlowChart(BasicFlowChartBean bean) {
        int size;
        int i;
        int status;
        bean.getArrBtn();
        ArrayList<BasicFlowChartData> items = bean.getArrFlowPoint();
        // The back key only takes effect here, as the 0x00 form of command "93" sent before this
        // update is processed.
        if (backPressed) {
            controller.sendBytes("93",
                    new byte[]{0x00});
        }
        // Point indexes 0, 1 and 2 drive steps 2, 3 and 4; later indexes are ignored. Status 1
        // shows that step's progress and highlights its image and arrow, status 2 hides the
        // progress and shows success, and other values only set the title. Example: statuses [2,
        // 1, 0] give step 2 success, step 3 running and step 4 with its title only.
        for (i = 0, size = items.size(); i < size; i++) {
            BasicFlowChartData item = items.get(i);
            status = item.getStatus();
            if (i == 0) {
                title2Text.setText(b0_2.builderOf("2.").append(item.getTitle()).toString());
                if (status == 1) {

                    readVinImage.setImageResource(R.drawable.vin_scan_step2_normal);
                    allowStep1Image.setImageResource(R.drawable.vin_scan_allow_normal_h);
                    step2ProgressBar.setVisibility(View.VISIBLE);
                    step2Text.setVisibility(View.VISIBLE);
                    Logger2.debug("robin", "writh vin");
                } else if (status == 2) {
                    step2ProgressBar.setVisibility(View.GONE);
                    step2Text.setText(R.string.success);

                }
            }
            if (i == 1) {
                title3Text.setText(b0_2.builderOf("3.").append(item.getTitle()).toString());
                if (status == 1) {
                    // Starting step 3 also hides the step 2 progress bar, in case no status 2
                    // arrived for point 0.
                    step2ProgressBar.setVisibility(View.GONE);
                    step3Text.setVisibility(View.VISIBLE);
                    autoDiagImage.setImageResource(R.drawable.vin_diag_step3_normal);
                    allowStep2Image.setImageResource(R.drawable.vin_scan_allow_normal_h);
                    step3ProgressBar.setVisibility(View.VISIBLE);

                    Logger2.debug("robin", "diag");
                } else if (status == 2) {
                    step3ProgressBar.setVisibility(View.GONE);
                    step3Text.setText(R.string.success);
                }
            }
            if (i == 2) {
                title4Text.setText(b0_2.builderOf("4.").append(item.getTitle()).toString());

                if (status == 1) {
                    step4Text.setVisibility(View.VISIBLE);
                    saveDataImage.setImageResource(R.drawable.vin_save_step4_normal);
                    allowStep3Image.setImageResource(R.drawable.vin_scan_allow_normal_h);
                    step4ProgressBar.setVisibility(View.VISIBLE);

                    Logger2.debug("robin", "save data");
                } else if (status == 2) {
                    step4ProgressBar.setVisibility(View.GONE);
                    step4Text.setText(R.string.success);

                    // Blocks the calling thread for 3 seconds so the final success stays on screen
                    // before this fragment is replaced by AutoVinResultFragment with no arguments.
                    try {
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    deleteAndAddFragment(AutoVinResultFragment.class.getName(), null);
                }
            }
        }
        // Sent after every update, so when back was pressed the device gets "93" twice: first
        // 0x00, then 0xFF.
        controller.sendBytes("93",
                new byte[]{(byte) 0xFF});
    }


    /**
     * Resolves step 1: true shows success, an arrow matching the orientation (horizontal in
     * landscape, vertical in portrait) and starts step 2's progress; false shows failed in red.
     * Both hide the step 1 progress bar as INVISIBLE, which keeps its layout space, and hide the
     * tip text.
     */
    public final void updateStepViews(boolean itemOnClick) {
        if (itemOnClick) {
            step1ProgressBar.setVisibility(View.INVISIBLE);
            step1Text.setText(R.string.success);
            tipText.setVisibility(View.INVISIBLE);

            if (DeviceUtils.isLandscape(mContext)) {
                // Themed builds take the arrow from a theme attribute, other builds use the fixed
                // drawable.
                allowStep1Image.setImageResource(
                        GDApplication.themedBuild ? AppUtils.resolveThemeResource(mContext, R.attr.vin_scan_allow_normal_h) : R.drawable.vin_scan_allow_normal_h);
            } else {
                allowStep1Image.setImageResource(
                        GDApplication.themedBuild ? AppUtils.resolveThemeResource(mContext, R.attr.vin_scan_allow_normal_v) : R.drawable.vin_scan_allow_normal_v);
            }

            step2ProgressBar.setVisibility(View.VISIBLE);
            // The read-VIN image is also themed for hdProProject builds, unlike the arrow above.
            readVinImage.setImageResource(GDApplication.themedBuild || GDApplication.hdProProject
                    ? AppUtils.resolveThemeResource(mContext, R.attr.vin_scan_read_vin) : R.drawable.vin_scan_step2_normal);
            step2Text.setVisibility(View.VISIBLE);

        } else {
            step1ProgressBar.setVisibility(View.INVISIBLE);
            step1Text.setText(R.string.failed);
            q0_2.setTextColorRes(mContext, R.color.red_500, step1Text);
            tipText.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Holds the OBD and manual input icons; it is the page placed in pageList and handed to the
     * adapter.
     */
    public View inputPageView;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // The returned view holds only the pager; its pages are built in onActivityCreated, once
        // the activity exists.
        View v = inflater.inflate(R.layout.layout_viewpager, container,
                false);
        this.pager = ((ViewPager) v.findViewById(R.id.pager));
        return v;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getBundle();
        if (bundle != null) {
            this.args = bundle;
            position = bundle.getInt("position");
            flag = bundle.getInt("flag");
        }
        // If the bundle was null, flag stays 0 and this launch is skipped.
        if (flag == 1) {
            AppUtils.launchVinDiagnose(getActivity(), bundle.getString("serialNum"), bundle.getString("softpackageid"));
        }

        // Registers for connection, message and flow-chart callbacks; they are detached again in
        // onEnabledChanged(false) and onDestroyView.
        this.controller.setControlListener(this);
        this.controller.setDataStreamListener(this);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent; rootView and the page list go to a0_2.addPageAndNewAdapter,
        // whose adapter is installed on the pager.
        rootView = inflater.inflate(R.layout.auto_write_vin_fragment, null);

        allowStep1Image = rootView.findViewById(R.id.image_allow_step1);
        allowStep2Image = rootView.findViewById(R.id.image_allow_step2);
        allowStep3Image = rootView.findViewById(R.id.image_allow_step3);
        connecterImage = rootView.findViewById(R.id.image_connecter);
        readVinImage = rootView.findViewById(R.id.image_read_vin);
        autoDiagImage = rootView.findViewById(R.id.image_auto_diag);
        saveDataImage = rootView.findViewById(R.id.image_auto_save_data);
        step1ProgressBar = rootView.findViewById(R.id.progressbar_step1);
        step2ProgressBar = rootView.findViewById(R.id.progressbar_step2);
        step3ProgressBar = rootView.findViewById(R.id.progressbar_step3);
        step4ProgressBar = rootView.findViewById(R.id.progressbar_step4);
        step1Text = rootView.findViewById(R.id.tv_step1);
        step2Text = rootView.findViewById(R.id.tv_step2);
        step3Text = rootView.findViewById(R.id.tv_step3);
        step4Text = rootView.findViewById(R.id.tv_step4);
        title2Text = rootView.findViewById(R.id.title2);
        title3Text = rootView.findViewById(R.id.title3);
        title4Text = rootView.findViewById(R.id.title4);
        tipText = rootView.findViewById(R.id.tv_message_tip);

        inputPageView = inflater.inflate(R.layout.vinscan_viewpage, null);
        inputPageView.findViewById(R.id.img_vinscan_obd).setOnClickListener(this.clickListener);
        inputPageView.findViewById(R.id.img_vinscan_input).setOnClickListener(this.clickListener);
        ArrayList<View> pageList = new ArrayList<>();
        pageList.add(inputPageView);
        ReportPagerAdapter mAdapter = a0_2.addPageAndNewAdapter(pageList, rootView, pageList);
        pager.setAdapter(mAdapter);
        pager.setCurrentItem(position);

        // Themed builds swap the connector icon and the indeterminate drawable of all four
        // progress bars for theme attribute resources.
        if (GDApplication.themedBuild) {
            connecterImage.setImageResource(
                    AppUtils.resolveThemeResource(mContext, R.attr.vin_scan_connect_vin));
            step1ProgressBar.setIndeterminateDrawable(
                    mContext.getResources().getDrawable(AppUtils.resolveThemeResource(mContext, R.attr.vin_scan_progress)));
            step2ProgressBar.setIndeterminateDrawable(
                    mContext.getResources().getDrawable(AppUtils.resolveThemeResource(mContext, R.attr.vin_scan_progress)));
            step3ProgressBar.setIndeterminateDrawable(
                    mContext.getResources().getDrawable(AppUtils.resolveThemeResource(mContext, R.attr.vin_scan_progress)));
            step4ProgressBar.setIndeterminateDrawable(
                    mContext.getResources().getDrawable(AppUtils.resolveThemeResource(mContext, R.attr.vin_scan_progress)));
        }
        // Replays a connection that arrived before these views existed.
        if (connected) {
            updateStepViews(connected);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and recorded rather than closing the screen; onFlowChart reads the
        // flag.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Turns auto diagnosis off and detaches this fragment, so the controller and host stop
        // calling it after the views are gone.
        DiagnoseController.getInstance().setAutoDiagnose(false);
        if (this.controller != null) {
            this.controller.setControlListener(null);
        }
        if (this.parentCallback != null) {
            this.parentCallback.setActivityResultHandler(null);
        }
        Objects.requireNonNull(DiagnoseController.getInstance());
    }

    public final void backToEcologyDiag() {
        // Acts only when this activity is hosted by a MainActivity parent; it destroys itself by
        // simple class name in the local activity manager, then opens the ecology diag activity in
        // ecology mode or the default page otherwise.
        if ((getActivity() != null) && (getActivity().getParent() != null) && (getActivity().getParent() instanceof MainActivity)) {
            MainActivity parentActivity = (MainActivity) getActivity().getParent();
            parentActivity.getLocalActivityManager().destroyActivity(getActivity().getClass().getSimpleName(), true);
            if (AppUtils.isEcologyMode(mContext)) {
                parentActivity.switchToActivity(SmallEcologyDiagActivity.class.getName());
            } else {
                parentActivity.showDefaultPage();
            }
        }
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public final void onClick(View v) {
            // Each path ends with exactly one trackViewOnClick call, so early returns call it
            // themselves instead of reaching the final line.
            switch (v.getId()) {
                case R.id.img_vinscan_input:
                    if (AppUtils.isUnsupported(mContext)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (!AppUtils.checkActivityState(getActivity())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Records VinInputFragment as the current fragment before replacing this one
                    // with it, passing on the saved args.
                    DiagnoseController.getInstance().currentFragmentName = VinInputFragment.class.getName();
                    deleteAndAddFragment(VinInputFragment.class.getName(), args, true);

                    break;
                case R.id.img_vinscan_obd:
                    // The OBD icon requires network, a supported device and a valid activity
                    // state; a device version check below (18, 0) only shows the vin_scanapk
                    // message dialog.
                    if (NetworkUtils.isOffline()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (AppUtils.isUnsupported(mContext)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (!AppUtils.checkActivityState(getActivity())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (!DeviceUtils.isVersionAtLeast(getActivity(), 18, 0) ) {
                        AppUtils.showMessageDialog(getActivity(), getActivity().getString(R.string.vin_scanapk), null);
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not an ActivityHost throws on the cast; the error is logged and
        // parentCallback stays null.
        try {
            this.parentCallback = ((ActivityHost) activity);
            if (this.parentCallback != null) {
                this.parentCallback.setActivityResultHandler(this);
            }
        } catch (Exception e) {
            Logger2.error("XEE", a0_2.concat("BaseDiagnoseFragment infaceFragmentParent Error:", e));
        }
    }

    @Override
    public final void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 18 is handled: the controller's diag info is cleared,
        // then with extras present the "result" string becomes the global VIN_CODE, the pager
        // moves to page 1 and VIN diagnosis starts with the args kept from creation.
        if ((requestCode == 18) && (resultCode == Activity.RESULT_OK)) {
            Bundle b = data.getExtras();
            DiagnoseController.getInstance().clearDiagInfo();
            if (b != null) {
                DiagnoseConstants.VIN_CODE = b.getString("result");
                Logger2.debug("robin", b0_2.builderOf("REQUESTCODE_SCAN_VIN   vin:").append(DiagnoseConstants.VIN_CODE).toString());
                pager.setCurrentItem(1);
                getHeaderTitle();
                AppUtils.launchVinDiagnose(getActivity(), args.getString("serialNum"), args.getString("softpackageid"));

            }
        }
    }
}
