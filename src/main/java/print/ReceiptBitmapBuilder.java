/*
 * Renders a printable receipt as a bitmap. Shop details, stored plate and serial values, the
 * current time and optional vehicle software info are formatted into labelled lines, and the
 * caller's report text is appended. StaticLayout wraps the whole at 384 pixels and draws it black
 * on white. The static fields are overwritten on every call and keep the last call's bitmap,
 * paint, formatter and time string.
 */
package print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import remote.ShopInfo;

import prefs.PreferenceHelper;

import app.util5.StringUtils;
import app.util5.AppUtils;

import app.common.toast.PrintErrorUtils;

import obd.report.CarSoftInfo;

public final class ReceiptBitmapBuilder extends PrintErrorUtils {
    public static Bitmap bitmap;
    public static TextPaint textPaint;
    public static SimpleDateFormat dateFormat;
    public static String printTime;

    public static Bitmap buildPrintBitmap(Context basectx, String diagnoseReportPrint, CarSoftInfo mCarSoftInfo) {
        //维修厂名称
        final ShopInfo shopInfo = AppUtils.getShopInfo();
        String repairPlantName = shopInfo.getCompany_fullname();
        //维修地址
        StringBuilder address = new StringBuilder();
        // The domestic layout is used only when all four checks agree. It joins province, city,
        // district and street with no separators, and empty or null parts become empty strings.
        // Otherwise each non-empty overseas part is followed by one space, leaving a trailing
        // space: line1 "A" and city "B" give "A B ".
        if (AppUtils.isDomesticVersion() && !AppUtils.isInternationalMode() && !GDApplication.foreignBuild
                && !AppUtils.isOverseasDevice(basectx)) {
            address.append(StringUtils.isNullOrEmpty(shopInfo.getProvince()) ? "" : shopInfo.getProvince());
            address.append(StringUtils.isNullOrEmpty(shopInfo.getCity()) ? "" : shopInfo.getCity());
            address.append(StringUtils.isNullOrEmpty(shopInfo.getDistrict()) ? "" : shopInfo.getDistrict());
            address.append(TextUtils.isEmpty(shopInfo.getCompany_address()) ? "" : shopInfo.getCompany_address());
        } else {
            if (!TextUtils.isEmpty(shopInfo.getAddressline1())) {
                address.append(shopInfo.getAddressline1());
                address.append(" ");
            }
            if (!TextUtils.isEmpty(shopInfo.getAddressline2())) {
                address.append(shopInfo.getAddressline2());
                address.append(" ");
            }
            if (!TextUtils.isEmpty(shopInfo.getAddressCity())) {
                address.append(shopInfo.getAddressCity());
                address.append(" ");
            }

            if (!TextUtils.isEmpty(shopInfo.getAddressProvince())) {
                address.append(shopInfo.getAddressProvince());
                address.append(" ");
            }
        }
        String addressReportPrint = address.toString();
        //维修电话
        String telephoneReportPrint = shopInfo.getTelephone();
        //维修E-mail
        String emailReportPrint = shopInfo.getEmail();
        //传真
        String telEmailReportPrint = "";
        // 邮政编码
        String zipCodeReportPrint = shopInfo.getZip_code();
        // Fax is read only on overseas devices; elsewhere it stays empty, so the fax line below is
        // skipped.
        if (AppUtils.isOverseasDevice(basectx)) {
            telEmailReportPrint = shopInfo.getFax();
            zipCodeReportPrint = shopInfo.getZip_code();
        }
        //车牌号码
        String plateNumberReportPrint = PreferenceHelper.getInstance(basectx).getString(
                "licensePlateNumberDiagnew");
        //序列号
        String serialNummberReportPrint = PreferenceHelper.getInstance(basectx).getString(
                "serialNo");

        //测试时间
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        printTime = dateFormat.format(date);


        // Null values become empty strings so the label concatenations below never print the text
        // null.
        if (repairPlantName == null) {
            repairPlantName = "";
        }
        if (addressReportPrint == null) {
            addressReportPrint = "";
        }
        if (telephoneReportPrint == null) {
            telephoneReportPrint = "";
        }
        if (emailReportPrint == null) {
            emailReportPrint = "";
        }
        if (telEmailReportPrint == null) {
            telEmailReportPrint = "";
        }
        if (zipCodeReportPrint == null) {
            zipCodeReportPrint = "";
        }
        if (plateNumberReportPrint == null) {
            plateNumberReportPrint = "";
        }
        if (serialNummberReportPrint == null) {
            serialNummberReportPrint = "";
        }

        // Lines go in fixed order, each ending in a newline. Time, serial, shop name and address
        // always come first. Zip follows only outside the domestic version, then telephone always.
        // Email and fax appear only outside the domestic version and when non-empty, then plate
        // when set, and vehicle name and version as a pair.
        StringBuffer dpstrbuffer = new StringBuffer();
        dpstrbuffer.append(basectx.getResources().getString(
                R.string.print_test_time)
                + printTime + "\n");
        dpstrbuffer.append(basectx.getResources().getString(
                R.string.diagnose_report_serialnum)
                + serialNummberReportPrint + "\n");
        dpstrbuffer.append(basectx.getResources().getString(
                R.string.diagnose_report_repairplant)
                + repairPlantName + "\n");
        dpstrbuffer.append(basectx.getResources().getString(
                R.string.diagnose_report_address)
                + addressReportPrint + "\n");
        if (!TextUtils.isEmpty(zipCodeReportPrint) && !AppUtils.isDomesticVersion()) {
            dpstrbuffer.append(basectx.getResources().getString(
                    R.string.diagnose_report_zipcode)
                    + zipCodeReportPrint + "\n");
        }
        dpstrbuffer.append(basectx.getResources().getString(
                R.string.diagnose_report_tel)
                + telephoneReportPrint + "\n");
        if (!TextUtils.isEmpty(emailReportPrint) && !AppUtils.isDomesticVersion()) {
            // Unlike the other lines, the email label is followed by an added space and colon.
            dpstrbuffer.append(basectx.getResources()
                    .getString(R.string.register_hint_email)
                    + " :" + emailReportPrint + "\n");
        }

        if (!TextUtils.isEmpty(telEmailReportPrint) && !AppUtils.isDomesticVersion()) {
            dpstrbuffer.append(basectx.getResources().getString(
                    R.string.diagnose_report_telmail)
                    + telEmailReportPrint + "\n");
        }

        if (!TextUtils.isEmpty(plateNumberReportPrint)) {
            dpstrbuffer.append(basectx.getResources().getString(
                    R.string.diagnose_report_plate_number)
                    + plateNumberReportPrint + "\n");
        }
        // Both vehicle lines are written together or not at all, and only when neither field
        // equals the empty string.
        if (mCarSoftInfo != null && !"".equals(mCarSoftInfo.getSoftVersion())
                && !"".equals(mCarSoftInfo.getCarSoftName())) {

            dpstrbuffer.append(basectx.getResources().getString(
                    R.string.diagnose_report_carname)
                    + mCarSoftInfo.getCarSoftName() + "\n");
            dpstrbuffer.append(basectx.getResources().getString(
                    R.string.diagnose_report_carver)
                    + mCarSoftInfo.getSoftVersion() + "\n");
        }
        // Logged before the report text is appended, so the log shows only the header lines.
        Log.d("receiptprint", "" + dpstrbuffer);

        // The caller's report text goes last, unlabelled, after the final header newline.
        dpstrbuffer.append(diagnoseReportPrint);

        // create the paint
        textPaint = new TextPaint();
        // set text color
        textPaint.setColor(Color.BLACK);
        // set text size
        textPaint.setTextSize(20);
        // set text width to canvas width
        StaticLayout layout = new StaticLayout(dpstrbuffer, textPaint, 384,
                Layout.Alignment.ALIGN_NORMAL, 1, 0, true);

        // The bitmap is exactly as tall as the laid-out text, so longer reports give taller
        // bitmaps; RGB_565 stores no alpha.
        bitmap = Bitmap.createBitmap(384, layout.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white, so the black text is drawn on a white
        // background.
        canvas.drawColor(-1);
        layout.draw(canvas);
        return bitmap;
    }
}
