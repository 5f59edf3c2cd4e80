/*
 * Shows one report PDF with page arrows and a bottom menu of actions on that report, such as
 * sharing, printing, QR codes, a subscription lookup, an upload, AI diagnosis, signing and
 * merging. onActivityCreated copies the argument bundle into fields, then calls updateBottomMenu
 * to register and filter the menu items and loadPdf to render filePath. Taps on the menu go to
 * menuClickListener. Slow work is started with request(code) and runs in doInBackground. Its
 * outcome comes back to onSuccess or onFailure under the same code (100, 10002 or 20013). filePath
 * is read by nearly every action, and reportInfo is rebuilt from the file and its saved title info
 * each time the menu is refreshed.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.v_2;

import analytics.AnalyticsHelper;

import app.net2.ResultListener;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.github.barteksc.pdfviewer.PDFView;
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

import app.common.AppConfig;
import app.common.LoginHelper;
import common.ShareChecker;

import device.DeviceUtils;

import app.diagnose.report.DiagnoseView;
import app.diagnose.report.KeyHandler;

import app.dialog.LoadingDialog;
import app.dialog.PrintFailureDialog;
import dialog.SignaturePopup;

import app.diagnose.stats.FileUtils;
import app.diagnose.stats.ZipUtils;

import app.util.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import logging.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.report5.MergeReportFragment;

import obd.report.ReportData;

import io.reactivex.Observable;

import org.json.JSONObject;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import prefs.PreferenceHelper;

import print.DataStreamExporter;

import qrcode.PublicQrCodeDialog;
import app.dialog.ReportQrCodeDialog;


import app.sensing.FullReportInfo;
import app.sensing.ReportUploadInfo;

import http.RequestException;

import io.reactivex.schedulers.Schedulers;

import app.report3.ShareReportAction;

import app.subscribe.DataSubscribeResponse;

import subscribeapi.DataSubscribeAction;

import app.subscribe2.DataSubscribeLauncher;

import common.TextHelper;

import app.date.DateFormatter;

import app.common.toast.PrintErrorUtils;
import app.common.toast.ToastUtils;

import app.toolbox.ToolLauncher;

import app.valnorio.ValnorioUploader;

import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.PrintHelper;
import app.util5.StringUtils;
import app.util5.UrlUtils;

import app.upload2.OnItemActionListener;

/**
 * Implements KeyHandler so that a hosting DiagnoseView can pass key events here once
 * onActivityCreated registers this fragment through callback.setKeyListener.
 */
public class PdfViewerFragment extends BaseFragment implements View.OnClickListener, KeyHandler {

    public static final int PLACEHOLDER_INT = 0;

    public PDFView pdfView;
    public TextView pageCurrentView;
    public TextView pageCountView;
    /**
     * pageCount stays 0 until the viewer's load-complete callback stores the real count.
     * currentPage holds the 1-based page last reported by onPageChanged.
     */
    public int pageCount;
    public int currentPage;
    /**
     * filePath comes from the "file_path" argument. addPdfPath is set only when "add_pdf_path" is
     * present and non-empty, and is then passed on to MergeReportFragment.
     */
    public String filePath, addPdfPath;
    public String title;
    public ImageView moveLeftButton;
    public ImageView moveRightButton;
    public LinearLayout bottomLayout;
    /**
     * Read from "isShowBtn" and false by default. When false, updateBottomMenu hides the whole
     * bottom bar and skips building reportInfo.
     */
    public boolean showBottomButtons;

    /**
     * Looked up only while the "guide_info_pdf" preference is false and the user is not a remote
     * car user, so in every other case both stay null and are never given click listeners.
     */
    public RelativeLayout guideLayout1, guideLayout2;

    public boolean leftPadding;
    /**
     * Read from "isOnlineHelp". When true, onDestroy sends a message through callback.
     */
    public boolean onlineHelp;
    public String serialNumber;
    public String vin;

    /**
     * Set in onAttach only when the host activity is a DiagnoseView; otherwise it stays null, and
     * each use below checks for null first.
     */
    public DiagnoseView callback;
    /**
     * Written by doInBackground for request 100 and read back by onSuccess for the same code to
     * upload that zip.
     */
    public String shareZipPath;
    /**
     * remoteReportURL decides between the two share items and feeds the report QR dialog.
     * remoteReportId gates the AI diagnosis item and fills its {diagnose_id} placeholder.
     */
    public String remoteReportURL;
    public String remoteReportId;
    /**
     * Bundle.getInt returns 0 when "remoteReportType" is absent, and 0 is one of the types that
     * allow both the subscription and AI items.
     */
    public int reportType;
    /**
     * Replaced on every updateBottomMenu pass. It is null when filePath does not exist or does not
     * end in ".pdf", and the upload item is shown only when it is non-null.
     */
    public ReportData reportInfo;
    public SignaturePopup signaturePopup;
    /**
     * Read from the AppConfig.wxImg2Key preference (default empty) and passed to
     * PublicQrCodeDialog.
     */
    public String storedValue;

