/*
 * Builds the sections of a US-layout diagnostic report into an iText PDF Document. Each public
 * section method appends its tables to the end of that document, so the order in which a caller
 * invokes them is the order of sections in the PDF. Most sections begin with addSectionHeader
 * (icon, title, right-hand text and a gray rule) and then fill rows from a ReportData. Tables are
 * built in the inherited currentTable, currentCell and currentBitmap fields, so calls share
 * mutable state and must run one at a time. The two fault-code cell builders return flat cell
 * lists sized for the 2- and 3-column tables that consume them.
 */
package app.report6;

import support.ClickTracker;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util5.ReportUtils;
import app.util5.StringUtils;
import app.util5.AppUtils;

import obd.report.AdasCalibrationResult;
import obd.report.DataStreamModel;
import obd.report.ImData;
import obd.report.InsuranceInformation;
import obd.report.ReportData;

import app.cert.CarIconHelper;

import logging.Logger2;

import app.date.DateFormatter;

/**
 * US-style PDF report builder.
 * Adds the US report sections (title, vehicle, shop, IM readiness, fault codes,
 * data stream, ADAS and insurance) on top of the base PdfReportBuilder.
 */
public final class UsPdfReportBuilder extends PdfReportBuilder {
    /**
     * Set by getInstance on its first call and returned from then on, so the context and document
     * from that first call stay bound to the shared builder.
     */
    public static UsPdfReportBuilder instance;

    /**
     * Runs the base-class setup with the context first, then stores the document that every
     * section method below writes into.
     */
    public UsPdfReportBuilder(Context ctx, Document document) {
        setUpDocument(ctx, false);
        this.document = document;
    }

    /**
     * Lazy creation: the constructor runs only while instance is null, so the arguments of later
     * calls are not used once a builder exists.
     */
    public static UsPdfReportBuilder getInstance(Context context, Document document) {
        if (instance == null)
            instance = new UsPdfReportBuilder(context, document);
        return instance;
    }

    // ─── Section header ───────────────────────────────────────────────────────

    /**
     * Appends the standard US section header row: icon | title | right-aligned text.
     */
    public final void addSectionHeader(Context ctx, int iconResId, int titleResId, String rightText) throws DocumentException {
        // Three columns with relative widths 0.05, 0.65 and 0.3 give the icon about 5%, the title
        // 65% and the right text 30% of a row that spans 98% of the page.
        PdfPTable headerRow = new PdfPTable(3);
        // These default-cell settings apply to the three wrapper cells that addCell(PdfPTable)
        // creates below, so each nested table gets 10pt top padding and no border.
        headerRow.getDefaultCell().setPaddingTop(10);
        headerRow.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        headerRow.setWidths(new float[]{0.05f, 0.65f, 0.3f});
        headerRow.setWidthPercentage(98);

        // Icon
        PdfPTable iconCell = new PdfPTable(1);
        // The drawable is cast to BitmapDrawable, so the icon resource must be a bitmap; any other
        // drawable type throws ClassCastException. The bitmap is kept in the shared currentBitmap
        // field.
        currentBitmap = ((BitmapDrawable) ctx.getResources().getDrawable(iconResId)).getBitmap();
        currentCell = new PdfPCell(createImageTable(currentBitmap, 15, Element.ALIGN_LEFT));
        currentCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        currentCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
        currentCell.setBorder(Rectangle.NO_BORDER);
        iconCell.addCell(currentCell);
        headerRow.addCell(iconCell);

        // Title
        PdfPTable titleCell = new PdfPTable(1);
        // The title is resolved from a string resource id and set in subheadingFont. Bottom
        // alignment keeps it on the same baseline as the icon and the right-hand text.
        currentCell = new PdfPCell(new Paragraph(ctx.getResources().getString(titleResId), subheadingFont));
        currentCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        currentCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
        currentCell.setBorder(Rectangle.NO_BORDER);
        titleCell.addCell(currentCell);
        headerRow.addCell(titleCell);

        // Right-aligned text
        PdfPTable dateCell = new PdfPTable(1);
        // Callers pass "" when they have no right-hand text; the empty paragraph still fills the
        // third column, so the row stays complete.
        currentCell = new PdfPCell(new Paragraph(rightText, defaultFont));
        currentCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        currentCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
        currentCell.setBorder(Rectangle.NO_BORDER);
        dateCell.addCell(currentCell);
        headerRow.addCell(dateCell);

        // The header row goes into the document before the medium-gray rule, so the rule always
        // sits directly under the header.
        document.add(headerRow);
        addColoredRule(ReportStyles.mediumGray);
    }

    // ─── Title section ───────────────────────────────────────────────────────

    public final void createTitleSection(Context ctx, ReportData rpt) throws DocumentException {
        // Sets the PDF subject metadata; this runs on every call, whether or not any title content
        // follows.
        document.addSubject("Acme");
        String qrUrl = rpt.getStrRemoteReportURL();
        // A null or empty remote report URL means no QR code; further down, the QR column then
        // receives a spacer cell.
        boolean hasQr = !TextUtils.isEmpty(qrUrl);
        Logger2.debug("jdoe", "--createPdfTitleForUsaNew report_url:" + qrUrl);
        // 4385: diagnostic history report
        boolean isHistory = rpt.getType() == 4385;

        // History reports get only a 20pt bold-italic heading and, unless hidden, the logo table.
        // There is no SN, order number, QR code or red rule. If the type is not history and the
        // title is empty, neither branch runs and only the subject is set.
        if (isHistory) {
            PdfPCell titleCell = createSimpleCell(ctx.getString(com.launch.core.R.string.diagnostic_history),
                    new Font(baseFont, 20, Font.BOLDITALIC, ReportStyles.darkGray), true, null);
            titleCell.setPaddingBottom(10);
            document.add(wrapInTable(titleCell));
            if (!AppUtils.hideReportLogo(ctx))
                document.add(createLogoTable(ctx, true, rpt));
        } else if (!TextUtils.isEmpty(rpt.getTitle())) {
            // Title + repair type
            currentTable = new PdfPTable(2);
            // Widths 4:1 give the title 80% and the right-aligned repair type 20% of the full page
            // width.
            currentTable.setWidths(new int[]{4, 1});
            currentTable.setWidthPercentage(100);
            currentCell = createSimpleCell(rpt.getTitle(), new Font(baseFont, 20, Font.BOLD, ReportStyles.darkGray), true, null);
            currentCell.setPaddingBottom(5);
            currentTable.addCell(currentCell);
            currentCell = createAlignedCell(rpt.getStrRepairType(), new Font(baseFont, 12, Font.BOLD, BaseColor.GRAY), true, null, Element.ALIGN_RIGHT, -1);
            currentCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            currentTable.addCell(currentCell);

            // Logo, SN and order number + QR code
            currentTable = ClickTracker.flushTable(document, currentTable, 2);
            // Ratio 8:1 gives the info block about 89% of the row and the QR column about 11%.
            currentTable.setWidths(new int[]{8, 1});
            currentTable.setWidthPercentage(100);

            PdfPTable innerTable = new PdfPTable(1);
            // When the logo is hidden, the inner table starts directly with the SN line.
            if (!AppUtils.hideReportLogo(ctx))
                innerTable.addCell(wrapTableCell(createLogoTable(ctx, false, rpt)));
            Font infoFont = new Font(baseFont, 10, Font.NORMAL, BaseColor.BLACK);
            // The SN and report time share one line, separated by fixed spaces. The time goes
            // through DateFormatter rather than being printed raw.
            currentCell = createTextCell(new StringBuilder("SN:  ").append(rpt.getStrSerialNo()).append("       ").append(ctx.getString(R.string.report_time)).append(":  ").append(DateFormatter.format(rpt.getStrTime())).toString(), infoFont);
            currentCell.setPaddingBottom(5);
            innerTable.addCell(currentCell);
            currentCell = createTextCell(ctx.getString(R.string.order_no) + ":  " + rpt.getOrderNo(), infoFont);
            currentCell.setPaddingBottom(5);

            innerTable.addCell(currentCell);
            // The whole inner table (logo, SN/time, order number) is wrapped as a single cell, so
            // it occupies the first column as one block.
            currentTable.addCell(wrapTableCell(innerTable));

            // One cell goes into the second column in both branches. That completes the two-column
            // row, which iText would not render if it were left incomplete.
            if (hasQr) {
                currentTable.addCell(createQrCodeCell(qrUrl, 60));
            } else {
                currentTable.addCell(createSpacerCell());
            }
            document.add(currentTable);

            // Bottom rule
            addStyledSeparator(100, 16, 0, ReportStyles.brandRed, 1.5f, 10f);
        }
    }

