package app.report6;

import android.content.Context;
import android.text.TextUtils;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import app.util5.AppUtils;
import app.util5.ReportUtils;

import app.certificate.VehicleCertificate;
import obd.report.ReportData;

import prefs.PreferenceHelper;
import logging.Logger2;
import support.ClickTracker;

/**
 * Builds the vehicle, customer and diagnosis-result sections of the report on top of
 * PdfReportBuilder. It writes into the inherited document and reuses currentTable, currentCell and
 * currentBitmap as scratch fields, so after each method they point at the last objects it built.
 */
public class PdfReportBuilder2 extends PdfReportBuilder {

    /**
     * Writes the vehicle section as a title row with two seal cells, followed by one borderless
     * cell that holds every vehicle row. Rows with an empty value are skipped, except the make and
     * the software versions.
     */
    public final void appendCarDetails(Context context, ReportData reportData) throws DocumentException {
        // Report types 1, 2, 4, 5 and 9 use a single column, so the title and each seal cell land
        // on separate rows. Every other type puts them side by side in three columns.
        if (reportType == 2 || reportType == 1 || reportType == 4 || reportType == 5 || reportType == 9) {
            currentTable = new PdfPTable(1);
        } else {
            currentTable = new PdfPTable(3);
            // These are relative widths. The title column gets 20/36 of the width, about 56%, and
            // each seal column gets 8/36, about 22%.
            float[] widths = {20f, 8f, 8f};
            currentTable.setWidths(widths);
        }
        currentTable.setWidthPercentage(100);
        currentTable.addCell(createAlignedCell(context.getString(R.string.golo_detial_title_car), subheadingFont, false, null, 2, Element.ALIGN_MIDDLE));
        currentTable.addCell(createSealCell(context, 1));
        currentTable.addCell(createSealCell(context, 2));
        if (rightToLeft)
            currentTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        // The filled header table is handed to ClickTracker, and the vehicle rows go into the
        // table it returns. That is why the width is set again on the next line.
        currentTable = ClickTracker.addTableAndCreate(document, currentTable, 1);
        currentTable.setWidthPercentage(100);

        PdfPTable innerTable = new PdfPTable(1);
        /*车牌号*/
        if (!TextUtils.isEmpty(reportData.getDiagnoseReportPlatenumber())) {
            innerTable.addCell(createTextCell(context.getString(R.string.diagnose_report_plate_number) + reportData.getDiagnoseReportPlatenumber(), bodyFont));
        }
        // The make-first layout orders make, model, year, VIN and ignores hideYearAndModel, the
        // certificate file and engine size. The other branch orders year, make, model, certificate
        // rows, VIN, engine size.
        if (AppUtils.isMakeFirstLayout()) {
            innerTable.addCell(createDualTextCell(context.getString(R.string.Historical_records_make_txt), bodyFont,
                    reportData.getStrcarType(), reportData.getMakeType() == 1 ? orangeFont : bodyFont));
            if (!TextUtils.isEmpty(reportData.getStrCarMode())) {
                innerTable.addCell(createDualTextCell(context.getString(R.string.Historical_records_model_txt), bodyFont,
                        reportData.getStrCarMode(), reportData.getModelType() == 1 ? orangeFont : bodyFont));
            }
            if (!TextUtils.isEmpty(reportData.getStrCarYear())) {
                innerTable.addCell(createDualTextCell(context.getString(R.string.Historical_records_year_txt), bodyFont,
                        reportData.getStrCarYear(), reportData.getYearType() == 1 ? orangeFont : bodyFont));
            }
            if (!TextUtils.isEmpty(reportData.getStrCarVin())) {
                innerTable.addCell(createTextCell(context.getString(R.string.Historical_records_vin_txt) + reportData.getStrCarVin(), bodyFont));
            }
        } else {
            // Type 9 forces the year row even when the year is empty or hideYearAndModel is on.
            // Otherwise the row needs a non-empty year with that setting off. The model row below
            // follows the same rule, and appendCarInfo has no such override.
            if (!(TextUtils.isEmpty(reportData.getStrCarYear()) || AppUtils.hideYearAndModel(context)) || reportData.getType() == 9) {
                innerTable.addCell(createDualTextCell(context.getString(R.string.Historical_records_year_txt), bodyFont,
                        reportData.getStrCarYear(), reportData.getYearType() == 1 ? orangeFont : bodyFont));
            }
            // The make row is always written, even when the value is empty, unlike the rows around
            // it.
            innerTable.addCell(createDualTextCell(context.getString(R.string.Historical_records_make_txt), bodyFont,
                    reportData.getStrcarType(), reportData.getMakeType() == 1 ? orangeFont : bodyFont));
            if (!(TextUtils.isEmpty(reportData.getStrCarMode()) || AppUtils.hideYearAndModel(context)) || reportData.getType() == 9) {
                innerTable.addCell(createDualTextCell(context.getString(R.string.Historical_records_model_txt), bodyFont,
                        reportData.getStrCarMode(), reportData.getModelType() == 1 ? orangeFont : bodyFont));
            }
            if (AppUtils.isCertificateEnabled()) {
                PreferenceHelper mPreferenceHelper = PreferenceHelper.getInstance(context);
                // The stored preference is used as a certificate file path. With no path stored,
                // no certificate rows appear.
                String path = mPreferenceHelper.getString("licensePlateNumberDiagnew");
                if (!TextUtils.isEmpty(path)) {
                    VehicleCertificate certificate = new VehicleCertificate();
                    certificate.fillDataFromFile(path);
                    // Each certificate field gets its own row, in this fixed order, only when
                    // non-empty, and is labelled with a full-width colon.
                    if (!TextUtils.isEmpty(certificate.getProduceDate())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_produce_date) + "：" + certificate.getProduceDate(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getExpireDate())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_expire_date) + "：" + certificate.getExpireDate(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getMake())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_make) + "：" + certificate.getMake(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getModule())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_module) + "：" + certificate.getModule(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getOriginalID())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_original_id) + "：" + certificate.getOriginalID(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getEngineID())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_engine_id) + "：" + certificate.getEngineID(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getModuleID())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_module_id) + "：" + certificate.getModuleID(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getFunctionID())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_function_id) + "：" + certificate.getFunctionID(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getVin())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_vin) + "：" + certificate.getVin(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getOdo())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_odo) + "：" + certificate.getOdo(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getColor())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_color) + "：" + certificate.getColor(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getState())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_state) + "：" + certificate.getState(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getEpipodiumWeight())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_epipodium_weight) + "：" + certificate.getEpipodiumWeight(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getRearAxleWeight())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_rearAxle_weight) + "：" + certificate.getRearAxleWeight(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getFuel())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_fuel) + "：" + certificate.getFuel(), bodyFont));
                    }
                }
            }
            if (!TextUtils.isEmpty(reportData.getStrCarVin())) {
                innerTable.addCell(createTextCell(context.getString(R.string.Historical_records_vin_txt) + reportData.getStrCarVin(), bodyFont));
            }
            if (!TextUtils.isEmpty(reportData.getStrEngineSize())) {
                innerTable.addCell(createTextCell(context.getString(R.string.report_engine_size) + reportData.getStrEngineSize(), bodyFont));
            }
        }

        // Mileage needs both the showOdometer flag and a non-empty value.
        if (showOdometer && !TextUtils.isEmpty(reportData.getReportShowMileage())) {
            innerTable.addCell(createDualTextCell(context.getString(R.string.Historical_records_mileage_txt), bodyFont,
                    reportData.getReportShowMileage(), bodyFont));
        }
        /*软件版本号 start*/
        if (!AppUtils.hideSoftwareVersion(context)) {
            // The version rows have no empty check, so a null version is printed as the text
            // "null" after the label by string concatenation.
            innerTable.addCell(createTextCell(context.getString(R.string.Historical_records_car_model_software_version_txt) + reportData.getStrSoftVer(), bodyFont));//车型软件版本号
            innerTable.addCell(createTextCell(context.getString(R.string.Historical_records_diagnostic_software_version_txt) + reportData.getStrApkVer(), bodyFont));//诊断软件版本号
        }
        /*软件版本号 end*/
        if (!TextUtils.isEmpty(reportData.getStrPath())) {
            innerTable.addCell(createTextCell(context.getString(R.string.diagnose_report_testpath) + reportData.getStrPath(), bodyFont));
        }
        if (AppUtils.showCommentInfo(context)) {
            //备注
            if (!TextUtils.isEmpty(reportData.getStrComment())) {
                innerTable.addCell(createTextCell(context.getString(R.string.comment) + reportData.getStrComment(), bodyFont));
            }
            //客户备注
            if (!TextUtils.isEmpty(reportData.getStrVehicleInfo())) {
                innerTable.addCell(createTextCell(context.getString(R.string.vehicle_info) + reportData.getStrVehicleInfo(), bodyFont));
            }
        }
        //车辆补充信息
        if (!TextUtils.isEmpty(reportData.getStrRemark()) && reportData.getType() != 9) {
            innerTable.addCell(createTextCell(context.getString(R.string.diagloghistorydetail_remark) + reportData.getStrRemark(), bodyFont));
        }
        // Wrapping all rows in one borderless cell keeps them together as a single block inside
        // the outer table.
        currentCell = new PdfPCell(innerTable);
        currentCell.setBorder(PdfPCell.NO_BORDER);
        currentTable.addCell(currentCell);
        document.add(currentTable);
    }

    /**
     * Writes the vehicle section with the title in its own table, added straight to the document.
     * Type 9 gets no override for year, model or remark, and there are no software version rows.
     * In the three-column layout the seals sit beside the vehicle rows rather than beside the
     * title.
     */
    public final void appendCarInfo(Context context, ReportData reportData) throws DocumentException {
        Logger2.debug("ReportCar","appendCarInfo");
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(100);
        currentTable.addCell(createCenterAlignedCell(context.getString(R.string.golo_detial_title_car), subheadingFont));
        if (rightToLeft)
            currentTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        document.add(currentTable);

        if (reportType == 2 || reportType == 1 || reportType == 4 || reportType == 5 || reportType == 9) {
            currentTable = new PdfPTable(1);
        } else {
            currentTable = new PdfPTable(3);
            // Narrow seal columns give the text 20/24 of the width, about 83%, and each seal 2/24,
            // about 8%.
            float[] widths = {20f, 2f, 2f};
            currentTable.setWidths(widths);
        }
        currentTable.setWidthPercentage(100);

        PdfPTable innerTable = new PdfPTable(1);
        /*车牌号*/
        if (!TextUtils.isEmpty(reportData.getDiagnoseReportPlatenumber())) {
            innerTable.addCell(createTextCell(context.getString(R.string.diagnose_report_plate_number) + reportData.getDiagnoseReportPlatenumber(), bodyFont));
        }
        if (AppUtils.isMakeFirstLayout()) {
            innerTable.addCell(createDualTextCell(context.getString(R.string.Historical_records_make_txt), bodyFont,
                    reportData.getStrcarType(), reportData.getMakeType() == 1 ? orangeFont : bodyFont));
            if (!TextUtils.isEmpty(reportData.getStrCarMode())) {
                innerTable.addCell(createDualTextCell(context.getString(R.string.Historical_records_model_txt), bodyFont,
                        reportData.getStrCarMode(), reportData.getModelType() == 1 ? orangeFont : bodyFont));
            }
            if (!TextUtils.isEmpty(reportData.getStrCarYear())) {
                innerTable.addCell(createDualTextCell(context.getString(R.string.Historical_records_year_txt), bodyFont,
                        reportData.getStrCarYear(), reportData.getYearType() == 1 ? orangeFont : bodyFont));
            }
            if (!TextUtils.isEmpty(reportData.getStrCarVin())) {
                innerTable.addCell(createTextCell(context.getString(R.string.Historical_records_vin_txt) + reportData.getStrCarVin(), bodyFont));
            }
        } else {
            if (!(TextUtils.isEmpty(reportData.getStrCarYear()) || AppUtils.hideYearAndModel(context))) {
                innerTable.addCell(createDualTextCell(context.getString(R.string.Historical_records_year_txt), bodyFont,
                        reportData.getStrCarYear(), reportData.getYearType() == 1 ? orangeFont : bodyFont));
            }
            innerTable.addCell(createDualTextCell(context.getString(R.string.Historical_records_make_txt), bodyFont,
                    reportData.getStrcarType(), reportData.getMakeType() == 1 ? orangeFont : bodyFont));
            if (!(TextUtils.isEmpty(reportData.getStrCarMode()) || AppUtils.hideYearAndModel(context))) {
                innerTable.addCell(createDualTextCell(context.getString(R.string.Historical_records_model_txt), bodyFont,
                        reportData.getStrCarMode(), reportData.getModelType() == 1 ? orangeFont : bodyFont));
            }
            if (AppUtils.isCertificateEnabled()) {
                PreferenceHelper mPreferenceHelper = PreferenceHelper.getInstance(context);
                String path = mPreferenceHelper.getString("licensePlateNumberDiagnew");
                if (!TextUtils.isEmpty(path)) {
                    VehicleCertificate certificate = new VehicleCertificate();
                    certificate.fillDataFromFile(path);
                    if (!TextUtils.isEmpty(certificate.getProduceDate())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_produce_date) + "：" + certificate.getProduceDate(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getExpireDate())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_expire_date) + "：" + certificate.getExpireDate(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getMake())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_make) + "：" + certificate.getMake(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getModule())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_module) + "：" + certificate.getModule(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getOriginalID())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_original_id) + "：" + certificate.getOriginalID(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getEngineID())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_engine_id) + "：" + certificate.getEngineID(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getModuleID())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_module_id) + "：" + certificate.getModuleID(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getFunctionID())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_function_id) + "：" + certificate.getFunctionID(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getVin())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_vin) + "：" + certificate.getVin(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getOdo())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_odo) + "：" + certificate.getOdo(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getColor())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_color) + "：" + certificate.getColor(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getState())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_state) + "：" + certificate.getState(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getEpipodiumWeight())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_epipodium_weight) + "：" + certificate.getEpipodiumWeight(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getRearAxleWeight())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_rearAxle_weight) + "：" + certificate.getRearAxleWeight(), bodyFont));
                    }
                    if (!TextUtils.isEmpty(certificate.getFuel())) {
                        innerTable.addCell(createTextCell(context.getResources().getString(R.string.key_fuel) + "：" + certificate.getFuel(), bodyFont));
                    }
                }
            }
            if (!TextUtils.isEmpty(reportData.getStrCarVin())) {
                innerTable.addCell(createTextCell(context.getString(R.string.Historical_records_vin_txt) + reportData.getStrCarVin(), bodyFont));
            }
            if (!TextUtils.isEmpty(reportData.getStrEngineSize())) {
                innerTable.addCell(createTextCell(context.getString(R.string.report_engine_size) + reportData.getStrEngineSize(), bodyFont));
            }
        }

        if (showOdometer && !TextUtils.isEmpty(reportData.getReportShowMileage())) {
            innerTable.addCell(createDualTextCell(context.getString(R.string.Historical_records_mileage_txt), bodyFont,
                    reportData.getReportShowMileage(), bodyFont));
        }
        if (!TextUtils.isEmpty(reportData.getStrPath())) {
            innerTable.addCell(createTextCell(context.getString(R.string.diagnose_report_testpath) + reportData.getStrPath(), bodyFont));
        }

        if (AppUtils.showCommentInfo(context)) {
            //备注
            if (!TextUtils.isEmpty(reportData.getStrComment())) {
                innerTable.addCell(createTextCell(context.getString(R.string.comment) + reportData.getStrComment(), bodyFont));
            }
            //客户备注
            if (!TextUtils.isEmpty(reportData.getStrVehicleInfo())) {
                innerTable.addCell(createTextCell(context.getString(R.string.vehicle_info) + reportData.getStrVehicleInfo(), bodyFont));
            }
        }

        if (!TextUtils.isEmpty(reportData.getStrRemark())) {
            innerTable.addCell(createTextCell(context.getString(R.string.diagloghistorydetail_remark) + reportData.getStrRemark(), bodyFont));
        }
        currentCell = new PdfPCell(innerTable);
        currentCell.setBorder(PdfPCell.NO_BORDER);
        currentTable.addCell(currentCell);
        //添加品牌徽章、授权盖章
        if (currentTable.getNumberOfColumns() == 3) {
            // When any of these four conditions holds, a transparent image stands in for the first
            // seal rather than the cell being left out. This way the row always keeps three cells.
            currentBitmap = (AppUtils.hideLaunchSeal(context) || AppUtils.isAidEdition(context)|| AppUtils.isAidVariant(context) || GDApplication.transparentSeals) ? loadDrawableBitmap(context, R.drawable.full_transparency) : loadDrawableBitmap(context, R.drawable.report_launch_seal);
            PdfPTable btable = createImageTable(currentBitmap, 40, 1);
            currentCell = new PdfPCell(btable);
            currentCell.setBorder(PdfPCell.NO_BORDER);
            currentCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            currentCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            if (rightToLeft)
                currentCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            currentTable.addCell(currentCell);
            // Aid editions and variants always get the aid seal, even when transparent seals are
            // on. Only other builds fall back to the transparent image or the authority seal.
            currentBitmap = AppUtils.isAidEdition(context) || AppUtils.isAidVariant(context) ? loadDrawableBitmap(context, R.drawable.report__seal_aid) : (GDApplication.transparentSeals||AppUtils.hideLaunchSeal(context)?loadDrawableBitmap(context, R.drawable.full_transparency):loadDrawableBitmap(context, R.drawable.report_authority_seal));
            btable = createImageTable(currentBitmap, 40, 1);
            currentCell = new PdfPCell(btable);
            currentCell.setBorder(PdfPCell.NO_BORDER);
            currentCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            currentCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            if (rightToLeft)
                currentCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            currentTable.addCell(currentCell);
        }

        document.add(currentTable);
    }

    /**
     * Writes the customer block: a title row, then the customer name and both insurance fields.
     * None of these have an empty check, so a missing value shows just its label, or "null" when
     * the getter returns null.
     */
    public final void appendCustomerInfo(Context context, ReportData reportData) throws DocumentException {
        Logger2.info("ReportCustomer","-------插入客户信息----"+reportData.getInsurance_company());
        //客户资料
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(100);
        currentTable.addCell(createCenterAlignedCell(context.getString(R.string.user_detail), subheadingFont));
        if (rightToLeft)
            currentTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        currentTable = ClickTracker.addTableAndCreate(document, currentTable, 1);
        currentTable.setWidthPercentage(100);

        // This label is read from the com.launch.core resources rather than the app's own R.
        currentTable.addCell(createTextCell(context.getString(com.launch.core.R.string.diagnose_report_customer) + reportData.getStrCustomer(), bodyFont));
        // The insurance labels use an ASCII colon, unlike the full-width colon in the certificate
        // rows.
        currentTable.addCell(createTextCell(context.getString(R.string.insurance_company)+":" + reportData.getInsurance_company(), bodyFont));
        currentTable.addCell(createTextCell(context.getString(R.string.insurance_number)+":" + reportData.getInsurance_number(), bodyFont));
        document.add(currentTable);
    }

    /**
     * 插入数据流
     */
    public final void appendDiagnosisResult(Context context, ReportData reportData) throws DocumentException {
        //诊断结果标题
        String repairMode =
                "【" + ReportUtils.getRepairPhaseName(reportData.getRepairType()) + "】";
        // The repair phase name is wrapped in 【】 brackets, so a phase named X shows as 【X】 in the
        // second column beside the result title.
        currentTable = createTwoColumnRow(context.getString(R.string.data_stream_diag_result),
                repairMode, BaseColor.BLACK);
        currentTable.setSpacingAfter(5f);
        currentTable.setSpacingAfter(5f);
        document.add(currentTable);
        // The data streams follow the result header, so the header has to be added to the document
        // first.
        appendDataStreams(context, reportData);
    }

}