    public boolean hasAddPdf = false;

    /**
     * Identifies the tapped item by the string-resource id stored under the R.id.view_tag_menu
     * tag, so any other tag type is ignored. Repeat taps that AppUtils.isFastMenuClick(2000,
     * menuType) flags are dropped. The whole body sits in a try block, so any exception from an
     * action only prints a stack trace and the tap does nothing else.
     */
    public OnItemActionListener menuClickListener = new OnItemActionListener() {

        @Override
        public void onAction(int position, View target) {
            try {
                if (target == null) return;
                Object tag = target.getTag(R.id.view_tag_menu);
                if (tag instanceof Integer) {
                    int menuType = (Integer) tag;
                    if (AppUtils.isFastMenuClick(2000, menuType)) return;
                    switch (menuType) {
                        case R.string.btn_share:
                        case R.string.other_share:
                            // On maxlite builds, sharing uploads the PDF directly through
                            // ShareReportAction under a loading dialog. This needs a network
                            // connection and a passing ShareChecker.canShare; other builds open
                            // ShareActivity instead.
                            if (GDApplication.maxlite) {
                                if(!NetworkUtils.isNetworkAvailable(mContext)) {
                                    ToastUtils.show(getActivity(), R.string.network);
                                }else {
                                    if (!ShareChecker.canShare(mContext)) return;
                                    String user_id = AppUtils.getUserId(mContext);
                                    LoadingDialog.showLoading(mContext);
                                    new ShareReportAction(mContext).uploadReport(user_id, filePath, new ResultListener() {

                                        @Override
                                        public void onResult(int code) {
                                            // The upload callbacks can arrive after the fragment
                                            // has left its activity, so they return early rather
                                            // than touch dialogs or toasts on a detached fragment.
                                            if (!isAdded()) return;
                                            LoadingDialog.dismissCurrent(mContext);
                                            ToastUtils.showToast(mContext, R.string.share_failure);
                                        }

                                        @Override
                                        public void onData(Bundle data) {
                                            if (!isAdded()) return;
                                            LoadingDialog.dismissCurrent(mContext);
                                            ToastUtils.showToast(mContext, R.string.share_success);
                                        }

                                    });
                                }
                            } else {
                                // Passes the literal "NO SHOW QR CODE" in the remoteReportURL
                                // slot, not this fragment's remoteReportURL field.
                                Intent intent = new Intent();
                                Bundle b = new Bundle();
                                b.putString("FilePath", filePath);
                                b.putString("remoteReportURL", "NO SHOW QR CODE");
                                intent.putExtras(b);
                                intent.setClass(getActivity(), ShareActivity.class);
                                getActivity().startActivity(intent);
                            }
                            break;
                        case R.string.tool_item_name_maxbattery:
                            ToolLauncher.getInstance().launchTool(mContext, 50331648);
                            break;
                        case R.string.btn_combine_battery_report:
                            // Hands both the current path and addPdfPath to MergeReportFragment,
                            // which replaces this fragment through deleteAndAddFragment.
                            Bundle bundle = new Bundle();
                            bundle.putString("file_path", filePath);
                            bundle.putString("add_pdf_path", addPdfPath);
                            deleteAndAddFragment(MergeReportFragment.class.getName(), bundle, true);
                            break;
                        case R.string.btn_print:
                            // DeviceUtils.isRepeatClick(1200, 8566) drops a second print tap. The
                            // low-space warning below only shows a toast; printing still goes
                            // ahead.
                            if (DeviceUtils.isRepeatClick(1200, 8566)) {
                                return;
                            }
                            // Warn when the remaining storage space is below the threshold
                            if (FileUtils.getAvailableSpace() < 10){
                                ToastUtils.showToast(mContext, R.string.sd_no_storage_space);
                            }
                            // The loading dialog is shown only for the in-app printer path. This
                            // matches onSuccess for 20013, which returns early on the
                            // system-printer path without dismissing anything.
                            if (!PrintHelper.shouldUseSystemPrinter(mContext)) {
                                LoadingDialog.showLoadingDialog(mContext, getString(R.string.printing_progress), true);
                            }
                            // Starts print request 20013, which doInBackground handles and
                            // onSuccess or onFailure finishes.
                            request(20013, false);
                            // The analytics event is sent even when adding "diagnosis_type"
                            // throws; that error is only logged.
                            JSONObject properties = AnalyticsHelper.getCarProperties();
                            try {
                                String diagnoseType = AnalyticsHelper.getDiagnosticType();
                                if (!TextUtils.isEmpty(diagnoseType)) {
                                    properties.put("diagnosis_type", diagnoseType);
                                }
                            } catch (Exception e) {
                                Logger2.error("SensorsDataUtils", Log.getStackTraceString(e));
                            }
                            AnalyticsHelper.trackEventWithProps("PrintDiagnosticReport", properties);
                            break;
                        case R.string.data_subscribe_car_history_fault_code:
                            // The lookup needs both a network connection and
                            // LoginHelper.requireLogin returning true. Request 10002 fetches the
                            // subscription info for serialNumber, and onSuccess dismisses the
                            // loading dialog shown here.
                            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                                ToastUtils.show(mContext, R.string.common_network_unavailable);
                            } else if (LoginHelper.requireLogin(mContext, 1)) {
                                request(10002);
                                LoadingDialog.showLoading(mContext);
                            }
                            break;
                        case R.string.report_qr_code_share:
                            new ReportQrCodeDialog(getActivity(), remoteReportURL).show();
                            break;
                        case R.string.public_qr_code_share:
                            PublicQrCodeDialog.getInstance().show(storedValue, getActivity());
                            break;
                        case R.string.upload_report:
                            // Reads keyword data from the report's PDF file name. An upload starts
                            // only when it yields an ObfcmBean, which is first copied into
                            // reportInfo.
                            FullReportInfo parsedInfo = AppHelper.parseKeywordsBean(reportInfo.getPdfFileName());
                            if (parsedInfo != null && parsedInfo.getObfcmBean() != null) {
                                reportInfo.setObfcmBean(parsedInfo.getObfcmBean());
                                ReportData uploadData = reportInfo;
                                Context context = mContext;
                                ResultListener uploadListener = new ResultListener() {
                                    @Override
                                    public void onResult(int i) {

                                    }

                                    @Override
                                    public void onData(Bundle bundle) {
                                        // After a successful upload, writes the uploaded flag into
                                        // the title info saved for filePath, starting from a new
                                        // ReportUploadInfo when none can be parsed. It then hides
                                        // the upload item so it is not offered again.
                                        ReportUploadInfo reportInfo = AppHelper.parseTitleBean(filePath);
                                        if (reportInfo == null) {
                                            reportInfo = new ReportUploadInfo();
                                        }
                                        reportInfo.setUploadObfcm(true);
                                        AppHelper.saveReportToFile(filePath,reportInfo);
                                        resetBottomRightVisibilityByText(bottomLayout, mContext.getString(R.string.upload_report), false);
                                    }
                                };
                                LoadingDialog.showLoadingDialog(context, context.getString(R.string.common_loading_tips), true);
                                // Upload on the io scheduler and deliver the result on the main thread
                                ValnorioUploader.ReportEmitter emitter = new ValnorioUploader.ReportEmitter(context, uploadData);
                                // UploadObserver receives this fragment, the context, the report
                                // data and uploadListener, and onData on that listener records the
                                // finished upload.
                                io.reactivex.Observable.create(emitter).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new ValnorioUploader.UploadObserver(PdfViewerFragment.this, context, uploadData, uploadListener));
                            } else {
                                ToastUtils.showToast(mContext, R.string.invalid_data);
                                // Without usable data the report is still flagged as uploaded and
                                // saved through AppHelper.saveReportMeta, and the item is hidden,
                                // so the same invalid report is not offered for upload again.
                                reportInfo.setObfcmUpload(true);
                                AppHelper.saveReportMeta(reportInfo);
                                resetBottomRightVisibilityByText(bottomLayout, mContext.getString(R.string.upload_report), false);
                            }
                            break;
                        case R.string.ai_diagnosis_case:
                            showAiDiagnosis();
                            break;
                        case R.string.electronic_signature:
                            // The popup gets messageHandler and filePath; messageHandler reloads
                            // the PDF when it receives message 2312041.
                            signaturePopup = new SignaturePopup(mContext, messageHandler, filePath);
                            signaturePopup.popupWindow.showAtLocation(target, Gravity.BOTTOM, 0, 0);
                            break;

                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * When v_2.isNullOrEmpty(remoteReportId) holds, only a tip is shown. A configured "AI_Repair_Plan" URL
     * overrides the default. Only {diagnose_id} is filled in here; the other placeholders go to
     * UrlUtils.formatUrl as they are.
     */
    public final void showAiDiagnosis() {
        String aiDiagnosisDefaultUrl = "https://repair.example/#/repairCase?unionid={user_id}&token={token}&app_id={app_id}&ver={ver}&phone={mobile}&sn={sn}&bg_color={bg_color}&lan={launId}&diagnose_id={diagnose_id}";
        if (v_2.isNullOrEmpty(remoteReportId)) {
            ToastUtils.showText(mContext, getResources().getString(R.string.ai_diagnosis_case_tips));
            return;
        }
        // The rest runs only when LoginHelper.requireLogin returns true.
        if (LoginHelper.requireLogin(mContext, 1)) {
            String msg = "remoteReportURL:" + remoteReportURL +
                    "，remoteReportURL_id:" + remoteReportId;
            Logger2.log(msg);
            // A URL configured under "AI_Repair_Plan" replaces the built-in default;
            // NetworkUtils.getConfigUrl falls back to the default otherwise.
            String aiDiagnosisUrl = NetworkUtils.getConfigUrl(mContext, "AI_Repair_Plan", aiDiagnosisDefaultUrl);
            // Example: with remoteReportId "A7", "diagnose_id={diagnose_id}" becomes
            // "diagnose_id=A7". A configured URL without that placeholder is used unchanged.
            if (aiDiagnosisUrl.contains("{diagnose_id}")) {
                aiDiagnosisUrl = aiDiagnosisUrl.replace("{diagnose_id}", remoteReportId);
            }
            // Casts mContext to BaseActivity, so the fragment must be hosted by a BaseActivity for
            // this to work.
            UrlUtils.openUrlInTab(mContext, UrlUtils.formatUrl((BaseActivity) mContext, aiDiagnosisUrl));
        }
    }

    /**
     * Registers all nine possible bottom items, then hides or shows each one by rule. It also
     * rebuilds reportInfo from filePath. The method runs from onActivityCreated and again from
     * onMultiWindowChange, so the result must not depend on earlier passes.
     */
    public final void updateBottomMenu() {
        int shareIconResId;
        // "other_share" is used only when a remote report URL exists and the app is not a
        // partner-family build; otherwise the plain share item is used, and that choice also hides
        // the report QR item below.
        if (!TextUtils.isEmpty(remoteReportURL) && !GDApplication.isPartnerFamily()) {
            shareIconResId = R.string.other_share;
        } else {
            shareIconResId = R.string.btn_share;
        }
        if (!showBottomButtons) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            resetBottomRightMenuByFragment(bottomLayout, menuClickListener,
                    R.string.ai_diagnosis_case,
                    R.string.electronic_signature,
                    R.string.tool_item_name_maxbattery,
                    R.string.btn_combine_battery_report,
                    R.string.btn_print,
                    shareIconResId, R.string.report_qr_code_share, R.string.upload_report,
                    R.string.data_subscribe_car_history_fault_code
            );
            // The subscription item stays only when data subscription is supported, reportType is
            // 0 or 1, and vin is not blank. For example, type 18 with a VIN still hides it.
            if (!(GDApplication.supportDataSubscribe && (reportType == 0 || reportType == 1) && !StringUtils.isBlank(vin))) {
                resetBottomRightVisibilityByText(bottomLayout, getString(R.string.data_subscribe_car_history_fault_code), false);
            }
            // The AI item needs server type "1002", v_2.isNullOrEmpty(remoteReportId) to be false and a report
            // type of 0, 1 or 18. In every other case it is hidden.
            if ("1002".equals(NetworkUtils.getRegionCode()) && !v_2.isNullOrEmpty(remoteReportId)) {
                if (reportType == 0 || reportType == 1 || reportType == 18)
                    resetBottomRightVisibilityByText(bottomLayout, mContext.getString(R.string.ai_diagnosis_case), true);
                else
                    resetBottomRightVisibilityByText(bottomLayout, mContext.getString(R.string.ai_diagnosis_case), false);
            } else {
                resetBottomRightVisibilityByText(bottomLayout, mContext.getString(R.string.ai_diagnosis_case), false);
            }
            /**判断是否是maxlite*/
            if (GDApplication.maxlite) {
                resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.btn_share), getString(R.string.button_share_by_email));
            }
            // When printing is disabled, the print item is hidden, and the report QR item is
            // hidden too unless QR sharing is enabled.
            if(AppUtils.isPrintDisabled(mContext)){
            	resetBottomRightVisibilityByText(bottomLayout, mContext.getString(R.string.btn_print), false);
            	if(!AppUtils.isQrShareEnabled(mContext)){
            		resetBottomRightVisibilityByText(bottomLayout, mContext.getString(R.string.report_qr_code_share), false);
            	}
            }
            // The merge item is hidden on custom, OEM and restricted products; otherwise it is
            // shown exactly when a non-empty "add_pdf_path" was supplied.
            if (AppUtils.isCustomProduct() || AppUtils.isOemProduct() || AppUtils.isRestrictedDevice(mContext) ||
                GDApplication.oemProject) {
                resetBottomRightVisibilityByText(bottomLayout, mContext.getString(R.string.btn_combine_battery_report), false);
            } else {
                resetBottomRightVisibilityByText(bottomLayout, mContext.getString(R.string.btn_combine_battery_report), hasAddPdf);
            }
            // The battery tool item follows GDApplication.maximus4 and the signature item follows
            // GDApplication.supportSignature, both set directly from those flags.
            resetBottomRightVisibilityByText(bottomLayout, mContext.getString(R.string.tool_item_name_maxbattery), GDApplication.maximus4);

            resetBottomRightVisibilityByText(bottomLayout,mContext.getString(R.string.electronic_signature),GDApplication.supportSignature);

            if (shareIconResId == R.string.btn_share) {
                resetBottomRightVisibilityByText(bottomLayout, mContext.getString(R.string.report_qr_code_share), false);
            }

            // Build the report data from the PDF file and its saved title info
            Context context = mContext;
            // Default values come from the file itself: type 7 when the path contains "ADAS", else
            // 5. The modification time of the file is used as the report time. Saved title info,
            // when present, overrides the type, vehicle, tester and customer fields as well as the
            // time.
            File file = new File(filePath);
            ReportData data;
            if (file.exists() && filePath.endsWith(".pdf")) {
                data = new ReportData();
                data.setPdfFileName(filePath);
                data.setType(filePath.contains("ADAS") ? 7 : 5);
                data.setStrcarType(context.getString(R.string.other_car_type));
                long lastModified = file.lastModified();
                ReportUploadInfo titleInfo = AppHelper.parseTitleBean(file.getAbsolutePath());
                if (titleInfo != null) {
                    lastModified = titleInfo.getTime();
                    data.setType(titleInfo.getType());
                    data.setObfcmUpload(titleInfo.isUploadObfcm());
                    data.setStrcarType(titleInfo.getMake());
                    data.setStrCarMode(titleInfo.getModel());
                    data.setTimeMillis(lastModified);
                    data.setStrSerialNo(titleInfo.getSn());
                    data.setStrCountry(titleInfo.getCountry());
                    data.setStrTester(titleInfo.getTester());
                    data.setStrCustomer(titleInfo.getCustomer());
                    data.setStrCarVin(titleInfo.getVin());
                    data.setSoftPackageId(titleInfo.getSoftpackageId());
                    data.setSignature(titleInfo.getSignature());
                }
                // Set again after the title-info block so that a report without title info still
                // gets the file's modification time.
                data.setTimeMillis(lastModified);
                String reportTime;
                // The standard date format is used unless the region is the alternate-date region
                // or the USA. The same formatted string fills both the time and the report-time
                // fields.
                if (!AppUtils.isAlternateDateRegion(context) && !AppUtils.isUsaRegion(context)) {
                    data.setStrTime(DateFormatter.formatDate(lastModified));
                    reportTime = DateFormatter.formatDate(lastModified);
                } else {
                    data.setStrTime(DateFormatter.formatDateAlternative(lastModified));
                    reportTime = DateFormatter.formatDateAlternative(lastModified);
                }
                data.setStrReportTime(reportTime);
            } else {
                data = null;
            }
            reportInfo = data;

            //判断是否支持obfcm数据上传
            if (data != null && data.getType() == 14 && !reportInfo.isObfcmUpload()) {
                resetBottomRightVisibilityByText(bottomLayout, mContext.getString(R.string.upload_report), true);
            } else {
                resetBottomRightVisibilityByText(bottomLayout, mContext.getString(R.string.upload_report), false);
            }
        }
    }