    /** Creates the logo table shown in the report header. */
    public final PdfPTable createLogoTable(Context ctx, boolean isHistory, ReportData rpt) {
        // A single left-aligned paragraph holds the prefix text followed by the logo image as an
        // inline chunk, so text and logo sit on one line.
        Paragraph para = new Paragraph();
        para.setAlignment(Paragraph.ALIGN_LEFT);
        Font font = new Font(baseFont, 10, Font.NORMAL, BaseColor.BLACK);
        // History reports use the diagnostic-record wording and other reports the "report from"
        // wording. A trailing space separates the text from the image.
        para.add(new Chunk(new StringBuilder().append(ctx.getString(isHistory ? R.string.diag_record_str : R.string.report_from)).append(" ").toString(), font));

        Image img;
        float offsetX = 0f;
        float offsetY;
        int resId;
        int scaleW;
        // The branches are checked in order: the asTech flag first, then remote or web-remote
        // reports, then the domestic edition, then the default. Only the first matching branch
        // sets offset, width and resource. Apart from asTech, isAidVersion swaps in the
        // aid-provider logo.
        if (GDApplication.asTech) {
            offsetY = -8;
            scaleW = 90;
            resId = R.drawable.asnew_report_logo;
        } else if (rpt.isRemoteReport() || rpt.isWebRemote()) {
            offsetY = 0;
            if (AppUtils.isDomesticEdition()) {
                // (int)(90 * 1.3) truncates 117.0 to 117, so domestic logos are drawn at width 117
                // instead of 90.
                scaleW = (int) (90 * 1.3);
                resId = isAidVersion ? R.drawable.report_aid_provider : R.drawable.report_launch_rrd;
            } else {
                scaleW = 90;
                resId = isAidVersion ? R.drawable.report_aid_provider : R.drawable.report_launch_rrd_en;
            }
        } else if (AppUtils.isDomesticEdition()) {
            // A negative y offset lowers the image relative to the text baseline: -7 here, -8 for
            // asTech, and 0 for remote reports.
            offsetY = -7;
            scaleW = (int) (90 * 1.3);
            resId = isAidVersion ? R.drawable.report_aid_provider : R.drawable.report_launch_x431;
        } else {
            offsetY = -7;
            scaleW = 90;
            resId = isAidVersion ? R.drawable.report_aid_provider : R.drawable.report_launch_x431_en;
        }
        // The image is scaled from the chosen drawable to the chosen width, and its scaled height
        // is used below to size the cell.
        img = createScaledImage(ctx, resId, scaleW);

        para.add(new Chunk(img, offsetX, offsetY));
        PdfPCell logoCell = new PdfPCell(para);
        // Bottom padding is 40% of the 10pt font, which is 4pt.
        logoCell.setPaddingBottom(font.getSize() * 0.4f);
        // The minimum height is the scaled image height plus 4. Because the image is inline and
        // shifted down, it then stays inside the cell instead of being clipped.
        logoCell.setMinimumHeight(img.getScaledHeight() + 4);
        logoCell.setBorder(Rectangle.NO_BORDER);
        logoCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        logoCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        PdfPTable wrapper = wrapInTable(logoCell);
        // Adds 5pt below the logo table so following content does not touch it.
        wrapper.setSpacingAfter(5);
        return wrapper;
    }

    // ─── Compare result ──────────────────────────────────────────────────────

