package app.report6;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.x431.R;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import obd.report.DataStreamModel;
import obd.report.EmissionReportInfo;
import obd.report.ReportData;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.n0_2;
import app.util5.AppUtils;
import app.util5.ReportUtils;
import logging.Logger2;
import support.ClickTracker;

/**
 * Report sections written straight into the inherited document. Every method reassigns the shared
 * currentTable and currentCell fields, so a section must not rely on their values from a previous
 * call.
 */
public class PdfReportBuilder2 extends PdfReportBuilder {
    private static final String TAG = "msp";

    /**
     * Two-column fault rows: the title takes 3/4 of the width and the content takes 1/4.
     */
    private static final float[] BI_COLUMN_RATIO = {3f, 1f};
    /**
     * Three-column fault rows split 1:3:1, which is 20% code, 60% description and 20% status.
     */
    private static final float[] TRI_COLUMN_RATIO = {1f, 3f, 1f};

    private static final float WIDTH_PERCENT = 98f;
    private static final float CELL_SPACE = 5f;
    private static final float FOOTER_SPACE = 5f;


    /**
     * Data Stream Section
     */
    public final void appendDataStreams(Context context, ReportData reportData)
            throws DocumentException {
        DataStreamModel stream = reportData.getDataStreamModel();
        float[] tableWidths ;
        String haveStandValue = reportData.getDataStreamModel().getHaveStandValue();
        // The number of widths must equal the number of cells added per row. With standard values
        // there are four cells: title, value, range and unit. Both width sets add up to 1.00.
        if ("1".equals(haveStandValue)) {
            tableWidths = new float[]{0.30f, 0.23f, 0.24f, 0.23f};
        } else {
            tableWidths = new float[]{0.40f, 0.40f, 0.20f};    // 默认值
        }

        // Add table headers
        List<String> headerContents = new ArrayList<String>();
        headerContents.add(context.getString(R.string.tv_datastream_title));
        headerContents.add(context.getString(R.string.tv_datastream_value));
        // The header row gets the range column under the same "1" test as the widths and the data
        // rows, so all three stay the same width.
        if ("1".equals(haveStandValue)) {
            headerContents.add(context.getString(R.string.tv_datastream_stand_range));
        }
        headerContents.add(context.getString(R.string.tv_datastream_unit));
        addRowCells(tableWidths, headerContents, ReportStyles.lightGray, new Font(baseFont,
                Font.DEFAULT_SIZE, Font.BOLD, BaseColor.DARK_GRAY));
        // This is a static field shared by every bean. It is set here before any row is read, then
        // overwritten with the US type for each row below. After the method returns it stays at
        // the US type whenever at least one row was written.
        BasicDataStreamBean.currconversionType = AppUtils.getConversionType(context);

        // With a null or empty list, only the header row is written.
        if (stream.getDataStreamList() != null && stream.getDataStreamList().size() > 0) {
            for (BasicDataStreamBean dataStreamBean : stream.getDataStreamList()) {
                // A grouped item gets its own one-cell title table, added to the document at once
                // so that it comes before its sub-item rows.
                if (dataStreamBean instanceof BasicDataStreamWithSubItemBean) {
                    BasicDataStreamBean.currconversionType = CONVERSION_TYPE_US;
                    Font subTitle = ReportStyles.createColoredFont(baseFont, BaseColor.DARK_GRAY);
                    List<String> subTitleContents = new ArrayList<String>();
                    // The translated title is used when it is non-empty; otherwise the raw title
                    // is used.
                    String title = TextUtils.isEmpty(dataStreamBean.getTranslation_title()) ? dataStreamBean.getTitle() : dataStreamBean.getTranslation_title();
                    subTitleContents.add(title);
                    currentTable = new PdfPTable(1);
                    currentTable.setWidthPercentage(98f);
                    currentTable.setSpacingAfter(5f);
                    PdfPCell cell = createSimpleCell(subTitleContents.get(0), subTitle, true, null);
                    currentTable.addCell(cell);
                    document.add(currentTable);

                    for (BasicDataStreamBean subDataStreamBean : ((BasicDataStreamWithSubItemBean) dataStreamBean)
                            .getArrSubItemDataStream()) {
                        // For sub-items, any status other than "0", including null, is drawn in
                        // red. Top-level rows below are red only when the status is exactly "1".
                        Font itemFont = ReportStyles.createColoredFont(baseFont,
                                "0".equalsIgnoreCase(subDataStreamBean
                                .getValuestatus()) ? BaseColor.DARK_GRAY : BaseColor.RED);
                        List<String> itemContents = new ArrayList<String>();
                        String itemTitle = TextUtils.isEmpty(subDataStreamBean.getTranslation_title()) ? subDataStreamBean.getTitle() : subDataStreamBean.getTranslation_title();
                        itemContents.add(itemTitle);
                        itemContents.add(subDataStreamBean.getValue());
                        if ("1".equals(haveStandValue)) {
                            itemContents.add(subDataStreamBean.getStandardvalue());
                        }
                        itemContents.add(subDataStreamBean.getUnit());
                        addRowCells(tableWidths, itemContents, null,
                                itemFont);
                    }
                } else {
                    BasicDataStreamBean.currconversionType = CONVERSION_TYPE_US;
                    // Red only for status "1". Null or any other status is dark gray.
                    Font normalFont = ReportStyles.createColoredFont(baseFont,
                            "1".equalsIgnoreCase(dataStreamBean.getValuestatus()) ? BaseColor.RED : BaseColor.DARK_GRAY);
                    List<String> itemContents = new ArrayList<String>();
                    String title = TextUtils.isEmpty(dataStreamBean.getTranslation_title()) ? dataStreamBean.getTitle() : dataStreamBean.getTranslation_title();
                    itemContents.add(title);
                    itemContents.add(dataStreamBean.getValue());
                    if ("1".equals(haveStandValue)) {
                        itemContents.add(dataStreamBean.getStandardvalue());
                    }
                    itemContents.add(dataStreamBean.getUnit());
                    addRowCells(tableWidths, itemContents, null,
                            normalFont);
                }
            }
        }
    }