    /**
     * Does nothing when filePath is empty. Otherwise it wires three viewer callbacks and loads the
     * file; the callbacks keep pageCount, the page label and the arrow buttons in step with the
     * viewer.
     */
    public final void loadPdf() {
        if (!TextUtils.isEmpty(filePath)) {
            PDFView.Configurator builder = pdfView.fromFile(new File(filePath));
            builder.onLoad(new OnLoadCompleteListener() {
                @Override
                public void loadComplete(int nbPages) {
                    pageCount = pdfView.getPageCount();
                    // The right arrow is made visible only for documents that do not have exactly
                    // one page.
                    if (pageCount != 1) {
                        moveRightButton.setVisibility(View.VISIBLE);
                    }
                }
            });
            builder.onRender(new OnRenderListener() {
                @Override
                public void onInitiallyRendered(int nbPages) {
                    // Fits the page that is current at first render to the view width.
                    pdfView.fitToWidth(pdfView.getCurrentPage());
                }
            });
            builder.onPageChange(new OnPageChangeListener() {
                @Override
                public void onPageChanged(int currentPageIndex, int pageCount) {
                    // The viewer reports 0-based indexes, so the label and currentPage add 1. The
                    // boundary checks compare with the pageCount field from loadComplete, not with
                    // the callback's own pageCount parameter, which only fills the label.
                    pageCurrentView.setText((currentPageIndex + 1) + "/");
                    currentPage = currentPageIndex + 1;
                    pageCountView.setText(String.valueOf(pageCount));
                    // Example with 3 pages: index 2 gives currentPage 3, so the right arrow is
                    // hidden and the left one shown; index 0 gives 1, so the left arrow is hidden;
                    // index 1 shows both. A single-page document hides both arrows.
                    if (currentPage == PdfViewerFragment.this.pageCount) {
                        if (PdfViewerFragment.this.pageCount == 1) {
                            moveRightButton.setVisibility(View.GONE);
                            moveLeftButton.setVisibility(View.GONE);
                            return;
                        }
                        moveRightButton.setVisibility(View.GONE);
                        moveLeftButton.setVisibility(View.VISIBLE);
                    } else if (currentPage == 1) {
                        moveLeftButton.setVisibility(View.GONE);
                        moveRightButton.setVisibility(View.VISIBLE);
                    } else {
                        moveRightButton.setVisibility(View.VISIBLE);
                        moveLeftButton.setVisibility(View.VISIBLE);
                    }
                }
            });
            builder.load();
        }
    }

