/*
 * Shows the progress of an automatic vehicle diagnosis as three steps (connection, VIN reading, a
 * final step) in one of two layouts, chosen by GDApplication.isStepStyleUi. The callbacks
 * onStateChanged, setVinAccepted and setScanningState update the step views and also store flags,
 * and refreshStepStates replays those flags whenever refreshLayout rebuilds the page. In the step
 * layout, a Handler timer moves a graduated bar toward a ceiling, and each step raises that
 * ceiling. When the VIN cannot be used, a panel offers VIN entry, plate scanning or a switch to
 * local diagnosis, and speechGotoModel triggers the same actions from recognized speech.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.progress.ProgressbarGraduation;

import java.util.ArrayList;

import abbi.io.abbisdk.a0_2;
import abbi.io.abbisdk.k0_2;
import abbi.io.abbisdk.q0_2;
import device.DeviceUtils;
import app.diag.VehicleDiagnoseHelper;
import app.diagnose.dialog.DrawerController;
import app.keyboard.VinInputFragment;
import app.diagnose4.DiagnoseController;
import app.diagnose4.ExitNavigator;
import app.diagnose4.DensoHealthManager;
import app.dialog.MessageDialog;
import display.DensityUtils;
import app.report8.ReportPagerAdapter;
import app.util5.AppUtils;
import pl.droidsonroids.gif.GifImageView;

public class AutoDiagnoseFragment extends BaseDiagnoseFragment {

    public View rootView;

    public ViewPager pager = null;

    public ImageView imageReadVin;
    public ImageView imageAutoCar;
    public ImageView imageAllowStep1;
    public ImageView imageAllowStep2;

    public ProgressBar progressbarStepVin;
    public ProgressBar progressbarStep1;
    public ProgressBar progressbarStep2;

    public TextView stepOneLabel;
    public TextView stepTwoLabel;

    public TextView readVinLabel;
    public TextView messageTip;

    public View viewStart;
    public View viewSelect;

    public TextView showStepText;
    public TextView stepOneText;
    public TextView stepTwoText;
    public TextView stepThreeText;
    /**
     * True while the VIN/plate/local selection panel is shown instead of the step panel;
     * refreshLayout reads it so a rebuilt layout keeps showing the panel.
     */
    public boolean selectVisible = false;
    public View viewStep1;
    public View viewStep2;
    public View viewStep3;
    public ImageView imageStep1;
    public ImageView imageStep2;
    public ImageView imageStep3;
    /**
     * Current value of the step-layout bar; it only goes up, either one tick at a time from the
     * handler or by jumping to a step's start value in updateStepView.
     */
    public int tempProgress = 0;
    /**
     * Ceiling the handler ticks toward: 36 before any step reports, 76 after onStateChanged, 92
     * after setVinAccepted. For example, from 0 at 500 ms per tick it takes 18 seconds to reach
     * 36.
     */
    public int totalProgress = 36;
    public ProgressbarGraduation progressbarGraduation;
    /**
     * Read once in onCreateFragmentView, then used by every method to choose between the
     * step-layout views and the classic views; only one of the two view sets is ever inflated.
     */
    public boolean useStepLayout;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 根view
        View tempRootView = inflater.inflate(R.layout.layout_viewpager, container, false);
        // refreshLayout later sets its adapter on this pager, so this method must run before
        // refreshLayout.
        pager = tempRootView.findViewById(R.id.pager);
        // On padx a themed background is set; on padxPro without ourAuto the bottom margin view is
        // made visible instead.
        if (GDApplication.padx) {
            setBackGround(R.attr.some_page_of_background_theme);
        } else if (GDApplication.padxPro && !GDApplication.ourAuto) {
            tempRootView.findViewById(R.id.view_bottom_margin).setVisibility(View.VISIBLE);
        }
        useStepLayout = GDApplication.isStepStyleUi;
        return tempRootView;
    }


    @Override
    public final void refreshLayout() {
        if(useStepLayout){
            // The multi-window variant is used only when the window takes less than 60 percent of
            // the screen.
            rootView = getActivity().getLayoutInflater().inflate(isMultiWindow && windowPercent <60? R.layout.fragment_auto_diagnose_mm5_multi:R.layout.fragment_auto_diagnose_mm5, null);
            ArrayList<View> mListViews = new ArrayList<View>();
            // The inflated page is handed to a0_2.addPageAndNewAdapter, and the adapter it returns
            // feeds the pager, so the whole diagnosis page is a single pager item.
            ReportPagerAdapter pagerAdapter = a0_2.addPageAndNewAdapter(mListViews, rootView, mListViews);
            pager.setAdapter(pagerAdapter);
            viewStep1 = rootView.findViewById(R.id.view_step_1);
            viewStep2 = rootView.findViewById(R.id.view_step_2);
            viewStep3 = rootView.findViewById(R.id.view_step_3);
            stepOneText = rootView.findViewById(R.id.tv_step_1);
            stepTwoText = rootView.findViewById(R.id.tv_step_2);
            stepThreeText = rootView.findViewById(R.id.tv_step_3);
            showStepText = rootView.findViewById(R.id.tv_show_step);
            imageStep1 = rootView.findViewById(R.id.image_step_1);
            imageStep2 = rootView.findViewById(R.id.image_step_2);
            imageStep3 = rootView.findViewById(R.id.image_step_3);
            // message tip
            messageTip = rootView.findViewById(R.id.tv_message_tip);
            progressbarGraduation =  rootView.findViewById(R.id.progressbar);
            // The bar spans 0 to 100, matching the step start values 36, 76 and 100 passed to
            // updateStepView.
            progressbarGraduation.setProgressMax(100);
            progressbarGraduation.setProgressMin(0);
            progressbarGraduation.setLabelCount(0);
            progressbarGraduation.setLabelTextSize(26);
            progressbarGraduation.setLabelTextColor(mContext.getResources().getColor(R.color.black));
            progressbarGraduation.setColor(AppUtils.getThemeColor(mContext,R.attr.down_loading_color));
            float imagesize=getActivity().getResources().getDimension(R.dimen.dp_8);
            progressbarGraduation.setmRadius(imagesize);
            // Any pending tick is removed before a new one is sent, so rebuilding the layout never
            // starts a second self-rescheduling chain, which would make the bar advance twice as
            // fast.
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
            GifImageView gifImageView = rootView.findViewById(R.id.gif_view);
            gifImageView.setImageResource(AppUtils.getThemeDrawable(mContext,R.attr.ai_demo_car_gif));

            // Restores the step views from stored flags, since this rebuild has just replaced
            // every view.
            refreshStepStates();
        }else {
            rootView = getActivity().getLayoutInflater().inflate(isMultiWindow ? R.layout.fragment_auto_diagnose_multi : R.layout.fragment_auto_diagnose, null);
            imageAutoCar = rootView.findViewById(R.id.image_auto_car);
            ImageView imageConnecter = rootView.findViewById(R.id.image_connecter);

            imageAllowStep1 = rootView.findViewById(R.id.image_allow_step1);

            imageAllowStep2 = rootView.findViewById(R.id.image_allow_step2);

            imageReadVin = rootView.findViewById(R.id.image_read_vin);

            progressbarStep1 = rootView.findViewById(R.id.progressbar_step1);
            progressbarStepVin = rootView.findViewById(R.id.progressbar_step_vin);
            progressbarStep2 = rootView.findViewById(R.id.progressbar_step2);

            stepOneLabel = rootView.findViewById(R.id.tv_step1);
            stepTwoLabel = rootView.findViewById(R.id.tv_step2);

            readVinLabel = rootView.findViewById(R.id.tv_step_read_vin);

            messageTip = rootView.findViewById(R.id.tv_message_tip);

            // 本地诊断|自动诊断|车牌系识别 三合一
            viewSelect = rootView.findViewById(R.id.view_select);
            // Only some layouts contain the selection panel, so all of its wiring is skipped when
            // it is absent.
            if (viewSelect != null) {
                viewStart = rootView.findViewById(R.id.view_start);
                viewSelect.findViewById(R.id.view_icon_vin).setOnClickListener(v -> {
                    // Each icon ignores a click when DeviceUtils.isFastClick returns true for its
                    // 1500 ms window and its own id.
                    if (DeviceUtils.isFastClick(1500, 9337))
                        return;
                    DiagnoseController.getInstance().setAutoDiagnose(true);
                    showVinInputDialog();
                });
                viewSelect.findViewById(R.id.view_icon_plate).setOnClickListener(v -> {
                    if (DeviceUtils.isFastClick(1500, 9335))
                        return;
                    startPlateScan();
                });
                viewSelect.findViewById(R.id.view_icon_select).setOnClickListener(v -> {
                    if (DeviceUtils.isFastClick(1500, 9336))
                        return;
                    // The value 4 is the same exit slot that speechGotoModel passes for the
                    // local-diagnosis command.
                    showExitConfirmDialog(R.string.change_to_local_diagnose, 4);
                });
                // Keeps the selection panel shown after a rebuild if it was shown before.
                if (selectVisible) {
                    viewStart.setVisibility(View.GONE);
                    viewSelect.setVisibility(View.VISIBLE);
                }
                if(isMultiWindow){
                    // The three icon cells are made square: 400 px on phones, or a quarter of the
                    // screen width on tablets, so a 1920 px tablet gets 480 x 480 cells.
                    int screenWidth =  DensityUtils.getScreenWidth(getActivity());
                    int realScreenWidth = 400;
                    if (DeviceUtils.isTablet(mContext)) {
                        realScreenWidth = screenWidth / 4;
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(realScreenWidth, realScreenWidth);
                    RelativeLayout iconSelect = (RelativeLayout) viewSelect.findViewById(R.id.view_icon_select).getParent();
                    iconSelect.setLayoutParams(params);
                    RelativeLayout iconVin = (RelativeLayout) viewSelect.findViewById(R.id.view_icon_vin).getParent();
                    iconVin.setLayoutParams(params);
                    RelativeLayout iconPlate = (RelativeLayout) viewSelect.findViewById(R.id.view_icon_plate).getParent();
                    iconPlate.setLayoutParams(params);
                }
            }
            ArrayList<View> mListViews = new ArrayList<View>();
            ReportPagerAdapter pagerAdapter = a0_2.addPageAndNewAdapter(mListViews, rootView, mListViews);
            pager.setAdapter(pagerAdapter);
            // The classic icons start disabled; onStateChanged and setVinAccepted enable them only
            // when their step succeeds.
            imageReadVin.setEnabled(false);
            imageAutoCar.setEnabled(false);
            imageAllowStep2.setEnabled(false);
            imageAllowStep1.setEnabled(false);
            refreshStepStates();
        }

    }



    @Override
    public void onVinNotFound() {
        boolean empty = false;
        // With VIN scanning supported and a selection panel present, the user gets the choice
        // panel; otherwise a dialog explains that automatic diagnosis is not supported.
        if (supportsVinScan && viewSelect != null) {
            // Clears the flag that makes refreshStepStates replay the final step and that stops
            // onResume from restarting the timer.
            hasSavedPlate = empty;
            viewStart.setVisibility(View.GONE);
            viewSelect.setVisibility(View.VISIBLE);
            selectVisible = true;

            // The step-two label goes back to its reading text in the normal text colour, undoing
            // any earlier failed text.
            stepTwoLabel.setText(R.string.reading);
            stepTwoLabel.setTextColor(AppUtils.getThemeColor(getActivity(),R.attr.setting_normal_text_color));
        } else {
            MessageDialog dialog = new MessageDialog(getActivity(), R.string.dialog_title_default, R.string.not_support_auto_diagnose, empty);
            dialog.setFirstButton(R.string.btn_confirm, empty, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // In modes 80 and 90, confirming leaves the state cleared and replaces this
                    // fragment with VinInputFragment in msvin_mode 1; every other mode returns
                    // through launchDiagnosis with no delay.
                    if (diagnoseMode == 80 || diagnoseMode == 90) {
                        DiagnoseController.getInstance().clearDiagState();
                        DiagnoseController.getInstance().pendingBundle = null;
                        DiagnoseController.getInstance().currentFragmentName = "";
                        Bundle bundle = k0_2.bundleOf("msvin_mode", 1);
                        deleteAndAddFragment(VinInputFragment.class.getName(), bundle);
                        return;
                    }

                    launchDiagnosis(empty);

                }
            });
            dialog.show();
        }
    }

    @Override
    public final void inOrOutWindow(boolean isInWindow) {
        super.inOrOutWindow(isInWindow);
    }

    // 开始进行状态更新
    public final void refreshStepStates() {
        // 优先判断连接状态
        if (callbackHandled && !plateScanPending) {
            // 状态为true
            onStateChanged(true);
        } else if (callbackHandled && plateScanPending && !hasSavedPlate) {
            // 状态为true,vin状态为true
            onStateChanged(true);
            setVinAccepted(autoSearchStarted);
        } else if (hasSavedPlate) {
            // car图标为true
            onStateChanged(true);
            setVinAccepted(true);
            setScanningState(vinScanPending);
        }
    }

    /**
     * @param stepView    步骤的父视图
     * @param stepLabel   步骤对应文字
     * @param stepImage   步骤对应的结果图标
     * @param stepIndex   步骤所在序号
     * @param stepTarget  步骤对应进度起始值
     * @param stateActive true - 成功，false - 失败
     * @description 刷新步骤提示view的状态
     */
    public final void updateStepView(View stepView, TextView stepLabel, ImageView stepImage, int stepIndex, int stepTarget, boolean stateActive) {
        // Callbacks can arrive after the fragment is detached, when mContext-based lookups and
        // views are no longer usable.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (stepIndex == 1) {
            showStepText.setText(mContext.getString(R.string.reading_vin));
        } else if (stepIndex == 2) {
            showStepText.setText(mContext.getString(R.string.decoding_vin));
        }
        // The bar never moves backwards. If ticking has already brought tempProgress to 40 when
        // step one (start 36) reports, it stays at 40; if it is at 20, it jumps to 36.
        if (tempProgress < stepTarget){
            tempProgress = stepTarget;
        }
        progressbarGraduation.setProgress(tempProgress);
        // Success and failure differ in three places: the step background, the label colour (green
        // or red) and the result icon.
        int viewBgId = stateActive ? R.drawable.rectangle_round_green : R.drawable.rectangle_round_grey_bk;
        stepView.setBackgroundResource(viewBgId);
        int labelTextColor = mContext.getResources().getColor(stateActive ? R.color.color_green_077831 : R.color.red_500);
        stepLabel.setTextColor(labelTextColor);
        int imageResId = stateActive ? R.drawable.check_sucess_mm5 : R.drawable.check_faild_mm5;
        stepImage.setBackgroundResource(imageResId);
    }

    /**
     * @description 更新进度一些说明文字
     */
    @Override
    public final void setScanningState(boolean stateActive) {
        if(getActivity() == null || !isAdded()){
            return;
        }
        // Storing both flags lets refreshStepStates redraw this result after a rebuild and stops
        // onResume from restarting the timer.
        hasSavedPlate = true;
        vinScanPending = stateActive;
        if(useStepLayout){
            // The final step ends the tick loop and fills the bar to 100.
            handler.removeMessages(1);
            updateStepView(viewStep3, stepThreeText, imageStep3, 3, 100, stateActive);
        }else {
            if (progressbarStep2 == null) {
                return;
            }
            // In the classic layout the step-two spinner is hidden and its label shows either
            // success or failure in red.
            progressbarStep2.setVisibility(View.INVISIBLE);
            if (!stateActive) {
                stepTwoLabel.setText(R.string.failed);
                q0_2.setTextColorRes(mContext, R.color.red_500, stepTwoLabel);
            } else {
                stepTwoLabel.setVisibility(View.VISIBLE);
                stepTwoLabel.setText(R.string.success);
            }
        }
    }

    /**
     * 隐藏车牌扫描界面<br/>
     * 显示通讯步骤界面
     */
    @Override
    public final void hideSelectLayout() {
        // Does nothing unless the panel is currently shown, so repeated calls are harmless.
        if (selectVisible && viewSelect != null) {
            selectVisible = false;
            viewStart.setVisibility(View.VISIBLE);
            viewSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onMessage2(String message) {
        // messageTip may still be null if no layout has been inflated yet.
        if (getActivity() == null || !isAdded() || messageTip == null) return;
        messageTip.setVisibility(View.VISIBLE);
        messageTip.setText(message);
    }

    @Override
    public final void onStateChanged(boolean stateActive) {
        if(useStepLayout){
            // Raising the ceiling to 76 lets the handler keep ticking past step one's start value
            // of 36.
            totalProgress = 76;
            updateStepView(viewStep1, stepOneText, imageStep1, 1, 36, stateActive);
        }else {
        if (progressbarStep1 == null) {
            return;
        }
        // On success the VIN step is switched on: its icon and arrow are enabled and its spinner
        // and label appear. On failure only the label turns red.
        progressbarStep1.setVisibility(View.INVISIBLE);
        if (stateActive) {
            stepOneLabel.setText(R.string.success);
            messageTip.setVisibility(View.INVISIBLE);
            imageReadVin.setEnabled(true);
            imageAllowStep1.setEnabled(true);

            progressbarStepVin.setVisibility(View.VISIBLE);

            readVinLabel.setVisibility(View.VISIBLE);
        } else {
            stepOneLabel.setText(R.string.failed);
            q0_2.setTextColorRes(mContext, R.color.red_500, stepOneLabel);
            messageTip.setVisibility(View.INVISIBLE);
        }
        }

    }

    /**
     * @param stateActive true - 读vin码成功，false - 读vin码失败
     * @description 刷新自动诊断进度一些说明文字
     */
    @Override
    public final void setVinAccepted(boolean stateActive) {
        // 若果当前Fragment为非活动状态，返回
        if (getActivity() == null || !isAdded()){
            return;
        }
        // plateScanPending records that a VIN result exists and autoSearchStarted keeps that
        // result, both for refreshStepStates.
        plateScanPending = true;
        autoSearchStarted = stateActive;
        if(useStepLayout){
            // Raises the ceiling to 92 and moves the bar to at least 76, so it ticks slowly toward
            // 92 until setScanningState sets 100.
            totalProgress = 92;
            updateStepView(viewStep2, stepTwoText, imageStep2, 2, 76, stateActive);
        }else {
            if (readVinLabel == null) {
                return;
            }
            if (stateActive) {
                // vin识别到车型
                readVinLabel.setTextColor(AppUtils.getThemeColor(getActivity(),R.attr.theme_TextColor));
                readVinLabel.setText(R.string.success);
                // On success the VIN spinner is replaced by the step-two spinner, and the car icon
                // and second arrow become enabled.
                progressbarStepVin.setVisibility(View.INVISIBLE);
                progressbarStep2.setVisibility(View.VISIBLE);
                imageAllowStep2.setEnabled(true);
                imageAutoCar.setEnabled(true);
                stepTwoLabel.setVisibility(View.VISIBLE);
            } else {
                progressbarStepVin.setVisibility(View.INVISIBLE);
                readVinLabel.setVisibility(View.VISIBLE);
                readVinLabel.setText(R.string.failed);
                q0_2.setTextColorRes(mContext, R.color.red_500, readVinLabel);
                // After a VIN failure, the selection panel appears only if scanning is supported,
                // the panel exists and hasAutoSearchMode is false.
                if (supportsVinScan && viewSelect != null && !hasAutoSearchMode) {
                    viewStart.setVisibility(View.GONE);
                    viewSelect.setVisibility(View.VISIBLE);
                    selectVisible = true;
                }
            }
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
        // Stops the tick loop while paused; onResume decides whether it restarts.
        handler.removeMessages(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ticking restarts only in the step layout, once the bar exists, and while the final step
        // has not yet reported.
        if (useStepLayout && progressbarGraduation != null && !hasSavedPlate) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public final String speechGotoModel(String speechResult) {
        String result = speechResult;

        // Recognized text is compared with localized command strings, ignoring case. A matched
        // command runs its action and returns an empty string; unmatched text is returned
        // unchanged.
        if (result.equalsIgnoreCase(mContext.getString(R.string.message_closed))) {
            confirmExitDiagnose(ExitNavigator.exitSlotG);
            result = "";
        } else if (result.equalsIgnoreCase(mContext.getString(com.launch.core.R.string.personal_infomation_local_diagnose))) {
            confirmExitDiagnose(4);
            result = "";
        } else if (result.equalsIgnoreCase(mContext.getString(R.string.input_vin))) {
            DiagnoseController.getInstance().setAutoDiagnose(true);
            showVinInputDialog();
            result = "";
        } else if (result.equalsIgnoreCase(mContext.getString(R.string.diagnose_car_scanning))) {
            startPlateScan();
            result = "";
        }
        return result;
    }

    @Override
    public void launchDiagnosis(boolean delay) {
        // The pending vehicle soft id, model name and bundle are cleared before any of the exits
        // below.
        WebNavigator.setDiagVehicleSoftId(null);
        WebNavigator.setDiagCarModelName(null);
        DiagnoseController.getInstance().pendingBundle = null;
        // Mode 30 goes home through DensoHealthManager and returns before clearDiagState runs.
        if (diagnoseMode == 30) {
            DensoHealthManager.getInstance(getActivity()).returnToHomePage(getActivity());
            return;
        }
        DiagnoseController.getInstance().clearDiagState();
        // Modes 50, 60 and 70 finish with result code 5 and an empty string instead of going to
        // the home page.
        if (diagnoseMode == 50 || diagnoseMode == 60 || diagnoseMode == 70) {
            DiagnoseController.getInstance().finishForResult(5, "");
        } else if (delay) {
            // With delay set, the home-page return runs one second later on a new Handler.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    VehicleDiagnoseHelper.returnToHomePage(getActivity(), false);
                }
            }, 1000L);
        } else {
            VehicleDiagnoseHelper.returnToHomePage(getActivity(), false);
        }
    }

    // 每500ms推进一格进度，直到当前步骤的上限
    public final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message 1 reschedules itself every 500 ms even after reaching the ceiling. Only
            // removeMessages(1) in setScanningState or onPause ends the loop.
            if (msg.what == 1) {
                // Each tick adds 1 only below the ceiling, so a bar at 36 waits there until a step
                // raises totalProgress.
                if (tempProgress < totalProgress){
                    tempProgress += 1;
                    progressbarGraduation.setProgress(tempProgress);
                }
                sendEmptyMessageDelayed(1, 500);
            }
            super.handleMessage(msg);
        }

    };

}
