/*
 * Runs once the watermark format check passes and generates the report PDF. It shows a preparing
 * dialog, deletes the fixed output file and registers a SaveResultReceiver for the result
 * broadcast. It then starts ReportIntentService with the composed text. That text is a header of
 * test time, serial number, shop details, an optional plate line and vehicle software lines, then
 * a blank line and the caller's content. The receiver keeps a reference to this step and later
 * reads its listener, content, picture path and car info.
 */
package app.util5;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.dialog.LoadingDialog;
import remote.ShopInfo;
import obd.report.CarSoftInfo;
import obd.report.ReportData;
import prefs.PreferenceHelper;

public final class ReportSaveStep implements WaterMarkUtils.OnNextListener {
    public final Activity activity;
    public final PrintHelper.FinishListener listener;
    public final String content;
    /**
     * Path of the view snapshot. The file may not exist if the capture failed or the view was
     * null.
     */
    public final String webBitmapPath;
    public final CarSoftInfo carInfo;

    public ReportSaveStep(Activity activity, PrintHelper.FinishListener listener, String content, String webBitmapPath, CarSoftInfo carInfo) {
        this.activity = activity;
        this.listener = listener;
        this.content = content;
        this.webBitmapPath = webBitmapPath;
        this.carInfo = carInfo;
    }

