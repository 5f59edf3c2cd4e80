/*
 * Shows a comparison report built from two saved diagnosis reports, and lets the user save it as a
 * PDF, print it, share it or view its remote link as an image. When the arguments carry the
 * ReportMerge flag, onActivityCreated reads two reports from the host activity's intent and orders
 * them by time. It builds reportInfo with createMergedReportInfo, binds the car fields and the
 * fault list into the layout, and fixes pdfPath from the VIN and a timestamp. saveReport hands
 * reportInfo to ReportIntentService; the reply comes back as a broadcast to saveResultReceiver,
 * which records the report through ReportDbUtils and unlocks print and share. Printing runs as
 * task 20013 through doInBackground, and onSuccess or onFailure closes the loading dialog;
 * uploadRemoteReport fills remoteUrl and remoteUrlId asynchronously for the share and QR actions.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.widget.NoScrollerListView;
import com.google.gson.Gson;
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import message.model.ChatMessage;
import message.model.ChatRoom;

import org.json.JSONException;
import org.json.JSONObject;

import app.certificate.VehicleCertificate;
import app.common.toast.PrintErrorUtils;
import app.common.toast.ToastUtils;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.dialog.PrintFailureDialog;
import app.diagnose.report.DiagnoseView;
import app.diagnose.report.PairCallback;
import app.diagnose.report.TextCallback;
import app.diagnose.stats.FileUtils;
import app.diagnose.ui.DiagnoseBaseFragment;
import app.diagnose4.DiagnoseController;
import app.diagnose4.ReportDbUtils;
import app.inspection.ItemBinder;
import app.menu.RepairShopPresenter;
import app.report3.ShareReportAction;
import app.report8.ProgressHelper;
import app.report8.SystemCodeAdapter;
import app.util2.AppHelper;
import app.vehicle.ReportUploadTask2;
import app.vehicle.UploadHolder;
import app.vehicle.UploadResultCallback2;
import config.AppConfig;
import app.date.DateFormatter;
import util.runtime.CarInfo;
import logging.Logger2;
import message.service.MessageSender;
import obd.report.OtherUserInfo;
import obd.report.ReportData;
import obd.report.SortableGroups;
import prefs.PreferenceHelper;
import print.DataStreamExporter;
import remote.ShopInfo;
import sharing.ImagePreviewDialog;
import common.ShareChecker;
import http.RequestException;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.PrintHelper;
import app.util5.ReportUtils;
import app.util5.StringUtils;
import app.util5.WaterMarkUtils;

/**
 * onText, from TextCallback, receives the text that is sent to the chat peer as the report url
 * after a remote send.
 */
public class ReportMergeFragment extends DiagnoseBaseFragment implements TextCallback {
    public static final int DEFAULT_ACTION_CODE = 0;

