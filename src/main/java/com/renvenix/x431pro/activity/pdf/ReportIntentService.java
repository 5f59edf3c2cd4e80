package com.renvenix.x431pro.activity.pdf;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;

import java.io.File;

import app.report2.FlashReport;
import app.report2.ReportReader;
import app.report4.DiagnoseReport;
import app.report6.DiagReportUtils;
import app.report6.PdfReportBuilder2;
import io.reactivex.Observable;
import logging.Logger2;
import obd.report.ReportData;

/**
 * Writes a report PDF in the background. The caller starts it with the action
 * "com.renvenix.report.action_save" and the kind of report in "reprot_type"; the data comes
 * with the intent or, for "pdf", from the report_info file that DiagReportUtils.saveReportInfo
 * wrote. The outcome goes back as the broadcast "com.renvenix.report.action_result" with the same
 * "reprot_type", "save_result" and the PDF path in "filepath".
 */
public class ReportIntentService extends IntentService {
    public static final String ACTION_SAVE = "com.renvenix.report.action_save";
    public static final String ACTION_RESULT = "com.renvenix.report.action_result";
    private static final String TAG = "ReportIntentService";

    public ReportIntentService() {
        super("ReportIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_SAVE.equals(intent.getAction())) {
            return;
        }
        String type = intent.getStringExtra("reprot_type");
        String path = null;
        boolean result = false;
        try {
            if ("pdf".equals(type)) {
                ReportData data = (ReportData) DiagReportUtils.loadReportInfo(this).blockingFirst();
                String reportUrl = intent.getStringExtra("reportUrl");
                if (!TextUtils.isEmpty(reportUrl)) {
                    data.setStrRemoteReportURL(reportUrl);
                }
                path = data.getPdfFileName();
                prepareFolder(path);
                result = new PdfReportBuilder2().generateMergedReport(this, data);
            } else if ("merge_pdf".equals(type)) {
                ReportData data = (ReportData) intent.getSerializableExtra("fault_code_report_content");
                path = data.getPdfFileName();
                prepareFolder(path);
                result = new PdfReportBuilder2().generateMergedReport(this, data);
            } else if ("obd_pdf".equals(type)) {
                ReportData data = (ReportData) intent.getSerializableExtra("fault_code_report_content");
                path = data.getPdfFileName();
                prepareFolder(path);
                result = new PdfReportBuilder2().writeObdReport(this, data);
            } else if ("txt_pdf".equals(type)) {
                ReportData data = (ReportData) intent.getSerializableExtra("txt_content");
                path = data.getPdfFileName();
                result = writeTextReport(data, intent.getStringExtra("webBitmapPath"));
            } else if ("haomo_pdf".equals(type)) {
                DiagnoseReport report = (DiagnoseReport) intent.getSerializableExtra("reportInfo");
                path = report.getReportFilePath();
                result = writeDiagnoseReport(report);
            } else if (type != null && type.startsWith("chery_flash")) {
                FlashReport report = Observable.create(
                        new ReportReader(this, intent.getStringExtra("reportInfo"))).blockingFirst();
                path = report.getReportFilePath();
                result = writeFlashReport(report);
            }
        } catch (Exception e) {
            Logger2.log(TAG, "report " + type + " not written: " + e);
            e.printStackTrace();
            result = false;
        }
        Intent answer = new Intent(ACTION_RESULT);
        answer.setPackage(getPackageName());
        answer.putExtra("reprot_type", type);
        answer.putExtra("save_result", result);
        answer.putExtra("filepath", path);
        sendBroadcast(answer);
    }

    /** A plain text report: the title, the text, then the captured picture when there is one. */
    private boolean writeTextReport(ReportData data, String picturePath) throws Exception {
        PdfReportBuilder2 builder = new PdfReportBuilder2();
        if (!builder.setUpDocument(this, true)) {
            return false;
        }
        prepareFolder(data.getPdfFileName());
        builder.createWriter(this, data.getPdfFileName());
        builder.document.open();
        try {
            Paragraph title = new Paragraph(data.getTitle() == null ? "" : data.getTitle(), builder.titleFont);
            title.setAlignment(Element.ALIGN_CENTER);
            builder.document.add(title);
            builder.addDefaultSeparator(this);
            builder.document.add(new Paragraph(data.getPdfText() == null ? "" : data.getPdfText(), builder.bodyFont));
            if (!TextUtils.isEmpty(picturePath) && new File(picturePath).exists()) {
                Image picture = Image.getInstance(picturePath);
                picture.scaleToFit(builder.document.getPageSize().getWidth() - 40, builder.document.getPageSize().getHeight() - 40);
                builder.document.add(picture);
            }
        } finally {
            builder.document.close();
        }
        return true;
    }

    private boolean writeDiagnoseReport(DiagnoseReport report) throws Exception {
        PdfReportBuilder2 builder = new PdfReportBuilder2();
        if (!builder.setUpDocument(this, true)) {
            return false;
        }
        prepareFolder(report.getReportFilePath());
        builder.createWriter(this, report.getReportFilePath());
        builder.document.open();
        try {
            return builder.addReportHeader(this, report)
                    && builder.addVehicleInfo(this, report)
                    && builder.addTestResult(this, report);
        } finally {
            builder.document.close();
        }
    }

    private boolean writeFlashReport(FlashReport report) throws Exception {
        PdfReportBuilder2 builder = new PdfReportBuilder2();
        if (!builder.setUpDocument(this, true)) {
            return false;
        }
        prepareFolder(report.getReportFilePath());
        builder.createWriter(this, report.getReportFilePath());
        builder.document.open();
        try {
            return builder.addFlashReportHeader(this, report)
                    && builder.addFlashVehicleInfo(this, report)
                    && builder.addFlashProcessSection(this, report);
        } finally {
            builder.document.close();
        }
    }

    private static void prepareFolder(String filePath) {
        File parent = new File(filePath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }
}