    public final void addCompareResultSection(Context ctx, ReportData report) throws DocumentException {
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(100);
        // The heading appends the repair phase name inside 【】 brackets, as resolved by ReportUtils
        // from the report's repair type.
        String header = ctx.getString(R.string.compare_results) + "【" + ReportUtils.getRepairPhaseName(report.getRepairType()) + "】";
        currentTable.addCell(createCenterAlignedCell(header, subheadingFont));
        // In right-to-left mode only this heading table is switched to RTL; the comparison rows
        // below keep the default direction.
        if (rightToLeft) currentTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        document.add(currentTable);

        // Relative widths 2:1:1 give the code column 50% and each status column 25%. The same
        // array is reused for every row table, so the columns line up.
        float[] colWidths = {2, 1, 1};
        ArrayList<BasicSystemStatusBean> statusBeans = report.getSystemStateBeanList();
        // With no system status beans, the section stops after the heading and the column header
        // table is never added.
        if (statusBeans == null || statusBeans.isEmpty()) return;

        currentTable = new PdfPTable(3);
        currentTable.setWidths(colWidths);
        currentTable.setWidthPercentage(98);
        currentTable.addCell(createStyledCell(ctx.getString(R.string.system_content), bodyFont, false, ReportStyles.paleGray, ReportStyles.lightGray, Element.ALIGN_CENTER, 5));
        currentTable.addCell(createStyledCell(ctx.getString(R.string.post), bodyFont, false, ReportStyles.paleGray, ReportStyles.lightGray, Element.ALIGN_CENTER, 5));
        currentTable.addCell(createStyledCell(ctx.getString(R.string.pre), bodyFont, false, ReportStyles.paleGray, ReportStyles.lightGray, Element.ALIGN_CENTER, 5));
        document.add(currentTable);

        // Each system becomes a one-column name row followed by one three-column table per fault
        // code. The table is added to the document per row rather than accumulated.
        for (BasicSystemStatusBean status : statusBeans) {
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(100);
            currentTable.setWidthPercentage(98);
            currentTable.addCell(createPaddedCell(status.getSystemName(), subheadingFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
            document.add(currentTable);

            ArrayList<BasicFaultCodeBean> faultCodes = status.getSystemFaultCodeBean();
            for (int i = 0; i < faultCodes.size(); i++) {
                BasicFaultCodeBean fc = faultCodes.get(i);
                String code = fc.getTitle() + " " + fc.getContext();
                // Both statuses default to the "null" compare text, so a comparison value other
                // than the three checked below prints that text in both columns.
                String preStatus = ctx.getResources().getString(R.string.system_code_compare_null);
                String postStatus = ctx.getResources().getString(R.string.system_code_compare_null);
                // NEW gives found/null, CLEAR gives cleared/found, and BOTH_HAVE gives found/found
                // for preStatus/postStatus. preStatus fills the middle column and postStatus the
                // last.
                if (fc.getstaus_forCompare() == BasicFaultCodeBean.FAULTCODE_NEW) {
                    postStatus = ctx.getResources().getString(R.string.system_code_compare_null);
                    preStatus = ctx.getResources().getString(R.string.system_code_compare_found);
                } else if (fc.getstaus_forCompare() == BasicFaultCodeBean.FAULTCODE_CLEAR) {
                    preStatus = ctx.getResources().getString(R.string.system_code_compare_cleared);
                    postStatus = ctx.getResources().getString(R.string.system_code_compare_found);
                } else if (fc.getstaus_forCompare() == BasicFaultCodeBean.FAULTCODE_BOTH_HAVE) {
                    preStatus = ctx.getResources().getString(R.string.system_code_compare_found);
                    postStatus = ctx.getResources().getString(R.string.system_code_compare_found);
                }
                currentTable = new PdfPTable(3);
                currentTable.setWidths(colWidths);
                currentTable.setWidthPercentage(98);
                currentTable.addCell(createPaddedCell(code, bodyFont, null, ReportStyles.lightGray, 10, 10, 0, 10, 0));
                currentTable.addCell(createPaddedCell(preStatus, bodyFont, null, ReportStyles.lightGray, 10, 10, 0, 10, 1));
                currentTable.addCell(createPaddedCell(postStatus, bodyFont, null, ReportStyles.lightGray, 0, 10, 0, 10, 1));
                document.add(currentTable);
            }
        }
    }

    // ─── Section builders ────────────────────────────────────────────────────
    public final void addPictureSection(Context ctx, Map<String, ArrayList<String>> fileListMap) throws DocumentException {
        // The header passes "" as its right text, so no date is shown for pictures.
        addSectionHeader(ctx, R.drawable.us_report_item_picture, R.string.chat_select_grid_picture, "");
        for (String key : fileListMap.keySet()) {
            // When the map holds exactly one group, its key is not printed as a label. With two or
            // more groups, each grid is labelled by its key, in the map's own iteration order.
            String label = fileListMap.size() == 1 ? "" : key;
            addPhotoGrid(label, fileListMap.get(key));
        }
    }

    /**
     * A report of a type without sections of its own (type 18): the vehicle information and the
     * system status of the report.
     */
    public final void addCustomReportSection(Context ctx, ReportData rpt) throws DocumentException {
        addVehicleSection(ctx, rpt);
        // The guard checks getSystemStateBeanList, while addSystemStatusSection itself reads the
        // lists returned by getSystemStatusListMergin.
        if (rpt.getSystemStateBeanList() != null && !rpt.getSystemStateBeanList().isEmpty()) {
            addSystemStatusSection(ctx, rpt);
        }
    }

    // ─── Vehicle information ────────────────────────────────────────────────
    public final void addVehicleSection(Context ctx, ReportData rpt) throws DocumentException {
        addSectionHeader(ctx, R.drawable.us_report_vehicleinformation, R.string.golo_detial_title_car, "");
        // This is the same type check as in createTitleSection. It switches the path label and
        // adds a date row further down.
        boolean isHistory = rpt.getType() == 4385;

        // Cells fill two per row, left to right, so each label/value cell is placed by the order
        // of the calls below rather than by fixed positions.
        PdfPTable info = new PdfPTable(2);
        Font labelFont = ReportStyles.createSizedFont(baseFont, Font.BOLD);

        if (!TextUtils.isEmpty(rpt.getDiagnoseReportPlatenumber())) {
            info.addCell(createLabelValueCell(ctx.getString(R.string.diagnose_report_plate_number), rpt.getDiagnoseReportPlatenumber()));
        }

        // With make-first ordering, the rows run make, model, year, VIN; otherwise year, make,
        // model, VIN, engine size. Engine size appears only in the second order, and make is added
        // even when empty.
        if (AppUtils.isMakeFirst()) {
            // The value switches to orangeFont when the corresponding type flag equals 1; any
            // other flag value uses bodyFont.
            info.addCell(createDualTextCell(ctx.getString(R.string.Historical_records_make_txt), labelFont, rpt.getStrcarType(), rpt.getMakeType() == 1 ? orangeFont : bodyFont));
            if (!TextUtils.isEmpty(rpt.getStrCarMode()))
                info.addCell(createDualTextCell(ctx.getString(R.string.Historical_records_model_txt), labelFont, rpt.getStrCarMode(), rpt.getModelType() == 1 ? orangeFont : bodyFont));
            if (!TextUtils.isEmpty(rpt.getStrCarYear()))
                info.addCell(createDualTextCell(ctx.getString(R.string.Historical_records_year_txt), labelFont, rpt.getStrCarYear(), rpt.getYearType() == 1 ? orangeFont : bodyFont));
            if (!TextUtils.isEmpty(rpt.getStrCarVin()))
                info.addCell(createLabelValueCell(ctx.getString(R.string.Historical_records_vin_txt), rpt.getStrCarVin()));
        } else {
            if (!TextUtils.isEmpty(rpt.getStrCarYear()))
                info.addCell(createDualTextCell(ctx.getString(R.string.Historical_records_year_txt), labelFont, rpt.getStrCarYear(), rpt.getYearType() == 1 ? orangeFont : bodyFont));
            info.addCell(createDualTextCell(ctx.getString(R.string.Historical_records_make_txt), labelFont, rpt.getStrcarType(), rpt.getMakeType() == 1 ? orangeFont : bodyFont));
            if (!TextUtils.isEmpty(rpt.getStrCarMode()))
                info.addCell(createDualTextCell(ctx.getString(R.string.Historical_records_model_txt), labelFont, rpt.getStrCarMode(), rpt.getModelType() == 1 ? orangeFont : bodyFont));
            if (!TextUtils.isEmpty(rpt.getStrCarVin()))
                info.addCell(createLabelValueCell(ctx.getString(R.string.Historical_records_vin_txt), rpt.getStrCarVin()));
            if (!TextUtils.isEmpty(rpt.getStrEngineSize()))
                info.addCell(createLabelValueCell(ctx.getString(R.string.report_engine_size), rpt.getStrEngineSize()));
        }

        // Mileage needs both the showOdometer flag and a non-empty mileage string.
        if (showOdometer && !TextUtils.isEmpty(rpt.getReportShowMileage()))
            info.addCell(createDualTextCell(ctx.getString(R.string.Historical_records_mileage_txt), labelFont, rpt.getReportShowMileage(), bodyFont));
        // Unless hidden, both software version rows are added even when their values are empty.
        if (!AppUtils.hideSoftwareVersions(ctx)) {
            info.addCell(createLabelValueCell(ctx.getString(R.string.Historical_records_car_model_software_version_txt), rpt.getStrSoftVer()));
            info.addCell(createLabelValueCell(ctx.getString(R.string.Historical_records_diagnostic_software_version_txt), rpt.getStrApkVer()));
        }
        if (!TextUtils.isEmpty(rpt.getStrPath()))
            info.addCell(createLabelValueCell(ctx.getString(isHistory ? R.string.diagloghistorydetail_userOperatePath : R.string.diagnose_report_testpath), rpt.getStrPath()));
        if (isHistory)
            info.addCell(createLabelValueCell(ctx.getString(R.string.diagnose_report_date), rpt.getStrTime()));
        // Comment and vehicle-info rows appear only when comment info is enabled and the value is
        // non-empty.
        if (AppUtils.showCommentInfo(ctx)) {
            if (!TextUtils.isEmpty(rpt.getStrComment()))
                info.addCell(createLabelValueCell(ctx.getString(R.string.comment), rpt.getStrComment()));
            if (!TextUtils.isEmpty(rpt.getStrVehicleInfo()))
                info.addCell(createLabelValueCell(ctx.getString(R.string.vehicle_info), rpt.getStrVehicleInfo()));
        }
        if (!TextUtils.isEmpty(rpt.getStrRemark()))
            info.addCell(createLabelValueCell(ctx.getString(R.string.diagloghistorydetail_remark), rpt.getStrRemark()));
        // A blank cell pads an odd number of cells to a full row. For example, 7 cells plus this
        // one make 4 complete rows. With an even count the blank starts a new row that iText
        // leaves unrendered because the row is incomplete.
        info.addCell(createLabelValueCell("", ""));

        // The two-column info table is nested in a borderless cell of a one-column 98% table, so
        // the section shares the width and indentation of the other sections.
        PdfPCell wrapper = new PdfPCell(info);
        wrapper.setBorder(Rectangle.NO_BORDER);

        PdfPTable carTable = new PdfPTable(1);
        carTable.setWidthPercentage(98);
        carTable.setSpacingBefore(7);
        carTable.setSpacingAfter(7);
        carTable.addCell(wrapper);
        // These calls replace the 7pt spacing set just above, so the table ends up with 10pt
        // before and 10pt after.
        carTable.setSpacingAfter(10);
        carTable.setSpacingBefore(10);
        document.add(carTable);
    }

    public final void addHistorySection(Context ctx, ReportData rpt) throws DocumentException, JSONException {
        addSectionHeader(ctx, R.drawable.us_report_item_history, R.string.tv_fault_title, "");
        // The history detail string must be valid JSON; parsing errors and missing keys surface as
        // JSONException to the caller. isShowSYS is required.
        JSONObject json = new JSONObject(rpt.getHistory_detail_json());
        boolean isShowSys = json.getBoolean("isShowSYS");

        // With isShowSYS there are four columns at 15/35/20/30%; without it there are three at
        // 15/60/25%.
        float[] colWidths = isShowSys ? new float[]{0.15f, 0.35f, 0.2f, 0.3f} : new float[]{0.15f, 0.6f, 0.25f};
        currentTable = new PdfPTable(isShowSys ? 4 : 3);
        currentTable.setWidths(colWidths);
        currentTable.setWidthPercentage(98);
        currentTable.setSpacingBefore(10);
        currentTable.setSpacingAfter(5);
        // Column titles are not localized resources; they are taken from the TAB_1..TAB_4 strings
        // in the same JSON.
        currentTable.addCell(createStyledCell(json.getString("TAB_1"), bodyFont, false, ReportStyles.paleGray, ReportStyles.panelColor, Element.ALIGN_CENTER, 5));
        currentTable.addCell(createStyledCell(json.getString("TAB_2"), bodyFont, false, ReportStyles.paleGray, ReportStyles.panelColor, Element.ALIGN_CENTER, 5));
        currentTable.addCell(createStyledCell(json.getString("TAB_3"), bodyFont, false, ReportStyles.paleGray, ReportStyles.panelColor, Element.ALIGN_CENTER, 5));
        if (isShowSys)
            currentTable.addCell(createStyledCell(json.getString("TAB_4"), bodyFont, false, ReportStyles.paleGray, ReportStyles.panelColor, Element.ALIGN_CENTER, 5));
        // The mere presence of a no_dtc_data key, whatever its value, skips the data rows and
        // leaves only the header row.
        if (!json.has("no_dtc_data")) {
            JSONArray rows = json.getJSONArray("data");
            for (int i = 0; i < rows.length(); i++) {
                ArrayList<String> colValues = new ArrayList<>();
                JSONObject row = rows.getJSONObject(i);
                // Each row object must hold TAB_1 to TAB_3, and TAB_4 when isShowSYS is true, or
                // getString throws JSONException.
                currentTable.addCell(createPaddedCell(row.getString("TAB_1"), defaultFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
                currentTable.addCell(createPaddedCell(row.getString("TAB_2"), defaultFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
                currentTable.addCell(createPaddedCell(row.getString("TAB_3"), defaultFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
                if (isShowSys)
                    currentTable.addCell(createPaddedCell(row.getString("TAB_4"), defaultFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));

            }
        }
        document.add(currentTable);
    }

    public final void addFaultCodeSection(Context ctx, ReportData rpt) throws DocumentException {
        addSectionHeader(ctx, R.drawable.us_report_item_dtc, R.string.fault_code, "");
        currentTable = new PdfPTable(3);
        // Widths 1:3:1 give 20% each to code and status and 60% to the description.
        currentTable.setWidths(new float[]{1, 3, 1});
        currentTable.setWidthPercentage(98);
        currentTable.addCell(createStyledCell(ctx.getString(R.string.fault_code), bodyFont, false, ReportStyles.paleGray, ReportStyles.lightGray, Element.ALIGN_CENTER, 5));
        currentTable.addCell(createStyledCell(ctx.getString(R.string.tv_fault_value), bodyFont, false, ReportStyles.paleGray, ReportStyles.lightGray, Element.ALIGN_CENTER, 5));
        currentTable.addCell(createStyledCell(ctx.getString(R.string.tv_fault_statue), bodyFont, false, ReportStyles.paleGray, ReportStyles.lightGray, Element.ALIGN_CENTER, 5));
        currentTable.setSpacingBefore(5);
        currentTable.setSpacingAfter(5);

        List<BasicFaultCodeBean> faultCodes = rpt.getFaultCodeBeanList();
        // For a null or empty list the method returns before document.add, so the section shows
        // only its header and rule, without the column-title row.
        if (faultCodes == null || faultCodes.isEmpty()) return;

        for (BasicFaultCodeBean fc : faultCodes) {
            // ISO display uses the ISO title untrimmed; otherwise the plain title is trimmed.
            // Empty titles are printed as "".
            String title = fc.isShowISO() ? fc.getTitleISO() : fc.getTitle().trim();
            currentTable.addCell(createPaddedCell(TextUtils.isEmpty(title) ? "" : title, defaultFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
            // The description starts as the translated content when hasFooter is set, or the raw
            // context otherwise. A non-empty ISO context then overrides both when ISO display is
            // on.
            String context = hasFooter ? fc.getTranslateContent() : fc.getContext();
            if (fc.isShowISO() && !TextUtils.isEmpty(fc.getContextISO()))
                context = fc.getContextISO();
            // The fixed English phrase and the already-localized phrase both map to the localized
            // consult-handbook string, so the text is the same whichever form the bean carries.
            if ("CONSULT HANDBOOK".equals(context) || ctx.getString(R.string.diagnose_consult_handbook).equals(context))
                context = ctx.getString(R.string.diagnose_consult_handbook);
            currentTable.addCell(createPaddedCell(TextUtils.isEmpty(context) ? "" : context, defaultFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
            String status = fc.getStatus();
            currentTable.addCell(createPaddedCell(TextUtils.isEmpty(status) ? "" : status, defaultFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
        }
        document.add(currentTable);
    }

    public final void addSystemStatusSection(Context ctx, ReportData rpt) throws DocumentException {
        addSectionHeader(ctx, R.drawable.us_report_systemfaultcode, R.string.system_status_diag_result, "");
        float[] colWidths = {2, 1, 1};

        // The count in the heading is the number of systems in the list, not the number of fault
        // codes. Three systems give "(3)" after the error-code label.
        ArrayList<BasicSystemStatusBean> errorList = rpt.getSystemStatusListMergin(true);
        int errorCount = errorList.size();
        String errorHeader = ctx.getString(R.string.tv_fault_errcode) + " (" + errorCount + ")";
        PdfPTable errorTitleTable = new PdfPTable(1);
        errorTitleTable.setWidthPercentage(98);
        errorTitleTable.setSpacingBefore(10);
        errorTitleTable.setSpacingAfter(5);
        errorTitleTable.addCell(createAlignedCell(errorHeader, bodyFont, true, null, Element.ALIGN_LEFT, -1));
        document.add(errorTitleTable);

        PdfPTable errorTable = new PdfPTable(3);
        errorTable.setWidths(colWidths);
        errorTable.setWidthPercentage(98);
        errorTable.addCell(createStyledCell(ctx.getString(R.string.item), bodyFont, false, ReportStyles.paleGray, ReportStyles.lightGray, Element.ALIGN_CENTER, 5));
        // The middle header shows the merged repair phase name with its formatted pre-repair time
        // two lines below. The last header shows post-repair with the report time.
        errorTable.addCell(createCenteredDualCell(ReportData.getRepairTypeString(ctx, rpt.getMerginType(), false), bodyFont, "\n\n" + DateFormatter.format(rpt.getStrPreTime()), smallFont, ReportStyles.paleGray, ReportStyles.lightGray));
        errorTable.addCell(createCenteredDualCell(ctx.getString(R.string.post_repair), bodyFont, "\n\n" + DateFormatter.format(rpt.getStrTime()), smallFont, ReportStyles.paleGray, ReportStyles.lightGray));
        // Merged cells come three per row (system, pre count, current count, then per code title
        // and two statuses), which matches this three-column table. The system names are drawn in
        // alertRed.
        List<PdfPCell> errorCodeCells = buildMergedFaultCodeCells(ctx, errorList, ReportStyles.alertRed);
        for (PdfPCell cell : errorCodeCells)
            errorTable.addCell(cell);
        document.add(errorTable);

        ArrayList<BasicSystemStatusBean> normalList = rpt.getSystemStatusListMergin(false);
        int normalCount = normalList.size();
        String normalHeader = ctx.getString(R.string.tv_fault_normalcode) + " (" + normalCount + ")";
        PdfPTable normalTitleTable = new PdfPTable(1);
        normalTitleTable.setWidthPercentage(98);
        normalTitleTable.setSpacingBefore(10);
        normalTitleTable.setSpacingAfter(5);
        normalTitleTable.addCell(createAlignedCell(normalHeader, bodyFont, true, null, Element.ALIGN_LEFT, -1));
        document.add(normalTitleTable);

        // The normal-code table gets no column-title row; it reuses the 2:1:1 widths so its
        // columns line up with the error table above.
        PdfPTable normalTable = new PdfPTable(3);
        normalTable.setWidths(colWidths);
        normalTable.setWidthPercentage(98);
        // The same cell builder is used as for errors, but system names are drawn in teal green.
        List<PdfPCell> normalCells = buildMergedFaultCodeCells(ctx, normalList, ReportStyles.tealGreen);
        for (PdfPCell cell : normalCells)
            normalTable.addCell(cell);
        document.add(normalTable);
    }

    // ─── Insurance Information ────────────────────────────────────────────────
    public final void addInsuranceSection(Context ctx, ReportData rpt) throws DocumentException {
        addSectionHeader(ctx, R.drawable.us_report_insuranceinformation_icon, R.string.insurance_information, "");
        // Seven label-plus-value cells fill a two-column table from left to right.
        currentTable = new PdfPTable(2);
        currentTable.setWidthPercentage(98);
        InsuranceInformation insurance = rpt.getInsuranceBean();
        // Each cell is the localized label concatenated directly with the value; no separator is
        // added here.
        currentTable.addCell(createTextCell(ctx.getString(R.string.insured_name_colon) + insurance.getInsuredName(), bodyFont));
        currentTable.addCell(createTextCell(ctx.getString(R.string.contact_information_colon) + insurance.getContactInformation(), bodyFont));
        currentTable.addCell(createTextCell(ctx.getString(R.string.insurance_company_colon) + insurance.getInsuranceCompany(), bodyFont));
        currentTable.addCell(createTextCell(ctx.getString(R.string.diagnose_report_address) + insurance.getInsuredAddress(), bodyFont));
        currentTable.addCell(createTextCell(ctx.getString(R.string.city_state_zip_colon) + insurance.getCityStateZip(), bodyFont));
        currentTable.addCell(createTextCell(ctx.getString(R.string.claim_number_colon) + insurance.getClaimNumber(), bodyFont));
        currentTable.addCell(createTextCell(ctx.getString(R.string.primary_impact_colon) + insurance.getPrimaryImpact(), bodyFont));
        currentTable.setSpacingBefore(10);
        currentTable.setSpacingAfter(10);
        document.add(currentTable);
    }

    // ─── Shop / Tester info ──────────────────────────────────────────────────
    public final void addShopInfoSection(Context ctx, ReportData rpt) throws DocumentException {
        addSectionHeader(ctx, R.drawable.us_report_item_shop, R.string.shop_information, "");
        Logger2.debug("jdoe", new StringBuilder("appendFactoryInfoForUsaNew  ReportLogoPath:").append(rpt.getReportLogoPath()).toString());
        PdfPCell logoCell;
        // An empty logo path gives a spacer cell, so the logo column is filled either way.
        if (TextUtils.isEmpty(rpt.getReportLogoPath())) {
            logoCell = createSpacerCell();
        } else {
            logoCell = createLogoCell(ctx, rpt.getReportLogoPath());
        }

        PdfPTable infoTable = new PdfPTable(1);
        infoTable.addCell(createLabelValueCell(ctx.getString(R.string.diagnose_report_repairplant), rpt.getStrShopName()));
        infoTable.addCell(createLabelValueCell(ctx.getString(R.string.diagnose_report_tel), rpt.getStrPhone()));
        // Email, zip code and fax rows appear only outside the domestic edition, and only when
        // non-empty. Shop name, phone and address are always added.
        if (!AppUtils.isDomesticEdition() && !TextUtils.isEmpty(rpt.getStrEmail()))
            infoTable.addCell(createLabelValueCell(ctx.getString(R.string.diagnose_report_email), rpt.getStrEmail()));
        infoTable.addCell(createLabelValueCell(ctx.getString(R.string.diagnose_report_address), rpt.getStrAddr()));
        if (!AppUtils.isDomesticEdition() && !TextUtils.isEmpty(rpt.getStrZipCode()))
            infoTable.addCell(createLabelValueCell(ctx.getString(R.string.diagnose_report_zipcode), rpt.getStrZipCode()));
        if (!AppUtils.isDomesticEdition() && !TextUtils.isEmpty(rpt.getStrFax()))
            infoTable.addCell(createLabelValueCell(ctx.getString(R.string.diagnose_report_telmail), rpt.getStrFax()));
        if (!TextUtils.isEmpty(rpt.getOrderNo()))
            infoTable.addCell(createLabelValueCell(ctx.getString(R.string.order_no2), rpt.getOrderNo()));
        if (!TextUtils.isEmpty(rpt.getStrCustomer()))
            infoTable.addCell(createLabelValueCell(ctx.getString(com.launch.core.R.string.diagnose_report_customer), rpt.getStrCustomer()));
        if (!TextUtils.isEmpty(rpt.getStrTester()))
            infoTable.addCell(createLabelValueCell(ctx.getString(R.string.diagnose_report_tester), rpt.getStrTester()));
        if (!TextUtils.isEmpty(rpt.getStrServiceFee()))
            infoTable.addCell(createLabelValueCell(ctx.getString(R.string.diagnose_report_service_fee), rpt.getStrServiceFee() + " USD"));
        if (!TextUtils.isEmpty(rpt.getStrSoftVer()))
            infoTable.addCell(createLabelValueCell(ctx.getString(R.string.Historical_records_car_model_software_version_txt), rpt.getStrSoftVer()));
        if (!TextUtils.isEmpty(rpt.getStrRemark()))
            infoTable.addCell(createTextCell(ctx.getString(R.string.diagloghistorydetail_remark) + rpt.getStrRemark(), bodyFont));

        PdfPCell infoCell = new PdfPCell(infoTable);
        // Bottom padding is 40% of the body font size.
        infoCell.setPaddingBottom(bodyFont.getSize() * 0.4f);
        infoCell.setBorder(Rectangle.NO_BORDER);

        // Column count and relative widths both come from ReportStyles.dualValues. Two cells are
        // added (info, then logo), so they share one row when that array holds two widths.
        int[] layout = ReportStyles.dualValues;
        int cols = layout.length;
        PdfPTable shopTable = new PdfPTable(cols);
        shopTable.setWidthPercentage(98);
        shopTable.setWidths(layout);
        shopTable.setSpacingBefore(7);
        shopTable.setSpacingAfter(7);
        shopTable.addCell(infoCell);
        shopTable.addCell(logoCell);
        document.add(shopTable);
    }

    // ─── IM Readiness ────────────────────────────────────────────────────────

    public final void addImReadinessSection(Context ctx, ReportData rpt) throws DocumentException {
        addSectionHeader(ctx, R.drawable.us_report_item_im, R.string.im_readiness_result, "");
        addBlankSpacer();

        ImData imData = rpt.getImDataModel();
        // The title items become the tile strip and the monitor items become the table below; both
        // come from the same IM data list.
        ArrayList<BasicAITHDIMData> iconItems = CarIconHelper.getTitleItems(imData.getImDataList());

        if (!iconItems.isEmpty()) {
            // One column per title item, so each handled item gets an equal share of the 98%
            // width.
            PdfPTable iconTable = new PdfPTable(iconItems.size());
            iconTable.setWidthPercentage(98);
            iconTable.setSpacingBefore(5);
            iconTable.setSpacingAfter(5);
            for (BasicAITHDIMData item : iconItems) {
                BasicAITHDIMData copy = new BasicAITHDIMData();
                copy.setCurrNo(item.getCurrNo());
                copy.setUseValue(item.getValue());
                String iconName = item.getTitle();
                copy.setValue(iconName);
                PdfPCell cell;
                // The tile layout is chosen by the item's currNo string: "1" and "19" show the
                // title text over a label, "2" shows the MIL image over a text, "18" shows the
                // voltage image over the title text.
                if ("1".equals(item.getCurrNo())) {
                    Font titleFont = ReportStyles.createDarkTitleFont(baseFont);
                    // In this tile the item's title is the large dark text, with the localized
                    // label in gray beneath it.
                    PdfPCell numCell = createSimpleCell(iconName, titleFont, true, null);
                    numCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    numCell.setBorder(Rectangle.NO_BORDER);

                    Font subFont = ReportStyles.createGrayTitleFont(baseFont);
                    PdfPCell labelCell = createSimpleCell(ctx.getString(R.string.im_rediness_Title_1), subFont, true, null);
                    labelCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    labelCell.setBorder(Rectangle.NO_BORDER);

                    PdfPTable inner = new PdfPTable(1);
                    inner.setHorizontalAlignment(Element.ALIGN_CENTER);
                    inner.addCell(numCell);
                    inner.addCell(labelCell);
                    cell = new PdfPCell(inner);
                    cell.setFixedHeight(60);
                    // A 5pt white right border on the gray tile shows as a gap between
                    // neighbouring tiles. The "19" tile sets no border.
                    cell.setBorder(Rectangle.RIGHT);
                    cell.setBorderWidthRight(5);
                    cell.setBorderColorRight(BaseColor.WHITE);
                    cell.setBackgroundColor(ReportStyles.lightGray);
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                } else if ("2".equals(item.getCurrNo())) {
                    String text = "";
                    // The title is compared with the strings "16" and "17" to pick the on or off
                    // MIL text; any other title leaves the text empty under the image.
                    if (iconName.equals("16"))
                        text = ctx.getString(R.string.im_mil_value_on);
                    else if (iconName.equals("17"))
                        text = ctx.getString(R.string.im_mil_value_off);
                    Font subFont = ReportStyles.createGrayTitleFont(baseFont);
                    PdfPCell textCell = createSimpleCell(text, subFont, true, null);
                    textCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    textCell.setBorder(Rectangle.NO_BORDER);

                    // The MIL image is scaled to 30 and placed above its status text.
                    PdfPCell imgCell = new PdfPCell(createScaledImage(ctx, R.drawable.report_im_mil, 30));
                    imgCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    imgCell.setBorder(Rectangle.NO_BORDER);

                    PdfPTable inner = new PdfPTable(1);
                    inner.setHorizontalAlignment(Element.ALIGN_CENTER);
                    inner.addCell(imgCell);
                    inner.addCell(textCell);
                    cell = new PdfPCell(inner);
                    cell.setFixedHeight(60);
                    cell.setBorder(Rectangle.RIGHT);
                    cell.setBorderWidthRight(5);
                    cell.setBorderColorRight(BaseColor.WHITE);
                    cell.setBackgroundColor(ReportStyles.lightGray);
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                } else if ("18".equals(item.getCurrNo())) {
                    Font subFont = ReportStyles.createGrayTitleFont(baseFont);
                    PdfPCell textCell = createSimpleCell(iconName, subFont, true, null);
                    textCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    textCell.setBorder(Rectangle.NO_BORDER);

                    // Same layout as the MIL tile, but with the voltage image and the item's title
                    // text beneath it.
                    PdfPCell imgCell = new PdfPCell(createScaledImage(ctx, R.drawable.report_im_voltage, 30));
                    imgCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    imgCell.setBorder(Rectangle.NO_BORDER);

                    PdfPTable inner = new PdfPTable(1);
                    inner.setHorizontalAlignment(Element.ALIGN_CENTER);
                    inner.addCell(imgCell);
                    inner.addCell(textCell);
                    cell = new PdfPCell(inner);
                    cell.setFixedHeight(60);
                    cell.setBorder(Rectangle.RIGHT);
                    cell.setBorderWidthRight(5);
                    cell.setBorderColorRight(BaseColor.WHITE);
                } else if ("19".equals(item.getCurrNo())) {
                    Font titleFont = ReportStyles.createDarkTitleFont(baseFont);
                    PdfPCell numCell = createSimpleCell(iconName, titleFont, true, null);
                    numCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    numCell.setBorder(Rectangle.NO_BORDER);

                    Font subFont = ReportStyles.createGrayTitleFont(baseFont);
                    PdfPCell labelCell = createSimpleCell(ctx.getString(R.string.im_rediness_Title_19), subFont, true, null);
                    labelCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    labelCell.setBorder(Rectangle.NO_BORDER);

                    PdfPTable inner = new PdfPTable(1);
                    inner.setHorizontalAlignment(Element.ALIGN_CENTER);
                    inner.addCell(numCell);
                    inner.addCell(labelCell);
                    cell = new PdfPCell(inner);
                    cell.setFixedHeight(60);
                    cell.setBorder(Rectangle.NO_BORDER);
                } else {
                    // Items with any other currNo are skipped and add no cell to the strip.
                    continue;
                }
                // Background and alignment set here reach every tile, including "18" and "19",
                // which did not set a background themselves.
                cell.setBackgroundColor(ReportStyles.lightGray);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                iconTable.addCell(cell);
            }
            document.add(iconTable);
        }

        // When the IM data type is "134", the table gets three columns (monitor, status, value) at
        // 4:1:1; otherwise it gets two equal columns (monitor, value).
        boolean hasTwoColumns = "134".equals(imData.getImDataType());
        int numCols = hasTwoColumns ? 3 : 2;
        currentTable = new PdfPTable(numCols);
        if (hasTwoColumns) {
            currentTable.setWidths(new float[]{4, 1, 1});
        } else {
            currentTable.setWidths(new float[]{1, 1});
        }
        currentTable.setWidthPercentage(98);
        currentTable.setSpacingBefore(5);
        currentTable.setSpacingAfter(5);

        ArrayList<BasicAITHDIMData> monitorData = CarIconHelper.getMonitorItems(imData.getImDataList());
        // With no monitor items, neither the header row nor the table is added.
        if (!monitorData.isEmpty()) {
            // Rows come from the list returned by translateItems, not directly from monitorData.
            List<BasicAITHDIMData> reorderedMonitors = CarIconHelper.translateItems(ctx, monitorData);
            currentTable.addCell(createStyledCell(ctx.getString(R.string.im_readiness_title_monitor), bodyFont, false, ReportStyles.paleGray, ReportStyles.panelColor, Element.ALIGN_CENTER, 5));
            if (hasTwoColumns)
                currentTable.addCell(createStyledCell(ctx.getString(R.string.str_status), bodyFont, false, ReportStyles.paleGray, ReportStyles.panelColor, Element.ALIGN_CENTER, 5));
            currentTable.addCell(createStyledCell(ctx.getString(R.string.btn_value), bodyFont, false, ReportStyles.paleGray, ReportStyles.panelColor, Element.ALIGN_CENTER, 5));

            for (BasicAITHDIMData item : reorderedMonitors) {
                ArrayList<String> rowData = new ArrayList<>();
                // Monitor name, status and value text are produced by CarIconHelper from each
                // item; the status cell appears only in the three-column layout.
                currentTable.addCell(createPaddedCell(CarIconHelper.getMonitorName(ctx, item), defaultFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
                if (hasTwoColumns) {
                    String status = CarIconHelper.getMonitorStatus(ctx, item);
                    currentTable.addCell(createPaddedCell(status, defaultFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
                }
                String value = CarIconHelper.getMonitorValue(ctx, item);
                currentTable.addCell(createPaddedCell(value, defaultFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
            }
            document.add(currentTable);
        }
    }

    public final void addAdasResultSection(Context ctx, ReportData rpt) throws DocumentException {
        AdasCalibrationResult adasResult = rpt.getAdasResultInfo();

        // The reason block appears only when the reason string is non-empty. The string is read as
        // a JSON array and each element becomes a one-column row.
        if (!StringUtils.isEmpty(adasResult.getAdasCalibrationReason())) {
            addSectionHeader(ctx, R.drawable.us_adas_report_reson_icon, R.string.adas_calibration_reason, "");
            addBlankSpacer();
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(98);
            try {
                JSONArray reasonArray = new JSONArray(adasResult.getAdasCalibrationReason());
                if (reasonArray.length() > 0) {
                    for (int i = 0; i < reasonArray.length(); i++)
                        currentTable.addCell(createTextCell(reasonArray.getString(i), bodyFont));
                }
            } catch (Exception e) {
                Logger2.error("PDFReportUsUtils", Log.getStackTraceString(e));
            }
            document.add(currentTable);
        }

        // Unlike the other section headers, this one shows the formatted report time in its
        // right-hand column.
        addSectionHeader(ctx, R.drawable.us_adas_report_item_icon, R.string.adas_diag_result, DateFormatter.format(rpt.getStrTime()));
        addBlankSpacer();

        currentTable = new PdfPTable(3);
        // Widths 2:1:1 for system, status and type; the calibration items below reuse these
        // columns for title, value and expected value.
        currentTable.setWidths(new float[]{2, 1, 1});
        currentTable.setWidthPercentage(98);
        currentTable.addCell(createStyledCell(ctx.getString(R.string.system), bodyFont, false, ReportStyles.paleGray, ReportStyles.lightGray, Element.ALIGN_CENTER, 5));
        currentTable.addCell(createStyledCell(ctx.getString(R.string.tv_fault_statue), bodyFont, false, ReportStyles.paleGray, ReportStyles.lightGray, Element.ALIGN_CENTER, 5));
        currentTable.addCell(createStyledCell(ctx.getString(R.string.msg_default_type), bodyFont, false, ReportStyles.paleGray, ReportStyles.lightGray, Element.ALIGN_CENTER, 5));

        Font resultFont = new Font(baseFont, 10, Font.BOLD);
        String resultText;
        // Only a result of exactly 1 counts as success, in green; any other value prints failed,
        // in red.
        if (adasResult.getResult() == 1) {
            resultText = ctx.getString(R.string.success);
            resultFont.setColor(BaseColor.GREEN);
        } else {
            resultText = ctx.getString(R.string.failed);
            resultFont.setColor(BaseColor.RED);
        }
        // The summary row joins system name and function name with a dashed separator before the
        // per-item rows.
        currentTable.addCell(createLabelCell(adasResult.getSystemName() + " — — " + adasResult.getFunctionName(), defaultFont, Element.ALIGN_LEFT));
        currentTable.addCell(createLabelCell(resultText, resultFont, Element.ALIGN_CENTER));
        currentTable.addCell(createLabelCell(adasResult.getAdasTypeShow(), defaultFont, Element.ALIGN_CENTER));

        for (AdasCalibrationResult.AdasCalibrationItem item : adasResult.getArrayList()) {
            currentTable.addCell(createLabelCell(item.getTitle(), defaultFont, Element.ALIGN_LEFT));
            currentTable.addCell(createLabelCell(item.getValue(), defaultFont, Element.ALIGN_CENTER));
            currentTable.addCell(createLabelCell(item.getExpectedValue(), defaultFont, Element.ALIGN_CENTER));
        }
        document.add(currentTable);
    }

    public final void addDataStreamSection(Context ctx, ReportData rpt) throws DocumentException {
        addSectionHeader(ctx, R.drawable.us_report_item_datastream, R.string.data_stream_diag_result, "");
        // currconversionType is static, so this assignment affects every BasicDataStreamBean. It
        // is reassigned to odometerLimit before each row below.
        BasicDataStreamBean.currconversionType = AppUtils.getConversionType(ctx);
        DataStreamModel dsModel = rpt.getDataStreamModel();

        boolean hasSubItem = false;
        // One sub-item bean anywhere in the list switches the whole section to per-item tables;
        // otherwise every row goes into one shared table.
        if (dsModel.getDataStreamList() != null && dsModel.getDataStreamList().size() > 0) {
            for (BasicDataStreamBean item : dsModel.getDataStreamList()) {
                if (item instanceof BasicDataStreamWithSubItemBean) {
                    hasSubItem = true;
                    break;
                }
            }
        }
        Logger2.debug("jdoe", "isHasSubItem:" + hasSubItem);

        String hasStandValue = rpt.getDataStreamModel().getHaveStandValue();
        // Only "1" enables the standard-range column. Four columns use 45/20/20/15%; three use
        // 50/30/20%.
        boolean showStandardValue = "1".equals(hasStandValue);
        float[] colWidths = showStandardValue ? new float[]{0.45f, 0.2f, 0.2f, 0.15f} : new float[]{0.5f, 0.3f, 0.2f};

        if (showStandardValue) {
            currentTable = new PdfPTable(4);
        } else {
            currentTable = new PdfPTable(3);
        }
        currentTable.setWidths(colWidths);
        currentTable.setWidthPercentage(98);
        currentTable.addCell(createStyledCell(ctx.getString(R.string.tv_datastream_title), bodyFont, false, ReportStyles.paleGray, ReportStyles.lightGray, Element.ALIGN_CENTER, 5));
        currentTable.addCell(createStyledCell(ctx.getString(R.string.tv_datastream_value), bodyFont, false, ReportStyles.paleGray, ReportStyles.lightGray, Element.ALIGN_CENTER, 5));
        if (currentTable.getNumberOfColumns() == 4) {
            currentTable.addCell(createStyledCell(ctx.getString(R.string.tv_datastream_stand_range), bodyFont, false, ReportStyles.paleGray, ReportStyles.lightGray, Element.ALIGN_CENTER, 5));
        }
        currentTable.addCell(createStyledCell(ctx.getString(R.string.tv_datastream_unit), bodyFont, false, ReportStyles.paleGray, ReportStyles.lightGray, Element.ALIGN_CENTER, 5));
        currentTable.setSpacingBefore(5);
        currentTable.setSpacingAfter(5);
        // In sub-item mode the header table is added now, before the per-item tables. Otherwise
        // the rows are appended to currentTable first and the whole table is added at the end.
        if (hasSubItem)
            document.add(currentTable);

        if (dsModel.getDataStreamList() != null && dsModel.getDataStreamList().size() > 0) {
            for (BasicDataStreamBean item : dsModel.getDataStreamList()) {
                if (item instanceof BasicDataStreamWithSubItemBean) {
                    BasicDataStreamBean.currconversionType = odometerLimit;
                    Font subTitleFont = ReportStyles.createColoredFont(baseFont, BaseColor.DARK_GRAY);

                    PdfPTable subTitleTable = new PdfPTable(1);
                    subTitleTable.setWidthPercentage(98);
                    subTitleTable.setSpacingAfter(5);
                    // A non-empty translated title is preferred over the raw title, for group
                    // headings and for rows alike.
                    String subTitle = TextUtils.isEmpty(item.getTranslation_title()) ? item.getTitle() : item.getTranslation_title();
                    subTitleTable.addCell(createSimpleCell(subTitle, subTitleFont, true, null));
                    document.add(subTitleTable);

                    PdfPTable subTable = showStandardValue ? new PdfPTable(4) : new PdfPTable(3);
                    subTable.setWidths(colWidths);
                    subTable.setWidthPercentage(98);
                    subTable.setSpacingAfter(5);

                    ArrayList<BasicDataStreamBean> subItems = ((BasicDataStreamWithSubItemBean) item).getArrSubItemDataStream();
                    for (BasicDataStreamBean subItem : subItems) {
                        // Sub-item rows are red unless valuestatus is "0", while plain rows
                        // further down are red only when it is "1". A status of "2" therefore
                        // prints red here but dark gray for a plain item.
                        Font rowFont = "0".equalsIgnoreCase(subItem.getValuestatus()) ? ReportStyles.createColoredFont(baseFont, BaseColor.DARK_GRAY) : ReportStyles.createColoredFont(baseFont, BaseColor.RED);
                        String name = TextUtils.isEmpty(subItem.getTranslation_title()) ? subItem.getTitle() : subItem.getTranslation_title();
                        subTable.addCell(createPaddedCell(name, rowFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
                        subTable.addCell(createPaddedCell(subItem.getValue(), rowFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
                        if (subTable.getNumberOfColumns() == 4) {
                            subTable.addCell(createPaddedCell(subItem.getStandardvalue(), rowFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
                        }
                        subTable.addCell(createPaddedCell(subItem.getUnit(), rowFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
                    }
                    document.add(subTable);
                } else {
                    BasicDataStreamBean.currconversionType = odometerLimit;
                    Font rowFont = "1".equalsIgnoreCase(item.getValuestatus()) ? ReportStyles.createColoredFont(baseFont, BaseColor.RED) : ReportStyles.createColoredFont(baseFont, BaseColor.DARK_GRAY);
                    // In sub-item mode each plain item gets its own one-row table, so it sits
                    // between the group tables in list order.
                    if (hasSubItem) {
                        PdfPTable rowTable = showStandardValue ? new PdfPTable(4) : new PdfPTable(3);
                        rowTable.setWidths(colWidths);
                        rowTable.setWidthPercentage(98);
                        rowTable.setSpacingAfter(5);
                        String name = TextUtils.isEmpty(item.getTranslation_title()) ? item.getTitle() : item.getTranslation_title();
                        rowTable.addCell(createPaddedCell(name, rowFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
                        rowTable.addCell(createPaddedCell(item.getValue(), rowFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
                        if (rowTable.getNumberOfColumns() == 4)
                            rowTable.addCell(createPaddedCell(item.getStandardvalue(), rowFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
                        rowTable.addCell(createPaddedCell(item.getUnit(), rowFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
                        document.add(rowTable);
                    } else {
                        // Without sub-items, rows accumulate in currentTable, whose header row was
                        // built above; the table is added after the loop.
                        String name = TextUtils.isEmpty(item.getTranslation_title()) ? item.getTitle() : item.getTranslation_title();
                        currentTable.addCell(createPaddedCell(name, rowFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
                        currentTable.addCell(createPaddedCell(item.getValue(), rowFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
                        if (currentTable.getNumberOfColumns() == 4)
                            currentTable.addCell(createPaddedCell(item.getStandardvalue(), rowFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
                        currentTable.addCell(createPaddedCell(item.getUnit(), rowFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0));
                    }
                }
            }
        }
        // This adds the single accumulated table in the no-sub-item case. In sub-item mode the
        // header was already added, so it is not added twice.
        if (!hasSubItem)
            document.add(currentTable);
    }

    public final List<PdfPCell> buildFaultCodeCells(Context ctx, List<BasicSystemStatusBean> statusBeans, BaseColor statusColor) throws DocumentException {
        // A null list returns an empty list. Otherwise each system adds a name cell and a count
        // cell, then two cells per fault code, so every row fits a two-column table.
        ArrayList<PdfPCell> cells = new ArrayList<>();
        if (statusBeans != null) {
            Font statusFont = new Font(baseFont, 10, Font.NORMAL, statusColor);
            Font codeFont = new Font(baseFont, 10, Font.NORMAL, ReportStyles.darkGray);

            for (BasicSystemStatusBean statusBean : statusBeans) {
                ArrayList<BasicFaultCodeBean> faultCodeList = statusBean.getSystemFaultCodeBean();
                PdfPCell systemNameCell;
                // ADAS systems get a nested 5:1 table with the status text and a right-aligned
                // icon. It is wrapped in a light-gray cell with 10pt top and bottom padding, and
                // uses RTL when rightToLeft is set.
                if (statusBean.isAdasSystem()) {
                    PdfPTable systemNameTable = new PdfPTable(2);
                    systemNameTable.setWidths(new float[]{5, 1});
                    systemNameTable.addCell(createSystemStatusCell(statusBean, statusFont, null));
                    currentBitmap = loadDrawableBitmap(ctx, R.drawable.sys_top_view_adas_no_scan);
                    currentCell = new PdfPCell(createImageTable(currentBitmap, 30, Element.ALIGN_RIGHT));
                    currentCell.setBorder(Rectangle.NO_BORDER);
                    currentCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                    currentCell.setPadding(4);
                    systemNameTable.addCell(currentCell);
                    systemNameCell = currentCell = createColoredTableCell(systemNameTable, ReportStyles.lightGray);
                    if (rightToLeft)
                        systemNameCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    systemNameCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    systemNameCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    systemNameCell.setPaddingTop(10);
                    systemNameCell.setPaddingBottom(10);
                } else {
                    systemNameCell = createSystemStatusCell(statusBean, statusFont, ReportStyles.lightGray);
                }
                cells.add(systemNameCell);
                // The count cell formats the fault_codes string with the number of codes, so a
                // system with 2 codes shows that string with 2.
                cells.add(createPaddedCell(ctx.getString(R.string.fault_codes, faultCodeList.size()), statusFont, null, ReportStyles.lightGray, 0, 10, 0, 10, 1));

                for (int i = 0; i < faultCodeList.size(); i++) {
                    BasicFaultCodeBean code = faultCodeList.get(i);
                    String desc = hasFooter ? code.getTranslateContent() : code.getContext();
                    // Titles are numbered from 1, as in "1.<code> <description>". The
                    // consult-handbook check always reads the raw context, even when the
                    // translated description was chosen for hasFooter.
                    String title = (i + 1) + "." + code.getTitle() + " " + (code.getContext().equalsIgnoreCase("CONSULT HANDBOOK") ? ctx.getString(R.string.diagnose_consult_handbook) : desc);
                    String status = code.getStatus();
                    cells.add(createPaddedCell(title, codeFont, null, ReportStyles.lightGray, 10, 10, 0, 10, 0));
                    // The status uses the caller's status colour, while the title uses the fixed
                    // dark-gray code font.
                    cells.add(createPaddedCell(status, statusFont, null, ReportStyles.lightGray, 0, 10, 0, 10, 1));
                }
            }
        }
        return cells;
    }

    public final List<PdfPCell> buildMergedFaultCodeCells(Context ctx, List<BasicSystemStatusBean> statusBeans, BaseColor statusColor) throws DocumentException {
        // Each system adds three cells (name, pre-repair count, current count), then three per
        // merged code (title, pre status, current status), which matches the three-column tables
        // in addSystemStatusSection.
        ArrayList<PdfPCell> cells = new ArrayList<>();
        Font statusFont = new Font(baseFont, 10, Font.NORMAL, statusColor);
        Font oldHeaderFont = new Font(baseFont, 10, Font.NORMAL, ReportStyles.alertRed);
        Font defaultHeaderFont = new Font(baseFont, 10, Font.NORMAL, ReportStyles.darkGray);

        for (BasicSystemStatusBean statusBean : statusBeans) {
            ArrayList<BasicFaultCodeBean> faultCodeList = statusBean.getSystemFaultCodeBean();
            // Rows iterate the merged list, while the two count cells use the pre-repair list and
            // the current fault code list.
            ArrayList<BasicFaultCodeBean> codeList = statusBean.getMerginFaultCodesList();
            ArrayList<BasicFaultCodeBean> oldCodeList = statusBean.getPre_faultCodesList();
            PdfPCell systemNameCell;
            if (statusBean.isAdasSystem()) {
                PdfPTable systemNameTable = new PdfPTable(2);
                systemNameTable.setWidths(new float[]{5, 1});
                // ADAS names use a plain padded cell in the status colour, unlike
                // buildFaultCodeCells, which uses createSystemStatusCell.
                systemNameTable.addCell(createPaddedCell(statusBean.getSystemName(), statusFont, null, null, 5, 0, 0, 0, 0));
                currentBitmap = loadDrawableBitmap(ctx, R.drawable.sys_top_view_adas_no_scan);
                currentCell = new PdfPCell(createImageTable(currentBitmap, 30, Element.ALIGN_RIGHT));
                currentCell.setBorder(Rectangle.NO_BORDER);
                currentCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                currentCell.setPadding(4);
                systemNameTable.addCell(currentCell);
                systemNameCell = currentCell = createColoredTableCell(systemNameTable, ReportStyles.lightGray);
                if (rightToLeft)
                    systemNameCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                systemNameCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                systemNameCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                systemNameCell.setPaddingTop(10);
                systemNameCell.setPaddingBottom(10);
            } else {
                systemNameCell = createPaddedCell(statusBean.getSystemName(), statusFont, null, ReportStyles.lightGray, 5, 10, 0, 10, 0);
            }
            cells.add(systemNameCell);

            String oldCountText = ctx.getString(R.string.fault_codes, oldCodeList.size());
            // A count of zero is drawn in dark gray and any other count in alert red. With 0
            // pre-repair codes and 2 current codes, the first count is gray and the second red.
            Font oldCountFont = oldCodeList.size() == 0 ? defaultHeaderFont : oldHeaderFont;
            cells.add(createPaddedCell(oldCountText, oldCountFont, null, ReportStyles.lightGray, 0, 10, 0, 10, 1));
            oldCountText = ctx.getString(R.string.fault_codes, faultCodeList.size());
            oldCountFont = faultCodeList.size() == 0 ? defaultHeaderFont : oldHeaderFont;
            cells.add(createPaddedCell(oldCountText, oldCountFont, null, ReportStyles.lightGray, 0, 10, 0, 10, 1));

            for (int i = 0; i < codeList.size(); i++) {
                BasicFaultCodeBean code = codeList.get(i);
                String desc = hasFooter ? code.getTranslateContent() : code.getContext();
                // Numbering restarts at 1 for each system. The consult-handbook replacement again
                // tests the raw context, whichever description was chosen.
                String title = (i + 1) + "." + code.getTitle() + " " + (code.getContext().equalsIgnoreCase("CONSULT HANDBOOK") ? ctx.getString(R.string.diagnose_consult_handbook) : desc);
                String oldStatus = code.getPreStatus();
                String currentStatus = code.getStatus();
                // All three code cells use dark gray; the caller's colour reaches only the system
                // name cell.
                cells.add(createPaddedCell(title, defaultHeaderFont, null, ReportStyles.lightGray, 10, 10, 0, 10, 0));
                cells.add(createPaddedCell(oldStatus, defaultHeaderFont, null, ReportStyles.lightGray, 10, 10, 0, 10, 1));
                cells.add(createPaddedCell(currentStatus, defaultHeaderFont, null, ReportStyles.lightGray, 0, 10, 0, 10, 1));
            }
        }
        return cells;
    }

}