    /**
     * Set only on the Arabic print path of request 20013, and deleted after each print request.
     */
    public String tempPdfPath = "";
    /**
     * Ignores messages once the fragment is detached. Message 2312041 reloads the PDF, which lets
     * SignaturePopup refresh the view after it changes the file.
     */
    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isAdded()) return;
            if (msg.what == 2312041) {
                loadPdf();
            }
        }
    };


    @Override
    public Object doInBackground(int what) throws RequestException {
        Object result;
        switch (what) {
            case 100:
                try {
                    // Builds a zip path under the root path with the current time in its name. It
                    // returns true or false, and onSuccess for code 100 uploads shareZipPath.
                    shareZipPath = PathUtils.getRootPath() + "/SHARE_REPORT" + System.currentTimeMillis() + ".zip";
                    ZipUtils.zipFiles(null, new File(shareZipPath));
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            case 10002:
                // The result is cast to DataSubscribeResponse in onSuccess.
                return new DataSubscribeAction(mContext).getSubscribeInfo(serialNumber);
            case 20013:
                /**
                 * 这里增加判断pdf处理阿拉伯语后的数据存放路径进行处理。
                 */
                String subject = "";
                try {
                    // Reads the document's "Subject" metadata. If the PDF cannot be read, subject
                    // stays empty and the file is printed as it is.
                    PdfReader reader2 = new PdfReader(filePath);
                    HashMap<String, String> info = reader2.getInfo();
                    subject = info.containsKey("Subject") ? info.get("Subject") : "";
                    reader2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (!subject.equalsIgnoreCase("Arabic")) {
                    if(!PrintHelper.shouldUseSystemPrinter(mContext)){
                        result = DataStreamExporter.print(mContext, filePath);
                    }else {
                        PrintHelper.printDocument(mContext, filePath,null);
                        result = 0;
                    }
                } else {
                    // The temporary path is the same path with "tmp" inserted before ".pdf", for
                    // example "/r/a.pdf" becomes "/r/atmp.pdf".
                    tempPdfPath = filePath.replace(".pdf", "tmp.pdf");
                    // For an "Arabic" subject, the extracted text is laid out again as one
                    // right-to-left cell of a single-column table on an A4 page with 50-point
                    // margins.
                    String textPath = DataStreamExporter.extractText(filePath);
                    String fontPath = mContext.getResources().getString(R.raw.cour);
                    BaseFont bf = null;
                    try {
                        // Uses Identity-H encoding without embedding, with the font path read from
                        // resources.
                        bf = BaseFont.createFont(fontPath, BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
                    } catch (DocumentException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // 10-point normal black text, used for the whole redrawn paragraph.
                    Font FontChinese = new Font(bf, 10.0F, Font.NORMAL);
                    FontChinese.setColor(BaseColor.BLACK);
                    //define the page
                    Rectangle pageSize = new Rectangle(PageSize.A4);
                    float rightMargin = 50;
                    float leftMargin = 50;
                    float topMargin = 50;
                    float bottomMargin = 50;
                    Document document = new Document(pageSize, leftMargin, rightMargin, topMargin, bottomMargin);
                    // Cleared when writing the temporary PDF fails, so printing falls back to the
                    // original file.
                    boolean tmpPdfOk = true;
                    try {
                        PdfWriter.getInstance(document, new FileOutputStream(tempPdfPath));
                        document.open();
                        PdfPTable table = new PdfPTable(1);
                        table.setWidthPercentage(100);
                        String value = textPath;
                        Paragraph p = new Paragraph(value, FontChinese);
                        PdfPCell cell = new PdfPCell(p);
                        cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                        table.addCell(cell);
                        document.add(table);
                    } catch (DocumentException de) {
                        tmpPdfOk = false;
                        System.err.println(de.getMessage());
                    } catch (IOException ioe) {
                        tmpPdfOk = false;
                        System.err.println(ioe.getMessage());
                    }
                    // Closed even when writing failed, so the output stream opened by PdfWriter is
                    // finished before the file is printed or deleted.
                    document.close();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    /**绘制文件处理后进行打印任务*/
                    if (!PrintHelper.shouldUseSystemPrinter(mContext)) {
                        // On the system-printer path the result is 0 and onSuccess returns before
                        // reading it; otherwise DataStreamExporter's result goes to
                        // PrintErrorUtils.showPrintResult.
                        result = DataStreamExporter.print(mContext, tmpPdfOk ? tempPdfPath : filePath);
                    }else {
                        PrintHelper.printDocument(mContext, tmpPdfOk ? tempPdfPath : filePath,null);
                        result = 0;
                    }
                }
                // Removes the temporary file once the print call has returned.
                FileUtils.deleteFile(tempPdfPath);
                break;
            default:
                result = super.doInBackground(what);
        }
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (callback != null) {
            callback.setKeyListener(this);
        }
        setTopRightMenuVisibility(false);
        pdfView = mContentView.findViewById(R.id.pdfView);
        pageCurrentView = mContentView.findViewById(R.id.page_current);
        pageCountView = mContentView.findViewById(R.id.page_count);
        moveLeftButton = mContentView.findViewById(R.id.move_left);
        moveLeftButton.setOnClickListener(this);
        moveRightButton = mContentView.findViewById(R.id.move_right);
        moveRightButton.setOnClickListener(this);
        bottomLayout = mContentView.findViewById(R.id.bottom_layout);
        // The two-step guide appears until the user finishes it, at which point onClick stores
        // "guide_info_pdf" as true.
        if (!PreferenceHelper.getInstance(mContext).getBoolean("guide_info_pdf", false) && !isRemoteCarUserFlag()) {
            guideLayout1 = mContentView.findViewById(R.id.guide_1);
            guideLayout1.setVisibility(View.VISIBLE);
            guideLayout1.setOnClickListener(this);
            guideLayout2 = (RelativeLayout) mContentView.findViewById(R.id.guide_2);
            guideLayout2.setOnClickListener(this);
        }

        // Falls back to getBundle when the fragment has no arguments.
        Bundle args = getArguments();
        if (args == null) {
            args = getBundle();
        }

        storedValue = PreferenceHelper.getInstance(mContext).getString(AppConfig.wxImg2Key, "");
        filePath = args.getString("file_path");
        if (args.containsKey("add_pdf_path") && !TextUtils.isEmpty(args.getString("add_pdf_path"))) {
            addPdfPath = args.getString("add_pdf_path");
            hasAddPdf = true;
        }

        remoteReportURL = args.getString("remoteReportURL");
        remoteReportId = args.getString("remoteReportURL_id");
        reportType = args.getInt("remoteReportType");
        showBottomButtons = args.getBoolean("isShowBtn", false);
        title = args.getString("title", "");
        leftPadding = args.getBoolean("needLeftPadding", false);
        onlineHelp = args.getBoolean("isOnlineHelp", false);
        serialNumber = args.getString("sn", "");
        vin = args.getString("vin", "");
        if (mContentView != null && leftPadding) {
            mContentView.setPadding((int) getResources().getDimension(R.dimen.padding_left_multi_fragment), 0, 0, 0);
        }
        if (mContentView != null && leftPadding) {
            mContentView.setPadding((int) getResources().getDimension(R.dimen.padding_left_multi_fragment), 0, 0, 0);
        }
        updateBottomMenu();
        loadPdf();
        if(GDApplication.throttle){
            setTopLeftMenuVisibility(false);
        }
        // Only a PdfSearchActivity host is told it may go back.
        if(getActivity() != null && getActivity() instanceof PdfSearchActivity){
            PdfSearchActivity activity = (PdfSearchActivity) getActivity();
            activity.canGoBack = true;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_1:
                guideLayout1.setVisibility(View.GONE);
                guideLayout2.setVisibility(View.VISIBLE);
                break;

            case R.id.guide_2:
                guideLayout1.setVisibility(View.GONE);
                guideLayout2.setVisibility(View.GONE);
                PreferenceHelper.getInstance(mContext).putBoolean("guide_info_pdf", true);
                break;

            case R.id.move_left:
                if (!AppUtils.isFastClick(700)) {
                    pdfView.jumpTo(pdfView.getCurrentPage() - 1);
                }
                break;
            case R.id.move_right:
                if (!AppUtils.isFastClick(700)) {
                    pdfView.jumpTo(pdfView.getCurrentPage() + 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pdf_viewer, container, false);
    }

    @Override
    public final void onBack() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isRemoteCarUserFlag()) {
            if (callback != null) {
                callback.showTab(0);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callback = (DiagnoseView) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (callback != null && onlineHelp) {
            callback.showMessage("74", "00", 3);
        }

        if (pdfView != null)
            pdfView.recycle();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextHelper.isEmpty(title)) {
            setTitle(title);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (!isAdded()) return;
        switch (requestCode) {
            case 10002:
                LoadingDialog.dismissCurrent(mContext);
                if (result != null) {
                    DataSubscribeResponse response = (DataSubscribeResponse) result;
                    // An is_subscribe of "1" opens the history URL and "0" opens the subscribe
                    // URL; any other value only dismisses the loading dialog.
                    if (response.getIs_subscribe().equals("1")) {
                        DataSubscribeLauncher.openDataSubscribeUrl(mContext, response.getUrl(), serialNumber, vin, mContext.getResources().getString(R.string.data_subscribe_car_history_fault_code));
                    } else if (response.getIs_subscribe().equals("0")) {
                        DataSubscribeLauncher.openDataSubscribeUrl(mContext, response.getSubscribe_url(), serialNumber, vin, mContext.getResources().getString(R.string.data_subscribe_title));
                    }
                } else {
                    ToastUtils.show(mContext, R.string.data_subscribe_get_info_fail_tip);
                }
                break;
            case 20013:
                // The system-printer path showed no loading dialog and printed synchronously, so
                // there is nothing to clean up.
                if(PrintHelper.shouldUseSystemPrinter(mContext)){
                    return;
                }
                setBottomRightCheckByText(bottomLayout, getString(R.string.btn_print), false);
                LoadingDialog.dismissCurrent(mContext);
                PrintErrorUtils.showPrintResult(getActivity(), (Integer) result);
                //打印时打印机未连接
                if((int)result != 4095){
                    return ;
                }
                //弹出引导框提示
                if(PreferenceHelper.getInstance(mContext).getBoolean(AppConfig.showPrinterSetKey,false)){
                    new PrintFailureDialog(mContext).show();
                    return ;
                }
                ToastUtils.show(mContext, com.launch.core.R.string.print_connect_printer);
                break;
            case 100:
                LoadingDialog.dismissCurrent(mContext);
                // Uploads the zip prepared by doInBackground for code 100, with
                // ShareResultListener handling the outcome.
                String zipFilePath = shareZipPath;
                String userId = AppUtils.getUserId(mContext);
                LoadingDialog.showLoading(mContext);
                new ShareReportAction(mContext).uploadReport(userId, zipFilePath, new ShareResultListener(this));
                break;
            default:
                super.onSuccess(requestCode, result);
        }
    }

    @Override
    public void onFailure(int what, int status, Object message) {

        switch (what) {
            case 10002:
                ToastUtils.show(mContext, R.string.data_subscribe_get_info_fail_tip);
                LoadingDialog.dismissCurrent(mContext);
                break;
            case 20013:
                setBottomRightCheckByText(bottomLayout, getString(R.string.btn_print), false);
                LoadingDialog.dismissCurrent(mContext);
                ToastUtils.showToast(getActivity(), R.string.print_error_fail);
                break;
            default:
                super.onFailure(what, status, message);
        }
    }

    @Override
    public void onMultiWindowChange(int width, int height) {
        updateBottomMenu();
        float X;
        if (width < 40) {
            X = 1.1f;
        } else if (width < 60) {
            X = 1.6f;
        } else if (width < 80) {
            X = 1.8f;
        } else
            X = 2.5f;
        pdfView.zoomTo(X);
        pdfView.invalidate();
    }

    @Override
    public String speechGotoModel(String msg) {
        if(mContext.getString(R.string.ai_diagnosis_case).contains(msg)){
            showAiDiagnosis();
            return "";
        }else {
            return super.speechGotoModel(msg);
        }
    }
}
