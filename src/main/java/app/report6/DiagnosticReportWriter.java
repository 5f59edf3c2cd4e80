/*
 * Builds the body of a diagnostic PDF report with iText, writing straight into a shared Document
 * through tables kept in the inherited currentTable field. addFullReport writes three blocks: a
 * header with the report title, date, repair type and logo; the workshop and device details; and
 * the vehicle details. addDataStreamSection writes a four-column table of data stream readings,
 * and addFaultCodeSection writes a three-column table of fault codes. Each section ends with the
 * same navy separator line. Content appears in the PDF in the order the methods are called, so
 * callers choose the section order. Missing text values are shown as "--".
 */
package app.report6;

import support.ClickTracker;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.R;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import obd.report.ReportData;

import logging.Logger2;

import app.util5.StringUtils;

public final class DiagnosticReportWriter extends PdfReportBuilder {
    /**
     * Cached writer returned by getInstance; the constructor does not set it, so writers built
     * directly with new are not shared.
     */
    public static DiagnosticReportWriter instance;

	/**
	 * Section headings, 14 pt bold navy; every font here is built on the inherited baseFont.
	 */
	public final Font titleFont2 = new Font(baseFont, 14F, Font.BOLD, ReportStyles.navyBlue);
    /**
     * Table values and the label-plus-value info lines.
     */
    public final Font bodyFont2 = new Font(baseFont, 12F, Font.NORMAL, ReportStyles.navyBlue);
    /**
     * Used for the repair-type badge in addFullReport.
     */
    public final Font accentFont = new Font(baseFont, 12F, Font.NORMAL, ReportStyles.highlightYellow);
    /**
     * Column headings of the data stream and fault code tables.
     */
    public final Font boldFont2 = new Font(baseFont, 12F, Font.BOLD, ReportStyles.navyBlue);
	public final Font lightFont = new Font(baseFont, 12F, Font.NORMAL, ReportStyles.brandRed);
	
    /**
     * A writer is created on the first call and whenever a different document is passed. Later
     * calls with the same document return the existing writer.
     */
    public static DiagnosticReportWriter getInstance(Context context, Document document) {
        // Compares by reference, so any other Document object gets a new writer even if it is
        // equal; the new writer replaces the cached one for every later caller.
        if (instance == null || instance.document != document) {
            instance = new DiagnosticReportWriter(context, document);
        }
        return instance;
    }
    /**
     * 构造函数，用于初始化诊断报告书写器
     * @param context 上下文
     * @param document PDF文档对象
     */
    public DiagnosticReportWriter(Context context, Document document) {
        // Runs before document is assigned, so whatever setUpDocument does cannot rely on the
        // document passed here.
        setUpDocument(context, false);
        this.document = document;
    }
	