    /**
     * Disclaimer Section
     */
    public final void appendDisclaimer(Context context) throws DocumentException {
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(100f);
        PdfPCell cell = createCenterAlignedCell(context.getString(R.string.statement_title_txt),
                subheadingFont);
        currentTable.addCell(cell);
        // RTL is set on the heading table only, before it is handed over. The body table returned
        // below does not get it.
        if (rightToLeft) {
            currentTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        // The returned table replaces currentTable, so the width and the body cell that follow
        // apply to the new table.
        currentTable = ClickTracker.addAndCreateTable(document,currentTable,1);
        currentTable.setWidthPercentage(100);

        // Disclaimer content
        currentTable.addCell(createTextCell(context.getString(R.string.text_disclaimer),bodyFont));
        document.add(currentTable);
    }

    public final void appendReadiness(Context context, ReportData reportData)
            throws DocumentException {
        // The repair phase name is wrapped in CJK lenticular brackets next to the section title.
        currentTable = createTwoColumnRow(
                context.getString(R.string.im_readiness_result),
                b0_2.e("\u3010").append(ReportUtils.getRepairPhaseName(reportData.getRepairType())).append("\u3011").toString(), BaseColor.BLACK);

        currentTable.setSpacingAfter(CELL_SPACE);
        currentTable.setSpacingAfter(5f);

        // The header cells below go into the table returned here. That table is then wrapped in a
        // single-cell table with the panel colour and 5pt spacing above and below.
        currentTable = ClickTracker.addAndCreateTable(document,currentTable, 2);
        currentTable.setWidths(BI_COLUMN_RATIO);
        currentTable.setWidthPercentage(WIDTH_PERCENT);
        // 检查项目信息
        PdfPCell cell = createPlainCell(context.getString(R.string.tv_datastream_title), bodyFont);
        currentTable.addCell(cell);
        cell = createPlainCell(context.getString(R.string.tv_datastream_value), bodyFont);
        currentTable.addCell(cell);
        cell = createPlainCell(context.getString(R.string.tv_datastream_value), bodyFont);
        currentTable.addCell(cell);
        currentCell = wrapTableCell(currentTable);
        currentCell.setBackgroundColor(ReportStyles.panelColor);
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(WIDTH_PERCENT);
        currentTable.setSpacingBefore(CELL_SPACE);
        currentTable.setSpacingAfter(CELL_SPACE);
        currentTable.addCell(currentCell);
        document.add(currentTable);


        // Without fault codes, only the header panel is written.
        List<BasicFaultCodeBean> beanList = reportData.getFaultCodeBeanList();
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        for (BasicFaultCodeBean bean : beanList) {
            currentTable = new PdfPTable(BI_COLUMN_RATIO.length);
            currentTable.setWidths(BI_COLUMN_RATIO);
            currentTable.setWidthPercentage(WIDTH_PERCENT);
            String title;
            // The ISO title is used when the bean asks for it; otherwise the trimmed plain title
            // is used. A null or empty result becomes "".
            if (bean.isShowISO()) {
                title = bean.getTitleISO();
            } else {
                title = bean.getTitle().trim();
            }
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            currentTable.addCell(createTextCell(title,
                    bodyFont));
            String content;
            // Translated content is used when the report has a footer, and raw content otherwise.
            // ISO content then overrides either one when it is shown and non-empty.
            if (hasFooter) {
                content = bean.getTranslateContent();
            } else {
                content = bean.getContext();
            }

            if (bean.isShowISO() && !TextUtils.isEmpty(bean.getContextISO()))
                content = bean.getContextISO();


            // Null content is written as an empty cell rather than being skipped, so each row
            // keeps two cells.
            currentTable.addCell(createTextCell(TextUtils.isEmpty(content) ? "" : content, bodyFont));
            document.add(currentTable);
        }
    }

    /**
     * Factory Information Section
     */
    public final void appendTestInfo(Context context, ReportData reportData) throws DocumentException {
        Log.i(TAG, "appendFactory: ");
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(100f);
        PdfPCell cell = null;
        // These report types get the institutions heading; every other type gets the test-info
        // heading.
        if (reportType == 0 || reportType == 1 || reportType == 4 || reportType == 14 || reportType == 9) {
            cell = createCenterAlignedCell(context.getString(R.string.report_test_institutions),
                    subheadingFont);
        } else {
            cell = createCenterAlignedCell(context.getString(R.string.report_test_info),
                    subheadingFont);
        }
        currentTable.addCell(cell);
        currentTable = ClickTracker.addAndCreateTable(document,currentTable, 2);
        // 20:4 gives the details about 83% of the width and the logo about 17%. Exactly two cells
        // must follow: the details cell and the logo or filler cell.
        currentTable.setWidths(new float[]{20, 4});
        currentTable.setWidthPercentage(100);
        // Nested one-column table, so each detail line stacks inside the single left cell.
        PdfPTable table = new PdfPTable(1);
        table.addCell(createTextCell(context.getString(R.string.diagnose_report_repairplant)
                        + reportData.getStrShopName(), bodyFont)
        );

        String address = context.getString(R.string.diagnose_report_address)
                + reportData.getStrAddr();
        table.addCell(createTextCell(address, bodyFont));
        // Zip code and email are left out when contact details are hidden or the report is
        // simplified. Shop name, address and phone are always written.
        if (!AppUtils.hidesContactDetails(context) && !AppUtils.isSimplifiedReport()) {
            table.addCell(createTextCell(context.getString(R.string.diagnose_report_zipcode)
                            + reportData.getStrZipCode(),
                    bodyFont));
        }
        table.addCell(createTextCell(context.getString(R.string.diagnose_report_tel)
                        + reportData.getStrPhone(), bodyFont)
        );
        if (!AppUtils.hidesContactDetails(context) && !AppUtils.isSimplifiedReport()) {
            table.addCell(createTextCell(context.getString(R.string.diagnose_report_email)
                            + reportData.getStrEmail(), bodyFont)
            );
        }
        // Fax appears only on full reports and only when a value exists.
        if (!AppUtils.isSimplifiedReport() && !TextUtils.isEmpty(reportData.getStrFax())) {
            table.addCell(createTextCell(context.getString(R.string.diagnose_report_telmail)
                            + reportData.getStrFax(), bodyFont)
            );
        }
        // Type 9 reports end the details after the fax line, with no serial number, time, tester,
        // order, customer or remark. This test uses reportData's type, not the reportType field
        // used for the heading.
        if (reportData.getType() != 9) {
            // Neutral, reseller and custom-brand editions have "X431" removed from the serial
            // number label.
            String sn = AppUtils.isNeutralEdition(context) || AppUtils.isResellerEdition(context) || AppUtils.isCustomBrandEdition(context) ? context.getString(R.string.report_test_sn).replace
                    ("X431", "") : context.getString(R.string.report_test_sn);
            table.addCell(createTextCell(
                    b0_2.e(sn).append(reportData.getStrSerialNo()).toString(), bodyFont)
            );
            table.addCell(createTextCell(
                    context.getString(R.string.report_diagnose_time)
                            + reportData.getStrTime(), bodyFont)
            );
            if (!TextUtils.isEmpty(reportData.getStrTester())) {
                table.addCell(createTextCell(
                        context.getString(R.string.diagnose_report_tester)
                                + reportData.getStrTester(), bodyFont)
                );
            }
            if (!TextUtils.isEmpty(reportData.getOrderNo()))
                table.addCell(createTextCell(
                        context.getString(R.string.order_no2)
                                + reportData.getOrderNo(), bodyFont));
            // Customer is shown only on full reports, with a value present, and when the app does
            // not hide customers.
            if (!AppUtils.isSimplifiedReport() && !TextUtils.isEmpty(reportData.getStrCustomer()) && !AppUtils.hidesCustomer(context)) {
                table.addCell(createTextCell(
                        context.getString(com.launch.core.R.string.diagnose_report_customer)
                                + reportData.getStrCustomer(), bodyFont)
                );
            }
            if (!TextUtils.isEmpty(reportData.getStrRemark())) {
                table.addCell(createTextCell(
                        context.getString(R.string.diagloghistorydetail_remark)
                                + reportData.getStrRemark(), bodyFont)
                );
            }
        }
        currentCell = new PdfPCell(table);
        currentCell.setBorder(Rectangle.NO_BORDER);
        currentTable.addCell(currentCell);
        // Leave the logo cell empty when no logo file is available
        if (AppUtils.allowsMissingLogo(context) && (TextUtils.isEmpty(reportData.getReportLogoPath()) || !new File(reportData.getReportLogoPath()).exists())) {
            cell = createTextCell("", bodyFont);
            currentTable.addCell(cell);
            document.add(currentTable);
            return;
        }

        // The logo is loaded and laid out at size 80. The cell is aligned right and bottom so that
        // it sits in the lower corner beside the details.
        table = createImageTable(loadLogoBitmap(context, reportData.getReportLogoPath(), 80), 80, 1);
        currentCell = new PdfPCell(table);
        currentCell.setBorder(Rectangle.NO_BORDER);
        currentCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        currentCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
        if (rightToLeft) {
            currentCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        currentTable.addCell(currentCell);
        document.add(currentTable);
    }

    /**
     * Fault Code Section
     */
    public final void appendFaultCodes(Context context, ReportData reportData)
            throws DocumentException {
        // 故障码标题
        document.add(createTwoColumnRow(
                context.getString(R.string.fault_code),
                b0_2.e("\u3010").append(ReportUtils.getRepairPhaseName(reportData.getRepairType())).append("\u3011").toString(), BaseColor.BLACK));

        // The header has three cells, matching TRI_COLUMN_RATIO, and is wrapped in a panel the
        // same way as the readiness header.
        currentTable = new PdfPTable(TRI_COLUMN_RATIO.length);
        currentTable.setWidths(TRI_COLUMN_RATIO);
        currentTable.setWidthPercentage(WIDTH_PERCENT);
        // 故障码头信息
        PdfPCell cell = createPlainCell(context.getString(R.string.fault_code), bodyFont);
        currentTable.addCell(cell);
        cell = createPlainCell(context.getString(R.string.tv_fault_value), bodyFont);
        currentTable.addCell(cell);
        cell = createPlainCell(context.getString(R.string.tv_fault_statue), bodyFont);
        currentTable.addCell(cell);
        currentCell = wrapTableCell(currentTable);
        currentCell.setBackgroundColor(ReportStyles.panelColor);
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(WIDTH_PERCENT);
        currentTable.setSpacingBefore(CELL_SPACE);
        currentTable.setSpacingAfter(CELL_SPACE);
        currentTable.addCell(currentCell);
        document.add(currentTable);

        // Without fault codes, only the title and header panel are written.
        List<BasicFaultCodeBean> beanList = reportData.getFaultCodeBeanList();
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        for (BasicFaultCodeBean bean : beanList) {
            currentTable = new PdfPTable(TRI_COLUMN_RATIO.length);
            currentTable.setWidths(TRI_COLUMN_RATIO);
            currentTable.setWidthPercentage(WIDTH_PERCENT);
            String title;
            // Title and content use the same choice as in appendReadiness: ISO title or trimmed
            // plain title, translated or raw content, and ISO content when it is shown and
            // non-empty.
            if (bean.isShowISO()) {
                title = bean.getTitleISO();
            } else {
                title = bean.getTitle().trim();
            }
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            currentTable.addCell(createTextCell(title, bodyFont));
            String content;
            if (hasFooter) {
                content = bean.getTranslateContent();
            } else {
                content = bean.getContext();
            }

            if (bean.isShowISO() && !TextUtils.isEmpty(bean.getContextISO()))
                content = bean.getContextISO();


            // Both the English "CONSULT HANDBOOK" marker and its localized form are written as the
            // localized string.
            currentTable.addCell(createTextCell(
                    content.equals("CONSULT HANDBOOK")
                            || content.equals(context
                            .getString(R.string.diagnose_consult_handbook)) ? context.getString(R.string.diagnose_consult_handbook) : content, bodyFont)
            );
            // A null or empty status still produces a cell, so each row keeps its three columns.
            String status = bean.getStatus();
            if (TextUtils.isEmpty(status)) {
                status = "";
            }
            currentTable.addCell(createTextCell(status, bodyFont));
            document.add(currentTable);
        }
    }

    public final void appendEmissionFaults(Context context, ReportData reportData)
            throws DocumentException {
        // The emission header is always written, even when no emission info exists.
        currentTable = createBlackHeader(context.getString(R.string.fault_code));
        currentTable.setSpacingAfter(CELL_SPACE);
        currentTable.setSpacingAfter(FOOTER_SPACE);
        document.add(currentTable);

        // Without emission info, only the black header appears.
        if (reportData.getAdiliEmissionReportInfo() != null) {
            EmissionReportInfo reportInfo = reportData.getAdiliEmissionReportInfo();
            currentTable = createTableWithColumns(1);
            currentTable.addCell(createPlainCell(context.getString(R.string.obd_fault_code_count)
                    + reportInfo.getFaultCount(), bodyFont));
            if (reportInfo.getFaultCodeInfoList() != null && !reportInfo.getFaultCodeInfoList().isEmpty()) {
                StringBuilder sb = new StringBuilder();
                // The column legend uses "x" in the place where each row below puts its 1-based
                // number. For example, the first fault is numbered "1", not "0".
                sb.append(context.getString(R.string.fault_code_numbering, "x"));
                sb.append(" / ").append(context.getString(R.string.module));
                sb.append(" / ").append(context.getString(R.string.obd_fault_code2));
                sb.append(" / ").append(context.getString(R.string.obd_fault_content));
                sb.append(" / ");
                String title = n0_2.d(context, R.string.obd_fault_status, sb);
                currentTable.addCell(createPlainCell(title, boldFont));
                for (int i = 0; i < reportInfo.getFaultCodeInfoList().size(); i++) {
                    // Every element of the list must be an EP_FreezeBean, or the cast fails.
                    EP_FreezeBean bean = (EP_FreezeBean) reportInfo.getFaultCodeInfoList().get(i);
                    StringBuilder faultCodeSb = new StringBuilder();
                    faultCodeSb.append(context.getString(R.string.fault_code_numbering, String.valueOf(i + 1)));
                    faultCodeSb.append(" / ").append(bean.getSysID());
                    faultCodeSb.append(" / ").append(bean.getTitle());
                    // An empty description or status is written as the localized "unknown" text
                    // rather than left blank.
                    faultCodeSb.append(" / ").append(TextUtils.isEmpty(bean.getContext()) ? context.getString(R.string.unknown) : bean.getContext());
                    faultCodeSb.append(" / ").append(TextUtils.isEmpty(bean.getStatus()) ? context.getString(R.string.unknown) : bean.getStatus());
                    currentTable.addCell(createPlainCell(faultCodeSb.toString(), bodyFont));
                }
            }
            document.add(currentTable);
        }
    }


    /**
     * Vehicle Information Section
     */
    public final void appendVehicleInfo(Context context, ReportData reportData) throws DocumentException {

        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(100f);
        PdfPCell cell = createCenterAlignedCell(context.getString(R.string.golo_detial_title_car),
                subheadingFont);
        currentTable.addCell(cell);
        if (rightToLeft) {
            currentTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        // The heading table is handed over and replaced. Details are then written into a nested
        // one-column table inside a borderless cell.
        currentTable = ClickTracker.addAndCreateTable(document,currentTable, 1);
        currentTable.setWidthPercentage(100);

        PdfPTable table = new PdfPTable(1);
        table.addCell(createTextCell(context.getString(R.string.diagnose_report_plate_number)
                        + reportData.getDiagnoseReportPlatenumber()
                , bodyFont));
        // Make-first layout order: make, model, year, VIN, mileage. Here, hiding vehicle details
        // has no effect.
        if (AppUtils.isMakeFirstLayout()) {
            table.addCell(createTextCell(context.getString(R.string.Historical_records_make_txt)
                            + reportData.getStrcarType(), bodyFont)
            );
            if (!TextUtils.isEmpty(reportData.getStrCarMode())) {
                table.addCell(createTextCell(context.getString(R.string.Historical_records_model_txt)
                                + reportData.getStrCarMode(), bodyFont)
                );
            }
            if (!TextUtils.isEmpty(reportData.getStrCarYear())) {
                table.addCell(createTextCell(context.getString(R.string.Historical_records_year_txt)
                                + reportData.getStrCarYear(), bodyFont)
                );
            }
            if (!TextUtils.isEmpty(reportData.getStrCarVin())) {
                table.addCell(createTextCell(context.getString(R.string.Historical_records_vin_txt)
                                + reportData.getStrCarVin(), bodyFont)
                );
            }
            if (!TextUtils.isEmpty(reportData.getReportShowMileage())) {
                table.addCell(createTextCell(context.getString(R.string.Historical_records_mileage_txt) + reportData.getReportShowMileage(), bodyFont));
            }
        } else {
            // Default layout order: year, make, model, VIN, mileage, engine size. Year, model and
            // engine size are also dropped when vehicle details are hidden.
            if (!TextUtils.isEmpty(reportData.getStrCarYear()) && !AppUtils.hidesVehicleDetails(context)) {
                table.addCell(createTextCell(context.getString(R.string.Historical_records_year_txt)
                                + reportData.getStrCarYear(), bodyFont)
                );
            }
            // Make is always written, even when it is empty.
            table.addCell(createTextCell(context.getString(R.string.Historical_records_make_txt)
                            + reportData.getStrcarType(), bodyFont)
            );
            if (!TextUtils.isEmpty(reportData.getStrCarMode()) && !AppUtils.hidesVehicleDetails(context)) {
                table.addCell(createTextCell(context.getString(R.string.Historical_records_model_txt)
                                + reportData.getStrCarMode(), bodyFont)
                );
            }
            if (!TextUtils.isEmpty(reportData.getStrCarVin())) {
                table.addCell(createTextCell(context.getString(R.string.Historical_records_vin_txt)
                                + reportData.getStrCarVin(), bodyFont)
                );
            }
            if (!TextUtils.isEmpty(reportData.getReportShowMileage())) {
                table.addCell(createTextCell(context.getString(R.string.Historical_records_mileage_txt) + reportData.getReportShowMileage(), bodyFont));
            }
            if (!TextUtils.isEmpty(reportData.getStrEngineSize()) && !AppUtils.hidesVehicleDetails(context)) {
                table.addCell(createTextCell(context.getString(R.string.report_engine_size)
                        + reportData.getStrEngineSize(), bodyFont));
            }

        }
        // Date, both software versions and the operation path are always written, in both layouts.
        table.addCell(createTextCell(context.getString(R.string.diagnose_report_date)
                        + reportData.getStrTime(), bodyFont)
        );
        table.addCell(createTextCell(context.getString(R.string.Historical_records_car_model_software_version_txt)
                + reportData.getStrSoftVer(), bodyFont));
        table.addCell(createTextCell(context.getString(R.string.Historical_records_diagnostic_software_version_txt)
                + reportData.getStrApkVer(),  bodyFont));
        table.addCell(createTextCell(context.getString(R.string.diagloghistorydetail_userOperatePath)
                + reportData.getStrPath(), bodyFont)
        );
        currentCell = new PdfPCell(table);
        currentCell.setBorder(Rectangle.NO_BORDER);
        currentTable.addCell(currentCell);
        document.add(currentTable);
    }

    /**
     * Same layout rules as appendVehicleInfo, but without the two software version lines.
     */
    public final void appendVehicleInfoBrief(Context context, ReportData reportData) throws DocumentException {
        Logger2.log("devuser", "1");
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(100f);
        PdfPCell cell = createCenterAlignedCell(context.getString(R.string.golo_detial_title_car),
                subheadingFont);
        currentTable.addCell(cell);
        if (rightToLeft) {
            currentTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }

        currentTable = ClickTracker.addAndCreateTable(document,currentTable, 1);
        currentTable.setWidthPercentage(100);

        PdfPTable table = new PdfPTable(1);
        table.addCell(createTextCell(context.getString(R.string.diagnose_report_plate_number)
                + reportData.getDiagnoseReportPlatenumber(), bodyFont));
        // Make-first order matches appendVehicleInfo. Here, hiding vehicle details applies only to
        // the default layout.
        if (AppUtils.isMakeFirstLayout()) {
            table.addCell(createTextCell(context.getString(R.string.Historical_records_make_txt)
                    + reportData.getStrcarType(), bodyFont));
            if (!TextUtils.isEmpty(reportData.getStrCarMode())) {
                table.addCell(createTextCell(
                        context.getString(R.string.Historical_records_model_txt)
                                + reportData.getStrCarMode(), bodyFont));
            }

            if (!TextUtils.isEmpty(reportData.getStrCarYear())) {
                table.addCell(createTextCell(context.getString(R.string.Historical_records_year_txt)
                        + reportData.getStrCarYear(), bodyFont));
            }

            if (!TextUtils.isEmpty(reportData.getStrCarVin())) {
                table.addCell(createTextCell(context.getString(R.string.Historical_records_vin_txt)
                                + reportData.getStrCarVin(), bodyFont)
                );
            }
            if (!TextUtils.isEmpty(reportData.getReportShowMileage())) {
                table.addCell(createTextCell(context.getString(R.string.Historical_records_mileage_txt) + reportData.getReportShowMileage(), bodyFont));
            }
        } else {
            if (!TextUtils.isEmpty(reportData.getStrCarYear()) && !AppUtils.hidesVehicleDetails(context))
                table.addCell(createTextCell(context.getString(R.string.Historical_records_year_txt) + reportData.getStrCarYear(), bodyFont));
            table.addCell(createTextCell(context.getString(R.string.Historical_records_make_txt) + reportData.getStrcarType(), bodyFont));
            if (!TextUtils.isEmpty(reportData.getStrCarMode()) && !AppUtils.hidesVehicleDetails(context))
                table.addCell(createTextCell(context.getString(R.string.Historical_records_model_txt) + reportData.getStrCarMode(), bodyFont));
            if (!TextUtils.isEmpty(reportData.getStrCarVin()))
                table.addCell(createTextCell(context.getString(R.string.Historical_records_vin_txt) + reportData.getStrCarVin(), bodyFont));
            if (!TextUtils.isEmpty(reportData.getReportShowMileage())) {
                table.addCell(createTextCell(context.getString(R.string.Historical_records_mileage_txt) + reportData.getReportShowMileage(), bodyFont));
            }

            if (!TextUtils.isEmpty(reportData.getStrEngineSize()) && !AppUtils.hidesVehicleDetails(context))
                table.addCell(createTextCell(context.getString(R.string.report_engine_size) + reportData.getStrEngineSize(), bodyFont));
        }
        // Only the date and the operation path follow the vehicle fields; no version lines are
        // written.
        table.addCell(createTextCell(context.getString(R.string.diagnose_report_date) + reportData.getStrTime(), bodyFont));
        table.addCell(createTextCell(context.getString(R.string.diagloghistorydetail_userOperatePath)
                + reportData.getStrPath(),  bodyFont));
        currentCell = new PdfPCell(table);
        currentCell.setBorder(Rectangle.NO_BORDER);
        currentTable.addCell(currentCell);
        document.add(currentTable);
    }

}
