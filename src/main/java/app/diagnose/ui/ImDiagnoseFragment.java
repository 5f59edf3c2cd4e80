/*
 * Shows the readiness flow's connection progress as two steps inside a ViewPager, with an optional
 * demo. onCreateFragmentView inflates the pager and reads which layout to use. refreshLayout then
 * inflates either the graduated-progress layout or the older two-spinner layout as the pager
 * content and calls refreshStatus, which replays stored step results and the demo state onto the
 * new views. onStateChanged reports step 1 and setScanningState reports step 2. In the graduated
 * layout, a ProgressHandler advances progressValue one point every 500 ms up to progressLimit,
 * while step results lift it to fixed floors. refreshDemoView either greys the steps and offers a
 * button that starts or downloads the "DEMO" package, or closes the embedded activity and returns
 * home.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.widget.progress.ProgressbarGraduation;

import abbi.io.abbisdk.a0_2;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.q0_2;
import app.data.db.DatabaseHelper;
import app.diagnose.dialog.DrawerController;
import app.diagnose4.DiagnoseController;
import app.report8.ReportPagerAdapter;
import device.DeviceUtils;
import logging.Logger2;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.SoftDownloadHelper;

import java.util.ArrayList;
import java.util.List;

public class ImDiagnoseFragment extends BaseDiagnoseFragment {

    public ImageView imageStep1;
    public TextView titleStep1;
    public ImageView imageStep2;
    public ImageView obdImage;
    public ProgressBar progressStep1, progressStep2;
    public TextView titleStep2;
    public ImageView connecterImage;
    public ImageView allowStep1Image;
    public TextView messageTip;

    public View rootView;
    public View viewStep1;
    public View viewStep2;

    public View viewStep3;

    public TextView textStep1;
    public TextView textStep2, textShowStep;
    public ViewPager pager = null;
    /**
     * Parsed from the "is_open_im_demo" config value in refreshStatus. In refreshDemoView it
     * decides between showing the demo and returning home.
     */
    public boolean isOpenImDemo = false;
    /**
     * Set once the demo view has been shown, so that refreshStatus shows it again after the layout
     * is rebuilt.
     */
    public boolean demoShown = false;
    /**
     * Chooses which view fields get populated. The fields of the other layout stay null, which is
     * why the old-layout paths check progressStep1 and progressStep2 for null.
     */
    public boolean useDiagnoseLayout;


    public static final int DEFAULT_STEP = 0;

    //新版ui
    public ProgressbarGraduation graduationProgress;
    /**
     * Current bar position out of 100. In this class it only ever rises, either by ticks or by
     * step floors.
     */
    public int progressValue = 0;
    /**
     * Ticks stop raising the bar at this value. It starts at 55, and onStateChanged raises it to
     * 95, so after step 1 the bar keeps creeping: from 55 it takes 40 ticks of 500 ms, about 20
     * seconds, to reach 95.
     */
    public int progressLimit = 55;//进度条到一定值之后卡顿设计
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    public final ProgressHandler progressHandler = new ProgressHandler();

    @Override
    public final void refreshLayout() {
        if (useDiagnoseLayout) {
            DiagnoseActivity dactivity = ((DiagnoseActivity) getActivity());
            // Registers this fragment on the activity's static instance; onDestroyView clears it
            // again.
            DiagnoseActivity.instance.imReadinessFragment = this;
            // A multi-window share under 60 percent uses the compact layout.
            rootView = getActivity().getLayoutInflater()
                    .inflate(isMultiWindow && windowPercent < 60 ? R.layout.fragment_auto_diagnose_mm5_multi
                            : R.layout.fragment_auto_diagnose_mm5, null);
            View childView = rootView;
            List<View> viewList = new ArrayList<>();
            ReportPagerAdapter adapter = a0_2.addPageAndNewAdapter(viewList, childView, viewList);
            // The inflated root becomes the pager's content through the returned adapter.
            pager.setAdapter(adapter);
            viewStep1 = rootView.findViewById(R.id.view_step_1);
            viewStep2 = rootView.findViewById(R.id.view_step_2);
            viewStep3 = rootView.findViewById(R.id.view_step_3);
            // Only two steps are shown, so the third is hidden.
            viewStep3.setVisibility(View.GONE);
            titleStep1 = rootView.findViewById(R.id.tv_step_1);
            titleStep2 = rootView.findViewById(R.id.tv_step_2);
            titleStep2.setText(R.string.read_im_stream);
            textShowStep = (TextView) rootView.findViewById(R.id.tv_show_step);
            imageStep1 = rootView.findViewById(R.id.image_step_1);
            imageStep2 = rootView.findViewById(R.id.image_step_2);
            messageTip = rootView.findViewById(R.id.tv_message_tip);

            graduationProgress = rootView.findViewById(R.id.progressbar);
            graduationProgress.setProgressMax(100f);
            graduationProgress.setProgressMin(0);
            graduationProgress.setLabelCount(0);//设置Label个数
            graduationProgress.setLabelTextSize(26);//设置字体大小
            graduationProgress.setLabelTextColor(mContext.getResources().getColor(R.color.black));//字体颜色
            graduationProgress.setColor(AppUtils.getAttrColor(mContext, R.attr.down_loading_color));//主色调颜色
            graduationProgress.setmRadius(getActivity().getResources().getDimension(R.dimen.dp_8));//半径

            // Removing pending ticks first keeps a single tick chain. Otherwise each refreshLayout
            // call would start another chain and the bar would advance faster.
            progressHandler.removeMessages(1);
            progressHandler.sendEmptyMessage(1);
        } else {
            rootView = getActivity().getLayoutInflater()
                    .inflate(isMultiWindow ? R.layout.fragment_auto_im_diagnose_multi
                            : R.layout.fragment_auto_im_diagnose, null);
            connecterImage = rootView.findViewById(R.id.image_connecter);
            obdImage = rootView.findViewById(R.id.image_obd);
            allowStep1Image = rootView.findViewById(R.id.image_allow_step1);
            progressStep1 = rootView.findViewById(R.id.progressbar_step1);
            progressStep2 = (ProgressBar) rootView.findViewById(R.id.progressbar_step2);
            textStep1 = rootView.findViewById(R.id.tv_step1);
            textStep2 = rootView.findViewById(R.id.tv_step2);
            messageTip = rootView.findViewById(R.id.tv_message_tip);
            View childView = rootView;
            List<View> viewList = new ArrayList<View>();
            ReportPagerAdapter adapter = a0_2.addPageAndNewAdapter(viewList, childView, viewList);
            pager.setAdapter(adapter);
            // 根据平板型号，设置custom样式；
            if (GDApplication.customBrandProject || GDApplication.padxPro
                    || GDApplication.padx || GDApplication.hdProProject) {
                connecterImage.setImageResource(AppUtils.getAttrResId(mContext,
                        R.attr.vin_scan_connect_vin));
                progressStep1.setIndeterminateDrawable(mContext.getResources().getDrawable(
                        AppUtils.getAttrResId(mContext, R.attr.vin_scan_progress)));
                progressStep2.setIndeterminateDrawable(mContext.getResources().getDrawable(
                        AppUtils.getAttrResId(mContext, R.attr.vin_scan_progress)));
            }
        }

        // Both branches end here, so stored results reach the freshly inflated views.
        refreshStatus();
    }

    public final void refreshStatus() {
        // callbackHandled and hasSavedPlate are base class state. With step 1 handled and no step
        // 2 result, only step 1 is replayed as connected. Once setScanningState has run, both
        // steps are replayed, and step 2 uses its stored vinScanPending value.
        if (callbackHandled && !this.hasSavedPlate) {
            this.onStateChanged(true);
        } else if (this.hasSavedPlate) {
            this.onStateChanged(true);
            this.setScanningState(this.vinScanPending);
        }
        this.setTitle(R.string.im_readiness_main_title);
        final String isOpen = NetworkUtils.getValue(
                NetworkUtils.getConfig(getActivity().getApplicationContext()), "is_open_im_demo");
        // An empty or missing value leaves isOpenImDemo unchanged. Boolean.parseBoolean yields
        // true only for "true" in any letter case.
        if (!TextUtils.isEmpty(isOpen)) {
            isOpenImDemo = Boolean.parseBoolean(isOpen);
            Logger2.debug("alex", b0_2.builderOf("isOpenIMDemo:").append(isOpenImDemo).toString());
            // The demo view is redrawn only if it had been shown before; it is never opened here
            // for the first time.
            if (isOpenImDemo && demoShown) {
                refreshDemoView();
            }
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_viewpager, container, false);
        pager = rootView.findViewById(R.id.pager);
        // Read once per view creation. refreshLayout relies on this value and on pager being set
        // here.
        useDiagnoseLayout = GDApplication.useNewStepLayout;
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        DiagnoseActivity dactivity = ((DiagnoseActivity) getActivity());
        DiagnoseActivity.instance.imReadinessFragment = null;
    }

    @Override
    public final void rightBottomClickEvent(int type, View v) {
        super.rightBottomClickEvent(type, v);
        if (type == 0) {
            // Index 0 is the demonstrate button added in refreshDemoView. A DEMO package already
            // downloaded for this device's serial number is started directly.
            if (DatabaseHelper.getInstance(mContext).isDownloaded(AppUtils.getSerialNo(mContext), "DEMO")) {//已下载
                AppUtils.startSoftware(getActivity(), "DEMO", "7");
            } else {
                //判断所需软件包是否在下载中
                if (DeviceUtils.getSoftPackageId("DEMO").equals(DiagnoseController.getInstance().downloadingSoftId)) {
                    // If the DEMO package id equals the one currently downloading, only the
                    // progress dialog is shown, so no second download starts.
                    Logger2.debug("", "正在下载DEMO不再新开下载线程");
                    DiagnoseController.getInstance().showProgressDialog();
                } else {
                    // Otherwise a new download helper checks for the package and downloads it.
                    SoftDownloadHelper helper = new SoftDownloadHelper(getActivity(), DeviceUtils.getSoftPackageId("DEMO"));
                    helper.checkAndDownload(true);
                }
            }
        }
    }

    @Override
    public final void launchDiagnosis(boolean isLightMode) {
        // Diagnose state and the web navigator's vehicle soft id and model name are cleared before
        // deciding what to show.
        DiagnoseController.getInstance().clearDiagState();
        WebNavigator.setDiagVehicleSoftId(null);
        WebNavigator.setDiagCarModelName(null);
        // Only an activity embedded in a MainActivity parent continues. refreshDemoView's home
        // path casts that parent.
        if (getActivity() != null && getActivity().getParent() != null
                && getActivity().getParent() instanceof MainActivity) {
            if (isLightMode) {
                // Light mode waits 1000 ms before refreshing; this Handler uses the calling
                // thread's looper.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshDemoView();
                    }
                }, 1000);
            } else {
                refreshDemoView();
            }
        }
    }

    @Override
    public final void onVinNotFound() {
        // A VIN that is not found takes the same path as a non-light launch.
        launchDiagnosis(false);
    }

    @Override
    public final void setVinAccepted(boolean vinAccepted) {
    }

    @Override
    public final void onMessage2(String message) {
        // Messages arriving after the fragment is detached are dropped.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // messageTip is null until refreshLayout has inflated a layout.
        if (messageTip != null) {
            messageTip.setVisibility(View.VISIBLE);
            messageTip.setText(message);
        }
    }

    public final void refreshDemoView() {
        // Nothing happens while the fragment is not visible, and diagnosisStarted is then left as
        // it was.
        if (isVisible()) {
            // The demo is offered only when the config enables it and no diagnosis has started;
            // otherwise the screen is left.
            if (isOpenImDemo && !diagnosisStarted) {
                demoShown = true;
                initBottomView(new String[]{},R.string.demonstrate);
                if (useDiagnoseLayout) {
                    // The graduated layout only clears the tip. The older layout greys the
                    // connector, arrow and OBD images and hides both step spinners and texts.
                    messageTip.setText("");
                } else {
                    connecterImage.setImageResource(R.drawable.vin_scan_step1_grey);
                    progressStep1.setVisibility(View.INVISIBLE);
                    textStep1.setVisibility(View.INVISIBLE);
                    progressStep2.setVisibility(View.INVISIBLE);
                    textStep2.setVisibility(View.INVISIBLE);
                    obdImage.setImageResource(R.drawable.vin_scan_step3_grey);
                    // The arrow image has separate landscape and portrait drawables.
                    if (DeviceUtils.isLandscape(mContext)) {
                        allowStep1Image.setImageResource(R.drawable.vin_scan_allow_gray_h);
                    } else {
                        allowStep1Image.setImageResource(R.drawable.vin_scan_allow_gray_v);
                    }
                }
            } else {
                // Destroys the embedded activity, which is registered under its simple class name
                // in the parent's local activity manager, then returns to the home screen.
                MainActivity activity = ((MainActivity) getActivity().getParent());
                activity.getLocalActivityManager().destroyActivity(getActivity().getClass().getSimpleName(), true);
                activity.returnToHome();
            }
            // Reset after either path, so a later call treats diagnosis as not started.
            diagnosisStarted = false;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        DrawerController.getInstance().initDrawerLayout(getActivity());
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the tick chain. onResume does not restart it; only refreshLayout does.
        progressHandler.removeMessages(1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 显示第二步结果
     */
    @Override
    public final void setScanningState(boolean scanning) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // Recording the result lets refreshStatus replay step 2 after the layout is rebuilt.
        hasSavedPlate = true;
        this.vinScanPending = scanning;
        if (useDiagnoseLayout) {
            // Ticking stops here, and step 2 sets the bar to its full value of 100.
            progressHandler.removeMessages(1);
            updateStepView(viewStep2, titleStep2, imageStep2, 2, 100, scanning);
        } else {
            // Views of the older layout may not be inflated yet.
            if (progressStep2 == null) {
                return;
            }
            progressStep2.setVisibility(View.INVISIBLE);
            // A failure colors the text red; success shows the text with the success label.
            if (!scanning) {
                textStep2.setText(R.string.failed);
                q0_2.setTextColorRes(mContext, R.color.red_500, textStep2);
            } else {
                textStep2.setVisibility(View.VISIBLE);
                textStep2.setText(R.string.success);
            }
        }


    }

    /**
     * 显示第一步结果
     */
    @Override
    public final void onStateChanged(boolean connected) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (useDiagnoseLayout) {
            // Raising the limit lets ticks continue past the step 1 floor of 55.
            progressLimit = 95;
            updateStepView(viewStep1, titleStep1, imageStep1, 1, 55, connected);
        } else {
            if (progressStep1 == null) {
                return;
            }
            progressStep1.setVisibility(View.INVISIBLE);
            // On success, the step 2 arrow and OBD image are enabled and the step 2 spinner and
            // text appear. On failure, step 2 stays as it was.
            if (connected) {
                textStep1.setText(R.string.success);
                messageTip.setVisibility(View.INVISIBLE);
                allowStep1Image.setEnabled(true);
                obdImage.setEnabled(true);
                progressStep2.setVisibility(View.VISIBLE);
                textStep2.setVisibility(View.VISIBLE);
            } else {
                textStep1.setText(R.string.failed);
                q0_2.setTextColorRes(mContext, R.color.red_500, textStep1);
                messageTip.setVisibility(View.INVISIBLE);
            }
        }
    }

    // 车辆连接步骤布局
    public final void updateStepView(View viewStep, TextView titleStep, ImageView imageStep, int step, int limit, boolean connected) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // After step 1, the caption shows the step 2 title as the step now in progress.
        if (step == 1) {    //更新进度提示文字
            textShowStep.setText(titleStep2.getText().toString());
        }
        // The floor only raises the bar: if ticks had already reached 60 when step 1 reports with
        // a floor of 55, the bar stays at 60.
        if (progressValue < limit) {
            progressValue = limit;
        }
        graduationProgress.setProgress(progressValue);
        // A green background, green title and check image mark success; a grey background, red
        // title and failure image mark failure.
        viewStep.setBackgroundResource(connected ? R.drawable.rectangle_round_green : R.drawable.rectangle_round_grey_bk);
        titleStep.setTextColor(mContext.getResources().getColor(connected ? R.color.color_green_077831 : R.color.red_500));
        imageStep.setBackgroundResource(connected ? R.drawable.check_sucess_mm5 : R.drawable.check_faild_mm5);
    }

    private final class ProgressHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            // Each tick reschedules itself 500 ms later even once the limit is reached, so the
            // chain runs until removeMessages(1) in refreshLayout, setScanningState or onPause.
            // Starting from 0, the bar needs 55 ticks, about 27.5 seconds, to reach the first
            // limit.
            if (msg.what == 1){
                if (progressValue < progressLimit) {
                    progressValue += 1;
                    graduationProgress.setProgress(progressValue);

                }
                progressHandler.sendEmptyMessageDelayed(1, 500);
            }
            super.handleMessage(msg);
        }
    }
}