    /**
     * 添加数据流部分内容到PDF文档
     * @param ctx 上下文
     * @param reportData 诊断报告数据
     * @throws DocumentException 如果添加表格或段落过程中出现错误
     */
    public final void addDataStreamSection(Context ctx, ReportData reportData) throws DocumentException {
        // Nothing but the closing separator is written when reportData or its data stream model is
        // null; an empty reading list still writes the title and the header row.
        if (reportData != null && reportData.getDataStreamModel() != null) {
            // A one-column wrapper holds the section title as a nested table.
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(100.0F);

            PdfPTable titleTable = new PdfPTable(1);
            titleTable.addCell(createSimpleCell(ctx.getString(R.string.fragment_title_datastreamshow), titleFont2, true, null));
            currentTable.addCell(wrapTableCell(titleTable));

            // The title wrapper is handed to ClickTracker.nextTable with the new column count, and
            // the returned table becomes currentTable; the header row is then built in it with
            // four equal columns.
            currentTable = ClickTracker.nextTable(document, currentTable, 4);
            currentTable.setWidths(new int[] {1, 1, 1, 1});
            currentTable.setWidthPercentage(100.0F);
            currentTable.addCell(createStyledCell(ctx.getString(R.string.tv_datastream_title), boldFont2, true, null, ReportStyles.navyBlue, 1, 5));
            currentTable.addCell(createStyledCell(ctx.getString(R.string.tv_datastream_value), boldFont2, true, null, ReportStyles.navyBlue, 1, 5));
            currentTable.addCell(createStyledCell(ctx.getString(R.string.tv_datastream_stand_range), boldFont2, true, null, ReportStyles.navyBlue, 1, 5));
            currentTable.addCell(createStyledCell(ctx.getString(R.string.tv_datastream_unit), boldFont2, true, null, ReportStyles.navyBlue, 1, 5));
            // Header and readings go into separate tables, so the header is added to the document
            // before any reading row.
            document.add(currentTable);


            Logger2.debug("report_debug", "here111111,size" + reportData.getDataStreamModel().getDataStreamList().size());
            // Each reading fills exactly one row of four cells; iText leaves out an unfinished
            // last row, so the number of cells per reading must match the column count.
            currentTable = new PdfPTable(4);
            currentTable.setWidths(new int[] {1, 1, 1, 1});
            currentTable.setWidthPercentage(100.0F);
            for (BasicDataStreamBean basicDataStreamBean : reportData.getDataStreamModel().getDataStreamList()) {
                currentTable.addCell(createStyledCell(basicDataStreamBean.getTitle(), bodyFont2, true, null, ReportStyles.navyBlue, 1, 5));
                currentTable.addCell(createStyledCell(basicDataStreamBean.getValue(), bodyFont2, true, null, ReportStyles.navyBlue, 1, 5));
                // The standard range is shown only when the model's flag equals "1"; any other
                // flag prints "--" in every row, e.g. flag "0" with a source range of "0.5-1.5"
                // still prints "--".
                currentTable.addCell(createStyledCell((reportData.getDataStreamModel().getHaveStandValue().equals("1") ? basicDataStreamBean.getSrcStandardValue() : "--"), bodyFont2, true, null, ReportStyles.navyBlue, 1, 5));
                currentTable.addCell(createStyledCell(basicDataStreamBean.getUnit(), bodyFont2, true, null, ReportStyles.navyBlue, 1, 5));
            }
            document.add(currentTable);

        }

        // Runs even when the section was skipped, so each call leaves a separator.
        addStyledSeparator(100.0F, 16.0F, 0, ReportStyles.navyBlue, 1.5F, 10.0F);
    }

    /**
     * 添加故障代码部分内容到PDF文档
     * @param ctx 上下文
     * @param reportData 诊断报告数据
     * @throws DocumentException 如果添加表格或段落过程中出现错误
     */
    public final void addFaultCodeSection(Context ctx, ReportData reportData) throws DocumentException {
        // Unlike the data stream section, an empty fault list also skips the title and header;
        // only the separator is written.
        if (reportData != null && reportData.getFaultCodeBeanList() != null && !reportData.getFaultCodeBeanList().isEmpty()) {
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(100.0F);

            PdfPTable titleTable = new PdfPTable(1);
            titleTable.addCell(createSimpleCell(ctx.getString(R.string.fault_code), titleFont2, true, null));
            currentTable.addCell(wrapTableCell(titleTable));

            // The title wrapper and then the header table are each passed to
            // ClickTracker.nextTable; only the final table of fault rows is added here directly.
            currentTable = ClickTracker.nextTable(document, currentTable, 3);
            currentTable.setWidths(new int[] {1, 1, 1});
            currentTable.setWidthPercentage(100.0F);
            currentTable.addCell(createStyledCell(ctx.getString(R.string.tv_fault_title), boldFont2, true, null, ReportStyles.navyBlue, 1, 5));
            currentTable.addCell(createStyledCell(ctx.getString(R.string.tv_fault_value), boldFont2, true, null, ReportStyles.navyBlue, 1, 5));
            currentTable.addCell(createStyledCell(ctx.getString(R.string.tv_fault_statue), boldFont2, true, null, ReportStyles.navyBlue, 1, 5));

            currentTable = ClickTracker.nextTable(document, currentTable, 3);
            currentTable.setWidths(new int[] {1, 1, 1});
            currentTable.setWidthPercentage(100.0F);
            // Each fault fills one three-cell row: the code title, the getContext text under the
            // value column, and the status.
            for (BasicFaultCodeBean basicFaultCodeBean : reportData.getFaultCodeBeanList()) {
                currentTable.addCell(createStyledCell(basicFaultCodeBean.getTitle(), bodyFont2, true, null, ReportStyles.navyBlue, 1, 5));
                currentTable.addCell(createStyledCell(basicFaultCodeBean.getContext(), bodyFont2, true, null, ReportStyles.navyBlue, 1, 5));
                currentTable.addCell(createStyledCell(basicFaultCodeBean.getStatus(), bodyFont2, true, null, ReportStyles.navyBlue, 1, 5));
            }
            document.add(currentTable);
        }

        // Written whether or not any fault rows were.
        addStyledSeparator(100.0F, 16.0F, 0, ReportStyles.navyBlue, 1.5F, 10.0F);
    }

