/*
 * Hosts report screens. onCreate reads the launch intent's extras and checks keys in a fixed
 * order; the first key that matches picks the fragment for R.id.layout_fragment_contanier. That
 * fragment is added directly, handed to the inherited replaceFragmentWithBundle, or added only
 * after a ReportData has been built and saved on an io thread through
 * DiagReportUtils.saveReportInfo. Save subscriptions are collected in a CompositeDisposable that
 * onDestroy clears, so a save that finishes later no longer reaches its callback. Key presses and
 * activity results go first to listeners that fragments register through setKeyListener and
 * setActivityResultHandler.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import host.ActivityHost;
import host.ActivityResultHandler;
import app.common.KeyListenerHost;
import app.diagnose4.DiagnoseController;
import app.mine.BatteryReportFragment;
import app.diagnose.ui.EmissionCheckResultFragment;
import app.diagnose.ui.EmissionCheckResultFragment2;
import app.diagnose.ui.SampleDsShareFragment;
import app.diagnose.ui.SystemStatusCompareSelectFragment;
import util.runtime.CarInfo;
import obd.report.ReportData;
import app.report6.DiagReportUtils;
import app.diagnose.ui2.ReportShowFragment;
import app.report.DiagnosisReport;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;
import vin.VinSystemParser;
import nordemex.NordeMexCarInfos;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportShowBaseActivity
        extends BaseActivity implements KeyListenerHost, ActivityHost {
    /**
     * Last fragment created by onCreate or by a save callback. It is reassigned each time a
     * fragment is built and never cleared, so it only refers to the most recent one.
     */
    public BaseFragment currentFragment;
    /**
     * When null, onKeyDown passes every key straight to the inherited handling.
     */
    public KeyListenerHost.OnKeyDownListener keyListener = null;
    /**
     * When non-null, it receives every activity result and the inherited onActivityResult is
     * skipped.
     */
    public ActivityResultHandler resultListener = null;
    /**
     * Holds the subscriptions to pending report saves so that onDestroy can cancel them together.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onDestroy() {
        // Disposing pending saves before the activity is torn down stops their onNext from
        // starting a fragment transaction on a destroyed activity.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragManager;
        Intent intent;
        Bundle bundle;
        FragmentTransaction fragTransaction;
        // Tag for the shared commit at the end of onCreate; the fromSampleDS and is_batteryReport
        // branches replace it before that commit.
        String tag = "ReportShow";
        setContentView(R.layout.activity_main_remotediag);
        intent = getIntent();
        bundle = intent.getExtras();
        // Without extras nothing is attached and the container stays empty. When recreated from
        // saved state, the fragment manager restores the fragment, so nothing is attached here.
        if (bundle != null && savedInstanceState == null) {
            // Sending the task to the back does not end processing; the fragment branches below
            // still run for the same bundle.
            if (bundle.containsKey("is_move_to_back")) {
                ReportShowBaseActivity.this.moveTaskToBack(true);
            }

            // The keys are tested in this order and only the first match counts, e.g. a bundle
            // holding both compare_flag and report_new gets SystemStatusCompareSelectFragment.
            if (bundle.containsKey("compare_flag")) {
                currentFragment = new SystemStatusCompareSelectFragment();
                ((SystemStatusCompareSelectFragment) currentFragment).setBundle(bundle);
                fragManager = getSupportFragmentManager();
                fragTransaction = fragManager.beginTransaction();
                fragTransaction.add(R.id.layout_fragment_contanier, currentFragment, "ReportShow");
                fragTransaction.commitAllowingStateLoss();
            } else if (bundle.containsKey("common_url")) {
                // The URL is copied under "urlkey", which is the key the target fragment receives
                // it under.
                bundle.putString("urlkey", bundle.getString("common_url"));
                String name = bundle.getString("fragmentName");
                // The fragment class name is taken from fragmentName and replaceFragmentWithBundle
                // attaches it, so this branch returns before the shared commit.
                replaceFragmentWithBundle(name, bundle, false);
                // On isPadXPro only the middle title text is blanked; otherwise the whole header
                // is hidden.
                if(GDApplication.isPadXPro){
                    setTitleMiddle("");
                }else {
                    setHeadVisibility(View.GONE);
                }

                return;
            } else if (bundle.containsKey("systemJson")) {
                // Web remote report: the car info is built from the reportJson and inputjson
                // strings, and the report uses type 1.
                CarInfo diagCarInfo = new CarInfo().getWebTechDiagCarInfo(bundle.getString("reportJson"), bundle.getString("inputjson"));
                ReportData reportData = DiagReportUtils.createReportInfo(baseActivity, null, null, 1, diagCarInfo);
                // The PDF path is the type-1 report directory plus the remote report name, e.g. a
                // name "ABC" gives "<dir>/ABC.pdf".
                reportData.setPdfFileName(PathUtils.getReportDir(1) + "/" + diagCarInfo.getRemote_report_name() + ".pdf");
                String systemStr = bundle.getString("systemJson");
                ArrayList<BasicSystemStatusBean> fixStateBeanList = new ArrayList<>();
                // Expects an array of {system, dtcs:[{id, code, fault_description, status,
                // help}]}. A missing key makes getString or getJSONArray throw; systems parsed
                // before the failure are kept and the failing one is dropped.
                try {
                    JSONArray systemList = new JSONArray(systemStr);
                    for (int i = 0; i < systemList.length(); i++) {
                        JSONObject object = systemList.getJSONObject(i);
                        BasicSystemStatusBean bean = new BasicSystemStatusBean();
                        bean.setSystemName(object.getString("system"));
                        JSONArray sysError = object.getJSONArray("dtcs");
                        ArrayList<BasicFaultCodeBean> errors = new ArrayList<>();
                        for (int k = 0; k < sysError.length(); k++) {
                            JSONObject dtcs = sysError.getJSONObject(k);
                            BasicFaultCodeBean faultCodeBean = new BasicFaultCodeBean();
                            faultCodeBean.setId(dtcs.getString("id"));
                            faultCodeBean.setTitle(dtcs.getString("code"));
                            faultCodeBean.setContext(dtcs.getString("fault_description"));
                            faultCodeBean.setStatus(dtcs.getString("status"));
                            faultCodeBean.setHelp(dtcs.getString("help"));
                            errors.add(faultCodeBean);
                            // The same list is set again on each pass; a system whose dtcs array
                            // is empty never has setSystemFaultCodeBean called.
                            bean.setSystemFaultCodeBean(errors);
                        }
                        fixStateBeanList.add(bean);
                    }
                } catch (JSONException e) {
                    // After a parse error the partial list is still saved and shown.
                    e.printStackTrace();
                }

                reportData.setSystemStateBeanList(fixStateBeanList);
                // True only in this branch; the msvin branch sets it to false.
                reportData.setWebRemote(true);
                // The save runs on an io thread and the callbacks run on the main thread, where
                // fragment transactions are allowed.
                DiagReportUtils.saveReportInfo(baseActivity, reportData).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.Observer<Boolean>() {
                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                                // Registering the subscription lets onDestroy cancel the save
                                // before a callback can touch a destroyed activity.
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(Boolean result) {
                                // The Boolean is not checked, so any emitted value, true or false,
                                // attaches a ReportShowFragment created without arguments.
                                currentFragment = new ReportShowFragment();
                                FragmentManager fragManager = getSupportFragmentManager();
                                FragmentTransaction fragTransaction = fragManager.beginTransaction();
                                fragTransaction.add(R.id.layout_fragment_contanier, currentFragment, "ReportShow");
                                fragTransaction.commitAllowingStateLoss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                // On failure only a toast is shown and the container stays empty.
                                ToastUtils.show(baseActivity, R.string.diagnose_report_create_pdf_file_err);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                // Returns before the shared commit; the fragment is added later by onNext.
                return;
            } else if (bundle.containsKey("fromSampleDS")) {
                // Sample data-stream share screen, tagged "SampleDS" instead of the default.
                currentFragment = new SampleDsShareFragment();
                currentFragment.setArguments(bundle);
                tag = "SampleDS";
            } else if (bundle.containsKey("CheckDataForEP")) {
                // AppUtils.isEmissionCheckV1 picks between the two emission result fragments; both
                // receive the whole bundle as arguments.
                if (AppUtils.isEmissionCheckV1(baseActivity)) {
                    currentFragment = new EmissionCheckResultFragment();
                } else {
                    currentFragment = new EmissionCheckResultFragment2();
                }
                currentFragment.setArguments(bundle);
            } else if (bundle.containsKey("common_fragment")) {
                String arg1 = bundle.getString("common_fragment");
                // The value of common_fragment is the class name to attach; this branch returns
                // before the shared commit.
                replaceFragmentWithBundle(arg1, bundle, false);
                return;
            } else if (bundle.containsKey("report_new")) {//新的报告
                currentFragment = new ReportShowFragment();
                currentFragment.setArguments(bundle);
            } else if (bundle.containsKey("is_batteryReport")) {//电池测试报告
                currentFragment = new BatteryReportFragment();
                currentFragment.setArguments(bundle);
                tag = "batteryReport";
            } else {
                // Only msvin is handled in this fallback. A bundle with none of the recognised
                // keys reaches the return below with nothing attached.
                if (bundle.containsKey("msvin")) {//用于判断是否是多系统诊断报告或者vin 智能诊断
                    CarInfo diagCarInfo = DiagnoseController.getInstance().getDiagCarInfo();
                    // Without a diagnosis car info in DiagnoseController, nothing is attached.
                    if (diagCarInfo == null) {
                        return;
                    }
                    // msvin_mode defaults to 0 when absent. Mode 1 gives report type 17; any other
                    // mode, e.g. 0 or 2, gives 15.
                    int msvinMode = bundle.containsKey("msvin_mode") ? bundle.getInt("msvin_mode") : 0;
                    int report_type = msvinMode != 1 ? 15 : 17;
                    // The car's system/VIN JSON array is turned into the per-system entries of the
                    // multi-system report.
                    List<DiagnosisReport> reportList = VinSystemParser.parse(diagCarInfo.getJsonArraySYS_VIN().toString());
                    // Changes the CarInfo instance held by DiagnoseController, not a copy made
                    // here.
                    diagCarInfo.setRemote_report_repair_type(2);
                    ReportData reportData = DiagReportUtils.createReportInfo(baseActivity, null, null, report_type, diagCarInfo);
                    reportData.setMultiSysVinInfo(reportList);
                    if (msvinMode == 1) {// 智能诊断
                        // In mode 1 the list stays empty when nordeMexCarInfo is absent, but it is
                        // still set on the report.
                        List nordeMexCarInfos = new ArrayList<>();
                        if (bundle.containsKey("nordeMexCarInfo")) {
                            nordeMexCarInfos = NordeMexCarInfos.parse(bundle.getStringArrayList("nordeMexCarInfo"));
                        }
                        reportData.setNordeMexCarInfo(nordeMexCarInfos);
                    }
                    String reportName = diagCarInfo.getRemote_report_name();
                    // With mode 0, VIN "V1" and the multi_vin text D, the name is
                    // "RESETMULVIN_V1_D_<yyyyMMddHHmmss>"; without a VIN it is
                    // "RESETMULVIN_D_<time>". In mode 1 the car name and the vin_diag text replace
                    // the first and third parts.
                    if (StringUtils.isEmpty(reportName)) {// 当诊断报告名为空，报告名重新拼接
                        StringBuilder sb = new StringBuilder(64);
                        String projectName = "RESETMULVIN";
                        String desc = baseActivity.getResources().getString(R.string.multi_vin);
                        if (msvinMode == 1) {// 智能诊断模式
                            projectName = diagCarInfo.getCarName();
                            desc = baseActivity.getResources().getString(R.string.vin_diag);
                        }
                        sb.append(projectName);
                        sb.append("_");
                        String vin = diagCarInfo.getVin();
                        if (!StringUtils.isEmpty(vin)) {
                            sb.append(vin);
                            sb.append("_");
                        }
                        sb.append(desc);
                        sb.append("_");
                        long diagStartTime = diagCarInfo.getDiag_start_time();
                        // Mode 1 always uses the current time in seconds; other modes use the
                        // diagnosis start time unless it is 0.
                        if (diagStartTime == 0 || msvinMode == 1) {
                            diagStartTime = System.currentTimeMillis()/1000;
                        }
                        String time = AppUtils.formatTime(diagStartTime, "yyyyMMddHHmmss");
                        sb.append(time);
                        reportName = sb.toString();
                    }
                    // The report directory is chosen by report_type, so modes 15 and 17 write to
                    // their own directories.
                    reportData.setPdfFileName(PathUtils.getReportDir(report_type) + "/" + reportName + ".pdf");
                    reportData.setWebRemote(false);
                    DiagReportUtils.saveReportInfo(baseActivity, reportData).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new io.reactivex.Observer<Boolean>() {
                                @Override
                                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                                    disposables.add(d);
                                }

                                @Override
                                public void onNext(Boolean result) {
                                    currentFragment = new ReportShowFragment();
                                    FragmentManager fragManager = getSupportFragmentManager();
                                    FragmentTransaction fragTransaction = fragManager.beginTransaction();
                                    fragTransaction.add(R.id.layout_fragment_contanier, currentFragment, "ReportShow");
                                    fragTransaction.commitAllowingStateLoss();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    ToastUtils.show(baseActivity, R.string.diagnose_report_create_pdf_file_err);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                    return;
                }
                return;
            }

            // Shared commit for the fromSampleDS, CheckDataForEP, report_new and is_batteryReport
            // branches, which only build currentFragment. commitAllowingStateLoss lets the add go
            // through even after state has been saved.
            fragManager = getSupportFragmentManager();
            fragTransaction = fragManager.beginTransaction();
            fragTransaction.add(R.id.layout_fragment_contanier, currentFragment, tag);
            fragTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final void setKeyListener(KeyListenerHost.OnKeyDownListener listener) {
        this.keyListener = listener;
    }

    @Override
    public final void setActivityResultHandler(ActivityResultHandler listener) {
        this.resultListener = listener;
    }

    /**
     * Does nothing: the delay is ignored and the registered handler stays in place until
     * setActivityResultHandler replaces it.
     */
    @Override
    public final void releaseActivityResultHandler(long delayInMillis) {
    }

    @Override
    public final boolean isAdasActivity() {
        // Returns true for this class and every subclass. In SuperActivity.onKeyDown this selects
        // returnToActivityFrom and the multitasking screen.
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The handler takes the result in place of the inherited onActivityResult, not in addition
        // to it.
        if (resultListener != null) {
            resultListener.onHostActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyListener != null) {
            // A listener that returns false lets the key fall through to the inherited handling.
            if (keyListener.onKeyDown(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
