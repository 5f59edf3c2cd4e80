package app.diagnose.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import app.common.toast.ToastUtils;
import app.report6.DiagReportUtils;
import app.report8.DataStreamAdapter;
import app.util5.PathUtils;
import app.util5.StudyDiagRequest;
import obd.report.DataStreamModel;
import obd.report.ReportData;

/**
 * The live data page (of a diagnosis and of a study diagnosis): the values of the chosen items,
 * which can be recorded. While recording, every frame of values is written as a line
 * ("time|name=value unit|...") to a temporary file; stopping asks for a name (RecordRenameDialog)
 * and saves it in the record folder (the one the playback page lists) as NAME.x431. Report asks
 * for the report's details and saves the values shown as a live data report (type 2), which the
 * report page then shows and writes as a PDF. Back answers the software ("82", back).
 * Arguments: "DataStreamList" (ArrayList of BasicDataStreamBean) and "uiType".
 */
public class StudyDiagFragment extends DiagnoseBaseFragment {
    public static final String MODULE_TAG = "StudyDiag";
    public static final int RECORD_BUTTON = 0;
    public static final int REPORT_BUTTON = 1;
    /** A record is being named; no second one starts meanwhile. */
    public static boolean isSavingRecord;
    public static final Pattern FILE_NAME = Pattern.compile("[^\\\\/:*?\"<>|]{1,64}");

    public String uiType = "";
    public ArrayList<BasicDataStreamBean> dataStreamList = new ArrayList<>();
    public ListView listView;
    public DataStreamAdapter adapter;

    public boolean recording;
    public String tempFileName;
    public String fileNamePrefix = "";
    /** The saved name is the typed name alone, without the software prefix. */
    public boolean withoutPrefix;
    public RecordRenameDialog renameDialog;
    /** The first frames after the start are not recorded until this is set (one second). */
    public boolean delayPassed;
    public boolean translationDone;
    /** The report made of the screen, shown by PdfReportSubscriber when its PDF is ready. */
    public ReportData reportFile;
    public ReportDialogManager reportDialog;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 131313) {
                ToastUtils.show(mContext, R.string.translation_failure);
            }
        }
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_diag, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            ArrayList<BasicDataStreamBean> list = (ArrayList<BasicDataStreamBean>) args.getSerializable("DataStreamList");
            if (list != null) {
                dataStreamList = list;
            }
            uiType = args.getString("uiType", "");
        }
        if (controller != null) {
            controller.setDataStreamListener(this);
            if (controller.getDiagnoseInfo() != null && controller.getDiagnoseInfo().getSoftPackageid() != null) {
                fileNamePrefix = controller.getDiagnoseInfo().getSoftPackageid();
            }
        }
        withoutPrefix = TextUtils.isEmpty(fileNamePrefix);
        listView = mContentView.findViewById(R.id.lv_study_datastream);
        adapter = new DataStreamAdapter("", dataStreamList, getActivity());
        listView.setAdapter(adapter);
        resetBottomRightMenu(R.string.btn_record, R.string.btn_report);
        new DelayedFlagThread(this).start();
    }

    @Override
    public void onDataStreamUpdate(ArrayList<BasicDataStreamBean> infos, ArrayList<BasicDataStreamBean> value) {
        ArrayList<BasicDataStreamBean> frame = value != null ? value : infos;
        if (frame == null) {
            return;
        }
        dataStreamList.clear();
        dataStreamList.addAll(frame);
        adapter.notifyDataSetChanged();
        if (recording && delayPassed) {
            appendFrame(frame);
        }
    }

    /** New values from the software come with its buttons, as to every live data screen. */
    @Override
    public void onDataStreamButtons(ArrayList<BasicDataStreamBean> infos, ArrayList<BasicButtonBean> buttons) {
        onDataStreamUpdate(infos, null);
    }

    @Override
    public void rightBottomClickEvent(int index, View v) {
        super.rightBottomClickEvent(index, v);
        if (index == REPORT_BUTTON) {
            if (reportDialog == null) {
                reportDialog = new ReportDialogManager(getActivity(), this, 2);
            }
            reportDialog.showDialog(0);
            return;
        }
        if (index != RECORD_BUTTON) {
            return;
        }
        if (recording) {
            stopRecord();
        } else if (!isSavingRecord) {
            startRecord();
        }
    }

    /** The report's details are confirmed: the values on screen are saved as the report PdfReportSubscriber shows. */
    @Override
    public void onSelectReportFormatBack() {
        reportFile = DiagReportUtils.createMergedReportInfo(mContext, null, null, 2, reportDialog);
        DataStreamModel model = new DataStreamModel();
        model.setDataStreamList(new ArrayList<>(dataStreamList));
        reportFile.setDataStreamModel(model);
        DiagReportUtils.saveReportInfo(mContext, reportFile)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PdfReportSubscriber(this));
    }

    public final void startRecord() {
        tempFileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".x431";
        File temp = new File(PathUtils.getTempRecordPath() + tempFileName);
        if (temp.exists()) {
            temp.delete();
        }
        recording = true;
        setRecordFlag(true);
        resetBottomRightViewText(RECORD_BUTTON, R.string.btn_stop_record);
    }

    public final void stopRecord() {
        recording = false;
        setRecordFlag(false);
        resetBottomRightViewText(RECORD_BUTTON, R.string.btn_record);
        if (!new File(PathUtils.getTempRecordPath() + tempFileName).exists()) {
            ToastUtils.show(mContext, R.string.datastream_record_rec_fail);
            return;
        }
        isSavingRecord = true;
        String serial = controller != null && controller.getDiagnoseInfo() != null ? controller.getDiagnoseInfo().getSerialNum() : "";
        renameDialog = new RecordRenameDialog(this, getActivity(), getString(R.string.input_ds_record_file_name),
                tempFileName.replace(".x431", ""), serial, false);
        renameDialog.showInputWithCancel(false, false);
    }

    /** The session's record flag: while it is set the saved records cannot be opened. */
    public final void setRecordFlag(boolean on) {
        if (controller != null && controller.getDiagInfo() != null) {
            controller.getDiagInfo().setDatastreamRecord(on);
        }
    }

    /** One line per frame: the time, then each item as name=value unit. */
    public final void appendFrame(ArrayList<BasicDataStreamBean> frame) {
        StringBuilder line = new StringBuilder().append(System.currentTimeMillis());
        for (BasicDataStreamBean bean : frame) {
            line.append('|').append(bean.getTitle()).append('=').append(bean.getValue());
            if (!TextUtils.isEmpty(bean.getUnit())) {
                line.append(' ').append(bean.getUnit());
            }
        }
        try (FileWriter writer = new FileWriter(PathUtils.getTempRecordPath() + tempFileName, true)) {
            writer.write(line.append('\n').toString());
        } catch (IOException e) {
            recording = false;
            setRecordFlag(false);
            ToastUtils.show(mContext, R.string.datastream_record_rec_fail);
        }
    }

    /** A name the record folder can hold. */
    public final boolean isValidFileName(String name) {
        return !TextUtils.isEmpty(name) && FILE_NAME.matcher(name).matches() && !name.trim().isEmpty();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && controller != null) {
            if (recording) {
                stopRecord();
                return true;
            }
            controller.sendCommand("82", DiagnoseActivity.BACK_FEEDBACK);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        StudyDiagRequest.studyFlag = "0";
        super.onDestroy();
    }
}
