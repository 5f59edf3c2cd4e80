/*
 * Shows an emission inspection report form, fills its readiness and result labels from the
 * EmissionReportInfo and EmissionLampStatus passed in the fragment arguments, and saves the report
 * when the bottom button is pressed. onAttach reads the arguments and makes sure reportInfo is
 * non-null. onCreateFragmentView binds the fields and wires six radio groups that write 0/1 (or
 * 0/1/2) codes into reportInfo. onActivityCreated then derives a pass, fail or unrated result.
 * Saving copies the text fields and reportInfo into a freshly built ReportData, runs
 * DiagReportUtils.saveReportInfo on an IO thread and, on success, opens the report in
 * ReportShowActivity.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.m0_2;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.report6.DiagReportUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import logging.Logger2;
import obd.report.EmissionLampStatus;
import obd.report.EmissionReportInfo;
import obd.report.ReportData;
import prefs.PreferenceHelper;

/**
 * 输入报告
 */
public class EmissionReportFragment extends DiagnoseBaseFragment {
    /**
     * Compared against the fault count and against the two ignition lamp statuses when the result
     * is derived.
     */
    public static final int ZERO_VALUE = 0;

    /**
     * Text inputs bound in onCreateFragmentView and read only at save time; tester and reportNo
     * are also stored in preferences so the next report starts with them filled in.
     */
    public ClearEditText tester;
    public ClearEditText make;
    public ClearEditText plateNumber;
    public ClearEditText carMode;
    public ClearEditText remark;
    public ClearEditText reportNo;

    public TextView imSupportedText;
    public TextView imExecutedText;
    public TextView imResultText;
    public TextView reportResultText;

    /**
     * Rebuilt from scratch on every save, so the instance created in onActivityCreated is replaced
     * before anything is written.
     */
    public ReportData report;
    /**
     * Loaded from the arguments or created empty in onAttach; both the radio listeners and the
     * derived result in onActivityCreated write their codes into it.
     */
    public EmissionReportInfo reportInfo;
    /**
     * Stays null when the arguments carry no lampStatus, which makes the derived result a fail.
     */
    public EmissionLampStatus lampStatus;