    /**
     * 添加报告头部、检测机构和车辆信息到PDF文档
     * @param ctx 上下文
     * @param reportData 诊断报告数据
     * @throws DocumentException 如果添加表格或段落过程中出现错误
     */
    public final void addFullReport(Context ctx, ReportData reportData) throws DocumentException {
        // The subject goes into the PDF metadata, not onto a page.
        document.addSubject("Example Diagnostics");
        // Header row with a 2:1 split: on a row 90 units wide, the title block gets 60 units and
        // the logo gets 30.
        currentTable = new PdfPTable(2);
        currentTable.setWidths(new int[] {2, 1});
        currentTable.setWidthPercentage(100.0F);

        // 第一部分：标题和报告类型
        PdfPTable titleAndInfoTable = new PdfPTable(1);
        titleAndInfoTable.addCell(createSimpleCell(ctx.getString(R.string.str_report), titleFont2, true, null));

        // The date takes the left half; the right half holds a nested two-column table with the
        // repair-type badge and an empty spacer, so the badge spans a quarter of this block.
        PdfPTable dateAndTypeTable = new PdfPTable(2);
        dateAndTypeTable.setWidths(new int[] {1, 1});
        dateAndTypeTable.setWidthPercentage(100.0F);
        // The date has no "--" fallback; the label and getStrTime are joined as they are.
        dateAndTypeTable.addCell(createTextCell(ctx.getString(R.string.diagnose_report_date) + reportData.getStrTime(), bodyFont2));

        PdfPTable typeTable = new PdfPTable(2);
        typeTable.setWidths(new int[] {1, 1});
        typeTable.setWidthPercentage(100.0F);
        typeTable.addCell(createStyledCell(reportData.getStrRepairType(), accentFont, true, ReportStyles.navyBlue, null, 0, 5));
        typeTable.addCell(createSpacerCell());
        dateAndTypeTable.addCell(wrapTableCell(typeTable));

        titleAndInfoTable.addCell(wrapTableCell(dateAndTypeTable));

        currentTable.addCell(wrapTableCell(titleAndInfoTable));

        // Bundled drawable scaled by createScaledImage with 40 as its size argument, then aligned
        // to the bottom right of a borderless cell.
        Image logoImage = createScaledImage(ctx, R.drawable.report_icon_magnei, 40);
        PdfPCell logoCell = new PdfPCell(logoImage);
        logoCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        logoCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
        logoCell.setBorder(0);
        currentTable.addCell(logoCell);

        document.add(currentTable);
        addStyledSeparator(100.0F, 16.0F, 0, ReportStyles.navyBlue, 1.5F, 10.0F);

        // 第二部分：检测机构信息
        currentTable = new PdfPTable(2);
        currentTable.setWidths(new int[] {1, 1});
        currentTable.setWidthPercentage(100.0F);

        PdfPTable institutionTable = new PdfPTable(1);
        institutionTable.addCell(createSimpleCell(ctx.getString(R.string.report_test_institutions), titleFont2, true, null));
        // Each line is a label plus its value, with "--" when the value is null or empty; an empty
        // shop name, for example, prints the label followed by "--".
        institutionTable.addCell(createSimpleCell(ctx.getResources().getString(R.string.diagnose_report_repairplant) + (TextUtils.isEmpty(reportData.getStrShopName()) ? "--" : reportData.getStrShopName()), bodyFont2, true, null));
        institutionTable.addCell(createSimpleCell(ctx.getResources().getString(R.string.report_master_name) + (TextUtils.isEmpty(reportData.getStrTester()) ? "--" : reportData.getStrTester()), bodyFont2, true, null));
        institutionTable.addCell(createSimpleCell(ctx.getResources().getString(R.string.diagnose_report_address) + (TextUtils.isEmpty(reportData.getStrAddr()) ? "--" : reportData.getStrAddr()), bodyFont2, true, null));
        currentTable.addCell(wrapTableCell(institutionTable));

        PdfPTable downloadInfoTable = new PdfPTable(1);
        downloadInfoTable.addCell(createSimpleCell(ctx.getResources().getString(R.string.down_version_txt), titleFont2, true, null));
        downloadInfoTable.addCell(createSimpleCell(ctx.getResources().getString(R.string.report_devicesn) + (TextUtils.isEmpty(reportData.getStrSerialNo()) ? "--" : reportData.getStrSerialNo()), bodyFont2, true, null));
        downloadInfoTable.addCell(createSimpleCell(ctx.getResources().getString(R.string.report_diagsoftversion) + (TextUtils.isEmpty(reportData.getStrSoftVer()) ? "--" : reportData.getStrSoftVer()), bodyFont2, true, null));
        downloadInfoTable.addCell(createSimpleCell(ctx.getResources().getString(R.string.report_diagappversion) + (TextUtils.isEmpty(reportData.getStrApkVer()) ? "--" : reportData.getStrApkVer()), bodyFont2, true, null));
        currentTable.addCell(wrapTableCell(downloadInfoTable));

        document.add(currentTable);
        addStyledSeparator(100.0F, 16.0F, 0, ReportStyles.navyBlue, 1.5F, 10.0F);

        // 第三部分：测试车辆信息
        currentTable = new PdfPTable(2);
        currentTable.setWidths(new int[] {1, 1});
        currentTable.setWidthPercentage(100.0F);

        PdfPTable vehicleInfoTable = new PdfPTable(1);
        vehicleInfoTable.addCell(createSimpleCell(ctx.getResources().getString(R.string.str_vehicleinfo), titleFont2, true, null));
        vehicleInfoTable.addCell(createSimpleCell(ctx.getResources().getString(R.string.my_customer_car_brand) + (TextUtils.isEmpty(reportData.getStrcarType()) ? "--" : reportData.getStrcarType()), bodyFont2, true, null));
        vehicleInfoTable.addCell(createSimpleCell(ctx.getResources().getString(R.string.my_customer_car_model) + (TextUtils.isEmpty(reportData.getStrCarMode()) ? "--" : reportData.getStrCarMode()), bodyFont2, true, null));
        vehicleInfoTable.addCell(createSimpleCell(ctx.getResources().getString(R.string.my_customer_car_year) + (TextUtils.isEmpty(reportData.getStrCarYear()) ? "--" : reportData.getStrCarYear()), bodyFont2, true, null));
        vehicleInfoTable.addCell(createSimpleCell(ctx.getResources().getString(R.string.my_customer_car_vin) + (TextUtils.isEmpty(reportData.getStrCarVin()) ? "--" : reportData.getStrCarVin()), bodyFont2, true, null));
        vehicleInfoTable.addCell(createSimpleCell(ctx.getResources().getString(R.string.engine_model) + (TextUtils.isEmpty(reportData.getStrEngineSize()) ? "--" : reportData.getStrEngineSize()), bodyFont2, true, null));
        // Mileage is checked with StringUtils.isEmptyValue rather than TextUtils.isEmpty, so that
        // helper decides what counts as empty here.
        vehicleInfoTable.addCell(createSimpleCell(ctx.getResources().getString(R.string.report_km) + (StringUtils.isEmptyValue(reportData.getReportShowMileage()) ? "--" : reportData.getReportShowMileage()), bodyFont2, true, null));
        vehicleInfoTable.addCell(createSimpleCell(ctx.getResources().getString(R.string.my_customer_car_num) + (TextUtils.isEmpty(reportData.getDiagnoseReportPlatenumber()) ? "--" : reportData.getDiagnoseReportPlatenumber()), bodyFont2, true, null));
        currentTable.addCell(wrapTableCell(vehicleInfoTable));

        // A spacer takes the logo's place when no path is set, which keeps the two-column row
        // complete.
        PdfPCell logoCell2 = TextUtils.isEmpty(reportData.getReportLogoPath()) ? createSpacerCell() : createLogoCell(ctx, reportData.getReportLogoPath());
        logoCell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
        logoCell2.setVerticalAlignment(Element.ALIGN_BOTTOM);
        logoCell2.setBorder(0);
        currentTable.addCell(logoCell2);

        document.add(currentTable);
        // Closes the vehicle block, the last one addFullReport writes.
        addStyledSeparator(100.0F, 16.0F, 0, ReportStyles.navyBlue, 1.5F, 10.0F);
    }
}
