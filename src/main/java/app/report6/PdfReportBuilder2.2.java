package app.report6;

import abbi.io.abbisdk.a0_2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import app.report2.FaultInfo;
import app.report2.FlashProcess;
import app.report2.FlashReport;
import app.report2.FlashReportInfo;
import app.report4.ReportSystem;
import app.report4.ReportTestItem;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.R;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.util.List;
import java.util.Map;
import obd.report.ReportData;
import vehicle.diagnosis.SystemCompareBean;
import vehicle.diagnosis.SystemStatusCompareBean;

/**
 * Adds report sections on top of PdfReportBuilder. Every method here overwrites the shared
 * currentTable, currentCell and currentBitmap fields, so after a call they hold only the last
 * element that method built.
 */
public class PdfReportBuilder2 extends PdfReportBuilder {

    /**
     * Writes a five-column table comparing two scans for each system: the name, then the count and
     * description for the compare scan, then the same pair for the base scan. DocumentException is
     * not caught here and goes to the caller.
     */
    public final void addSystemStatusSection(Context context, ReportData reportData) throws DocumentException {
        Paragraph titleParagraph = createBlackHeader(context.getString(R.string.system_status_diag_result));
        document.add(titleParagraph);


        SystemCompareBean systemCompareBean = reportData.getSystemStatusCompareData();
        // Widths are relative. 1.8 + 1.2 + 2.0 + 1.2 + 2.0 = 8.2, so the name gets about 22%, each
        // count about 15% and each description about 24%.
        currentTable = new PdfPTable(5);
        currentTable.setWidths(new float[]{1.8f, 1.2f, 2.0f, 1.2f, 2.0f});
        currentTable.setWidthPercentage(100f);
        BaseColor baseColor = new BaseColor(221, 229, 240);
        float padding = context.getResources().getDimension(R.dimen.dp_3);
        currentTable.addCell(createFilledCell(context.getString(R.string.system_table_name), boldFont, baseColor, padding));
        // The compare repair type heads the second column and the base type heads the fourth,
        // matching the order the row cells are added below.
        String repair_type = ReportData.getRepairTypeString(context, systemCompareBean.getCompareRepairType());
        currentTable.addCell(createFilledCell(repair_type, boldFont, baseColor, padding));
        currentTable.addCell(createFilledCell(context.getString(R.string.system_table_description), boldFont, baseColor, padding));

        String compare_repair_type = ReportData.getRepairTypeString(context, systemCompareBean.getBaseRepairType());
        currentTable.addCell(createFilledCell(compare_repair_type, boldFont, baseColor, padding));
        currentTable.addCell(createFilledCell(context.getString(R.string.system_table_description), boldFont, baseColor, padding));

        // When the list is null, only the header row is written.
        if (systemCompareBean.getSystemStatusCompareBeanList() != null) {
            for (int i = 0; i < systemCompareBean.getSystemStatusCompareBeanList().size(); i++) {
                SystemStatusCompareBean statusCompareBean = systemCompareBean.getSystemStatusCompareBeanList().get(i);
                // For an equipped side with no codes, the count cell shows the code string
                // formatted with 0 and the description stays empty.
                String faultCodes = context.getString(R.string.code, 0);
                StringBuilder contextSb = new StringBuilder("");
                Font font;
                // The name goes red if either side is not equipped (status -1) or either side has
                // at least one fault code. Otherwise it uses the body font.
                if (statusCompareBean.getCompareStatus() == -1 || statusCompareBean.getBaseStatus() == -1
                        || ((statusCompareBean.getCompareFaultCodeList() != null && !statusCompareBean.getCompareFaultCodeList().isEmpty())
                        || (statusCompareBean.getBaseFaultCodeList() != null && !statusCompareBean.getBaseFaultCodeList().isEmpty()))) {
                    font = redFont;
                    currentCell = createTextCell(statusCompareBean.getSystemName(), font);

                } else {
                    font = bodyFont;
                    currentCell = createTextCell(statusCompareBean.getSystemName(), font);

                }

                // For ADAS systems the name cell becomes a one-column nested table with the name
                // above an icon. It is wrapped back into a single cell so the row still has
                // exactly five cells.
                if (statusCompareBean.isAdasSystem()) {
                    PdfPTable systemTitleCell = new PdfPTable(1);
                    systemTitleCell.addCell(currentCell);

                    currentBitmap = loadDrawableBitmap(context, R.drawable.sys_top_view_adas_no_scan);
                    currentCell = new PdfPCell(createImageTable(currentBitmap, 32, PdfPCell.NO_BORDER));
                    currentCell.setBorder(PdfPCell.NO_BORDER);
                    currentCell.setVerticalAlignment(PdfPCell.ALIGN_BOTTOM);
                    currentCell.setPaddingTop(8f);
                    currentCell.setPaddingLeft(4f);
                    if (rightToLeft) {
                        currentCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    }
                    systemTitleCell.addCell(currentCell);
                    currentCell = wrapTableCell(systemTitleCell);
                }
                // Border, padding and alignment apply to whichever cell ends up here, plain or
                // wrapped.
                currentCell.setBorder(PdfPCell.BOX | PdfPCell.LEFT | PdfPCell.TOP | PdfPCell.BOTTOM);
                currentCell.setBorderColor(baseColor);
                currentCell.setUseAscender(true);
                currentCell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
                currentCell.setPadding(padding);
                currentTable.addCell(currentCell);

                // Status -1 wins over the fault list. The not-equipped text is shown and the
                // description cell stays empty even when codes are present.
                if (statusCompareBean.getCompareStatus() == -1) {
                    faultCodes = context.getString(com.launch.core.R.string.tv_status_not_equipped);
                } else if (statusCompareBean.getCompareFaultCodeList() != null && !statusCompareBean.getCompareFaultCodeList().isEmpty()) {
                    // One code uses the singular string. More codes use the plural string with the
                    // size, so 3 codes gives R.string.codes formatted with 3.
                    if (statusCompareBean.getCompareFaultCodeList().size() == 1) {
                        faultCodes = context.getString(R.string.code, 1);
                    } else {
                        faultCodes = context.getString(R.string.codes, statusCompareBean.getCompareFaultCodeList().size());
                    }

                    int next;
                    // The index moves only by the value returned from a0_2.d, so the loop ends
                    // only when that value reaches the list size.
                    for (int c = 0; c < statusCompareBean.getCompareFaultCodeList().size(); c = next) {
                        BasicFaultCodeBean faultCodeBean = statusCompareBean.getCompareFaultCodeList().get(c);
                        // With hasFooter the translated text is used; otherwise the raw context
                        // text is used.
                        String description = hasFooter ? faultCodeBean.getTranslateContent() : faultCodeBean.getContext();
                        StringBuilder line = new StringBuilder();
                        next = a0_2.d(c, 1, line, ".");
                        line.append(faultCodeBean.getTitle()).append(": ");
                        // This check reads getContext() even when the translated text was picked,
                        // so the handbook replacement depends on the raw text whatever hasFooter
                        // is. The match ignores case.
                        if (faultCodeBean.getContext().equalsIgnoreCase("CONSULT HANDBOOK")) {
                            description = context.getString(R.string.diagnose_consult_handbook);
                        }
                        contextSb.append(line.append(description).toString());
                        // Entries are separated by newlines, with none after the last.
                        if (c != statusCompareBean.getCompareFaultCodeList().size() - 1) {
                            contextSb.append("\n");
                        }
                    }
                }
                currentTable.addCell(createBorderedTextCell(faultCodes, bodyFont, baseColor, padding));
                currentTable.addCell(createBorderedTextCell(contextSb.toString(), bodyFont, baseColor, padding));

                // Both values are reset before the base side so compare-side text cannot carry
                // into the base cells.
                faultCodes = context.getString(R.string.code, 0);
                contextSb = new StringBuilder("");
                // The base side follows the same rules as the compare side.
                if (statusCompareBean.getBaseStatus() == -1) {
                    faultCodes = context.getString(com.launch.core.R.string.tv_status_not_equipped);
                } else if (statusCompareBean.getBaseFaultCodeList() != null && !statusCompareBean.getBaseFaultCodeList().isEmpty()) {
                    if (statusCompareBean.getBaseFaultCodeList().size() == 1) {
                        faultCodes = context.getString(R.string.code, 1);
                    } else {
                        faultCodes = context.getString(R.string.codes, statusCompareBean.getBaseFaultCodeList().size());
                    }

                    int next;
                    for (int c = 0; c < statusCompareBean.getBaseFaultCodeList().size(); c = next) {
                        BasicFaultCodeBean faultCodeBean = statusCompareBean.getBaseFaultCodeList().get(c);
                        String description = hasFooter ? faultCodeBean.getTranslateContent() : faultCodeBean.getContext();
                        StringBuilder line = new StringBuilder();
                        next = a0_2.d(c, 1, line, ".");
                        line.append(faultCodeBean.getTitle()).append(": ");
                        if (faultCodeBean.getContext().equalsIgnoreCase("CONSULT HANDBOOK")) {
                            description = context.getString(R.string.diagnose_consult_handbook);
                        }
                        contextSb.append(line.append(description).toString());
                        if (c != statusCompareBean.getBaseFaultCodeList().size() - 1) {
                            contextSb.append("\n");
                        }
                    }

                }
                currentTable.addCell(createBorderedTextCell(faultCodes, bodyFont, baseColor, padding));
                currentTable.addCell(createBorderedTextCell(contextSb.toString(), bodyFont, baseColor, padding));
            }
        }
        // The table is added only once, after all rows are built, so an exception in any row
        // leaves the whole table out of the document.
        document.add(currentTable);
    }