    /**
     * A title set before onAttach is kept; otherwise onAttach fills in the default add-information
     * string.
     */
    public String title = null;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(title);
        initBottomView(new String[0], R.string.obd_save_report);
        report = DiagReportUtils.createReportInfo(mContext, null, null, 9, null);
        if (reportInfo != null) {
            imSupportedText.setText(reportInfo.getImSupported());
            imExecutedText.setText(reportInfo.getImReadied());
            imResultText.setText(reportInfo.getImResult());

            // The label reads "<result label>:" followed by the derived pass, fail or unrated
            // text.
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.str_report_result)).append(":");
            String resultText = "";
            if (reportInfo != null) {
                int strResultId;
                // Any positive fault count gives fail (code 1) at once, without looking at lamp or
                // readiness data.
                if (reportInfo.getFaultCount() > ZERO_VALUE) {
                    reportInfo.setReportResult(1);
                    // 如果有故障码，结果是未通过
                    strResultId = R.string.str_unpass;
                } else {// 如果无故障码，检查就绪状态和亮灯状态
                    Logger2.log("dbg", "isLampStatusPassed lampStatus=" + lampStatus);
                    // lampOn is true only when the still-actual status is 1 and both ignition
                    // statuses are 0; a null lampStatus gives false, which leads to fail below.
                    boolean lampOn = lampStatus == null ? false : lampStatus.getStillActualStatus() == 1 && lampStatus.getIgnitionReadStatus() == ZERO_VALUE
                            && lampStatus.getIgnitionActualStatus() == ZERO_VALUE;
                    boolean imReallyNioInfo = false;
                    if (lampOn) { // 不亮灯需要检查就绪状态
                        String imSupported = reportInfo.getImSupported();
                        String imReadied = reportInfo.getImReadied();
                        // Empty strings or strings of unequal length cannot be compared position
                        // by position, so readiness counts as undecidable.
                        if (TextUtils.isEmpty(imSupported) || TextUtils.isEmpty(imReadied) || imSupported.length() != imReadied.length()) {
                            imReallyNioInfo = true;
                        } else {
                            char[] imSupportArray = imSupported.toCharArray();
                            char[] imReadiedArray = imReadied.toCharArray();
                            int i = 0;
                            // Worked example: supported "110" with readied "100" stops at position
                            // 0 because readied is '1', not '0', so the result is unrated;
                            // supported "110" with readied "000" runs to the end and allows pass.
                            for (; i < imSupportArray.length; i++) {
                                if (imSupportArray[i] == '1' && imReadiedArray[i] != '0') {
                                    // 如果有支持但未完成的项，判定未评定
                                    break;
                                }
                            }
                            // i equals the array length only when no supported position stopped
                            // the loop.
                            imReallyNioInfo = (i != imSupportArray.length);
                        }
                    }
                    // The lamp check comes first, so a false lampOn gives fail even though
                    // readiness was never examined.
                    if (!lampOn) { // 如果亮灯，判定未通过
                        reportInfo.setReportResult(1);
                        strResultId = R.string.str_unpass;
                    } else if (imReallyNioInfo) { // 就绪状态无法判定通过，判定未评定
                        reportInfo.setReportResult(2);
                        strResultId = R.string.str_unrated;
                    } else {
                        // Pass is reached only when there are no faults, lampOn is true and every
                        // supported position reads '0' in the readied string.
                        reportInfo.setReportResult(0);
                        strResultId = R.string.str_pass;
                    }
                }
                resultText = getString(strResultId);
            }
            m0_2.appendAndSetText(sb, resultText, reportResultText);
        }

        // Restores the tester and report number that the last save stored in preferences.
        tester.setText(PreferenceHelper.getInstance(mContext).getString("report_tester"));
        reportNo.setText(PreferenceHelper.getInstance(mContext).getString("report_no"));

    }

    /**
     * Index 0 is the save action set up by initBottomView in onActivityCreated; any other index
     * only reaches the base class.
     */
    @Override
    public final void rightBottomClickEvent(int index, View v) {
        super.rightBottomClickEvent(index, v);

        if (index == 0) { // 保存
            // Guards the save against reportInfo having been cleared after onAttach.
            if (reportInfo == null) {
                reportInfo = new EmissionReportInfo();
            }
            report = DiagReportUtils.createReportInfo(mContext, null, null, 9, null);
            // reportInfo carries both the radio choices and the derived result; lampStatus is
            // passed as is and may be null.
            report.setAdiliEmissionReportInfo(reportInfo);
            report.setLampStatus(lampStatus);
            Logger2.log("dbg", "emissionReportInfo=" + reportInfo + ",lampStatus=" + lampStatus);
            String fullPath = buildReportFilePath(null, 1, 9);
            report.setPdfFileName(fullPath);
            report.setStrTester(tester.getText().toString());
            // The make text is stored twice: in reportInfo and as the car type on the report.
            reportInfo.setInputMake(make.getText().toString());
            report.setStrcarType(make.getText().toString());
            report.setDiagnoseReportPlatenumber(plateNumber.getText().toString());
            report.setStrCarMode(carMode.getText().toString());
            report.setStrRemark(remark.getText().toString());
            report.setReportNo(reportNo.getText().toString());
            // These two values are read back in onActivityCreated to prefill the next form.
            PreferenceHelper.getInstance(mContext).putString("report_tester", tester.getText().toString());
            PreferenceHelper.getInstance(mContext).putString("report_no", reportNo.getText().toString());
            // The dialog is dismissed in onNext, just before the saved report is opened, or in onError.
            LoadingDialog.showLoading(mContext);
            // saveReportInfo runs on the IO scheduler, while the callbacks run on the main thread,
            // so dismissing the dialog, opening the activity and showing the toast all happen on
            // the UI thread.
            DiagReportUtils.saveReportInfo(mContext, report).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object result) {
                    LoadingDialog.dismissCurrent(mContext);
                    // Opens the same ReportData object that was just saved, including its file
                    // name.
                    ReportShowActivity.showReport(mContext, report);

                }

                @Override
                public void onError(Throwable e) {
                    // On failure the form stays open, and pressing save again builds a new report
                    // from the current field values.
                    e.printStackTrace();
                    LoadingDialog.dismissCurrent(mContext);
                    ToastUtils.showToast(mContext, R.string.diagnose_report_create_pdf_file_err);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public final boolean allowsTopRightButton() {
        return false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (title == null) {
            title = getString(R.string.diagnose_report_add_information);
        }

        // Fragment arguments are used first; getBundle is only a fallback when no arguments were
        // set.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getBundle();
        }
        if (bundle != null) {
            // Entries must be of these types or the cast throws; a missing key leaves the field
            // null.
            reportInfo = (EmissionReportInfo) bundle.getSerializable("reportInfo");
            lampStatus = (EmissionLampStatus) bundle.getSerializable("lampStatus");

        }
        // Ensures the radio listeners below always have an object to write into, even when no
        // arguments were passed.
        if (reportInfo == null) {
            reportInfo = new EmissionReportInfo();
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.emission_report_foradili, container, false);

        tester = view.findViewById(R.id.tester);
        make = view.findViewById(R.id.make);
        plateNumber = view.findViewById(R.id.license);

        carMode = view.findViewById(R.id.type);
        remark = view.findViewById(R.id.notes);

        reportNo = view.findViewById(R.id.reportno);

        ((RadioGroup) view.findViewById(R.id.radio_group_im)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Inspection-readiness choice: im_io stores 0 and im_nio stores 1; any other id
                // leaves the stored value unchanged.
                switch (checkedId) {
                case R.id.im_io:
                    reportInfo.setImExecutedResult(0);
                    break;
                case R.id.im_nio:
                    reportInfo.setImExecutedResult(1);
                    break;
                default:
                    break;
                }
                // Tracking runs after the value is stored, for every id including unmatched ones.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        ((RadioGroup) view.findViewById(R.id.radio_group_light)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                case R.id.light_io:
                    reportInfo.setAllLightResult(0);
                    break;
                case R.id.light_nio:
                    reportInfo.setAllLightResult(1);
                    break;
                default:
                    break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        ((RadioGroup) view.findViewById(R.id.radio_group_visualcheck)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                case R.id.visual_io:
                    reportInfo.setVisualCheck(0);
                    break;
                case R.id.visual_nio:
                    reportInfo.setVisualCheck(1);
                    break;
                default:
                    break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        ((RadioGroup) view.findViewById(R.id.radio_group_operation)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                case R.id.operation_io:
                    reportInfo.setOperationResult(0);
                    break;
                case R.id.operation_nio:
                    reportInfo.setOperationResult(1);
                    break;
                default:
                    break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        ((RadioGroup) view.findViewById(R.id.radio_group_faultcode)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                case R.id.faultcode_io:
                    reportInfo.setFaultCodeResult(0);
                    break;
                case R.id.faultcode_nio:
                    reportInfo.setFaultCodeResult(1);
                    break;
                default:
                    break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        ((RadioGroup) view.findViewById(R.id.radio_group_result)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A manual choice here uses the same 0/1/2 codes as the derived result; because it
                // can only happen after onActivityCreated, it overrides the computed value for the
                // next save.
                switch (checkedId) {
                case R.id.result_pass:
                    reportInfo.setReportResult(0);
                    break;
                case R.id.result_unpass:
                    reportInfo.setReportResult(1);
                    break;
                case R.id.result_unrated:
                    reportInfo.setReportResult(2);
                    break;
                default:
                    break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        RadioButton imio = view.findViewById(R.id.im_io);
        RadioButton imnio = view.findViewById(R.id.im_nio);
        RadioButton lightio = view.findViewById(R.id.light_io);
        RadioButton lightnio = view.findViewById(R.id.light_nio);
        RadioButton visualio = view.findViewById(R.id.visual_io);
        RadioButton visualnio = view.findViewById(R.id.visual_nio);
        RadioButton operationio = view.findViewById(R.id.operation_io);
        RadioButton operationnio = view.findViewById(R.id.operation_nio);
        RadioButton faultcodeio = view.findViewById(R.id.faultcode_io);
        RadioButton faultcodenio = view.findViewById(R.id.faultcode_nio);
        RadioButton resultpass = view.findViewById(R.id.result_pass);
        RadioButton resultunpass = view.findViewById(R.id.result_unpass);
        RadioButton resultunrated = view.findViewById(R.id.result_unrated);

        // These four labels must be bound here because onActivityCreated, which runs afterwards,
        // writes the derived texts into them.
        imSupportedText = view.findViewById(R.id.im_supported);
        imExecutedText = view.findViewById(R.id.im_executed);
        imResultText = view.findViewById(R.id.im_result);
        reportResultText = view.findViewById(R.id.report_result);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroyView() {
        Logger2.log("dbg", "onDestroyView enter.");
        super.onDestroyView();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed on ACTION_DOWN whether or not there is an entry to pop, so it
        // never leaves this screen by default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            }
            return true;
        }
        // Every other key, and back on key-up, is passed on to the caller.
        return false;
    }
}
