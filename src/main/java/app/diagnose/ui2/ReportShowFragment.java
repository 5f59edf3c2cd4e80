/*
 * Shows a finished diagnostic report as a scrolling list of sections and drives saving, printing,
 * sharing and uploading it. onAttach picks up any already-uploaded report URL from the arguments.
 * onActivityCreated then registers resultReceiver, loads the ReportData and stacks one section
 * adapter per report part into a vlayout DelegateAdapter. It also sets up the bottom buttons and
 * finally calls saveReport. The PDF is written by ReportIntentService, whose result broadcast
 * comes back to resultReceiver to store the report row and enable share and print. Background jobs
 * keyed 20013 (print), 10001 (TUV upload) and 10002 (subscription query) run in doInBackground and
 * end in onSuccess or onFailure, all sharing pdfPath, reportInfo and the remote URL fields.
 */
package app.diagnose.ui2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.ReportShowUSActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import message.model.ChatMessage;
import message.model.ChatRoom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppHelper;
import app.common.AppConfig;
import app.common.LoginHelper;
import common.ShareChecker;
import app.database.DatabaseManager;
import app.date.DateFormatter;
import app.diagnose.ui.DiagnoseBaseFragment;
import app.diagnose4.DiagnoseController;
import app.diagnose4.ReportDbUtils;
import app.report2.DiagLogger;
import app.diagnose.report.DiagnoseView;
import app.diagnose.report.TextCallback;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.dialog.PrintFailureDialog;
import io.reactivex.disposables.Disposable;
import app.report3.ShareReportAction;
import app.diagnose.stats.FileUtils;
import okhttp3.Response;
import app.util2.LocaleUtils;
import logging.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.upload2.OnItemActionListener;
import message.service.MessageSender;
import http.RequestException;
import app.valnorio.ValnorioUploader;
import io.reactivex.Observable;
import prefs.PreferenceHelper;
import print.DataStreamExporter;
import sharing.LoadingDialogHandler;
import io.reactivex.Observer;
import app.report8.AdasPreflightAdapter;
import app.report8.AdasReportAdapter;
import app.report8.BaseReportAdapter;
import app.report8.CarInfoReportAdapter;
import app.report8.EmissionReportAdapter;
import app.report8.FaultCodeAdapter2;
import app.report8.FaultCodeAdapter4;
import app.report8.FaultCodeAdapter3;
import app.report8.ImReadinessAdapter;
import app.report8.ImReadinessReportAdapter;
import app.report8.InsuranceAdapter;
import app.report8.InsuranceReportAdapter;
import app.report8.LampStatusAdapter;
import app.report8.ObdReportAdapter;
import app.report8.ObfcmDataAdapter;
import app.report8.OdoReportAdapter;
import app.report8.ProgressHelper;
import app.report8.ReportAdapter;
import app.report8.ReportDataStreamAdapter;
import app.report8.ReportHeaderAdapter;
import app.report8.ReportLineAdapter;
import app.report8.ReportPictureAdapter;
import app.report8.ReportResultAdapter;
import app.report8.ReportTypeAdapter;
import app.report8.ReportTypeAdapter2;
import app.report8.SymptomAdapter;
import app.report8.SymptomCompareAdapter;
import app.report8.SystemStatusAdapter;
import app.report8.SystemStatusAdapter4;
import app.report8.SystemStatusCompareAdapter;
import app.report8.NordeMexReportAdapter;
import app.report8.VinReportAdapter;
import app.report6.DiagReportUtils;
import obd.report.OtherUserInfo;
import obd.report.ReportData;
import app.net2.ResultListener;
import io.reactivex.schedulers.Schedulers;
import aiui.BaseSpeechHandler;
import subscribeapi.DataSubscribeAction;
import app.subscribe.DataSubscribeResponse;
import app.subscribe2.DataSubscribeLauncher;
import app.util.timer.TextChecker;
import thread.ThreadPoolManager;
import app.common.toast.PrintErrorUtils;
import app.common.toast.ToastUtils;
import app.tuvreport.TuvReportUploadAction;
import app.util5.AppUtils;
import app.util5.DialogManager;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.PrintHelper;
import app.util5.ReportUtils;
import app.util5.StringUtils;
import app.util5.UrlUtils;
import app.util5.WaterMarkUtils;

/**
 * Implements TextCallback so that, for remote reports, the host activity can hand the uploaded
 * report URL back through onText.
 */
public class ReportShowFragment extends DiagnoseBaseFragment implements TextCallback {
    public static final int DEFAULT_CODE = 0;
    /**
     * 是否显示翻译文本
     */
    public boolean showTranslationText;
    /**
     * Read from preferences under AppConfig.wxImg2Key when the report loads. In region 1002 an
     * empty value disables the public QR share button, and bottom-button index 5 passes this value
     * to LoadingDialogHandler.
     */
    public String qrCodeShareInfo;
    /**
     * Null until DiagReportUtils.loadReportInfo emits in onActivityCreated. The receiver,
     * saveReport and the button handlers all read it after that, and it is written back to the
     * database, taking the id returned by ReportDbUtils.saveReport.
     */
    public ReportData reportInfo;
    /**
     * Looked up only for remote reports, so it stays null for every other report.
     */
    public EditText techAdviseEdit;
    public PreferenceHelper prefs;
    /**
     * Row id returned by ReportDbUtils.saveReport. A return of -1 is not copied into reportInfo,
     * so the report keeps its previous id. Back resets this field to -1.
     */
    public long reportId;
    /**
     * Bound in onNext once the report loads. Its background is chosen by theme and may be replaced
     * by a watermark drawable.
     */
    public RecyclerView reportRecycler;
    public LinearLayout reportLayout;
    public FlexboxLayout bottomLayout;
    /**
     * Null until the report loads, which is why onMultiWindowChange checks it before walking the
     * section adapters.
     */
    public DelegateAdapter layoutAdapter;
    /**
     * Overwritten for each sub-report while the sections are built, so after loading it holds the
     * photo list of the last sub-report only.
     */
    public ArrayList<String> photoList;
    /**
     * Set back to true on every bottom-button tap. resultReceiver reads it to decide whether to
     * show the saved-success toast.
     */
    public boolean showSaveToast = true;
    /**
     * Gates the automatic TUV upload in saveReport. It is cleared after an HTTP 200 response so
     * later saves do not upload again, and set back to true when the upload fails.
     */
    public boolean canUpload = true;
    /**
     * Empty until the report loads, then taken from ReportData.getPdfFileName. It is the file used
     * for printing, sharing, deleting and the PDF viewer.
     */
    public String pdfPath = "";
    /**
     * Seeded from the pdf_reportURL argument in onAttach or by the cloud-report broadcast. Back
     * clears it both here and in preferences.
     */
    public String remoteReportUrl = "";
    /**
     * While this is empty, the AI repair-case button does nothing, and a web-report device opens
     * the local PDF instead of the online page.
     */
    public String remoteReportId = "";
    /**
     * Copied from ReportData.getType. Type 7 enables the post-run tip and the failure feedback
     * message. Types 0 and 1 allow the subscribe button.
     */
    public int reportType = 0;
    public boolean isRemoteReport = false;
    /**
     * Set only when the fragment is attached to a DiagnoseActivity. While it is null, the home and
     * exit buttons are disabled for as long as the report shows.
     */
    public DiagnoseView reportCallback = null;
    /**
     * Becomes true once onText has started sending the report message. Back then switches tabs
     * directly instead of showing the leave-without-upload warning.
     */
    public boolean remoteSent = false;
    public boolean isWebRemote = false;
    /**
     * Forwards each bottom-bar tap to rightBottomClickEvent with the index of the tapped button.
     */
    public final OnItemActionListener bottomMenuListener = new OnItemActionListener() {
        @Override
        public void onAction(int pos, View v) {
            rightBottomClickEvent(pos, v);
        }
    };
    /**
     * True only for non-merged reports of types 0, 1, 2, 7 and 12. In region 1002 it also decides
     * whether the AI repair-case button is visible.
     */
    public boolean qrShareEnabled = false;
    /**
     * Registered as not-exported in onActivityCreated for two actions, the report save result and
     * the cloud-report upload result. It is unregistered in onDestroyView.
     */
    public final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            if (intent == null) {
                return;
            }