    /**
     * Writes the vehicle info block and an optional QR code image inside one single-column table.
     * Returns false on any exception and true otherwise. The title paragraph added before a
     * failure stays in the document.
     */
    public final boolean addVehicleInfoSection(Context context, FlashReportInfo flashReportInfo) {
        try {
            Paragraph vehicleInfoTitle = new Paragraph();
            vehicleInfoTitle.setAlignment(Paragraph.ALIGN_CENTER);
            Chunk text = new Chunk(" " + context.getResources().getString(R.string.haomo_report_vehicle_info) + " ", subheadingFont);
            vehicleInfoTitle.add(text);
            document.add(vehicleInfoTitle);

            Font font = new Font(baseFont, 10, Font.NORMAL);
            font.setColor(0, 0, 0);

            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(100f);

            // 车辆基本信息表格
            PdfPTable vehicleInfoTable = new PdfPTable(1);
            vehicleInfoTable.addCell(createTextCell(context.getResources().getString(R.string.chery_diag_report_vehicle_erp, flashReportInfo.getReportErp()), font));
            vehicleInfoTable.addCell(createTextCell(context.getResources().getString(R.string.chery_diag_report_vehicle_start_time, flashReportInfo.getReportStartDiagTime()), font));
            vehicleInfoTable.addCell(createTextCell(context.getResources().getString(R.string.chery_diag_report_vehicle_finish_time, flashReportInfo.getReportFinishDiagTime()), font));
            vehicleInfoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_device_serial_no, flashReportInfo.getReportDeviceSerialNo()), font));
            vehicleInfoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_vehicle_type, flashReportInfo.getVehicle()), font));
            vehicleInfoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_test_device_version, flashReportInfo.getReportDeviceVersion()), font));
            vehicleInfoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_vehicle_soft_version, flashReportInfo.getReportVehicleSoftVersion()), font));
            vehicleInfoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_vin_number, flashReportInfo.getReportVin()), font));
            vehicleInfoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_mileage_value, flashReportInfo.getMileage()), font));
            vehicleInfoTable.addCell(createTextCell(context.getResources().getString(R.string.chery_diag_report_vehicle_soft_info, flashReportInfo.getVehicleSoftInfo()), font));
            // The QR code label is formatted with an empty argument. The image itself goes in the
            // next row.
            vehicleInfoTable.addCell(createTextCell(context.getResources().getString(R.string.chery_diag_report_vehicle_soft_info_qrcode, ""), font));

            currentCell = new PdfPCell(vehicleInfoTable);
            currentCell.setPaddingTop(5f);
            currentCell.setBorder(PdfPCell.NO_BORDER);
            currentTable.addCell(currentCell);

            // 二维码
            Bitmap qrCodeBitmap = new File(flashReportInfo.getQrCodePath()).exists() ? BitmapFactory.decodeFile(flashReportInfo.getQrCodePath()) : null;
            if (!TextUtils.isEmpty(flashReportInfo.getQrCodePath()) && qrCodeBitmap != null) {
                currentBitmap = qrCodeBitmap;
                // Image width is capped at 500: a 300-wide bitmap keeps 300, while an 800-wide one
                // is drawn at 500.
                currentCell = new PdfPCell(createImageTable(qrCodeBitmap, qrCodeBitmap.getWidth() <= 500 ? currentBitmap.getWidth() : 500, PdfPCell.ALIGN_CENTER));
                currentCell.setBorder(PdfPCell.NO_BORDER);
                currentCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                currentCell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);    //居中
                float padding = context.getResources().getDimension(R.dimen.dp_5);
                currentCell.setPadding(padding);
                currentTable.addCell(currentCell);
            }

            document.add(currentTable);
            // The separator follows only when the table was added without an exception.
            addDefaultSeparator(context);
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Writes the detailed report: the title, the ECU flash process sections, then either a system
     * scan summary with its result table followed by the diagnostic log, or, when the system info
     * list is null, only the log under a different heading. Returns false at the first failing
     * step. Content already added stays in the document.
     */
    public final boolean addDetailedReportSection(Context context, FlashReportInfo flashReportInfo) {
        try {
            Paragraph detailReportTitle = new Paragraph();
            detailReportTitle.setAlignment(Paragraph.ALIGN_CENTER);
            Chunk text = new Chunk(" " + context.getString(R.string.chery_diag_report_detaile) + " ", titleFont);
            detailReportTitle.add(text);
            document.add(detailReportTitle);
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (!addLeftTitle(context.getString(R.string.chery_diag_report_detaile_title_ecu_flash))) {
            return false;
        }
        if (!addCenteredTitle(context.getString(R.string.chery_diag_report_detaile_title_second_ecu_flash))) {
            return false;
        }
        FlashReport flashReport = flashReportInfo.getCheryFlashReportsInfo();
        try {
            Map<String, FlashProcess> flashProcessMap = flashReport.getReportFlashProcess();
            if (flashProcessMap != null && flashProcessMap.size() > 0) {
                // Process sections appear in the map's iteration order, and the first failing one
                // stops the whole method.
                for (String flashProcessKey : flashProcessMap.keySet()) {
                    FlashProcess flashProcess = flashProcessMap.get(flashProcessKey);
                    if (!addProcessSection(context, flashProcess))
                        return false;
                }
            }
            addDefaultSeparator(context);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Only null selects the else branch. An empty list still takes this branch and prints zero
        // counts and a table with only its header row.
        if (flashReportInfo.getSystemInfoList() != null) {
            if (!addLeftTitle(context.getString(R.string.chery_diag_report_detaile_title_system_scan))) {
                return false;
            }
            try {
                if (!addSectionTitle(context, context.getString(R.string.chery_diag_report_detaile_title_system_scan_result))) {
                    return false;
                }
                Font font = new Font(baseFont, 10, Font.NORMAL);
                font.setColor(0, 0, 0);

                currentTable = new PdfPTable(1);
                currentTable.setWidthPercentage(100f);

                PdfPTable pdfPTable = new PdfPTable(1);
                // A system counts as abnormal when its fault list is non-null and non-empty. The
                // normal count is total minus abnormal, so 12 systems with 3 faulty gives 9
                // normal.
                int abnormal_sys_count = 0;
                for (int i = 0; i < flashReportInfo.getSystemInfoList().size(); i++) {
                    if (flashReportInfo.getSystemInfoList().get(i).getFaultCodeList() != null && flashReportInfo.getSystemInfoList().get(i).getFaultCodeList().size() > 0) {
                        abnormal_sys_count++;
                    }
                }
                pdfPTable.addCell(createTextCell(context.getResources().getString(R.string.chery_diag_report_system_info_count, String.valueOf(flashReportInfo.getSystemInfoList().size())), font));
                pdfPTable.addCell(createTextCell(context.getResources().getString(R.string.chery_diag_report_system_info_normal_count, String.valueOf(flashReportInfo.getSystemInfoList().size() - abnormal_sys_count)), font));
                pdfPTable.addCell(createTextCell(context.getResources().getString(R.string.chery_diag_report_system_info_abnormal_count, String.valueOf(abnormal_sys_count)), font));

                currentCell = new PdfPCell(pdfPTable);
                currentCell.setPaddingTop(5f);
                currentCell.setBorder(PdfPCell.NO_BORDER);
                currentTable.addCell(currentCell);
                document.add(currentTable);

                if (!addSectionTitle(context, context.getString(R.string.chery_diag_report_detaile_title_system_scan_result))) {
                    return false;
                }

                currentTable = new PdfPTable(3);
                currentTable.setSpacingBefore(5f);
                currentTable.setWidthPercentage(100f);
                // Relative widths 3:1:4 out of 8 give the name 37.5%, the result 12.5% and the
                // faults 50%.
                currentTable.setWidths(new float[]{3, 1, 4});

                Font titleFont = new Font(baseFont, 8, Font.BOLD);
                String[] titles = new String[]{context.getString(R.string.chery_vds_ecu_name), context.getString(R.string.chery_diag_report_detaile_title_system_scan_result_is_ok),
                        context.getString(R.string.chery_diag_report_detaile_title_system_scan_fault)};
                // The header loop runs over exactly three titles to match the three columns.
                for (int i = 0; i < 3; i++) {
                    String title = titles[i];
                    currentCell = createCenterAlignedCell(title, titleFont);
                    currentCell.setBorder(PdfPCell.LEFT | PdfPCell.RIGHT | PdfPCell.TOP | PdfPCell.BOTTOM);
                    currentTable.addCell(currentCell);
                }

                Font dataFont = new Font(baseFont, 8, Font.NORMAL);
                for (int i = 0; i < flashReportInfo.getSystemInfoList().size(); i++) {
                    List<FaultInfo> dataList = flashReportInfo.getSystemInfoList().get(i).getFaultCodeList();
                    String systemName = TextUtils.isEmpty(flashReportInfo.getSystemInfoList().get(i).getSystemName()) ? "" : flashReportInfo.getSystemInfoList().get(i).getSystemName();

                    currentCell = createCenterAlignedCell(systemName, dataFont);
                    currentCell.setBorder(PdfPCell.LEFT | PdfPCell.RIGHT | PdfPCell.TOP | PdfPCell.BOTTOM);
                    currentTable.addCell(currentCell);
                    String dtcString = "";
                    if (dataList != null && dataList.size() > 0) {
                        currentCell = createCenterAlignedCell(context.getString(R.string.chery_diag_report_detaile_title_system_scan_result_no), dataFont);
                        // Each later code is put in front of the string, so codes read last to
                        // first, separated by two spaces. A, B, C gives "C  B  A".
                        for (int k = 0; k < dataList.size(); k++) {
                            if (k == 0) {
                                dtcString = dataList.get(k).getFaultCode();
                            } else {
                                dtcString = dataList.get(k).getFaultCode() + "  " + dtcString;
                            }
                        }
                    } else {
                        currentCell = createCenterAlignedCell(context.getString(R.string.chery_diag_report_detaile_title_system_scan_result_ok), dataFont);
                        // "/" fills the fault column for systems with no codes.
                        dtcString = "/";
                    }
                    currentCell.setBorder(PdfPCell.LEFT | PdfPCell.RIGHT | PdfPCell.TOP | PdfPCell.BOTTOM);
                    currentTable.addCell(currentCell);

                    currentCell = createCenterAlignedCell(dtcString, dataFont);
                    currentCell.setBorder(PdfPCell.LEFT | PdfPCell.RIGHT | PdfPCell.TOP | PdfPCell.BOTTOM);
                    currentTable.addCell(currentCell);

                }
                document.add(currentTable);
                addDefaultSeparator(context);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            if (!addLeftTitle(context.getString(R.string.chery_diag_report_detaile_title_system_diag))) {
                return false;
            }
            if (!addCenteredTitle(context.getString(R.string.chery_diag_report_detaile_title_system_diag_log))) {
                return false;
            }
            if (!addDiagDetails(flashReportInfo)) {
                return false;
            }

        } else {
            if (!addLeftTitle(context.getString(R.string.chery_diag_report_detaile_title_system_diag_2))) {
                return false;
            }
            if (!addCenteredTitle(context.getString(R.string.chery_diag_report_detaile_title_system_diag_log))) {
                return false;
            }
            if (!addDiagDetails(flashReportInfo)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes one system's heading with a line image, a column header row, then one two-column
     * table per test item, with that item's fault codes in a row below it when present. Returns
     * false on any exception. Tables added before the failure stay in the document.
     */
    public final boolean addSystemTestSection(Context context, ReportSystem system) {
        try {
            Font font = new Font(baseFont, 10, Font.BOLD);
            font.setColor(0, 0, 0);
            // 表头
            currentTable = new PdfPTable(2);
            currentTable.setSpacingBefore(15);
            currentTable.setWidthPercentage(100f);
            // A 1:6 split gives the name about 14% and the line image about 86%.
            currentTable.setWidths(new float[]{1, 6});
            currentCell = createTextCell(context.getResources().getString(R.string.haomo_report_system_name, system.getSystemName()), font);
            currentTable.addCell(currentCell);

            currentBitmap = loadDrawableBitmap(context, R.drawable.report_line);
            currentCell = new PdfPCell(createImageTable(currentBitmap, 500, PdfPCell.ALIGN_CENTER));
            currentCell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
            currentCell.setBorder(PdfPCell.NO_BORDER);
            currentTable.addCell(currentCell);
            document.add(currentTable);

            currentTable = new PdfPTable(2);
            currentTable.setSpacingBefore(3);
            currentTable.setWidthPercentage(100f);
            currentTable.setWidths(new float[]{2, 1});
            currentCell = createTextCell(context.getResources().getString(R.string.haomo_report_title_test_item), font);
            currentTable.addCell(currentCell);
            currentCell = createCenterAlignedCell(context.getResources().getString(R.string.haomo_report_test_result), font);
            currentTable.addCell(currentCell);
            document.add(currentTable);

            Font font1 = new Font(baseFont, 8, Font.NORMAL);
            font1.setColor(0, 0, 0);
            Font font2 = new Font(baseFont, 8, Font.NORMAL);
            font2.setColor(BaseColor.RED);

            List<ReportTestItem> testItemList = system.getTestItems();
            if (testItemList != null && testItemList.size() > 0) {
                for (int a = 0; a < testItemList.size(); a++) {
                    ReportTestItem itemBean = testItemList.get(a);
                    currentTable = new PdfPTable(2);
                    currentTable.setSpacingBefore(2);
                    currentTable.setWidthPercentage(100f);
                    currentTable.setWidths(new float[]{2, 1});
                    String test_state;
                    Font currentFont;
                    // Only the exact string "1" counts as a pass. Null or any other value is shown
                    // as not passed in red.
                    if ("1".equals(itemBean.getTestState())) {
                        test_state = context.getResources().getString(R.string.haomo_report_test_pass);
                        currentFont = font1;
                    } else {
                        currentFont = font2;
                        test_state = context.getResources().getString(R.string.haomo_report_test_no_pass);
                    }
                    currentCell = createTextCell(itemBean.getItemName(), currentFont);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(test_state, currentFont);
                    currentTable.addCell(currentCell);
                    document.add(currentTable);
                    // Codes are listed only when isFaultCode is set and the list is non-empty.
                    // They use the item's font, so they are red when the item did not pass.
                    if (itemBean.isFaultCode() && itemBean.getFaultCodeList() != null && itemBean.getFaultCodeList().size() > 0) {
                        currentTable = new PdfPTable(1);
                        currentTable.setWidthPercentage(100f);
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int b = 0; b < itemBean.getFaultCodeList().size(); b++) {
                            // Code and description are separated by three spaces, with a newline
                            // after every entry but the last.
                            if (b == itemBean.getFaultCodeList().size() - 1) {
                                stringBuilder.append(itemBean.getFaultCodeList().get(b).getCode() + "   " + itemBean.getFaultCodeList().get(b).getDescription());
                            } else {
                                stringBuilder.append(itemBean.getFaultCodeList().get(b).getCode() + "   " + itemBean.getFaultCodeList().get(b).getDescription() + "\n");
                            }
                        }
                        currentCell = createTextCell(new String(stringBuilder), currentFont);
                        currentCell.setPaddingLeft(8f);
                        currentTable.addCell(currentCell);
                        document.add(currentTable);
                    }

                }

            }
            return true;
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