    @Override
    public void next() {
        // Any dialog already on screen is dismissed before the preparing dialog is shown.
        // SaveResultReceiver dismisses it when the matching result arrives.
        LoadingDialog.dismissCurrent(activity);
        LoadingDialog.showStaticLoading(activity, activity.getString(R.string.print_preparing));
        String strPath = abbi.io.abbisdk.m0_2.appendToString(new StringBuilder().append(PrintHelper.printCacheDir), File.separator, "cache_print_view.pdf");
        File file = new File(strPath);
        // Creates the cache folder if needed and deletes any old PDF, so a file left from an
        // earlier report is not reused.
        File pdfAppDir = file.getParentFile();
        if (!pdfAppDir.exists()) {
            pdfAppDir.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        SaveResultReceiver receiver = new SaveResultReceiver(this, strPath);
        // The receiver is registered before the service starts, so the result broadcast cannot
        // arrive before anything is listening. It unregisters itself when the matching result
        // arrives.
        activity.registerReceiver(receiver, new IntentFilter("com.renvenix.report.action_result"));

        ShopInfo shop_bean = AppUtils.getShopInfo();
        final String carSoftName;
        final String company_fullname = shop_bean.getCompany_fullname();
        StringBuilder sb = new StringBuilder();
        // Uses the regional format unless the address-line edition, the branded edition or the
        // user's preference overrides it. That format joins province, city, district and street
        // with no separators. Otherwise each non-empty line, city and province is followed by a
        // space: "12 Main St" and "Springfield" give "12 Main St Springfield ".
        if (AppUtils.isRegionalAddressFormat() && !AppUtils.isAddressLineEdition() && !GDApplication.brandedEdition && !AppUtils.prefersAddressLines(activity)) {
            sb.append(StringUtils.isBlank(shop_bean.getProvince()) ? "" : shop_bean.getProvince());
            sb.append(StringUtils.isBlank(shop_bean.getCity()) ? "" : shop_bean.getCity());
            sb.append(StringUtils.isBlank(shop_bean.getDistrict()) ? "" : shop_bean.getDistrict());
            sb.append(TextUtils.isEmpty(shop_bean.getCompany_address()) ? "" : shop_bean.getCompany_address());
        } else {
            if (!TextUtils.isEmpty(shop_bean.getAddressline1())) {
                sb.append(shop_bean.getAddressline1());
                sb.append(" ");
            }
            if (!TextUtils.isEmpty(shop_bean.getAddressline2())) {
                sb.append(shop_bean.getAddressline2());
                sb.append(" ");
            }
            if (!TextUtils.isEmpty(shop_bean.getAddressCity())) {
                sb.append(shop_bean.getAddressCity());
                sb.append(" ");
            }
            if (!TextUtils.isEmpty(shop_bean.getAddressProvince())) {
                sb.append(shop_bean.getAddressProvince());
                sb.append(" ");
            }
        }
        final String company_address = sb.toString();
        final String company_zipcode = shop_bean.getZip_code();
        final String company_telephone = shop_bean.getTelephone();
        final String company_email = shop_bean.getEmail();
        final String company_fax = shop_bean.getFax();
        final String licensePlateNumberDiagnew = PreferenceHelper.getInstance(activity).getString("licensePlateNumberDiagnew");
        carSoftName = PreferenceHelper.getInstance(activity).getString("serialNo");
        // The test time is formatted to the second in the device's default time zone.
        final String time1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        // Null shop and plate values become empty strings, so the header never shows the word
        // null.
        final String company_fullname2 = company_fullname == null ? "" : company_fullname;
        final String company_address2 = company_address == null ? "" : company_address;
        final String company_zipcode2 = company_zipcode == null ? "" : company_zipcode;
        final String company_telephone2 = company_telephone == null ? "" : company_telephone;
        final String company_email2 = company_email == null ? "" : company_email;
        final String licensePlateNumberDiagnew2 = licensePlateNumberDiagnew == null ? "" : licensePlateNumberDiagnew;
        StringBuffer sb2 = new StringBuffer();
        sb2.append(new StringBuilder().append(activity.getResources().getString(R.string.print_test_time)).append(time1).append("\n").toString());
        sb2.append(new StringBuilder().append(activity.getResources().getString(R.string.diagnose_report_serialnum)).append(carSoftName).append("\n").toString());
        sb2.append(new StringBuilder().append(activity.getResources().getString(R.string.diagnose_report_repairplant)).append(company_fullname2).append("\n").toString());
        sb2.append(new StringBuilder().append(activity.getResources().getString(R.string.diagnose_report_address)).append(company_address2).append("\n").toString());
        // The zip code, email and fax lines appear only when the value is non-empty and the
        // regional format is off. The telephone line is always written, even when empty.
        if (!TextUtils.isEmpty(company_zipcode) && !AppUtils.isRegionalAddressFormat()) {
            sb2.append(new StringBuilder().append(activity.getResources().getString(R.string.diagnose_report_zipcode)).append(company_zipcode2).append("\n").toString());
        }
        sb2.append(new StringBuilder().append(activity.getResources().getString(R.string.diagnose_report_tel)).append(company_telephone2).append("\n").toString());
        if (!TextUtils.isEmpty(company_email) && !AppUtils.isRegionalAddressFormat()) {
            sb2.append(new StringBuilder().append(activity.getResources().getString(R.string.register_hint_email)).append(" :").append(company_email2).append("\n").toString());
        }
        if (!TextUtils.isEmpty(company_fax) && !AppUtils.isRegionalAddressFormat()) {
            sb2.append(new StringBuilder().append(activity.getResources().getString(R.string.print_fax_txt)).append(" :").append(company_fax).append("\n").toString());
        }
        if (!TextUtils.isEmpty(licensePlateNumberDiagnew)) {
            sb2.append(new StringBuilder().append(activity.getResources().getString(R.string.diagnose_report_plate_number)).append(licensePlateNumberDiagnew2).append("\n").toString());
        }
        // The vehicle name and version lines are added together. They appear only when car info is
        // present and neither value is the empty string.
        if (carInfo != null && !"".equals(carInfo.getSoftVersion()) && !"".equals(carInfo.getCarSoftName())) {
            sb2.append(new StringBuilder().append(activity.getResources().getString(R.string.diagnose_report_carname)).append(carInfo.getCarSoftName()).append("\n").toString());
            sb2.append(new StringBuilder().append(activity.getResources().getString(R.string.diagnose_report_carver)).append(carInfo.getSoftVersion()).append("\n").toString());
        }
        // A blank line separates the header from the caller's content.
        sb2.append("\n").append(content);
        ReportData data = new ReportData();
        data.setTitle(activity.getString(R.string.print_automobile_fault_diagnosis_test_report));
        data.setPdfText(sb2.toString());
        data.setPdfFileName(strPath);
        // The action, the report data, the type "txt_pdf" under the key spelled reprot_type, and
        // the picture path go to the service. SaveResultReceiver matches the result by that type
        // and by this PDF path.
        Intent saveIntent = new Intent(activity, ReportIntentService.class);
        saveIntent.setAction("com.renvenix.report.action_save");
        saveIntent.putExtra("txt_content", data);
        saveIntent.putExtra("reprot_type", "txt_pdf");
        saveIntent.putExtra("webBitmapPath", webBitmapPath);
        activity.startService(saveIntent);
    }
}