            String action;
            // Drops broadcasts that arrive after the fragment has detached, since both handlers
            // below call getString and use the activity.
            if (!isAdded() || getActivity() == null) {
                return;
            } else {
                action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }

            }
            if (intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {
                String type = intent.getStringExtra("reprot_type");
                // Only txt and pdf results are handled. The extra key reprot_type matches the one
                // saveReport puts on the service intent.
                if (!"txt".equals(type) && !"pdf".equals(type)) {
                    return;
                }
                LoadingDialog.dismissCurrent(mContext);
                boolean save_result = intent.getBooleanExtra("save_result", false);
                // The save button is enabled again on both success and failure, undoing the
                // disable that saveReport applied before starting the service.
                resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.print_save_txt), true);
                if (save_result) {
                    refreshPrintButton();
                    resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.other_share), true);

                    if (showSaveToast) {
                        ToastUtils.show(mContext, R.string.diagnose_report_saved_success);
                    }
                    // A type-7 report that is not merged also shows the post-run tip when
                    // ReportUtils enables it.
                    if (reportType == 7 && !reportInfo.isMergerReport() && ReportUtils.isRunPostTipEnabled()) {
                        ToastUtils.show(mContext, R.string.run_post_tip);
                    }
                    // Stores or updates the report row. A return of -1 leaves reportInfo's id as
                    // it was.
                    reportId = ReportDbUtils.saveReport(mContext, reportInfo);
                    if (reportId != -1) {
                        reportInfo.setId(reportId);
                    }
                    Logger2.debug("msp", reportId + "   CreateREport->reportInfo:" + reportInfo.toString());
                    // Lets speechShareReport go on to trigger sharing.
                    pdfCreated = true;

                    // Web-report devices open the online report page when connected and a remote
                    // id exists; otherwise they open the local PDF in PdfSearchActivity. Other
                    // devices open PdfSearchActivity only when hosted by ReportShowUSActivity.
                    if (AppUtils.isWebReportEnabled(mContext)) {
                        if (NetworkUtils.isNetworkConnected(mContext)) {
                            Logger2.info(abbi.io.abbisdk.b0_2.builderOf("报告id：").append(remoteReportId).toString());
                            // The online report address takes cn or en by locale and ends with
                            // remoteReportId.
                            String url = abbi.io.abbisdk.i0_2.builderOf("https://reports.example/h5/?lang=",
                                    LocaleUtils.isChinese() ? "cn" : "en", "#!AppH5ReportZf001detailnew.")
                                    .append(remoteReportId).toString();
                            if (androidx.appcompat.app.v_2.isNullOrEmpty(remoteReportId)) {
                                openPdfSearch(ReportShowFragment.this);
                            } else {
                                NormalWebActivity.startWebPageCompat(mContext, url, mContext.getString(R.string.carproblem_report_title_view));
                            }
                        } else {
                            openPdfSearch(ReportShowFragment.this);
                        }
                    } else {
                        if (getActivity() instanceof ReportShowUSActivity) {
                            openPdfSearch(ReportShowFragment.this);
                        } else {
                            if (TextUtils.isEmpty(remoteReportUrl)) {
                                boolean qrShare = qrShareEnabled;
                            }
                        }
                    }
                } else {
                    // On failure, share stays disabled and an error toast is shown. A type-7
                    // report also sends a byte feedback message through SysListTopViewUtils.
                    resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.other_share), false);
                    ToastUtils.show(mContext, R.string.diagnose_report_create_pdf_file_err);
                    if (reportType == 7) {
                        SysListTopViewUtils.getInstance().SendByteDataFeedbackMessage("66", new byte[]{0});
                    }
                }
                // ReportShowUSActivity closes after every save result, success or failure, once
                // DialogManager's dialog is dismissed.
                if (getActivity() instanceof ReportShowUSActivity) {
                    DialogManager.getInstance().dismissDialog();
                    getActivity().finish();
                    Logger2.debug("devtrace", "---ReportShowUSActivity 报告界面 -finish------");
                }
            } else if (action.equalsIgnoreCase("com.renvenix.cloudreport.action.result")) {
                // 云诊断生成报告完毕，回调
                intent.getBooleanExtra("upload_result", false);
                String url = intent.getStringExtra("upload_result_url");
                String urlId = intent.getStringExtra("upload_result_url_id");
                String remoteType = intent.getStringExtra("remote_type");
                // X2 and AD remote types only record the URL and id: in preferences, in
                // reportInfo, in the database row and, when the PDF exists, through
                // ReportUtils.saveReportUrl. Any other type is forwarded to onText, which sends
                // the URL as a chat message.
                if ("X2".equalsIgnoreCase(remoteType) || "AD".equalsIgnoreCase(remoteType)) {
                    // Written before the isAdded check, so the URL reaches preferences even when
                    // the fragment is no longer attached.
                    prefs.putString("remote_report_url", url);
                    if (isAdded()) {
                        remoteReportUrl = url;
                        remoteReportId = urlId; // 获取报告的id
                        prefs.putString("remote_report_url", remoteReportUrl);
                        if (reportInfo != null) {
                            reportInfo.setStrRemoteReportURL(remoteReportUrl);
                            reportInfo.setStrRemoteReportURL_id(remoteReportId);
                        }
                        reportId = ReportDbUtils.saveReport(mContext, reportInfo);
                        if (reportId != -1) {
                            reportInfo.setId(reportId);
                        }
                        if (new File(reportInfo.getPdfFileName()).exists()) {
                            ReportUtils.saveReportUrl(reportInfo.getPdfFileName(), remoteReportUrl);
                        }
                        Logger2.print("msp", reportId + "    getUploadReportUrl->reportInfo:" + reportInfo.toString());
                    }
                } else {
                    onText(url);
                }
            }
        }
    };
    /**
     * Receives message 0 when a print job ends in either onSuccess or onFailure.
     */
    public final ReportShowHandler handler = new ReportShowHandler();
    /**
     * Set to true once a save broadcast reports success.
     */
    public boolean pdfCreated = false;

    @SuppressLint("ResourceType")
    @Override
    public Object doInBackground(int id) throws RequestException {
        switch (id) {
            case 20013:
                // Printer status code. It stays 0 when the system print framework is used, so
                // onSuccess sees 0 on that path.
                int result = 0;
                String subject = "";
                String tmpPdfFilePath = "";
                try {
                    // Reads the PDF's Subject metadata. If the file cannot be read, subject stays
                    // empty and the plain print path is taken.
                    PdfReader reader = null;
                    reader = new PdfReader(pdfPath);
                    HashMap<String, String> map = reader.getInfo();
                    if (map.containsKey("Subject")) {
                        subject = map.get("Subject");
                    } else {
                        subject = "";
                    }
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //阿拉伯打印
                if (subject.equalsIgnoreCase("Arabic")) {
                    //打印临时pdf路径
                    tmpPdfFilePath = pdfPath.replace(".pdf", "tmp.pdf");
                    // For an Arabic PDF, the text is extracted and laid out again right-to-left in
                    // a one-cell, full-width A4 table with 50-point margins. It is written to
                    // pdfPath with .pdf replaced by tmp.pdf, so /r/a.pdf becomes /r/atmp.pdf.
                    String pdfContent = DataStreamExporter.readPdfText(pdfPath);
                    String fontName = mContext.getResources().getString(R.raw.cour);
                    BaseFont bfChinese = null;
                    try {
                        // Identity-H encoding lets the embedded font map the Unicode glyphs in the
                        // extracted text.
                        bfChinese = BaseFont.createFont(fontName, BaseFont.IDENTITY_H, false);
                    } catch (DocumentException | IOException e) {
                        e.printStackTrace();
                    }
                    Font font = new Font(bfChinese, 10, Font.NORMAL);
                    font.setColor(BaseColor.BLACK);
                    Rectangle pageSize = new Rectangle(PageSize.A4);
                    Document document = new Document(pageSize, 50, 50, 50, 50);
                    // If writing the temporary file throws, printing falls back to the original
                    // pdfPath.
                    boolean tmpPdfOk = true;
                    try {
                        PdfWriter.getInstance(document, new FileOutputStream(tmpPdfFilePath));
                        document.open();
                        PdfPTable table = null;
                        table = new PdfPTable(1);
                        table.setWidthPercentage(100);
                        Paragraph paragraph = new Paragraph(pdfContent, font);
                        PdfPCell pdfPCell = new PdfPCell(paragraph);
                        // Run direction 3 is iText's right-to-left setting, which Arabic text
                        // needs.
                        pdfPCell.setRunDirection(3);
                        table.addCell(pdfPCell);
                        document.add(table);
                    } catch (DocumentException e) {
                        tmpPdfOk = false;
                        System.err.println(e.getMessage());
                    } catch (IOException ie) {
                        tmpPdfOk = false;
                        System.err.println(ie.getMessage());
                    }
                    // close the document
                    document.close();

                    //生成临时pdf文件以后打印 并删除临时文件
                    try {
                        // Short pause between closing the temporary document and printing it.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // When shouldUseSystemPrinter holds, Android printing goes through PrintHelper
                    // and result stays 0. Otherwise DataStreamExporter prints the file and returns
                    // its status code.
                    if (PrintHelper.shouldUseSystemPrinter(mContext)) {
                        PrintHelper.printDocument(mContext, tmpPdfOk ? tmpPdfFilePath : pdfPath, null);
                    } else {
                        result = DataStreamExporter.printPdf(mContext, tmpPdfOk ? tmpPdfFilePath : pdfPath);
                    }
                } else {
                    if (PrintHelper.shouldUseSystemPrinter(mContext)) {
                        PrintHelper.printDocument(mContext, pdfPath, null);
                    } else {
                        result = DataStreamExporter.printPdf(mContext, pdfPath);
                    }
                }
                // Reached on both paths. For a non-Arabic report, tmpPdfFilePath was never set by
                // the branch above.
                FileUtils.deleteFile(tmpPdfFilePath);

                return result;

            case 10001:    //tuv报告上传
                // prepare is called on the shared instance before uploadReport. onSuccess checks
                // the returned Response for code 200.
                TuvReportUploadAction.getInstance(mContext).prepare();
                return TuvReportUploadAction.getInstance(mContext).uploadReport(reportInfo);
            case 10002:
                //查询当前车是否订阅历史故障码
                String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
                return new DataSubscribeAction(mContext).getSubscribeInfo(serialNo);
            default:
                break;
        }

        return super.doInBackground(id);
    }

    /**
     * Called by the save button, the toolbar save, speech, and at the end of report loading. It
     * needs FileUtils.getAvailableSpace above 50, otherwise it only shows a low-space toast. A PDF
     * already at pdfPath counts as saved at once. Otherwise ReportIntentService is started and the
     * result returns through resultReceiver.
     */
    public void saveReport() {
        if (FileUtils.getAvailableSpace() > 50) {
            // Enables the AI repair-case button, which onActivityCreated left disabled. Its
            // visibility was already decided there.
            resetBottomRightEnableByText(bottomLayout, getString(R.string.ai_diagnosis_case), true);
            String filePath = pdfPath;
            // The automatic TUV upload runs only while canUpload holds, only for report types 1,
            // 16 and 17, and only with a network. Its result comes back under id 10001.
            if (canUpload) {
                if (reportInfo != null) {
                    int report_type = reportInfo.getType();
                    if (AppUtils.isTuvUploadEnabled(mContext)) {
                        if (report_type == 1
                                || report_type == 16
                                || report_type == 17) {
                            if (NetworkUtils.isNetworkAvailable(mContext)) {
                                LoadingDialog.showLoading(mContext);
                                request(10001);
                            }
                        }
                    }
                }
            }


            // When the helper finds the file at pdfPath, print and share are enabled directly,
            // without any service call.
            if (abbi.io.abbisdk.s0_2.fileExists(filePath)) {
                refreshPrintButton();
                ToastUtils.show(mContext, R.string.diagnose_report_saved_success);
                resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.other_share), true);
            } else {
                resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.print_save_txt), false);
                // resultReceiver dismisses this dialog when the result broadcast arrives.
                LoadingDialog.showLoadingDialog(mContext, getString(R.string.save_pdf_report), true);
                if (reportInfo != null) {
                    // The PDF is built by ReportIntentService. Its outcome comes back as the
                    // com.renvenix.report.action_result broadcast, handled in resultReceiver,
                    // which re-enables the save button disabled above and enables share and print
                    // on success.
                    Intent intent = new Intent(getActivity(), ReportIntentService.class);
                    intent.setAction("com.renvenix.report.action_save");
                    intent.putExtra("reprot_type", "pdf");
                    intent.putExtra("reportUrl", remoteReportUrl);
                    intent.putExtra("package_path", PathUtils.packagePath);
                    getActivity().startService(intent);
                }
            }
        } else {
            // With too little space, save is left enabled so the user can retry.
            resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.print_save_txt), true);
            ToastUtils.show(mContext, R.string.txt_less_storage_space);
        }
    }

    @Override
    public void onText(String url) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        LoadingDialog.dismissCurrent(mContext);
        if (TextUtils.isEmpty(url) && AppUtils.isRemoteReportUrlRequired()) {
            // 17 is Gravity.CENTER.
            ToastUtils.showWithGravity(mContext, R.string.report_send_report_fail, 17);
            return;
        }
        // Set before sending, so Back skips the exit warning even if sending below throws.
        remoteSent = true;
        DiagnoseController.getInstance().finishDiagnose();
        // A missing session or chat object surfaces as a NullPointerException, which is only
        // logged before the tab switch below.
        try {
            OtherUserInfo info = controller.getSession();
            ChatRoom room = new ChatRoom(info.getOtherUseID(), info.getOtherUseName(), config.AppConfig.ChatType.single);
            ChatMessage msg = room.createMessage(1);

            msg.setContent(getString(R.string.report_tip));
            JSONObject json = new JSONObject();
            json.put("url", url);
            json.put("title_name", getString(R.string.fragment_title_reprot_remote));
            msg.setExtraJson(json);
            new MessageSender().send(msg);
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e("XEE", "RemoteReport SendMessage is NullPointerException!");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (controller != null) {
            controller.showTab(1);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // ADJUST_RESIZE shrinks the window content above the soft keyboard instead of panning it.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        prefs = PreferenceHelper.getInstance(mContext);
        IntentFilter filter = abbi.io.abbisdk.f0_2.intentFilterOf("com.renvenix.report.action_result");
        filter.addAction("com.renvenix.cloudreport.action.result");
        ContextCompat.registerReceiver(mContext, resultReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Only remote reports take the URL callback from the activity.
        if (reportCallback != null) {
            if (isRemoteReport) {
                reportCallback.setTextListener(this);
            }
        }

        // All view setup happens in onNext, so the screen stays empty until the report emits. A
        // load error is only printed.
        DiagReportUtils.loadReportInfo(mContext).subscribe(new Observer<ReportData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ReportData reportData) {
                Log.e("msp", abbi.io.abbisdk.b0_2.builderOf("report").append(reportData.toString()).toString());

                reportInfo = reportData;
                reportType = reportInfo.getType();
                pdfPath = reportData.getPdfFileName();
                isRemoteReport = reportData.isRemoteReport();
                isWebRemote = reportData.isWebRemote();
                showTranslationText = reportData.isShowTranslationText();
                Logger2.print("devtrace", abbi.io.abbisdk.b0_2.builderOf("ReportShowFragment isShowTranslationText:")
                        .append(showTranslationText).toString());
                qrCodeShareInfo = PreferenceHelper.getInstance(mContext).getStringOrDefault(AppConfig.wxImg2Key, "");
                // Without a DiagnoseActivity host, app home is turned off and the home and exit
                // buttons are disabled or hidden. onDestroyView turns app home back on.
                if (reportCallback == null) {
                    AppHelper.setAppHomeEnabled(mContext, false);
                    if (GDApplication.hideHomeButton) {
                        resetRightVisible(HOME_BUTTON, false);
                    } else {
                        resetRightEnable(HOME_BUTTON, false);
                    }
                    resetRightEnable(EXIT_BUTTON, false);
                }
                bottomLayout = mContentView.findViewById(R.id.bottom_layout);
                reportLayout = mContentView.findViewById(R.id.layout_report);
                reportRecycler = mContentView.findViewById(R.id.recycler_report);
                // Holds reportInfo.getType(). Type 14 selects the white background and the OBFCM
                // layout, and this value is passed to every separator adapter.
                int defaultReportColor = reportInfo.getType();
                if (GDApplication.whiteReportTheme || AppUtils.isCompareReportStyle(mContext) || defaultReportColor == 14) {
                    reportRecycler.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    reportLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else {
                    reportLayout.setBackgroundColor(mContext.getResources().getColor(R.color.backage_green));
                    reportRecycler.setBackgroundResource(R.drawable.report_layout_background);
                }

                // 视图复用池
                RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
                reportRecycler.setRecycledViewPool(viewPool);
                viewPool.clear();

                VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
                reportRecycler.setLayoutManager(layoutManager);
                // Sections appear in the order they are added below, so each addAdapter call
                // places the next block of the report.
                layoutAdapter = new DelegateAdapter(layoutManager, false);
                reportRecycler.setAdapter(layoutAdapter);
                // Compare style and the default both use ReportHeaderAdapter. Type 14 uses a
                // ReportTypeAdapter2 titled as the OBFCM report instead.
                if (AppUtils.isCompareReportStyle(mContext)) {
                    layoutAdapter.addAdapter(new ReportHeaderAdapter(mContext, reportInfo));
                } else if (reportInfo.getType() == 14) {
                    ReportTypeAdapter2 titleAdapter = new ReportTypeAdapter2(mContext);
                    titleAdapter.title = mContext.getString(R.string.obfcm_report_title);
                    layoutAdapter.addAdapter(titleAdapter);

                } else {
                    layoutAdapter.addAdapter(new ReportHeaderAdapter(mContext, reportInfo));
                }

                layoutAdapter.addAdapter(new ReportLineAdapter(mContext, defaultReportColor));

                // Type 14 shows only a VIN line, with nothing after the label when the VIN is
                // blank. All other types get the full CarInfoReportAdapter.
                if (reportInfo.getType() == 14) {
                    ArrayList<String> vinList = new ArrayList<>();
                    vinList.add(mContext.getString(R.string.Historical_records_vin_txt) + (TextUtils.isEmpty(reportInfo.getStrCarVin()) ? "" : reportInfo.getStrCarVin()));
                    ReportTypeAdapter2 carAdapter = new ReportTypeAdapter2(mContext);
                    carAdapter.title = mContext.getString(R.string.golo_detial_title_car);
                    carAdapter.items = vinList;
                    layoutAdapter.addAdapter(carAdapter);

                } else {
                    layoutAdapter.addAdapter(new CarInfoReportAdapter(mContext, reportInfo));
                }

                // The detail section is skipped for types 9 and 14, and whenever
                // ReportUtils.showReportDetail is false.
                if (!(reportInfo.getType() == 9 || reportInfo.getType() == 14) && ReportUtils.showReportDetail(mContext)) {
                    layoutAdapter.addAdapter(new ReportLineAdapter(mContext, defaultReportColor));
                    layoutAdapter.addAdapter(new ReportAdapter(mContext, reportInfo));
                }
                if (AppUtils.showInsuranceInfo()) {
                    layoutAdapter.addAdapter(new ReportLineAdapter(mContext, defaultReportColor));
                    layoutAdapter.addAdapter(new InsuranceReportAdapter(mContext, reportInfo));
                }
                layoutAdapter.addAdapter(new ReportLineAdapter(mContext, defaultReportColor));
                // The merged-report insurance block is added only when the insurance section above
                // was not shown and merging it is not disabled.
                if (reportInfo.isMergerReport() && reportInfo.getInsuranceBean() != null
                        && !AppUtils.showInsuranceInfo() && !AppUtils.isMergeInsuranceDisabled()) {
                    layoutAdapter.addAdapter(new InsuranceAdapter(mContext, reportInfo));
                    layoutAdapter.addAdapter(new ReportLineAdapter(mContext, defaultReportColor));
                }

                // Each entry of getAllReportList adds the section for its own type, using that
                // entry's repairType. Types not listed below add nothing here but still get the
                // log, symptom and photo steps.
                List<ReportData> reportDataList = reportInfo.getAllReportList();
                int lastReportType = -1;
                // In compare style with compare data, the comparison and symptom-compare sections
                // are added once, at the first type-1 entry, and the flag then turns false. For
                // entries of types 1 and 0, the first adds both sections and SymptomAdapter is
                // never added.
                boolean isFirstSystemStatus = true;
                for (int i = 0; i < reportDataList.size(); i++) {
                    ReportData reportData1 = reportDataList.get(i);
                    int repairType = reportData1.getRepairType();
                    switch (reportData1.getType()) {
                        case 1:

                            if (AppUtils.isCompareReportStyle(mContext)) {

                                if (reportInfo.getSystemStatusCompareData() != null) {
                                    if (isFirstSystemStatus) {
                                        layoutAdapter.addAdapter(new SystemStatusCompareAdapter(mContext, reportInfo, showTranslationText));
                                        layoutAdapter.addAdapter(new SymptomCompareAdapter(mContext, reportInfo));
                                        isFirstSystemStatus = false;
                                    }
                                } else {

                                    layoutAdapter.addAdapter(new SystemStatusAdapter4(mContext,
                                            reportData1.getSystemStateBeanList(), repairType, showTranslationText));

                                }

                            } else {
                                layoutAdapter.addAdapter(new SystemStatusAdapter(mContext, reportData1, repairType, showTranslationText));
                            }

                            break;
                        case 0:
                            layoutAdapter.addAdapter(new FaultCodeAdapter4(mContext,
                                    reportData1.getFaultCodeBeanList(), repairType, showTranslationText));
                            break;
                        case 7:
                            AdasReportAdapter adasAdapter = new AdasReportAdapter(mContext, reportData1, repairType);
                            // Only the first of consecutive type-7 entries is enabled, because
                            // lastReportType holds the previous entry's type. Entries of types 7,
                            // 7, 0, 7 give true, false, none, true.
                            adasAdapter.enabled = reportData1.getType() != lastReportType;
                            layoutAdapter.addAdapter(adasAdapter);
                            break;
                        // Type 4386 uses FaultCodeAdapter2, which takes no translation flag.
                        case 4386:
                            layoutAdapter.addAdapter(new FaultCodeAdapter2(mContext,
                                    reportData1.getFaultCodeBeanList(), repairType));
                            break;
                        case 3:
                            layoutAdapter.addAdapter(new ImReadinessReportAdapter(mContext, reportData1.getImDataModel(), repairType));
                            break;
                        // Types 2 and 10 share the data-stream section.
                        case 2:
                        case 10:
                            layoutAdapter.addAdapter(new ReportDataStreamAdapter(mContext, reportData1.getDataStreamModel(), repairType));
                            break;
                        // Type 9 builds its whole set of sections from the parent reportInfo
                        // rather than from the entry, with a separator after each part.
                        case 9:
                            layoutAdapter.addAdapter(new ImReadinessAdapter(mContext, reportInfo.getAdiliEmissionReportInfo()));
                            layoutAdapter.addAdapter(new ReportLineAdapter(mContext, defaultReportColor));

                            layoutAdapter.addAdapter(new LampStatusAdapter(mContext, reportInfo.getLampStatus()));
                            layoutAdapter.addAdapter(new ReportLineAdapter(mContext, defaultReportColor));

                            layoutAdapter.addAdapter(new FaultCodeAdapter3(mContext, reportInfo.getAdiliEmissionReportInfo()));
                            layoutAdapter.addAdapter(new ReportLineAdapter(mContext, defaultReportColor));

                            layoutAdapter.addAdapter(new ObdReportAdapter(mContext, reportInfo));
                            layoutAdapter.addAdapter(new ReportLineAdapter(mContext, defaultReportColor));

                            layoutAdapter.addAdapter(new ReportTypeAdapter(mContext, reportInfo));
                            layoutAdapter.addAdapter(new ReportLineAdapter(mContext, defaultReportColor));

                            layoutAdapter.addAdapter(new ReportResultAdapter(mContext, reportInfo));
                            layoutAdapter.addAdapter(new ReportLineAdapter(mContext, defaultReportColor));

                            layoutAdapter.addAdapter(new EmissionReportAdapter(mContext, reportInfo));
                            layoutAdapter.addAdapter(new ReportLineAdapter(mContext, defaultReportColor));
                            break;

                        // Types 15 and 17 both show the multi-system VIN list from reportInfo, and
                        // 17 adds the NordeMex car info after it.
                        case 15:
                            layoutAdapter.addAdapter(new VinReportAdapter(mContext, reportInfo.getMultiSysVinInfo()));
                            break;
                        case 17:
                            layoutAdapter.addAdapter(new VinReportAdapter(mContext, reportInfo.getMultiSysVinInfo()));
                            layoutAdapter.addAdapter(new NordeMexReportAdapter(mContext, reportInfo.getNordeMexCarInfo()));
                            break;
                        case 16:
                            layoutAdapter.addAdapter(new OdoReportAdapter(mContext, reportInfo.getMulODOInfoArrayList()));
                            break;
                        // The OBFCM block shows the data table, then the device serial with the
                        // dealer code looked up by that serial in the dealer table, then country
                        // and diagnosis time.
                        case 14: {
                            layoutAdapter.addAdapter(new ObfcmDataAdapter(mContext, reportInfo.getObfcmBean()));
                            layoutAdapter.addAdapter(new ReportLineAdapter(mContext, defaultReportColor));
                            ArrayList<String> equipmentList = new ArrayList<>();
                            equipmentList.add(mContext.getString(R.string.obd_sn) + reportInfo.getStrSerialNo());
                            equipmentList.add(mContext.getString(R.string.dealer_code)
                                    + DatabaseManager.getInstance(mContext).session.dealerDao.getCode(reportInfo.getStrSerialNo()));
                            ReportTypeAdapter2 equipmentAdapter = new ReportTypeAdapter2(mContext);
                            equipmentAdapter.title = mContext.getString(R.string.obd_equipment);
                            equipmentAdapter.items = equipmentList;
                            layoutAdapter.addAdapter(equipmentAdapter);
                            layoutAdapter.addAdapter(new ReportLineAdapter(mContext, defaultReportColor));
                            ArrayList<String> countryList = new ArrayList<>();
                            countryList.add(mContext.getString(R.string.obfcm_country) + (TextUtils.isEmpty(reportInfo.getStrCountry()) ? "" : reportInfo.getStrCountry()));
                            // SimpleDateFormat here uses the default locale and time zone, so the
                            // time shown depends on device settings.
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            countryList.add(mContext.getString(R.string.report_diagnose_time) + format.format(new Date(reportInfo.getTimeMillis())));
                            ReportTypeAdapter2 countryAdapter = new ReportTypeAdapter2(mContext);
                            countryAdapter.items = countryList;
                            layoutAdapter.addAdapter(countryAdapter);
                            break;
                        }
                        case 13:
                            layoutAdapter.addAdapter(new AdasPreflightAdapter(mContext, reportData1, repairType));
                            break;
                        default:
                            break;
                    }
                    // The log file is read once, with the last entry, in GBK, with lines joined by
                    // "\n" and no trailing newline. An unreadable or empty log adds nothing.
                    if (i == reportDataList.size() - 1 && AppUtils.isDiagLogInReport(mContext)) {
                        // 以GBK编码读取诊断日志，按行拼接
                        String strLogInfo = "";
                        File logFile = new File(DiagLogger.getDiagLogPath());
                        if (logFile.exists()) {
                            try {
                                BufferedInputStream stream = new BufferedInputStream(new FileInputStream(logFile));
                                // GBK decoding applies to every byte of the log, so a log written
                                // in another encoding shows garbled characters rather than
                                // failing.
                                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "GBK"));
                                StringBuffer buffer = new StringBuffer();
                                try {
                                    String line;
                                    while ((line = reader.readLine()) != null) {
                                        if (buffer.length() > 0) {
                                            buffer.append("\n");
                                        }
                                        buffer.append(line);
                                    }
                                    reader.close();
                                    strLogInfo = buffer.toString();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        reader.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(strLogInfo)) {
                            layoutAdapter.addAdapter(new ReportLineAdapter(mContext, defaultReportColor));

                            ArrayList<String> strList = new ArrayList<>(1);
                            strList.add(strLogInfo);
                            layoutAdapter.addAdapter(new ReportTypeAdapter2(mContext, getResources().getString(R.string.chery_diag_report_detaile_title_system_diag_log), strList));
                        }
                    }
                    // Runs after every entry's section. With compare style and no compare data the
                    // flag never turns false, so a SymptomAdapter follows every entry.
                    if (AppUtils.isCompareReportStyle(mContext) && isFirstSystemStatus) {
                        layoutAdapter.addAdapter(new SymptomAdapter(mContext, reportData1.getStrSensing()));
                    }


                    // Photos are added per entry, right after that entry's sections.
                    photoList = reportData1.getPhotosList();
                    if (photoList != null && photoList.size() > 0) {
                        layoutAdapter.addAdapter(new ReportPictureAdapter(mContext, photoList));
                    }
                    // Recorded after the entry is handled, so the type-7 check compares each entry
                    // only with the one before it.
                    lastReportType = reportData1.getType();
                }

                // 远程诊断显示
                if (isRemoteReport) {
                    // Remote reports hide the right title menu, show the technician-advice box and
                    // give the send button a listener bound to this fragment.
                    resetRightTitleMenuVisible(false);
                    RelativeLayout resultView = mContentView.findViewById(R.id.view_report_result);
                    resultView.setVisibility(View.VISIBLE);
                    techAdviseEdit = mContentView.findViewById(R.id.edit_tech_advise);
                    Button btnSend = mContentView.findViewById(R.id.btn_send);
                    btnSend.setOnClickListener(new SendReportClickListener(ReportShowFragment.this));
                }
                // 设置底部按键
                resetBottomRightMenuByFragment(bottomLayout, bottomMenuListener, new int[]{
                        R.string.seize_a_seat,
                        R.string.ai_diagnosis_case,
                        R.string.btn_del,
                        R.string.other_share,
                        R.string.print_save_txt,
                        R.string.public_qr_code_share,
                        R.string.upload_report,
                        R.string.report_qr_code_share,
                        R.string.data_subscribe_car_history_fault_code,
                });
                //首次订阅按钮的显示与否
                boolean visi = GDApplication.subscribeEnabled && (reportType == 0 || reportType == 1);
                // The subscribe button shows only with subscribeEnabled, report type 0 or 1, and a
                // non-empty VIN. Its taps arrive as index 8.
                if (!visi || StringUtils.isEmpty(reportInfo.getStrCarVin())) {
                    resetBottomRightVisibilityByText(bottomLayout, getString(R.string.data_subscribe_car_history_fault_code), false);
                }

                //若是诊断、保养报告，显示储存二维码按钮
                if (defaultReportColor == 0 || defaultReportColor == 1
                        || defaultReportColor == 7 || defaultReportColor == 2
                        || defaultReportColor == 12) {
                    // Merged reports never get the report QR share, even for the listed types.
                    qrShareEnabled = !reportInfo.isMergerReport();
                    resetBottomRightVisibilityByText(bottomLayout, getString(R.string.report_qr_code_share), qrShareEnabled);
                } else {
                    resetBottomRightVisibilityByText(bottomLayout, getString(R.string.report_qr_code_share), false);
                    qrShareEnabled = false;
                }
                // Region 1002 shows the AI repair-case button for types 0, 1 and 18, but only when
                // qrShareEnabled holds. Type 18 always leaves that flag false, so only non-merged
                // types 0 and 1 end up showing it.
                if (NetworkUtils.getRegionCode().equals("1002") && (defaultReportColor == 0
                        || defaultReportColor == 1
                        || defaultReportColor == 18)) {
                    resetBottomRightVisibilityByText(bottomLayout, getString(R.string.ai_diagnosis_case), qrShareEnabled);
                } else {
                    resetBottomRightVisibilityByText(bottomLayout, getString(R.string.ai_diagnosis_case), false);
                }
                resetBottomRightVisibilityByText(bottomLayout, getString(R.string.seize_a_seat), false);
                // It starts disabled, and saveReport enables it.
                resetBottomRightEnableByText(bottomLayout, getString(R.string.ai_diagnosis_case), false);
                if (NetworkUtils.getRegionCode().equals("1002")) {
                    // In region 1002, public QR share is disabled without share info or when
                    // AppUtils disables it; other regions hide it.
                    if (TextChecker.isEmpty(qrCodeShareInfo) || AppUtils.isPublicShareDisabled(mContext)) {
                        resetBottomRightEnableByText(mContext, bottomLayout, mContext.getResources().getString(R.string.public_qr_code_share), false);
                    }
                } else {
                    resetBottomRightVisibilityByText(bottomLayout, mContext.getResources().getString(R.string.public_qr_code_share), false);
                }
                // Runs after the checks above, so save and public QR share always end hidden.
                // Saving is still reachable through onSaveClick, speech and the automatic call
                // below.
                resetBottomRightVisibilityByText(bottomLayout, getString(R.string.print_save_txt), false);
                resetBottomRightVisibilityByText(bottomLayout, getString(R.string.public_qr_code_share), false);
                // Email-share mode relabels the share button, and index 3 then uploads instead of
                // opening ShareActivity.
                if (GDApplication.emailShareMode) {
                    resetBottomRightViewTextByStrId(bottomLayout,
                            getString(R.string.other_share),
                            getString(R.string.button_share_by_email));
                }
                // Print stays disabled until refreshPrintButton runs after a successful save.
                resetRightEnable(PRINT_BUTTON, false);
                resetBottomRightVisibilityByText(bottomLayout, getString(R.string.btn_del), false);
                // Share stays disabled until the PDF exists or the save broadcast reports success.
                resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.other_share), false);
                // The upload button is visible only for type 14 reports.
                resetBottomRightVisibilityByText(bottomLayout, getString(R.string.upload_report), defaultReportColor == 14);
                if (isLearnDiag()) {
                    bottomLayout.setVisibility(View.GONE);
                }
                if (WaterMarkUtils.isWaterMarkEnabled()) {
                    reportRecycler.setBackground(WaterMarkUtils.createWaterMarkDrawable(mContext));
                }
                // For TPMS-capable connectors in SYTEVEX_DIAG diagnosis, home and exit are
                // disabled and the print and IM buttons hidden.
                if (GDApplication.isConnectorTpmsSupported()
                        && DiagnoseController.getInstance().isDiagType("SYTEVEX_DIAG")) {
                    resetRightEnable(HOME_BUTTON, false);
                    resetRightEnable(EXIT_BUTTON, false);
                    resetRightVisible(PRINT_BUTTON, false);
                    resetRightVisible(IMMEDIATE_IM, false);
                }
                // In a window narrower than 100 percent, ScaleUpdateRunnable runs 500 ms later,
                // once the sections have been laid out.
                if (getWindowPercent() < 100) {
                    mContentView.postDelayed(new ScaleUpdateRunnable(ReportShowFragment.this), 500);
                }
                // Called last, because it needs pdfPath, reportInfo and bottomLayout, which are
                // all set above.
                saveReport();


                // JSON export applies only to type 1 reports with system states. It is uploaded
                // through CheckVersionTask when a network is available, and otherwise written to a
                // temporary text file.
                if (AppUtils.isReportJsonExport(mContext) && reportInfo.getType() == 1) {
                    if (reportInfo.getSystemStateBeanList() != null) {
                        String strJson = buildReportJson(ReportShowFragment.this);
                        Log.i("devexport", "red reoprt=" + strJson);
                        if (NetworkUtils.isNetworkAvailable(mContext)) {
                            ThreadPoolManager.getInstance().submitRunnable(new CheckVersionTask(ReportShowFragment.this, strJson));
                        } else {
                            writeTempTxt(ReportShowFragment.this, strJson);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DiagnoseActivity) {
            try {
                reportCallback = (DiagnoseView) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(abbi.io.abbisdk.a0_2.appendToString(activity, new StringBuilder(), " must implement FragmentCallback.OnMenuOnClickListener"));
            }
        }

        Bundle bundle = getArguments();
        // Both the URL and its id are read only when pdf_reportURL is present, each defaulting to
        // empty.
        if (bundle != null && bundle.containsKey("pdf_reportURL")) {
            remoteReportUrl = bundle.getString("pdf_reportURL", "");
            remoteReportId = bundle.getString("pdf_reportURL_id", "");
            Logger2.print("devtrace", abbi.io.abbisdk.b0_2.builderOf("创建PDF时 ，获取到已经上传的报告URL：")
                    .append(remoteReportUrl).append("  id:").append(remoteReportId).toString());

        }
        BaseSpeechHandler.reportShowing = false;
    }

    @Override
    public void onDestroyView() {
        AppHelper.setAppHomeEnabled(mContext, true);
        DiagnoseConstants.FAULTCODE_REFRESH = true;
        DiagnoseConstants.SPECIAFUNCTIONCODE_REFRESH = true;
        try {
            getActivity().unregisterReceiver(resultReceiver);
        } catch (Exception ignore) {
            ignore.toString();
        }
        super.onDestroyView();
        // After super, the activity's listener is cleared so it stops calling onText, and the
        // activity is asked to refresh.
        if (reportCallback != null) {
            reportCallback.setTextListener(null);
            reportCallback.refresh();
        }
        // Remote reports clear MainActivity's remote flag and disconnect the remote command
        // sender.
        if (isRemoteReport) {
            MainActivity.remoteReportActive = false;
            remote.RemoteCommandSender.getInstance().disconnect();
        }
        // Web-remote reports reset DIAG_ODO_DATA to "0".
        if (isWebRemote) {
            DiagnoseConstants.DIAG_ODO_DATA = "0";
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            remoteReportUrl = "";
            remoteReportId = "";
            reportId = -1;
            prefs.putString("remote_report_url", "");
            if (isRemoteReport) {
                if (remoteSent) {
                    controller.showTab(1);
                } else {
                    DialogHelper helper = new DialogHelper() {
                        @Override
                        public void onConfirm() {
                            try {
                                controller.showTab(1);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    };
                    helper.showSimpleDialog(getActivity(), com.launch.core.R.string.dialog_remotediag_handler_title, R.string.report_exit_without_upload, false);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (GDApplication.hideTopLeftMenu) {
            setTopLeftMenuVisibility(false);
        }
    }

    @Override
    public void onSuccess(int id, Object json) {
        if (!isAdded()) {
            return;
        }

        // Each print result posts message 0, closes the progress dialog and, except with the
        // system printer, shows the result for the status code. Status 4095 opens the
        // printer-failure dialog when showPrinterSetKey is set, and otherwise shows a
        // connect-printer toast.
        if (id == 20013) {
            handler.obtainMessage(0).sendToTarget();
            //关闭打印进度框
            LoadingDialog.dismissCurrent(mContext);
            if (!PrintHelper.shouldUseSystemPrinter(mContext)) {
                PrintErrorUtils.showPrintResult(getActivity(), (Integer) json);
            }
            switch ((Integer) json) {
                case 4095:
                    if (PreferenceHelper.getInstance(mContext).getBoolean(AppConfig.showPrinterSetKey, false)) {
                        PrintFailureDialog dialog = new PrintFailureDialog(mContext);
                        dialog.show();
                    } else {
                        ToastUtils.showShort(mContext, com.launch.core.R.string.print_connect_printer);
                    }
                    break;
                default:
                    break;
            }
        } else if (id == 10001) {
            //TUV报告上传接口
            if (LoadingDialog.isLoadingShowing()) {
                LoadingDialog.dismissCurrent(mContext);
            }
            Response response2 = (Response) json;
            // Only HTTP 200 counts as uploaded. Upload state 1 is saved to the row and canUpload
            // is cleared so no further automatic upload runs.
            if (response2 != null && response2.code() == 200) {
                canUpload = false;
                ToastUtils.showShort(mContext, R.string.tuv_report_upload_success);
                reportInfo.setUploadState(1);
                reportId = ReportDbUtils.saveReport(mContext, reportInfo);
                if (reportId != -1) {
                    reportInfo.setId(reportId);
                }
            } else {
                canUpload = true;
            }
        } else if (id == 10002) {
            LoadingDialog.dismissCurrent(mContext);
            if (json != null) {
                //打开webView
                String sn = reportInfo.getStrSerialNo();
                String vin = reportInfo.getStrCarVin();
                DataSubscribeResponse response = (DataSubscribeResponse) json;
                String isSubscribe = response.getIs_subscribe();
                // is_subscribe "1" opens the history URL and "0" opens the subscribe URL, both
                // with the report's serial and VIN. Any other value does nothing beyond closing
                // the dialog.
                if (isSubscribe.equals("1")) {
                    DataSubscribeLauncher.openDataSubscribeUrl(mContext, response.getUrl(), sn, vin, mContext.getResources().getString(R.string.data_subscribe_car_history_fault_code));
                } else if (isSubscribe.equals("0")) {
                    DataSubscribeLauncher.openDataSubscribeUrl(mContext, response.getSubscribe_url(), sn, vin, mContext.getResources().getString(R.string.data_subscribe_title));
                }
            } else {
                ToastUtils.showShort(mContext, R.string.data_subscribe_get_info_fail_tip);
            }
        } else {
            super.onSuccess(id, json);
        }
    }

    @Override
    public void rightBottomClickEvent(int pos, View v) {
        super.rightBottomClickEvent(pos, v);
        // 防止重复点击
        if (AppUtils.isFastClick(1000L, 13331)) {
            return;
        }
        showSaveToast = true;
        switch (pos) {
            case 2: // 删除
                // On confirm, the PDF is deleted, the back stack popped and clos_report_show
                // broadcast.
                DialogHelper reportCancelHelper = new DialogHelper() {
                    @Override
                    public void onConfirm() {
                        FileUtils.deleteFile(pdfPath);
                        getFragmentManager().popBackStack();
                        Intent intent = new Intent("clos_report_show");
                        getActivity().sendBroadcast(intent);
                    }

                    @Override
                    public void onCancel() {
                    }
                };
                reportCancelHelper.showSimpleDialog(getActivity(), R.string.dialog_title_default, R.string.mine_dialog_content_delreport, true);
                break;
            case 3: // 分享
                // Email-share mode needs a network connection and a ShareChecker pass before
                // anything else.
                if (GDApplication.emailShareMode) {
                    if (!NetworkUtils.isNetworkConnected(mContext)) {
                        ToastUtils.showShort(getActivity(), R.string.network);
                        return;
                    }
                    if (!ShareChecker.canShare(mContext)) {
                        return;
                    }
                }
                String filePath = pdfPath;

                if (TextUtils.isEmpty(filePath)) {
                    ToastUtils.show(mContext, R.string.toast_need_one_report);
                    return;
                }
                // In email mode the PDF is uploaded through ShareReportAction with the device
                // serial, and UploadCallback2 gets the result instead of ShareActivity.
                if (GDApplication.emailShareMode) {
                    String sn = AppUtils.getSerialNo(mContext);
                    LoadingDialog.showLoading(mContext);
                    ShareReportAction action = new ShareReportAction(mContext);
                    action.uploadReport(sn, filePath, new UploadCallback2(this));
                    return;
                }

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("FilePath", pdfPath);
                // When a remote URL exists, ShareActivity receives the "NO SHOW QR CODE" value
                // under remoteReportURL.
                if (!StringUtils.isEmpty(remoteReportUrl)) {
                    bundle.putString("remoteReportURL", "NO SHOW QR CODE");
                }
                intent.putExtras(bundle);
                intent.setClass(getActivity(), ShareActivity.class);
                getActivity().startActivity(intent);
                break;
            case 4: // 保存
                saveReport();
                break;
            case 5: // 公共二维码分享
                LoadingDialogHandler.getInstance().showLoading(qrCodeShareInfo, getActivity());
                break;
            case 6: { // 上传报告
                ReportData report = reportInfo;
                Context context = mContext;
                ResultListener uploadListener = new ResultListener() {
                    @Override
                    public void onSuccess(Bundle result) {
                        resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.upload_report), false);
                    }

                    @Override
                    public void onFailure(int code) {
                    }
                };
                LoadingDialog.showLoadingDialog(context, context.getString(R.string.common_loading_tips), true);
                // The emitter runs on the io scheduler and UploadObserver on the main thread. On
                // success the upload button is disabled, and on failure the listener does nothing.
                ValnorioUploader.ReportEmitter emitter = new ValnorioUploader.ReportEmitter(context, report);
                io.reactivex.Observable.create(emitter).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ValnorioUploader.UploadObserver(this, context, report, uploadListener));
                break;
            }
            case 8:
                // Needs a network and a logged-in user. The query runs as request 10002 and its
                // result is handled in onSuccess.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.showShort(mContext, R.string.common_network_unavailable);
                    return;
                }
                if (LoginHelper.requireLogin(mContext, 1)) {
                    request(10002);
                    LoadingDialog.showLoading(mContext);
                }
                break;
            case 1: // AI维修案例
                // Needs a remote report id and a logged-in user. The AI_Repair_Plan URL from
                // NetworkUtils.getConfigUrl has {diagnose_id} replaced with remoteReportId before
                // UrlUtils formats it, with mContext cast to BaseActivity.
                if (androidx.appcompat.app.v_2.isNullOrEmpty(remoteReportId)) {
                    return;
                }
                if (!LoginHelper.requireLogin(mContext, 1)) {
                    return;
                }
                Logger2.info(abbi.io.abbisdk.b0_2.builderOf("remoteReportURL:").append(remoteReportUrl).append("，remoteReportURL_id:").append(remoteReportId).toString());
                String url = NetworkUtils.getConfigUrl(mContext, "AI_Repair_Plan",
                        "https://repair.example/#/repairCase?unionid={user_id}&token={token}&app_id={app_id}&ver={ver}&phone={mobile}&sn={sn}&bg_color={bg_color}&lan={launId}&diagnose_id={diagnose_id}");
                if (url.contains("{diagnose_id}")) {
                    url = url.replace("{diagnose_id}", remoteReportId);
                }
                UrlUtils.openUrlInTab(mContext, UrlUtils.formatUrl((BaseActivity) mContext, url));
                break;
            default:
                break;
        }
    }

    /**
     * Flattens reportInfo into the export JSON. repair_type is text: pre-repair for 0, post-repair
     * for 1, diagnostic otherwise. A JSONException stops filling, and whatever was put so far is
     * returned.
     */
    public static String buildReportJson(ReportShowFragment fragment) {
        JSONObject json = new JSONObject();
        try {
            json.put("repair_type", fragment.reportInfo.getRepairType() == 0 ? fragment.mContext.getResources().getString(R.string.pre_repair) :
                    fragment.reportInfo.getRepairType() == 1 ? fragment.mContext.getResources().getString(R.string.post_repair) : fragment.mContext.getResources().getString(R.string.diagnostic));
            json.put("repair_shop_name", fragment.reportInfo.getStrShopName());
            json.put("repair_shop_address", fragment.reportInfo.getStrAddr());
            json.put("repair_shop_phone_number", fragment.reportInfo.getStrPhone());
            json.put("repair_shop_email", fragment.reportInfo.getStrEmail());
            json.put("postcode", fragment.reportInfo.getStrZipCode());
            json.put("technician_name", fragment.reportInfo.getStrTester());
            json.put("job_nb", fragment.reportInfo.getStrCustomer());//客户名称
            json.put("vehicle_registration", fragment.reportInfo.getDiagnoseReportPlatenumber());
            json.put("vehicle_manufactured_year", fragment.reportInfo.getStrCarYear());
            json.put("vehicle_make", fragment.reportInfo.getStrcarType());
            json.put("vehicle_model", fragment.reportInfo.getStrCarMode());
            json.put("vehicle_vin", fragment.reportInfo.getStrCarVin());
            json.put("vehicle_odometer", fragment.reportInfo.getStrODO());
            json.put("vehicle_engine_size", fragment.reportInfo.getStrEngineSize());
            json.put("vehicle_software_version", fragment.reportInfo.getStrSoftVer());//诊断软件版本
            json.put("diagnostic_time", fragment.reportInfo.getStrTime());
            json.put("diagnostic_application_version", fragment.reportInfo.getStrApkVer());
            json.put("diagnostic_path", fragment.reportInfo.getStrPath());
            json.put("SN", fragment.reportInfo.getStrSerialNo());
            json.put("comment", fragment.reportInfo.getStrComment());
            json.put("vehicle_info", fragment.reportInfo.getStrVehicleInfo());
            json.put("notes", fragment.reportInfo.getStrRemark());

            //诊断扫描-系统状态
            {
                JSONObject jsonObjectInspectResults = new JSONObject();
                ArrayList<BasicSystemStatusBean> systemStatusBeans = fragment.reportInfo.getSystemStateBeanList();
                // Status 1 supplies faulty_system and status 2 supplies healthy_system. A null
                // list leaves its key out.
                ArrayList<BasicSystemStatusBean> systemStatusErrorList = ProgressHelper.filterByStatus(systemStatusBeans, 1);
                ArrayList<BasicSystemStatusBean> systemStatusNormalList = ProgressHelper.filterByStatus(systemStatusBeans, 2);
                if (systemStatusErrorList != null) {
                    JSONArray jsonArraySystemDate = new JSONArray();
                    for (BasicSystemStatusBean systemStatusBean : systemStatusErrorList) {
                        ArrayList<BasicFaultCodeBean> errorCodeList = systemStatusBean.getSystemFaultCodeBean();
                        JSONObject jsonObjectSystemData = new JSONObject();
                        // A faulty system without a code list is still added, as an empty object
                        // without its name.
                        if (errorCodeList != null) {
                            JSONArray jsonArrayFaults = new JSONArray();
                            for (int i = 0; i < errorCodeList.size(); i++) {
                                BasicFaultCodeBean faultCodeBean = errorCodeList.get(i);
                                JSONObject jsonObjectFault = new JSONObject();
                                jsonObjectFault.put("fault_code", faultCodeBean.getTitle());
                                jsonObjectFault.put("fault_description", faultCodeBean.getContext());
                                jsonObjectFault.put("fault_status", faultCodeBean.getStatus());
                                jsonArrayFaults.put(jsonObjectFault);
                            }
                            jsonObjectSystemData.put("faults", jsonArrayFaults);
                            jsonObjectSystemData.put("system_description", systemStatusBean.getSystemName());
                        }
                        jsonArraySystemDate.put(jsonObjectSystemData);
                    }
                    jsonObjectInspectResults.put("faulty_system", jsonArraySystemDate);
                }
                if (systemStatusNormalList != null) {
                    JSONArray jsonArraySystemData = new JSONArray();
                    for (BasicSystemStatusBean normalBean : systemStatusNormalList) {
                        JSONObject jsonObjectData = new JSONObject();
                        jsonObjectData.put("system_description", normalBean.getSystemName());
                        jsonArraySystemData.put(jsonObjectData);
                    }
                    jsonObjectInspectResults.put("healthy_system", jsonArraySystemData);
                }
                json.put("inspection_results", jsonObjectInspectResults);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Writes the JSON to a .txt file in the TEMP folder under PathUtils.getRootPath, named from a
     * timestamp string. Any existing file at that path is deleted first.
     */
    public static void writeTempTxt(ReportShowFragment fragment, String json) {
        String time = DateFormatter.format(DateFormatter.format("YYYY-MM-DD hh:mm:ss").replace("-", "").
                replace(":", "").replace(" ", "").trim());
        String filePath = abbi.io.abbisdk.m0_2.appendToString(
                new StringBuilder().append(PathUtils.getRootPath())
                        .append("TEMP")
                        .append(File.separator), time,
                ".txt");
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        FileUtils.writeText(json, filePath);
    }

    /**
     * Opens PdfSearchActivity for pdfPath as docType 3, passing the report type, serial, VIN,
     * remote URL and id, and asking for the home and QR buttons to be hidden.
     */
    public static void openPdfSearch(ReportShowFragment reportShowFragment) {
        Intent intent = new Intent(reportShowFragment.mContext, PdfSearchActivity.class);
        intent.putExtra("file_path", reportShowFragment.pdfPath);
        intent.putExtra("docType", 3);
        intent.putExtra("remoteReportType", reportShowFragment.reportType);
        intent.putExtra("sn", reportShowFragment.reportInfo.getStrSerialNo());
        intent.putExtra("vin", reportShowFragment.reportInfo.getStrCarVin());
        intent.putExtra("remoteReportURL", reportShowFragment.remoteReportUrl);
        intent.putExtra("remoteReportURL_id", reportShowFragment.remoteReportId);
        intent.putExtra("isShowBtn", true);
        intent.putExtra("is_hide_home", true);
        intent.putExtra("is_hide_qr_btn", true);
        reportShowFragment.getActivity().startActivity(intent);
    }

    @Override
    public String getHeaderTitle() {
        // Remote and web-remote reports share the remote report title.
        return getString(isRemoteReport || isWebRemote ? R.string.fragment_title_reprot_remote
                : R.string.fragment_title_reprotshow);
    }

    @Override
    public String getPrintContent() {
        return "";
    }

    /**
     * 保存报告
     */
    @Override
    public void onSaveClick() {
        saveReport();
    }

    /**
     * Enables print outside the special and RemoteDiag diagnosis types, and never disables it.
     */
    public void refreshPrintButton() {
        boolean noPrintFragment = !DiagnoseController.getInstance().isDiagType(DiagnoseController.SPECIAL_DIAG_TYPE) &&
                !DiagnoseController.getInstance().isDiagType("RemoteDiag");
        if (noPrintFragment) {
            resetRightEnable(PRINT_BUTTON, true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (new File(pdfPath).exists()) {
            refreshPrintButton();
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_reportshow, viewGroup, false);
    }

    @Override
    public void onFailure(int id, int errorCode, Object json) {
        if (isAdded() && getActivity() != null) {
            if (id == 20013) {
                handler.obtainMessage(0).sendToTarget();
                //关闭打印进度框
                LoadingDialog.dismissCurrent(mContext);
                ToastUtils.show(getActivity(), R.string.print_error_fail);
            } else if (id == 10001) {
                //TUV报告上传接口
                if (LoadingDialog.isLoadingShowing()) {
                    LoadingDialog.dismissCurrent(mContext);
                }
                canUpload = true;
            } else if (id == 10002) {
                ToastUtils.showShort(mContext, R.string.data_subscribe_get_info_fail_tip);
                LoadingDialog.dismissCurrent(mContext);
            } else {
                super.onFailure(id, errorCode, json);
            }
        }
    }

    @Override
    public void onMultiWindowChange(int status, int proportion) {
        super.onMultiWindowChange(status, proportion);
        if (layoutAdapter == null) {
            return;
        }
        for (int i = 0; i < layoutAdapter.getAdaptersCount(); i++) {
            DelegateAdapter.Adapter adapterItem = layoutAdapter.findAdapterByIndex(i);
            if (adapterItem instanceof BaseReportAdapter) {
                ((BaseReportAdapter) adapterItem).setScale(status != 100 ? status * 1.2f / 100 : 1f);
            }
        }
    }


    @Override
    public void onPrintClick() {
        if (pdfPath != null && new File(pdfPath).exists()) {
            LoadingDialog.showLoadingRes(mContext, R.string.printing_progress);
            request(20013, false);
        } else {
            ToastUtils.show(mContext, R.string.report_file_unexists);
        }
    }


    @Override
    public void speechSaveReport() {
        saveReport();
    }

    @Override
    public boolean speechShareReport() {
        if (pdfCreated)
            rightBottomClickEvent(3, null);

        return pdfCreated;
    }
}
