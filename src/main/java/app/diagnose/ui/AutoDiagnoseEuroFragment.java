/*
 * Displays automatic diagnosis progress as three steps, each with an indicator circle and a status
 * label; the first two also have a progress bar. progressHandler creeps bar one on message 1 and
 * bar two on message 2 toward 90, until onStateChanged or setScanningState stops the loop and sets
 * the bar to 100. onStateChanged, setVinAccepted and setScanningState record results in flags
 * inherited from the base class, which refreshLayout reads to replay the same visual state. When
 * no vehicle is identified, a dialog either opens VIN entry or leaves through launchDiagnosis,
 * whose exit route depends on diagnoseMode.
 */
package app.diagnose.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.databinding.FragmentAutoDiagnoseEuroBinding;
import app.diag.VehicleDiagnoseHelper;
import app.diagnose.dialog.DrawerController;
import app.keyboard.VinInputFragment;
import app.diagnose4.DensoHealthManager;
import app.diagnose4.DiagnoseController;
import app.dialog.MessageDialog;

import abbi.io.abbisdk.k0_2;
import abbi.io.abbisdk.q0_2;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 自动诊断
 */
public class AutoDiagnoseEuroFragment extends BaseDiagnoseFragment {
    /**
     * Spins the step-one icon after a successful state change; setVinAccepted pauses it.
     */
    public ObjectAnimator rotateAnimator;
    public FragmentAutoDiagnoseEuroBinding binding;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
                binding = DataBindingUtil.inflate(inflater,  R.layout.fragment_auto_diagnose_euro,
                container, false);
        return binding.getRoot();
    }



    @Override
    public final void inOrOutWindow(boolean  inWindow) {
        super.inOrOutWindow(inWindow);

    }


    @Override
    public final void refreshLayout() {
        // Removing before sending keeps a single step-one loop. Any branch below calls
        // onStateChanged, which cancels the loop again and sets bar one to 100, so the loop keeps
        // ticking only when none of the recorded flags match.
        progressHandler.removeMessages(1);
        progressHandler.sendEmptyMessage(1);
        // Replays recorded progress. With only callbackHandled, step one is shown done. With
        // plateScanPending also set, step three replays the saved autoSearchStarted result. Once
        // hasSavedPlate is set, all three steps are replayed, including vinScanPending for step
        // two.
        if (callbackHandled && !this.plateScanPending) {

            onStateChanged(true);

        } else if (callbackHandled && this.plateScanPending && !this.hasSavedPlate) {

            onStateChanged(true);
            setVinAccepted(autoSearchStarted);

        } else if (this.hasSavedPlate) {

            onStateChanged(true);
            setVinAccepted(true);
            setScanningState(vinScanPending);
        }
        //调整UI上按钮遮盖问题
        ArrayList<View> buttons = ((BaseActivity) getActivity()).bottomMenuItems;
        if (buttons != null) {
            for (View button : buttons) {
                button.setMinimumWidth(400);
            }
        }
    }

    @Override
    public void launchDiagnosis(boolean print) {
        // Listeners and the pending bundle are cleared before every exit route below.
        fragmentCallback.setKeyListener(null);
        fragmentCallback.setControlListener(null);
        DiagnoseController.getInstance().pendingBundle = null;
        // Mode 30 returns through DensoHealthManager without clearing the diagnosis state. Modes
        // 50, 60 and 70 finish with result 5 and an empty string. Every other mode goes back to
        // the home page, after a 1000 ms delay when printing.
        if (diagnoseMode == 30) {
            DensoHealthManager.instance.returnToHomePage(getActivity());
            return;
        }
        DiagnoseController.getInstance().clearDiagState();
        if (diagnoseMode == 50 || diagnoseMode == 60 || diagnoseMode == 70) {
            DiagnoseController.getInstance().finishForResult(5, "");
        } else {
            if (print) {
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VehicleDiagnoseHelper.returnToHomePage(getActivity(), false);
                    }
                }, 1000);
            } else {
                VehicleDiagnoseHelper.returnToHomePage(getActivity(), false);
            }
        }
    }

    @Override
    public void onVinNotFound() {
        // 不支持自动识别车型，请手动选择
        final MessageDialog dialog = new MessageDialog(getActivity(), R.string.dialog_title_default, R.string.not_support_auto_diagnose, false);
        dialog.setFirstButton(R.string.btn_confirm, false, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Mode 80 resets the controller's state, pending bundle and current fragment name,
                // then replaces this screen with VIN input opened with msvin_mode 1. Other modes
                // leave through launchDiagnosis without printing.
                if (diagnoseMode == 80) {
                    DiagnoseController.getInstance().clearDiagState();
                    DiagnoseController.getInstance().pendingBundle = null;
                    DiagnoseController.getInstance().currentFragmentName = "";
                    Bundle args = k0_2.bundleOf("msvin_mode", 1);
                    deleteAndAddFragment(VinInputFragment.class.getName(), args);
                } else {
                    launchDiagnosis(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // 初始化抽屉式布局
        DrawerController.getInstance().initDrawerLayout(getActivity());
    }

    @Override
    public final void onMessage2(String message) {
        // The message view becomes visible on the first message and nothing here hides it again.
        binding.messageView.setVisibility(View.VISIBLE);
        binding.messageView.setText(message);
    }

    @Override
    public final void onStateChanged(boolean success) {
        // Stops the step-one loop and forces bar one to 100 whatever the outcome. Only on success
        // does it color step one as passed, mark step three red, and start an endless linear
        // 360-degree spin of the step-one icon at one turn per 1000 ms.
        progressHandler.removeMessages(1);
        setStatusStyle(binding.stepOneStatus, success);
        binding.progressBar1.setProgress(100);
        if (success) {
            binding.stepOneIndicator.setBackgroundResource(R.drawable.bg_cir_green_fill);
            binding.stepThreeIndicator.setBackgroundResource(R.drawable.bg_cir_red);
            q0_2.setTextColorRes(mContext, R.color.black, binding.stepOneLabel);
            q0_2.setTextColorRes(mContext, R.color.white, binding.stepThreeStatus);
            binding.stepOneIcon.setImageResource(R.drawable.vin_scan_step_2_grey_euro_sucess);
            rotateAnimator = ObjectAnimator.ofFloat(binding.stepOneIcon,
                    "rotation", 0.0f, 360.0f);
            rotateAnimator.setDuration(1000);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();
        }
    }

    @Override
    public final void setVinAccepted(boolean auto) {
        // VIN码
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (rotateAnimator != null) {
            rotateAnimator.pause();
        }
        q0_2.setTextColorRes(mContext, R.color.white, binding.stepTwoStatus);
        binding.stepThreeIcon.setImageResource(R.drawable.vin_scan_step_3_grey_euro_sucess);
        setStatusStyle(binding.stepThreeStatus, auto);
        // Recorded for refreshLayout: plateScanPending marks this step as reached and
        // autoSearchStarted keeps its result.
        plateScanPending = true;
        autoSearchStarted = auto;
        if (auto) {
            binding.stepThreeIndicator.setBackgroundResource(R.drawable.bg_cir_green_fill);
            q0_2.setTextColorRes(mContext, R.color.black, binding.stepThreeLabel);
            binding.stepTwoIndicator.setBackgroundResource(R.drawable.bg_cir_red);
        }
        // Starts the step-two loop, which setScanningState later stops.
        progressHandler.sendEmptyMessage(2);
    }

    @Override
    public final void setScanningState(boolean success) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        setStatusStyle(binding.stepTwoStatus, success);
        // hasSavedPlate and vinScanPending let refreshLayout replay this step. Bar two jumps to
        // 100 on either outcome, but only success turns step two green.
        hasSavedPlate = true;
        vinScanPending = success;

        progressHandler.removeMessages(2);
        binding.progressBar2.setProgress(100);
        if (success) {
            binding.stepTwoIndicator.setBackgroundResource(R.drawable.bg_cir_green_fill);
            q0_2.setTextColorRes(mContext, R.color.black, binding.stepTwoLabel);
        }
    }

    //diag验证通过流程圆圈进度加载  当加载到90%的阶段等待Diag返回流程信息之后才加载到100
    public int progress1 = 0;
    public int progress2 = 0;
    /**
     * Each message adds one to its bar until 90 and reschedules itself every 200 ms even after 90,
     * so a loop runs until its messages are removed. From 0, the 90 ticks take 18 seconds, and
     * then the bar holds at 90. progress1 and progress2 are never reset, so a restarted loop
     * resumes from its last value.
     */
    public final Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (progress1 < 90) {
                    progress1++;
                    binding.progressBar1.setProgress(progress1);
                }
                progressHandler.sendEmptyMessageDelayed(1, 200);
            } else if (msg.what == 2) {
                if (progress2 < 90) {
                    progress2++;
                    binding.progressBar2.setProgress(progress2);
                }
                progressHandler.sendEmptyMessageDelayed(2, 200);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 控制状态描述的显示格式
     *
     * @param textView      状态描述的 TextView 对象
     * @param checkResult   检查结果
     */
    public final void setStatusStyle(TextView textView, boolean checkResult) {
        // A passing check gets green text with sys_status_normal; a failing one gets red text with
        // sys_status_no_equ.
        final int TEXT_COLOR = mContext.getResources().getColor(
                checkResult ? R.color.color_green_18d135 : R.color.red_500);
        textView.setTextColor(TEXT_COLOR);
        Drawable checkRightImg = getResources().getDrawable(R.drawable.sys_status_normal);
        // setCompoundDrawables draws each drawable at its own bounds, so they are set to the
        // minimum size first; unset bounds would give the icon no visible size.
        checkRightImg.setBounds(0, 0, checkRightImg.getMinimumWidth(), checkRightImg.getMinimumHeight());
        Drawable checkFailImg = getResources().getDrawable(R.drawable.sys_status_no_equ);
        checkFailImg.setBounds(0, 0, checkFailImg.getMinimumWidth(), checkFailImg.getMinimumHeight());
        textView.setCompoundDrawables(checkResult ? checkRightImg : checkFailImg, null, null, null);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Both loops reschedule themselves forever, so their pending ticks are removed here before
        // the fragment goes away.
        progressHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
