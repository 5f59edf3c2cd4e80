package app.tuvreport;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import app.util5.NetworkUtils;
import http.HttpInitializer;
import http.RequestException;
import obd.report.ReportData;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Upload of a finished diagnosis report to the TÜV inspection service (builds with the TÜV upload
 * feature): the report's PDF, with its connector serial number and VIN, is posted as a form to the
 * service address (config key tuv_report_upload). The caller reads the HTTP answer: 200 means
 * stored.
 */
public final class TuvReportUploadAction {
    private static TuvReportUploadAction instance;

    public final Context context;
    public String uploadUrl = "";
    private OkHttpClient client;

    private TuvReportUploadAction(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TuvReportUploadAction getInstance(Context context) {
        if (instance == null) {
            instance = new TuvReportUploadAction(context);
        }
        return instance;
    }

    /** Reads the service address and gets the HTTP client ready. */
    public void prepare() {
        uploadUrl = NetworkUtils.getServerUrl(context, "tuv_report_upload", "");
        client = HttpInitializer.init(context);
    }

    /** Posts the report; null when no address is configured or the report has no PDF. */
    public Response uploadReport(ReportData report) throws RequestException {
        if (client == null) {
            prepare();
        }
        if (TextUtils.isEmpty(uploadUrl) || report == null || TextUtils.isEmpty(report.getPdfFileName())) {
            return null;
        }
        File pdf = new File(report.getPdfFileName());
        if (!pdf.exists()) {
            return null;
        }
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("serial_no", report.getStrSerialNo() == null ? "" : report.getStrSerialNo())
                .addFormDataPart("vin", report.getStrCarVin() == null ? "" : report.getStrCarVin())
                .addFormDataPart("report", pdf.getName(), RequestBody.create(pdf, MediaType.parse("application/pdf")))
                .build();
        try {
            return client.newCall(new Request.Builder().url(uploadUrl).post(body).build()).execute();
        } catch (IOException e) {
            throw new RequestException(e.getMessage());
        }
    }
}