    /**
     * View references are filled by onActivityCreated from mContentView or from the inflated
     * car-info view, and stay null before that.
     */
    public LinearLayout titleLayout;
    public LinearLayout titleWrapLayout;
    public LinearLayout area2Layout;
    public LinearLayout line1Layout;
    public LinearLayout line3Layout;
    public LinearLayout diagnoseResultLayout;
    public LinearLayout contentLayout;
    public LinearLayout subtitleLayout;
    public LinearLayout notesLayout;
    public LinearLayout symptomsLayout;
    public LinearLayout sealLayout;
    public ImageView reportTypeImage;
    public ImageView logoImage;
    public ImageView reportTitleImage;
    public ImageView line2RightImage;
    public ImageView line2LeftImage;
    public ScrollView reportScrollView;
    public View carInfoView;
    public TextView plateNumberText;
    public TextView carBrandText;
    public TextView carYearText;
    public TextView carModelText;
    public TextView carVinText;
    public TextView odoText;
    public TextView engineSizeText;
    public TextView testTimeText;
    public TextView normalCodeTipText;
    public TextView systemNumbersText;
    public TextView inspectionResultText;
    public TextView titleText;
    public TextView titleTableTypeText;
    public TextView faultErrCodeNumText;
    public TextView jpCertificateText;
    public NoScrollerListView errorListView;
    public NoScrollerListView normalListView;
    /**
     * onActivityCreated sorts this list and removes entries with blank titles before
     * SystemCodeAdapter sees it; when it is empty, the error list view is hidden instead.
     */
    public final ArrayList faultItems = new ArrayList();
    public final ArrayList extraItems = new ArrayList();
    public LinearLayout usReportTitleLayout;
    /**
     * Set in onAttach; onActivityCreated inflates the car-info view with it, so attach must come
     * first.
     */
    public LayoutInflater inflater;
    /**
     * Both are created at the start of onActivityCreated; saveReport, uploadRemoteReport and the
     * back key read them.
     */
    public RepairShopPresenter testerInfo;
    public PreferenceHelper settings;
    /**
     * Reports passed in the host activity's intent under reportList; the merge path runs only when
     * the list holds exactly two.
     */
    public List<ReportData> reportList;
    /**
     * Merged report built by createMergedReportInfo; saveReport clears its lists and restamps it
     * before sending it to the service, and saveResultReceiver writes the database id back into
     * it.
     */
    public ReportData reportInfo;
    /**
     * Empty until onActivityCreated fixes it; save, print, share, delete and the configuration
     * check all test or use this same file.
     */
    public String pdfPath = "";
    /**
     * An empty string means no upload result yet; saveReport tests it with equals(""), the QR
     * action with StringUtils.isEmpty, and the upload callback fills it together with remoteUrlId.
     */
    public String remoteUrl = "";
    public String remoteUrlId = "";
    /**
     * Set to 11 on the merge path; the US-report block in onActivityCreated acts only on mode 3.
     */
    public int reportMode = 0;
    /**
     * The host as DiagnoseView, set in onAttach only when the activity is a DiagnoseActivity;
     * while it is null, onActivityCreated disables home and exit.
     */
    public DiagnoseView callback = null;
    /**
     * Set once onText reports a successful send; the back key then leaves without the exit prompt.
     */
    public boolean reportSent = false;
    /**
     * 报告保存结果
     */
    public final BroadcastReceiver saveResultReceiver = new BroadcastReceiver() {
        // Only the result action is handled. The loading dialog from saveReport closes and save
        // (index 2) is re-enabled whatever the outcome. On success, print and share unlock and the
        // report is written through ReportDbUtils; on failure, share stays disabled and a PDF
        // error toast is shown.
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) {
                return;
            }
            if (intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {
                LoadingDialog.dismissCurrent(mContext);
                // A missing save_result extra counts as failure.
                boolean result = intent.getBooleanExtra("save_result", false);
                Logger2.logMessage("report_dev", abbi.io.abbisdk.c0_2.concat("Report 返回结果 ", result));
                resetBottomRightEnable(2, true);
                if (result) {
                    updatePrintButtonState();
                    resetBottomRightEnable(1, true);
                    ToastUtils.showToast(mContext, R.string.diagnose_report_saved_success);
                    // reportId keeps the returned value even when it is -1, while reportInfo's id
                    // is updated only for other values, so a failed insert leaves reportInfo with
                    // its previous id.
                    reportId = ReportDbUtils.saveReport(mContext, reportInfo);
                    if (reportId != -1) {
                        reportInfo.setId(reportId);
                    }
                    Logger2.logDetail("msp", reportId + "   CreateREport->reportInfo:" + reportInfo.toString());
                    // speechShareReport checks this flag, so sharing by voice works only after a
                    // successful save.
                    reportSaved = true;
                } else {
                    resetBottomRightEnable(1, false);
                    ToastUtils.showToast(mContext, R.string.diagnose_report_create_pdf_file_err);
                }

            }
        }
    };
    /**
     * Receives an empty message 0 when each print task ends.
     */
    public final ReportHandler messageHandler = new ReportHandler();
    /**
     * Database id from the last save; uploadRemoteReport and the back key reset it to -1.
     */
    public long reportId;
    public boolean reportSaved = false;
    /**
     * firstData and thirdData are separate parses of the older report's JSON, and secondData and
     * fourthData of the newer one; third and fourth are what SystemCodeAdapter receives.
     */
    public SortableGroups firstData;
    public SortableGroups secondData;
    public SortableGroups thirdData;
    public SortableGroups fourthData;
    /**
     * Looked up only when the new US report layout is active, and null otherwise.
     */
    public LinearLayout imResultTitleLayout;
    public LinearLayout imTitleLayout;
    public LinearLayout errListLayout;
    public LinearLayout listNormalLayout;
    public LinearLayout imListTitleLayout;
    public TextView normalCodeNumText;

    /**
     * 保存报告
     */
    public final void saveReport() {
        // Needs more than 50 from FileUtils.getAvailableSpace; below that, save is re-enabled, a
        // low-storage toast is shown and nothing is written.
        if (FileUtils.getAvailableSpace() > 50) {
            String path = pdfPath;
            File file = new File(path);
            // An upload starts before the file check whenever the network is up and no remote url
            // is held yet, so a repeat save can still fetch the link.
            if (NetworkUtils.isNetworkAvailable(mContext) && remoteUrl.equals("")) {
                uploadRemoteReport();
            }
            // An existing file means the PDF was produced earlier; only print and share are
            // re-enabled, and no service call is made.
            if (file.exists()) {
                updatePrintButtonState();
                ToastUtils.showToast(mContext, R.string.diagnose_report_saved_success);
                resetBottomRightEnable(1, true);
                return;
            } else {
                // Save stays disabled until saveResultReceiver answers, so a second service
                // request cannot start while one is running.
                resetBottomRightEnable(2, false);
                LoadingDialog.showLoadingDialog(mContext, getString(R.string.save_pdf_report), true);
            }
            reportInfo.setPdfFileName(path);
            // The code and status lists are cleared before the object goes into the intent, so the
            // service receives the report without them.
            reportInfo.setFaultCodeBeanList(null);
            reportInfo.setSystemStateBeanList(null);
            reportInfo.setSystemStatusListErr(null);
            reportInfo.setSystemStatusListNormal(null);
            reportInfo.setPdfFileName(path);
            reportInfo.setType(11);
            reportInfo.setTitle(mContext.getString(R.string.car_maintenance_comparison_report));
            // Both times are formatted at call time, so each save overwrites the times set by
            // createMergedReportInfo.
            reportInfo.setStrTime(DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss"));
            reportInfo.setStrReportTime(DateFormatter.toReportTime(DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss")));
            reportInfo.setSystemStateBeanList(null);
            reportInfo.setStrPath(DiagnoseConstants.DIAGNOSE_CURRENT_PATH);
            // reportInfo's path is read from DIAGNOSE_CURRENT_PATH before refreshDiagPath is
            // called.
            DiagnoseController.getInstance().refreshDiagPath();
            DiagnoseController customerController = DiagnoseController.getInstance();
            // Each block fetches the controller singleton again and writes one value into its
            // diagReport only when that record is not null; settings supply the customer, fee and
            // remark, testerInfo the last tester, and reportInfo the repair type.
            String customer = settings.getString("report_customer_name");
            CarInfo customerRecord = customerController.diagReport;
            if (customerRecord != null) {
                customerRecord.setReport_customer(customer);
            }
            DiagnoseController feeController = DiagnoseController.getInstance();
            String fee = settings.getString("report_diag_service_fee");
            CarInfo feeRecord = feeController.diagReport;
            if (feeRecord != null) {
                feeRecord.setService_fee(fee);
            }
            DiagnoseController testerController = DiagnoseController.getInstance();
            String tester = testerInfo.getLastTester();
            CarInfo testerRecord = testerController.diagReport;
            if (testerRecord != null) {
                testerRecord.setReport_tester(tester);
            }
            DiagnoseController repairTypeController = DiagnoseController.getInstance();
            String repairType = reportInfo.getStrRepairType();
            CarInfo repairTypeRecord = repairTypeController.diagReport;
            if (repairTypeRecord != null) {
                repairTypeRecord.setReport_repair_type(repairType);
            }
            DiagnoseController remarkController = DiagnoseController.getInstance();
            String remark = settings.getString("car_remark");
            CarInfo remarkRecord = remarkController.diagReport;
            if (remarkRecord != null) {
                remarkRecord.setReport_remark(remark);
            }
            // Either condition forces an upload here, whatever the network-and-empty-url check
            // above decided.
            if (AppUtils.isRemoteUploadRequired() || GDApplication.throttle) {
                uploadRemoteReport();
            }
            if (reportInfo != null) {
                // The service receives the report under fault_code_report_content, merge_pdf as
                // the report type and the package path, with action_save as the action.
                Intent intent = new Intent(getActivity(), ReportIntentService.class);
                intent.setAction("com.renvenix.report.action_save");
                intent.putExtra("fault_code_report_content", reportInfo);
                intent.putExtra("reprot_type", "merge_pdf");
                intent.putExtra("package_path", PathUtils.packagePath);
                getActivity().startService(intent);
            }
        } else {
            resetBottomRightEnable(2, true);
            ToastUtils.showToast(mContext, R.string.txt_less_storage_space);
        }
    }

    /**
     * 调用打印机
     */
    @Override
    public final Object doInBackground(int taskId) throws RequestException {
        // Runs off the UI thread for task 20013, which onPrintClick starts; other ids go to the
        // base class. path stays empty unless a temporary Arabic copy is made, so the deleteFile
        // at the end removes only that copy.
        String path = "";
        if (taskId == 20013) {
            String language = "";
            try {
                // The PDF's Subject metadata is read as the language; a read error or a missing
                // key leaves it empty, and the plain print path is taken.
                PdfReader reader = new PdfReader(pdfPath);
                HashMap infoMap = reader.getInfo();
                if (infoMap.containsKey("Subject")) {
                    language = (String) infoMap.get("Subject");
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            int result = 0;
            // For Arabic, the text is pulled out of the PDF and written into a new A4 file whose
            // name replaces .pdf with tmp.pdf, for example a.pdf becomes atmp.pdf.
            if (language.equalsIgnoreCase("Arabic")) {
                String filepath;
                String content;
                filepath = pdfPath.replace(".pdf", "tmp.pdf");
                content = DataStreamExporter.extractText(pdfPath);
                // The font path is the raw resource's string value; createFont uses Identity-H
                // encoding, which indexes glyphs directly, with embedding turned off.
                String baseFontStr = mContext.getResources().getString(R.raw.cour);
                BaseFont bf = null;
                try {
                    bf = BaseFont.createFont(baseFontStr, BaseFont.IDENTITY_H, false);
                } catch (DocumentException e) {
                    e.printStackTrace();
                } catch (IOException x) {
                    x.printStackTrace();
                }
                Font font = new Font(bf, 10, Font.NORMAL);
                font.setColor(BaseColor.BLACK);
                Rectangle pageFormat = new Rectangle(PageSize.A4);
                // A4 page with 50-point margins on every side.
                Document document = new Document(pageFormat, 50, 50, 50, 50);
                boolean written = true;
                try {
                    PdfWriter.getInstance(document, new FileOutputStream(filepath));
                    document.open();
                    // The whole text goes into a single full-width cell, so the right-to-left run
                    // direction set on that cell applies to all of it.
                    PdfPTable table = new PdfPTable(1);
                    table.setWidthPercentage(100f);

                    Paragraph infoParg = new Paragraph(content, font);
                    PdfPCell contentCell = new PdfPCell(infoParg);
                    contentCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    table.addCell(contentCell);
                    document.add(table);
                } catch (DocumentException | IOException e) {
                    System.err.println(e.getMessage());
                    // written records whether the copy succeeded; on failure the original PDF is
                    // printed instead, while path still names the temporary file so it is deleted
                    // below.
                    written = false;
                }
                document.close();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                path = filepath;
                if (!written) {
                    filepath = pdfPath;
                }
                // shouldUseSystemPrinter chooses between the platform print flow, which leaves
                // result at 0, and DataStreamExporter.printFile, whose return code becomes the
                // task result that onSuccess shows.
                if (PrintHelper.shouldUseSystemPrinter(mContext)) {
                    PrintHelper.printDocument(mContext, filepath, null);
                } else {
                    result = DataStreamExporter.printFile(mContext, filepath);
                }
            } else if (PrintHelper.shouldUseSystemPrinter(mContext)) {
                PrintHelper.printDocument(mContext, pdfPath, null);
            } else {
                //普通打印机
                result = DataStreamExporter.printFile(mContext, pdfPath);
            }
            FileUtils.deleteFile(path);
            return result;
        }
        return super.doInBackground(taskId);
    }

    /**
     * Builds a new report with type and repair type 11 from the newer of the two reports, as
     * onActivityCreated passes it. Tester, customer, serial, VIN, mileage, model and year come
     * from that report, and shop details from AppUtils.getShopInfo.
     */
    public final ReportData createMergedReportInfo(ReportData preReportDto) {
        ReportData reportDiag = new ReportData();
        reportDiag.setType(11);
        reportDiag.setRepairType(11);
        reportDiag.setStrTester(preReportDto.getStrTester());
        reportDiag.setStrCustomer(preReportDto.getStrCustomer());
        reportDiag.setTitle(mContext.getString(R.string.car_maintenance_comparison_report));
        ShopInfo shopInfo = AppUtils.getShopInfo();
        reportDiag.setReportLogoPath(shopInfo.getShopPhoto());
        reportDiag.setStrShopName(shopInfo.getCompany_fullname());
        StringBuilder sbAddr = new StringBuilder();
        if (AppUtils.useManualAddress() && !AppUtils.isStructuredAddressMode() && !GDApplication.customAddressEdition
                && !AppUtils.isNewReportStyle(mContext)) {
            sbAddr.append(shopInfo.getManualModifyAddr());
            reportDiag.setStrProvince(shopInfo.getProvince());
        } else {
            if (!TextUtils.isEmpty(shopInfo.getAddressline1())) {
                sbAddr.append(shopInfo.getAddressline1());
                sbAddr.append(" ");
            }
            if (!TextUtils.isEmpty(shopInfo.getAddressline2())) {
                sbAddr.append(shopInfo.getAddressline2());
                sbAddr.append(" ");
            }
            if (!TextUtils.isEmpty(shopInfo.getCity())) {
                sbAddr.append(shopInfo.getCity());
                sbAddr.append(" ");
            }
            if (!TextUtils.isEmpty(shopInfo.getAddressProvince())) {
                sbAddr.append(shopInfo.getAddressProvince());
            }
            reportDiag.setStrProvince(shopInfo.getAddressProvince());
        }
        reportDiag.setStrAddr(sbAddr.toString());
        reportDiag.setStrZipCode(shopInfo.getZip_code());
        reportDiag.setStrEmail(shopInfo.getEmail());
        reportDiag.setStrFax(shopInfo.getFax());
        reportDiag.setStrPhone(shopInfo.getTelephone());
        // The separate address parts are stored whichever branch built strAddr.
        reportDiag.setStrAddressLine1(shopInfo.getAddressline1());
        reportDiag.setStrAddressLine2(shopInfo.getAddressline2());
        reportDiag.setStrCity(shopInfo.getCity());
        reportDiag.setStrTime(DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss"));
        reportDiag.setStrReportTime(DateFormatter.toReportTime(DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss")));
        reportDiag.setStrSerialNo(preReportDto.getStrSerialNo());
        reportDiag.setDiagnoseReportPlatenumber(StringUtils.isEmpty("") ? DiagnoseConstants.LICENSEPLATE : "");
        reportDiag.setStrCarVin(preReportDto.getStrCarVin());
        reportDiag.setStrODO(preReportDto.getStrODO());
        reportDiag.setStrcarType(StringUtils.isEmpty("") ? DiagnoseInfo.getInstance().getMake() : "");
        reportDiag.setStrCarMode(preReportDto.getStrCarMode());
        reportDiag.setStrCarYear(preReportDto.getStrCarYear());
        // Engine summary and the make, model, year and mileage type values come from the live
        // diagnosis singletons, not from either stored report.
        reportDiag.setStrEngineSize(DiagnoseController.getInstance().getEngineSummary());
        reportDiag.setMakeType(DiagnoseInfo.getInstance().getMakeType());
        reportDiag.setModelType(DiagnoseInfo.getInstance().getModelType());
        reportDiag.setYearType((DiagnoseInfo.getInstance().getYearType()));
        reportDiag.setMileageType((DiagnoseInfo.getInstance().getMileageType()));
        return reportDiag;
    }

    /**
     * 上传报告到远程
     */
    public final void uploadRemoteReport() {
        // The previous link, the id and the stored remote_report_url are cleared first, so a
        // failed or offline attempt leaves no stale link for share or QR.
        this.remoteUrl = "";
        this.remoteUrlId = "";
        reportId = -1;
        settings.putString("remote_report_url", "");
        // Without network, the method stops after the toast, before any request or callback is set
        // up.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, R.string.report_show_upload_fail_network_err);
            return;
        }
        FragmentActivity activity = getActivity();
        UploadHolder uploadHolder = new UploadHolder(activity);
        ReportData uploadReport = reportInfo;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Request 20753 is sent with reportInfo as the vehicle data, and its result goes to
            // UploadResultCallback2, which holds uploadHolder.
            ReportUploadTask2 uploadTask = new ReportUploadTask2(activity);
            uploadTask.resultListener = new UploadResultCallback2(uploadHolder);
            uploadTask.vehicleInfo = uploadReport;
            uploadTask.sendRequest(20753, true);
        } else {
            ToastUtils.showToast(activity, R.string.common_network_error);
        }
        // onPair receives the uploaded report's url and id. A blank url is stored but leaves QR
        // disabled; a real url enables QR (index 3), is written into reportInfo, and is saved
        // against the PDF when the file already exists.
        uploadHolder.reportSaver = new PairCallback() {
            @Override
            public final void onPair(String url, String urlId) {
                abbi.io.abbisdk.n0_2.debug("上传报告 服务器地址URL： ", url, "report_dev");
                remoteUrl = url;
                remoteUrlId = urlId;
                if (!url.trim().equals("")) {
                    resetBottomRightEnable(3, true);
                    reportInfo.setStrRemoteReportURL(remoteUrl);
                    reportInfo.setStrRemoteReportURL_id(urlId);
                    File pdfFile = new File(pdfPath);
                    if (pdfFile.exists()) {
                        ReportUtils.saveReportUrl(pdfPath, remoteUrl);
                    }
                }
            }
        };
    }

    @Override
    public final void onText(String text) {
        // Ignored once the fragment is detached. An empty text counts as failure only when remote
        // upload is required; otherwise the send is reported as a success even with an empty url.
        // On success, the controller's diagnosis info is cleared and a chat message carrying the
        // url and a title goes to the session's other user.
        if (isAdded() && getActivity() != null) {
            LoadingDialog.dismissCurrent(mContext);
            if (TextUtils.isEmpty(text) && AppUtils.isRemoteUploadRequired()) {
                ToastUtils.showToastWithGravity(mContext, R.string.report_send_report_fail, Gravity.CENTER);
                return;
            }
            this.reportSent = true;
            DiagnoseController.getInstance().clearDiagInfo();
            ToastUtils.showToastWithGravity(mContext, R.string.report_send_report_success, Gravity.CENTER);
            try {
                // A NullPointerException from the session lookup or from building the message is
                // caught and logged, so the tab switch below still runs.
                OtherUserInfo otherInfo = callback.getSession();
                ChatRoom chatRoom = new ChatRoom(otherInfo.getOtherUseID(), otherInfo.getOtherUseName(), AppConfig.ChatType.single);
                ChatMessage chatMessage = chatRoom.newMessage(1);
                chatMessage.setText(getString(R.string.report_tip));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", text);
                jsonObject.put("title_name", getString(R.string.fragment_title_reprot_remote));
                chatMessage.setJsonContent(jsonObject);
                new MessageSender().send(chatMessage);
            } catch (NullPointerException e) {
                e.printStackTrace();
                Log.e("XEE", "RemoteReport SendMessage is NullPointerException!");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.showTab(1);
        }
    }

    @Override
    public final void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // settings and testerInfo are set before any save, upload or back-key handling, all of
        // which read them.
        settings = PreferenceHelper.getInstance(mContext);
        testerInfo = new RepairShopPresenter(mContext);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only the ReportMerge flag enters the merge path; it sets mode 11 and reads
            // reportList from the host activity's intent, not from the arguments.
            String flag = bundle.getString("Flag");
            if (flag != null && flag.equalsIgnoreCase("ReportMerge")) {
                this.reportMode = 11;
                reportList = (List<ReportData>) getActivity().getIntent().getSerializableExtra("reportList");
                // When the first report is at least as recent, index 1 is the older side (first
                // and third) and index 0 the newer (second and fourth); otherwise the roles swap.
                // createMergedReportInfo always gets the newer report, and equal times count as a
                // newer first report.
                if (reportList.size() == 2) {
                    if (DateFormatter.toMillis(reportList.get(0).getStrTime()) >= DateFormatter.toMillis(reportList.get(1).getStrTime())) {
                        firstData = new Gson().fromJson(reportList.get(1).getDataStrJson(), SortableGroups.class);
                        secondData = new Gson().fromJson(reportList.get(0).getDataStrJson(), SortableGroups.class);
                        thirdData = new Gson().fromJson(reportList.get(1).getDataStrJson(), SortableGroups.class);
                        fourthData = new Gson().fromJson(reportList.get(0).getDataStrJson(), SortableGroups.class);
                        reportInfo = createMergedReportInfo(reportList.get(0));
                    } else {
                        firstData = new Gson().fromJson(reportList.get(0).getDataStrJson(), SortableGroups.class);
                        secondData = new Gson().fromJson(reportList.get(1).getDataStrJson(), SortableGroups.class);
                        thirdData = new Gson().fromJson(reportList.get(0).getDataStrJson(), SortableGroups.class);
                        fourthData = new Gson().fromJson(reportList.get(1).getDataStrJson(), SortableGroups.class);
                        reportInfo = createMergedReportInfo(reportList.get(1));
                    }
                    if (firstData != null && secondData != null) {
                        // building the merged fault list always ends in a NullPointerException
                        ProgressHelper.getStage(1);
                        Objects.requireNonNull(secondData);
                        ProgressHelper.getStage(1);
                        Objects.requireNonNull(firstData);
                        ProgressHelper.getStage(2);
                        Objects.requireNonNull(secondData);
                        ProgressHelper.getStage(2);
                        throw null;
                    }
                }
            }
        }
        // Without a DiagnoseActivity host, app home and the home and exit buttons are disabled;
        // onDestroyView turns app home back on.
        if (callback == null) {
            AppHelper.setAppHomeEnabled(mContext, false);
            resetRightEnable(HOME_BUTTON, false);
            resetRightEnable(EXIT_BUTTON, false);
        }
        logoImage = mContentView.findViewById(R.id.iv_x431_logo);
        // Report styles 0 and 2 show the standard logo, and every other style hides it.
        if (AppUtils.getReportStyle(mContext) == 0 || AppUtils.getReportStyle(mContext) == 2) {
            logoImage.setVisibility(View.VISIBLE);
        } else {
            logoImage.setVisibility(View.GONE);
        }
        reportTypeImage = mContentView.findViewById(R.id.image_report_type);
        titleLayout = mContentView.findViewById(R.id.ll_report_title);
        LinearLayout titleLinear = mContentView.findViewById(R.id.layout_area1);
        area2Layout = mContentView.findViewById(R.id.layout_area2);
        LinearLayout area3Linear = mContentView.findViewById(R.id.layout_area3);
        line1Layout = mContentView.findViewById(R.id.ll_report_line1);
        line2LeftImage = mContentView.findViewById(R.id.iv_report_line2_left);
        line2RightImage = mContentView.findViewById(R.id.iv_report_line2_right);
        line3Layout = mContentView.findViewById(R.id.ll_report_line3);
        inspectionResultText = mContentView.findViewById(R.id.report_inspection_result);
        diagnoseResultLayout = mContentView.findViewById(R.id.ll_diagnose_result);
        reportScrollView = mContentView.findViewById(R.id.sv_report);
        LinearLayout line4Layout = mContentView.findViewById(R.id.ll_report_line4);
        notesLayout = mContentView.findViewById(R.id.ll_report_notes);
        symptomsLayout = mContentView.findViewById(R.id.ll_report_symptoms);
        LinearLayout symptomsItemLayout = mContentView.findViewById(R.id.ll_symptoms_item_container);
        titleWrapLayout = mContentView.findViewById(R.id.ll_report_title_wrap);
        // Aid editions use their own car-info layout, logo and provider image; both layouts supply
        // the ids read just below.
        if (AppUtils.isAidEdition(mContext) || AppUtils.isAidPlusEdition(mContext)) {
            carInfoView = inflater.inflate(R.layout.view_car_info_aid_reportmerge, null);
        } else {
            carInfoView = inflater.inflate(R.layout.view_car_info_reportmerge, null);
        }
        plateNumberText = carInfoView.findViewById(R.id.tv_report_carnumber);
        carBrandText = carInfoView.findViewById(R.id.tv_report_carbrand);
        carYearText = carInfoView.findViewById(R.id.tv_report_caryear);
        carModelText = carInfoView.findViewById(R.id.tv_report_cartype);
        carVinText = carInfoView.findViewById(R.id.tv_report_carvin);
        odoText = carInfoView.findViewById(R.id.tv_report_odo);
        engineSizeText = carInfoView.findViewById(R.id.tv_report_engine_size);
        sealLayout = carInfoView.findViewById(R.id.ll_carinfo_report_seal);
        subtitleLayout = mContentView.findViewById(R.id.report_subtitle);
        contentLayout = mContentView.findViewById(R.id.linear_content);
        titleText = mContentView.findViewById(R.id.tv_report_title);
        titleTableTypeText = mContentView.findViewById(R.id.tv_report_title_table_type);
        if (AppUtils.isAidEdition(mContext) || AppUtils.isAidPlusEdition(mContext)) {
            logoImage.setImageResource(R.drawable.report_aid);
            logoImage.setPadding(55, 0, 0, 0);
            reportTypeImage.setImageResource(R.drawable.report_aid_provider);
        }
        titleText.setText(mContext.getString(R.string.car_maintenance_comparison_report));
        titleTableTypeText.setText(reportInfo.getTitle());
        // The seal is hidden for report styles 1, 2, 4, 5 and 9.
        if (AppUtils.getReportStyle(mContext) == 2 || AppUtils.getReportStyle(mContext) == 1
                || AppUtils.getReportStyle(mContext) == 4 || AppUtils.getReportStyle(mContext) == 5
                || AppUtils.getReportStyle(mContext) == 9) {
            sealLayout.setVisibility(View.GONE);
        }
        area2Layout.addView(carInfoView);
        // Styles 1, 3, 4, 5 and 9, and the white-report edition, drop the subtitle and give the
        // content a white background.
        if (AppUtils.getReportStyle(mContext) == 1 || AppUtils.getReportStyle(mContext) == 4
                || AppUtils.getReportStyle(mContext) == 5 || AppUtils.getReportStyle(mContext) == 9
                || AppUtils.getReportStyle(mContext) == 3 || GDApplication.whiteReportEdition) {
            subtitleLayout.setVisibility(View.GONE);
            contentLayout.setBackgroundColor(Color.WHITE);
        }
        if (AppUtils.isRedLogoEdition(mContext)) {
            ((ImageView) mContentView.findViewById(R.id.red_report_logo)).setVisibility(View.VISIBLE);
            if (AppUtils.useAlternateRedLogo(mContext)) {
                ((ImageView) mContentView.findViewById(R.id.red_report_logo)).setImageResource(R.drawable.audatexnew_report_logo);
            }
        }
        // The new report style hides the classic title, lines, subtitle, result blocks and line
        // images, shows notes, symptoms and the title wrap, and binds engine size and report time
        // into the car-info view.
        if (AppUtils.isNewReportStyle(mContext)) {
            titleLayout.setVisibility(View.GONE);
            line1Layout.setVisibility(View.GONE);
            line3Layout.setVisibility(View.GONE);
            subtitleLayout.setVisibility(View.GONE);
            contentLayout.setBackgroundColor(Color.WHITE);
            inspectionResultText.setVisibility(View.GONE);
            diagnoseResultLayout.setVisibility(View.GONE);
            notesLayout.setVisibility(View.VISIBLE);
            symptomsLayout.setVisibility(View.VISIBLE);
            titleWrapLayout.setVisibility(View.VISIBLE);
            line2LeftImage.setVisibility(View.GONE);
            line2RightImage.setVisibility(View.GONE);
            // engineSizeText is looked up again from the same view; testTimeText and
            // systemNumbersText are assigned only on this path.
            engineSizeText = carInfoView.findViewById(R.id.tv_report_engine_size);
            testTimeText = carInfoView.findViewById(R.id.tv_report_test_time);
            systemNumbersText = carInfoView.findViewById(R.id.tv_report_system_numbers);
            reportScrollView.setBackgroundColor(Color.WHITE);
            systemNumbersText.setVisibility(View.GONE);//新版报告
            ItemBinder.bindItem(engineSizeText, getString(R.string.report_engine_size), reportInfo.getStrEngineSize(), true, false);
            ItemBinder.bindItem(testTimeText, getString(R.string.report_diagnose_time), reportInfo.getStrReportTime(), false, false);
        }
        line1Layout.setVisibility(View.GONE);
        // Japan edition: the stored plate string is parsed into a vehicle certificate and shown as
        // HTML without the plate; nothing shows when the layout lacks the view or the preference
        // is empty.
        if (AppUtils.isJapanEdition()) {
            jpCertificateText = carInfoView.findViewById(R.id.tv_report_jpcertificate);
            String licenseStr = PreferenceHelper.getInstance(getActivity()).getString("licensePlateNumberDiagnew");
            if (jpCertificateText != null && !TextUtils.isEmpty(licenseStr)) {
                VehicleCertificate vehicleCertificate = new VehicleCertificate();
                vehicleCertificate.fillDataFromFile(licenseStr);
                String jpCertificateStr = vehicleCertificate.toStringWithoutlicensePlate(mContext);
                if (!TextUtils.isEmpty(jpCertificateStr)) {
                    jpCertificateText.setVisibility(View.VISIBLE);
                    jpCertificateText.setText(Html.fromHtml(jpCertificateStr));
                }
            }
        }
        ItemBinder.bindItem(plateNumberText, getString(R.string.diagnose_report_plate_number),
                reportInfo.getDiagnoseReportPlatenumber(), true, false);
        // Make-first order binds make, model, year and VIN into the brand, model, year and VIN
        // views and hides engine size. The other order puts year (or make, in the new style) into
        // the brand view, make into the model view and model into the year view, keeps engine
        // size, and hiding make and year there hides the brand and year views.
        if (AppUtils.isMakeFirstOrder()) {//颠倒位置
            if (AppUtils.isNewReportStyle(mContext)) {
                ItemBinder.bindMake(carBrandText, reportInfo, AppUtils.hideMakeAndYear(mContext));
            } else {
                ItemBinder.bindItem(carBrandText, getString(R.string.Historical_records_make_txt),
                        reportInfo.getStrcarType(), false, reportInfo.getMakeType() == 1);
            }
            ItemBinder.bindItem(carModelText, getString(R.string.Historical_records_model_txt),
                    reportInfo.getStrCarMode(), true, reportInfo.getModelType() == 1);
            ItemBinder.bindItem(carYearText, getString(R.string.Historical_records_year_txt),
                    reportInfo.getStrCarYear(), true, reportInfo.getYearType() == 1);
            ItemBinder.bindItem(carVinText, getString(R.string.Historical_records_vin_txt),
                    reportInfo.getStrCarVin(), true, false);
            engineSizeText.setVisibility(View.GONE);
        } else {
            if (AppUtils.isNewReportStyle(mContext)) {
                ItemBinder.bindMake(carBrandText, reportInfo, AppUtils.hideMakeAndYear(mContext));
            } else {
                ItemBinder.bindItem(carBrandText, getString(R.string.Historical_records_year_txt),
                        reportInfo.getStrCarYear(), true, reportInfo.getYearType() == 1);
            }
            ItemBinder.bindItem(carModelText, getString(R.string.Historical_records_make_txt),
                    reportInfo.getStrcarType(), false, reportInfo.getMakeType() == 1);
            ItemBinder.bindItem(carYearText, getString(R.string.Historical_records_model_txt),
                    reportInfo.getStrCarMode(), true, reportInfo.getModelType() == 1);
            ItemBinder.bindItem(carVinText, getString(R.string.Historical_records_vin_txt),
                    reportInfo.getStrCarVin(), true, false);
            ItemBinder.bindItem(engineSizeText, getString(R.string.report_engine_size),
                    reportInfo.getStrEngineSize(), true, false);
            if (AppUtils.hideMakeAndYear(mContext)) {
                carBrandText.setVisibility(View.GONE);
                carYearText.setVisibility(View.GONE);
            }
        }
        // Mileage is bound in both orders.
        ItemBinder.bindItem(odoText, getString(R.string.Historical_records_mileage_txt),
                reportInfo.getStrODO(), true, reportInfo.getMileageType() == 1);
        normalCodeTipText = mContentView.findViewById(R.id.tv_normal_code_tip);
        errorListView = mContentView.findViewById(R.id.listview_error);
        normalListView = mContentView.findViewById(R.id.listview_normal);
        NoScrollerListView goTestSystemView = mContentView.findViewById(R.id.lv_contents_table_area);
        if (faultItems != null && !faultItems.isEmpty()) {
            // Sorted by SortableGroup's natural order; entries whose trimmed title is empty are
            // then removed by index.
            Collections.sort(faultItems);
            for (int i = 0; i < faultItems.size(); i++) {
                SortableGroups.SortableGroup reportDiag = (SortableGroups.SortableGroup) faultItems.get(i);

                if (reportDiag.title.trim().equals("")) {
                    faultItems.remove(i);
                }
            }


            // The adapter receives the items plus thirdData and fourthData, the older and newer
            // parses from above.
            SystemCodeAdapter adapter =
                    new SystemCodeAdapter(getActivity(), faultItems, thirdData, fourthData);
            errorListView.setAdapter(adapter);
        } else {
            errorListView.setVisibility(View.GONE);
        }

        // The normal list and its tip are hidden in this view whatever the style.
        normalListView.setVisibility(View.GONE);
        normalCodeTipText.setVisibility(View.GONE);
        // The new US report layout hides the seal and logo, shows zero for both code counters, and
        // swaps the text title for the image title when throttle is set.
        if (GDApplication.newUsReport) {
            sealLayout.setVisibility(View.GONE);
            imResultTitleLayout = mContentView.findViewById(R.id.ll_im_result_title);
            LinearLayout imMilItemLayout = mContentView.findViewById(R.id.ll_im_mil_item);
            LinearLayout imVoltageItemLayout = mContentView.findViewById(R.id.ll_im_voltage_item);
            imTitleLayout = mContentView.findViewById(R.id.ll_im_title);
            errListLayout = mContentView.findViewById(R.id.ll_list_err);
            listNormalLayout = mContentView.findViewById(R.id.ll_list_normal);
            imListTitleLayout = mContentView.findViewById(R.id.ll_im_list_title);
            faultErrCodeNumText = mContentView.findViewById(R.id.tv_fault_err_code_num);
            normalCodeNumText = mContentView.findViewById(R.id.tv_normal_code_num);
            TextView imDtcValueText = mContentView.findViewById(R.id.tv_im_dtc_value);
            TextView milValueText = mContentView.findViewById(R.id.tv_mil_value);
            TextView voltageValueText = mContentView.findViewById(R.id.tv_voltage_value);
            TextView protocolValueText = mContentView.findViewById(R.id.tv_protocol_value);
            reportTitleImage = mContentView.findViewById(R.id.iv_report_title);
            usReportTitleLayout = mContentView.findViewById(R.id.ll_us_report_title);
            if (GDApplication.throttle) {
                titleText.setVisibility(View.GONE);
                usReportTitleLayout.setVisibility(View.VISIBLE);
            }
            normalCodeNumText.setText("(" + 0 + ")");
            faultErrCodeNumText.setText("(" + 0 + ")");
            logoImage.setVisibility(View.GONE);
            normalCodeTipText.setVisibility(View.GONE);

            if (reportMode == 3) {
                if (GDApplication.newUsReport) {
                    reportTitleImage.setBackground(mContext.getResources().getDrawable(R.drawable.im_readiness_report));
                }
                imTitleLayout.setVisibility(View.VISIBLE);
                errListLayout.setVisibility(View.GONE);
                listNormalLayout.setVisibility(View.GONE);
                imListTitleLayout.setVisibility(View.VISIBLE);
                imResultTitleLayout.setVisibility(View.VISIBLE);
                throw null;
            }
        }

        // Bottom buttons are delete, share, save and QR share; indices 0 to 3 in
        // rightBottomClickEvent and the resetBottomRight calls follow this order. Delete is
        // hidden, share and QR start disabled, and print stays off until a PDF exists.
        initBottomView(new String[]{}, R.string.btn_del, R.string.btn_share, R.string.print_save_txt, R.string.report_qr_code_share);
        if (GDApplication.maxlite) {
            resetBottomRightViewTextByStrId(getString(R.string.btn_share), getString(R.string.button_share_by_email));
        }
        resetRightEnable(PRINT_BUTTON, false);
        resetBottomRightVisibility(0, false);
        resetBottomRightEnable(1, false);
        resetBottomRightEnable(3, false);
        // The file name joins the consolidation label, the VIN and a yyyyMMddHHmmss stamp; with
        // VIN ABC123 it reads label_ABC123_ followed by 14 digits and .pdf, and a null VIN appears
        // as the text null.
        SimpleDateFormat formatdate = new SimpleDateFormat("yyyyMMddHHmmss");
        // The round trip through a string gives back the same millisecond value.
        Date date = new Date(Long.parseLong(String.valueOf(System.currentTimeMillis())));
        String datestu = formatdate.format(date);
        pdfPath = PathUtils.getReportDir() + "/" + getResources().getString(R.string.report_consolidation) + "_" + reportInfo.getStrCarVin() + "_" + datestu + ".pdf";
        if (WaterMarkUtils.isWaterMarkEnabled()) {
            contentLayout.setBackground(WaterMarkUtils.createWaterMarkDrawable(mContext));
        }
        if (GDApplication.isConnectorTpmsSupported() && DiagnoseController.getInstance().isDiagType("SYTEVEX_DIAG")) {
            resetTitleRightMenu(R.drawable.select_right_top_btn_home, R.drawable.select_right_top_btn_exit_diag);
        }
        // Below 100 percent of the window, the view is scaled after 500 ms by 1.2 times the
        // percent over 100; for example, 50 gives 0.6.
        if (getWindowPercent() < 100) {
            mContentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    float percent = getWindowPercent() != 100 ? (1.2f * getWindowPercent()) / 100 : 1.0f;
                    AppUtils.scaleView(mContentView, percent);
                }
            }, 500);
        }

        if (shouldHideBottomMenu()) {
            setBottomMenuVisibility(false);
        }
        // 注册广播
        IntentFilter saveIntentFilter =
            abbi.io.abbisdk.f0_2.intentFilterOf("com.renvenix.report.action_result");
        // Registered on mContext here and unregistered through the activity in onDestroyView,
        // where a failed unregister is swallowed.
        mContext.registerReceiver(saveResultReceiver, saveIntentFilter);
    }

    /**
     * Caches a LayoutInflater for onActivityCreated and takes the host as DiagnoseView only when
     * it is a DiagnoseActivity; a DiagnoseActivity that is not a DiagnoseView fails with a
     * ClassCastException carrying a message.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        inflater = LayoutInflater.from(getActivity());
        if (activity instanceof DiagnoseActivity) {
            try {
                callback = (DiagnoseView) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(abbi.io.abbisdk.a0_2.appendToString(activity,
                        new StringBuilder(),
                        " must implement FragmentCallback.OnMenuOnClickListener"));
            }
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // newUsReport picks the layout, so ids read outside the newUsReport branch of
        // onActivityCreated must exist in both layouts.
        return layoutInflater.inflate(GDApplication.newUsReport ? R.layout.fragment_report_show_new : R.layout.fragment_mergereportshow, container, false);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key down clears the remote link, id and stored url as uploadRemoteReport does.
        // It leaves for tab 1 at once if the report was sent; otherwise it leaves only after the
        // user confirms the leave-without-upload dialog. It returns true to consume the event, and
        // other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.remoteUrl = "";
            this.remoteUrlId = "";
            reportId=-1;
            settings.putString("remote_report_url", "");
            if (reportSent) {
                callback.showTab(1);
            } else {
                new DialogHelper() {
                    @Override
                    public void onConfirm() {
                        try {
                            callback.showTab(1);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onCancel() {

                    }
                }.showSimpleDialog(getActivity(), com.launch.core.R.string.dialog_remotediag_handler_title, R.string.report_exit_without_upload, false);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);
        // Index 0 asks for confirmation, then deletes the PDF, pops the back stack and broadcasts
        // clos_report_show; 1 shares, 2 saves, and 3 shows the remote url as an image preview when
        // one is held.
        switch (index) {
            case 0:
                new DialogHelper() {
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
                }.showSimpleDialog(getActivity(), R.string.dialog_title_default,
                        R.string.mine_dialog_content_delreport, true);
                break;
            case 1:
                // The maxlite build needs network and a share check, then uploads the PDF to the
                // user's email through ShareReportAction with UploadCallback; other builds open
                // ShareActivity with the path and the remote url and id.
                if (GDApplication.maxlite) {
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        ToastUtils.showMessage(getActivity(), R.string.network);
                        return;
                    }
                    if (!ShareChecker.canShare(mContext)) {
                        return;
                    }
                }
                String path = pdfPath;
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showToast(mContext, R.string.toast_need_one_report);
                    return;
                }
                if (GDApplication.maxlite) {
                    String email = AppUtils.getUserEmail(mContext);
                    LoadingDialog.showLoading(mContext);
                    ShareReportAction shareReportAction = new ShareReportAction(mContext);
                    shareReportAction.uploadReport(email, path, new UploadCallback(this));
                } else {
                    Intent shareIntent = new Intent();
                    Bundle shareData = new Bundle();
                    shareData.putString("FilePath", pdfPath);
                    shareData.putString("remoteReportURL", remoteUrl);
                    shareData.putString("remoteReportURL_id", remoteUrlId);
                    shareIntent.putExtras(shareData);
                    shareIntent.setClass(getActivity(), ShareActivity.class);
                    getActivity().startActivity(shareIntent);
                }
                break;
            case 2:
                saveReport();
                break;
            case 3:
                if (!StringUtils.isEmpty(remoteUrl)) {
                    ImagePreviewDialog.getInstance().showImage(remoteUrl, getActivity());
                }
                break;
        }
    }

    @Override
    public final String getPrintContent() {
        // Printing works from the PDF file, not from text content.
        return "";
    }

    @Override
    public final void onSaveClick() {
        saveReport();
    }

    /**
     * Print is enabled only outside icon and remote diagnosis types; the callers here invoke it
     * only once the PDF exists.
     */
    public final void updatePrintButtonState() {
        if (!DiagnoseController.getInstance().isDiagType(DiagnoseController.DIAG_TYPE_ICON)
                && !DiagnoseController.getInstance().isDiagType("RemoteDiag")) {
            resetRightEnable(PRINT_BUTTON, true);
        }
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        // Only the base handling and click tracking run; no view ids are handled here.
        super.onClick(v);
        switch (v.getId()) {
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 判断是否存在pdf 如果存在变更横竖屏则刷新按钮状态
        File curFile = new File(pdfPath);
        if (curFile.exists()) {
            updatePrintButtonState();
        }
    }

    @Override
    public final void onDestroyView() {
        // Restores app home and sets the fault-code and special-function refresh flags. An
        // exception from unregistering the receiver is ignored, and this fragment is detached as
        // the host's text listener before the host refreshes.
        AppHelper.setAppHomeEnabled(mContext, true);
        DiagnoseConstants.FAULTCODE_REFRESH = true;
        DiagnoseConstants.SPECIAFUNCTIONCODE_REFRESH = true;
        try {
            getActivity().unregisterReceiver(saveResultReceiver);
        } catch (Exception e) {
            e.toString();
        }
        super.onDestroyView();
        if (callback != null) {
            callback.setTextListener(null);
            callback.refresh();
        }
    }

    @Override
    public final void onFailure(int taskId, int errorCode, Object result) {
        // A print failure sends message 0, closes the loading dialog and shows a print error;
        // other tasks go to the base class.
        if (taskId == 20013) {
            messageHandler.obtainMessage(0).sendToTarget();
            LoadingDialog.dismissCurrent(mContext);
            ToastUtils.showToast(getActivity(), R.string.print_error_fail);
        } else {
            super.onFailure(taskId, errorCode, result);
        }
    }

    @Override
    public final void onMultiWindowChange(int ratio, int visible) {
        super.onMultiWindowChange(ratio, visible);
        // Same scaling as in onActivityCreated: ratio 80 gives 0.96, and 100 gives 1.0.
        float percent = ratio != 100 ? (1.2f * ratio) / 100 : 1.0f;
        AppUtils.scaleView(mContentView, percent);
    }

    @Override
    public final void onPrintClick() {
        // Printing starts only when the PDF exists, so the report must be saved first; the request
        // runs with task id 20013, which doInBackground handles.
        if (this.pdfPath != null && new File(this.pdfPath).exists()) {
            LoadingDialog.showLoadingRes(mContext, R.string.printing_progress);
            this.request(20013, false);
            return;
        }
        ToastUtils.showToast(this.mContext, R.string.report_file_unexists);
    }

    @Override
    public final void onSuccess(int taskId, Object result) {
        // Results that arrive after detach are dropped. For the print task, the result code is
        // shown unless the system printer was used; 0xFFF also opens the printer-failure dialog
        // when the printer-settings preference is on, or a connect-printer message otherwise.
        if (!this.isAdded()) {
            return;
        }
        if (taskId == 20013) {
            this.messageHandler.obtainMessage(0).sendToTarget();
            LoadingDialog.dismissCurrent(this.mContext);
            if (!PrintHelper.shouldUseSystemPrinter(this.mContext)) {
                PrintErrorUtils.showPrintResult(this.getActivity(), (Integer) result);
            }
            if ((Integer) result == 0xFFF) {
                if (PreferenceHelper.getInstance(this.mContext).getBoolean(app.common.AppConfig.showPrinterSetKey, false)) {
                    new PrintFailureDialog(this.mContext).show();
                } else {
                    ToastUtils.showMessage(this.mContext, com.launch.core.R.string.print_connect_printer);
                }
            }
        } else {
            super.onSuccess(taskId, result);
        }
    }

    @Override
    public final void speechSaveReport() {
        // Voice save takes the same path as the save button.
        saveReport();
    }

    @Override
    public final boolean speechShareReport() {
        // Voice share acts as a tap on share (index 1) only after a successful save, and returns
        // whether it did.
        if (reportSaved) {
            rightBottomClickEvent(1, null);
            return true;
        }
        return false;
    }
}
