/*
 * Writes the sections of PDF vehicle reports into the inherited iText document: diagnosis, repair
 * comparison, flash, OBD, OBFCM, emission and ADAS reports. The entry points generateObfcmReport,
 * generateMergedReport and writeObdReport each create the writer, open the document, write their
 * sections and close the document in a finally block. When a step throws, they delete the
 * half-written file. generateMergedReport first calls writeReportBody for the opening blocks, then
 * sends each entry of getAllReportList to a section writer chosen by its type code. Some of those
 * writers hand off to UsPdfReportBuilder or DiagnosticReportWriter, depending on GDApplication
 * flags. Nearly every method reuses the inherited scratch fields currentTable, currentCell and
 * currentBitmap, so one builder writes one document at a time.
 */
package app.report6;

import support.ClickTracker;

import android.content.Context;
import android.text.TextUtils;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.util.ArrayList;
import java.util.List;

import app.util5.ReportUtils;
import app.util5.AppUtils;

import app.report8.ProgressHelper;
import obd.report.ReportData;
import abbi.io.abbisdk.a0_2;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import app.report2.FaultInfo;
import app.report2.FlashProcess;
import app.report2.FlashReport;
import app.report2.FlashReportInfo;
import app.report4.ReportSystem;
import app.report4.ReportTestItem;
import com.itextpdf.text.Chunk;
import java.io.File;
import java.util.Map;
import vehicle.diagnosis.SystemCompareBean;
import vehicle.diagnosis.SystemStatusCompareBean;
import android.util.Log;
import com.google.gson.Gson;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import app.database.DatabaseManager;
import vehicle.diagnosis.CompareCountHolder;
import vehicle.diagnosis.DataCompareItem;
import vehicle.diagnosis.OBFCMBean;
import vehicle.diagnosis.OBFCMUnitBean;
import app.diagnose.stats.FileUtils;
import logging.Logger2;
import obd.report.DataGroup;
import app.util.AppHelper;
import app.date.DateFormatter;
import org.json.JSONArray;
import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import app.util5.StringUtils;
import obd.report.AdasCalibrationResult;
import app.report.DiagnosisReport;
import app.report.DiagnosticItem;
import nordemex.NordeMexCarInfoAll;
import nordemex.NordeMexCarPropertyInfo;
import alignment.V3DModel;
import fonts.FontLoader;
import app.certificate.VehicleCertificate;
import prefs.PreferenceHelper;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import obd.report.DataStreamModel;
import obd.report.EmissionReportInfo;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.n0_2;
import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.itextpdf.text.Image;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import obd.report.ImData;
import obd.report.InsuranceInformation;
import app.cert.CarIconHelper;
import app.report2.CheryEcuListInfo;
import app.report2.ConfigureTaskInfo;
import app.report2.ConfigureTaskResponse;
import app.report2.EcuFileInfo;
import app.report2.EcuFileList;
import app.report2.EcuUpgradeItem;
import app.report2.EcuVersionInfo;
import app.report2.SoftDownloadBean;
import app.report2.SoftDownloadResponse;
import app.report2.VehicleDetailInfo;
import org.json.JSONObject;
import app.report2.DiagLogger;
import app.report4.DiagnoseReport;
import android.text.Html;
import obd.report.ConnErrorItem;
import obd.report.ReadyItem;
import obd.report.ObdTestInfo;
import app.sensing.SensingItem;
import app.sensing.SensingReport;
import obd.report.EmissionLampStatus;

/**
 * Extends PdfReportBuilder with section writers. It reads the inherited fonts, document, layout
 * flags (hasFooter, rightToLeft, showOdometer, reportType, isCompact) and helper cell factories,
 * and keeps two counters filled by addVehicleInfoSection. Methods that return boolean report
 * failure instead of throwing: they print the exception and return false, so a caller that chains
 * them stops at the first false. Methods declared with DocumentException pass document errors up
 * to the caller.
 */
public class PdfReportBuilder2 extends PdfReportBuilder {
    /**
     * The user's unit system (BasicDataStreamBean.currconversionType: 0 metric, 1 US) that the
     * report's live data rows are written in, read when the builder is made.
     */
    public final int CONVERSION_TYPE_US = AppUtils.getConversionType(null);
    /** Systems of the report and those of them with fault codes, counted by addVehicleInfoSection. */
    public int systemCount;
    /**
     * Both counters are instance fields. Values written for one report stay until
     * addVehicleInfoSection runs again for a type 1 report that has a non-null system list;
     * nothing else in this class resets them.
     */
    public int faultCodeSystemCount;

    /**
     * Writes the system status part of a report in one of three layouts. The US builder is used
     * when GDApplication.isUSReport is set, the custom inspection writer when isCustomInspection
     * is set, and otherwise this class's own table or list layout. Each of the first two branches
     * ends with return, so the flags are checked in that order and the first one that is set
     * decides the layout. The document must already be open.
     */
    public final void addSystemStatus(Context context, ReportData data) throws DocumentException {
        if (GDApplication.isUSReport) {
            UsPdfReportBuilder usReportWriter = UsPdfReportBuilder.getInstance(context, document);
            data.getRepairType();
            usReportWriter.addSectionHeader( context, R.drawable.us_report_systemfaultcode, R.string.system_status_diag_result, "");
            // 'Fault code'
            int errCount = data.getSystemStatusListErr() == null ? 0 : data.getSystemStatusListErr().size();
            // A null error list counts as 0, so the header still renders. With three error systems
            // it reads as the fault code label followed by " (3)".
            String errHeaderStr = context.getString(R.string.tv_fault_errcode) + " (" + errCount + ")";

            // A one-column table, 98 percent wide, holds just the header cell. It has 10 points of
            // space before and 5 after, which separates this block from whatever was written above
            // it.
            PdfPTable title1Table = new PdfPTable(1);
            title1Table.setWidthPercentage(98);
            title1Table.setSpacingBefore(10.0f);
            title1Table.setSpacingAfter(5.0f);
            PdfPCell headerCell1 = usReportWriter.createAlignedCell(errHeaderStr,
                    usReportWriter.bodyFont, true, null, 0, -1);
            title1Table.addCell(headerCell1);

            // The header table goes to ClickTracker together with the US writer's document, and
            // the table that comes back receives the fault rows. It is given two relative widths
            // (5:1) right after, so the helper is asked for two columns to match. The header table
            // is not added directly in this method.
            PdfPTable errTable = ClickTracker.flushAndCreateTable(usReportWriter.document, title1Table, 2);
            errTable.setWidths(new float[]{5, 1});
            errTable.setWidthPercentage(98);
            // buildFaultCodeCells receives the raw error list and the red alert colour, and its
            // cells are added in order to the two-column table. iText does not show a trailing row
            // that is only half filled, so the cell count is expected to be even.
            List<PdfPCell> errCells = usReportWriter.buildFaultCodeCells( context, data.getSystemStatusListErr(),
                    ReportStyles.alertRed);
            for (PdfPCell cell : errCells) {
                errTable.addCell(cell);
            }

            // The error table is added to the US writer's document, which was obtained with this
            // class's document.
            usReportWriter.document.add(errTable);

            // 'normal code'
            int normalCount = data.getSystemStatusListNormal() == null ? 0 : data.getSystemStatusListNormal().size();
            // The normal block repeats the error block's steps: count, header in its own table,
            // then a two-column 5:1 table of cells built with the teal green colour instead of
            // red.
            String normalHeaderStr = context.getString(R.string.tv_fault_normalcode) + " (" + normalCount + ")";
            String normalStatusStr = context.getString(R.string.tv_status_normal);

            PdfPTable title2Table = new PdfPTable(1);
            title2Table.setWidthPercentage(98);
            title2Table.setSpacingBefore(10.0f);
            title2Table.setSpacingAfter(5.0f);
            PdfPCell headerCell2 = usReportWriter.createAlignedCell(normalHeaderStr,
                    usReportWriter.bodyFont, true, null, 0, -1);
            title2Table.addCell(headerCell2);

            PdfPTable normalTable = ClickTracker.flushAndCreateTable(usReportWriter.document, title2Table, 2);
            normalTable.setWidths(new float[]{5, 1});
            normalTable.setWidthPercentage(98);
            List<PdfPCell> normalCells = usReportWriter.buildFaultCodeCells( context, data.getSystemStatusListNormal(),
                    ReportStyles.tealGreen);
            for (PdfPCell cell : normalCells) {
                normalTable.addCell(cell);
            }
            usReportWriter.document.add(normalTable);
            // The early return keeps the generic layout below from also being written for a US
            // report.
            return;

        }

        if (GDApplication.isCustomInspection) {
            // Custom Diagnostic Report Writer
            DiagnosticReportWriter diagReportWriter = DiagnosticReportWriter.getInstance(context, document);
            // The custom writer keeps its own currentTable field as a scratch table, which is used
            // the same way this class uses its inherited one. The first table holds a nested
            // summary block of title, voltage and system total.
            diagReportWriter.currentTable = new PdfPTable(1);
            diagReportWriter.currentTable.setWidthPercentage(100);
            PdfPTable vehicleInfoTable = new PdfPTable(1);

            vehicleInfoTable.addCell(diagReportWriter.createSimpleCell(context.getString(R.string.title_inspection_result), diagReportWriter.titleFont2, true, null));
            // A null or empty voltage string prints as "--" after the label.
            vehicleInfoTable.addCell(diagReportWriter.createSimpleCell(context.getString(R.string.vehicle_voltage) + (TextUtils.isEmpty(data.getStrVoltage()) ? "--" : data.getStrVoltage()), diagReportWriter.bodyFont2, true, null));
            // The total is 0 for a null list. The code appends ")" after the number, so 12 systems
            // give the label text followed by "12)".
            vehicleInfoTable.addCell(diagReportWriter.createSimpleCell(context.getString(R.string.system_total_num) + (data.getSystemStateBeanList() == null ? 0 : data.getSystemStateBeanList().size()) +")", diagReportWriter.boldFont2, true, null));
            diagReportWriter.currentTable.addCell(diagReportWriter.wrapTableCell(vehicleInfoTable));

            // The summary table goes to the helper, and a fresh two-column table with 2:1 widths
            // comes back for the system/status header row.
            diagReportWriter.currentTable = ClickTracker.flushAndCreateTable(diagReportWriter.document, diagReportWriter.currentTable, 2);
            diagReportWriter.currentTable.setWidths(new int[]{2, 1});
            diagReportWriter.currentTable.setWidthPercentage(100);

            diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(context.getString(R.string.system), diagReportWriter.boldFont2, true, null, ReportStyles.navyBlue, 1, 5));
            diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(context.getString(R.string.system_ecu_status), diagReportWriter.boldFont2, true, null, ReportStyles.navyBlue, 1, 5));

            // The header row is added on its own, before any system rows. With no systems, the
            // header is the last row of this block.
            diagReportWriter.document.add(diagReportWriter.currentTable);

            // system status

            if (data.getSystemStateBeanList() != null && !data.getSystemStateBeanList().isEmpty() ) {
                // System rows go into a new two-column table, one row per system, and only when
                // the list has entries.
                diagReportWriter.currentTable = new PdfPTable(2);
                diagReportWriter.currentTable.setWidths(new int[]{2, 1});
                diagReportWriter.currentTable.setWidthPercentage(100);

                for (BasicSystemStatusBean basicSystemStatusBean : data.getSystemStateBeanList()) {
                    diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(basicSystemStatusBean.getSystemName(), diagReportWriter.bodyFont2, true, null, ReportStyles.navyBlue, 1, 5));
                    // A system counts as failed when its fault list is non-null and non-empty. Its
                    // status then reads the DTC label, the code count and ")", for example
                    // "<label>2)" for two codes, and uses the light font. A system with no codes
                    // shows the OK text in the regular body font.
                    boolean hasError = basicSystemStatusBean.getSystemFaultCodeBean() != null && !basicSystemStatusBean.getSystemFaultCodeBean().isEmpty();
                    String status = hasError ? context.getString(R.string.systemstatus_dtc) + basicSystemStatusBean.getSystemFaultCodeBean().size() + ")" : context.getString(R.string.systemstatus_ok);
                    Font color = hasError ? diagReportWriter.lightFont : diagReportWriter.bodyFont2;
                    diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(status,
                            color, true, null, ReportStyles.navyBlue, 1, 5));
                }

                diagReportWriter.document.add(diagReportWriter.currentTable);
            }

            // fault code
            if (data.getSystemStatusListErr() != null && !data.getSystemStatusListErr().isEmpty()) {

                // This block is written only when the error list has entries. It contains a title
                // row with the error system count, a four-column header, and one row per fault
                // code.
                diagReportWriter.currentTable = new PdfPTable(1);
                diagReportWriter.currentTable.setWidthPercentage(100);

                PdfPTable faultCodeTable = new PdfPTable(1);
                faultCodeTable.addCell(diagReportWriter.createSimpleCell(context.getString(R.string.title_absystem) + data.getSystemStatusListErr().size() + ")", diagReportWriter.titleFont2, true, null));

                diagReportWriter.currentTable.addCell(diagReportWriter.wrapTableCell(faultCodeTable));

                // The first helper call turns the title table into a four-column table with equal
                // widths for the header row.
                diagReportWriter.currentTable = ClickTracker.flushAndCreateTable(diagReportWriter.document, diagReportWriter.currentTable, 4);
                diagReportWriter.currentTable.setWidths(new int[]{1, 1, 1, 1});
                diagReportWriter.currentTable.setWidthPercentage(100);

                diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(context.getString(R.string.system), diagReportWriter.boldFont2, true, null, ReportStyles.navyBlue, 1, 5));
                diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(context.getString(R.string.tv_fault_title), diagReportWriter.boldFont2, true, null, ReportStyles.navyBlue, 1, 5));
                diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(context.getString(R.string.system_table_description), diagReportWriter.boldFont2, true, null, ReportStyles.navyBlue, 1, 5));
                diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(context.getString(R.string.system_ecu_status), diagReportWriter.boldFont2, true, null, ReportStyles.navyBlue, 1, 5));

                // The second helper call hands over the finished header table and returns the
                // table for the data rows. Header and data end up as separate tables with matching
                // column widths.
                diagReportWriter.currentTable = ClickTracker.flushAndCreateTable(diagReportWriter.document, diagReportWriter.currentTable, 4);
                diagReportWriter.currentTable.setWidths(new int[]{1, 1, 1, 1});
                diagReportWriter.currentTable.setWidthPercentage(100);

                // Each fault code of each error system becomes one row that repeats the system
                // name, followed by title, description and status. Systems in the error list are
                // expected to carry a fault list, since it is read here without a null check.
                for (BasicSystemStatusBean basicSystemStatusBean : data.getSystemStatusListErr()) {
                    for (BasicFaultCodeBean basicFaultCodeBean : basicSystemStatusBean.getSystemFaultCodeBean()) {
                        diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(basicSystemStatusBean.getSystemName(), diagReportWriter.bodyFont2, true, null, ReportStyles.navyBlue, 1, 5));
                        diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(basicFaultCodeBean.getTitle(), diagReportWriter.bodyFont2, true, null, ReportStyles.navyBlue, 1, 5));
                        diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(basicFaultCodeBean.getContext(), diagReportWriter.bodyFont2, true, null, ReportStyles.navyBlue, 1, 5));
                        diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(basicFaultCodeBean.getStatus(), diagReportWriter.bodyFont2, true, null, ReportStyles.navyBlue, 1, 5));
                    }
                }



                diagReportWriter.document.add(diagReportWriter.currentTable);
            }

            diagReportWriter.addStyledSeparator(100, 16, 0, ReportStyles.navyBlue, 1.5f, 10);
            return;
        }

        // Default layout: a two-column title row with the status label on one side and the repair
        // phase name in corner brackets on the other, for example the label next to "【<phase>】".
        String title = context.getString(R.string.system_status_diag_result);
        String description = "【" + ReportUtils.getRepairPhaseName(data.getRepairType()) + "】";
        currentTable = createTwoColumnRow(title, description, BaseColor.BLACK);
        document.add(currentTable);

        // The diagnosis date line is written for a report that is not the host, and for a merged
        // report. A host report that is not merged skips it.
        if (!data.isHost() || data.isMergerReport()) {
            document.add(new Paragraph(context.getResources().getString(R.string.diagnose_report_date) + data.getStrTime(), bodyFont));

            // Only in table layout is a blank spacer added after the date line.
            if(AppUtils.useTableLayout(context)){
                addBlankSpacer();
            }
        }


        // Table layout has three columns (name, status, description) in 2:1:3 proportion. The else
        // branch below writes the list layout instead.
        if (AppUtils.useTableLayout(context)) {
            currentTable = new PdfPTable(3);
            currentTable.setWidths(new float[]{2, 1, 3});
            currentTable.setWidthPercentage(100);

            // One pale blue colour (221, 229, 240) is the header fill and also the border colour
            // of every body cell, so the grid lines match the header.
            BaseColor headerBgColor = new BaseColor(221, 229, 240);
            //边框间距
            float bodyPadding = context.getResources().getDimension(R.dimen.dp_3);

            currentTable.addCell(createFilledCell(context.getString(R.string.system_table_name), boldFont, headerBgColor, bodyPadding));
            currentTable.addCell(createFilledCell(context.getString(R.string.system_table_status), boldFont, headerBgColor, bodyPadding));
            currentTable.addCell(createFilledCell(context.getString(R.string.system_table_description), boldFont, headerBgColor, bodyPadding));

            // Rows are written only for report types 0, 1 and 4. For any other type the table
            // keeps just its header row.
            if (data.getType() == 1 || data.getType() == 0 || data.getType() == 4) {
                if (data.getSystemStateBeanList() != null) {
                    for (int i = 0; i < data.getSystemStateBeanList().size(); i++) {
                        BasicSystemStatusBean basicSystemStatusBean = data.getSystemStateBeanList().get(i);
                        // A system with at least one fault code gets its name in the red font. A
                        // system with a null or empty list uses the body font.
                        if (basicSystemStatusBean.getSystemFaultCodeBean() != null
                                && !basicSystemStatusBean.getSystemFaultCodeBean().isEmpty()) {
                            currentCell = createTextCell(basicSystemStatusBean.getSystemName(), redFont);
                        } else {
                            currentCell = createTextCell(basicSystemStatusBean.getSystemName(), bodyFont);
                        }
                        // For an ADAS system, the name cell is replaced by a nested one-column
                        // table holding the name and a 32-wide image. The row therefore stays
                        // three cells wide while the image sits below the name.
                        if (basicSystemStatusBean.isAdasSystem()) {
                            PdfPTable nestedTable = new PdfPTable(1);
                            // 添加图片到表格中并设置相对位置
                            nestedTable.addCell(currentCell);
                            currentBitmap = loadDrawableBitmap(context, R.drawable.sys_top_view_adas_no_scan);
                            PdfPTable imageTable = createImageTable(currentBitmap, 32, 0);
                            PdfPCell imageCell = new PdfPCell(imageTable);
                            imageCell.setBorder(Rectangle.NO_BORDER);
                            imageCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                            imageCell.setPaddingTop(8);
                            imageCell.setPaddingLeft(4);
                            if (rightToLeft) {
                                imageCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                            }
                            // 添加图片单元格到嵌套表格
                            nestedTable.addCell(imageCell);
                            // 将嵌套表格添加到主表格的单元格中
                            currentCell = wrapTableCell(nestedTable);
                        }
                        // Border, colour, ascender and padding are set after the optional wrap, so
                        // they apply to whichever cell ends up in the first column.
                        currentCell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                        currentCell.setBorderColor(headerBgColor);
                        currentCell.setUseAscender(true);
                        currentCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        currentCell.setPadding(bodyPadding);
                        currentTable.addCell(currentCell);


                        // The status text starts as the zero-count code string. One code gives the
                        // singular string with 1; more codes give the plural string with the
                        // count, for example R.string.codes formatted with 3.
                        int code_lenths = 0;
                        String codestr = context.getString(R.string.code, code_lenths);
                        StringBuilder stringBuilder = new StringBuilder();
                        if (basicSystemStatusBean.getSystemFaultCodeBean() != null && !basicSystemStatusBean.getSystemFaultCodeBean().isEmpty()) {

                            if (basicSystemStatusBean.getSystemFaultCodeBean().size() == 1) {
                                codestr = context.getString(R.string.code, 1);
                            } else if (basicSystemStatusBean.getSystemFaultCodeBean().size() > 1) {
                                codestr = context.getString(R.string.codes, basicSystemStatusBean.getSystemFaultCodeBean().size());
                            }

                            // Descriptions are numbered from 1 and joined by newlines, with no
                            // newline after the last. Two codes T1 and T2 give "1.T1: text" and
                            // "2.T1: text" on separate lines.
                            for (int j = 0; j < basicSystemStatusBean.getSystemFaultCodeBean().size(); j++) {
                                BasicFaultCodeBean basicFaultCodeBean = basicSystemStatusBean.getSystemFaultCodeBean().get(j);
                                // With hasFooter set, the translated content is shown. A fault
                                // whose raw context equals "CONSULT HANDBOOK" (ignoring case)
                                // shows the localized handbook string instead, whichever content
                                // was picked. getContext must be non-null because equalsIgnoreCase
                                // is called on it.
                                String content = hasFooter ? basicFaultCodeBean.getTranslateContent() : basicFaultCodeBean.getContext();
                                stringBuilder.append((j + 1) + "." + basicFaultCodeBean.getTitle() + ": " +
                                        (basicFaultCodeBean.getContext().equalsIgnoreCase("CONSULT HANDBOOK") ? context.getString(R.string.diagnose_consult_handbook) : content));
                                if (j != basicSystemStatusBean.getSystemFaultCodeBean().size() - 1) {
                                    stringBuilder.append("\n");
                                }
                            }
                        }

                        // Every system row ends with the status text and the joined descriptions.
                        // A system without codes gets the zero-count text and an empty description
                        // cell.
                        currentTable.addCell(createBorderedTextCell(codestr, bodyFont, headerBgColor, bodyPadding));
                        currentTable.addCell(createBorderedTextCell(stringBuilder.toString(), bodyFont, headerBgColor, bodyPadding));
                    }
                }
            }
            document.add(currentTable);

            if(AppUtils.useTableLayout(context)){
            }else{
                addDefaultSeparator(context);
            }

        } else {
            // List layout: filterByStatus with 1 supplies the systems shown as errors, and with 2
            // those shown as normal. Each non-empty group gets a tip line and then one entry per
            // system.
            List<BasicSystemStatusBean> systemStateList_error = ProgressHelper.filterByStatus(data.getSystemStateBeanList(), 1);
            if (systemStateList_error != null && !systemStateList_error.isEmpty()) {
                String errorTip = context.getString(R.string.report_error_system_tip);
                // The tip becomes plural by replacing "system" with "systems" when more than one
                // error system exists. This only changes the text if the resource contains that
                // English word.
                if (systemStateList_error.size() > 1)
                    errorTip = errorTip.replace("system", "systems");
                currentTable = createSingleColumnTable(100);
                currentTable.addCell(createTextCell(errorTip, bodyFont));
                this.document.add(currentTable);

                // Error systems
                for (BasicSystemStatusBean basicSystemStatusBean : systemStateList_error) {
                    // faultCount treats a null list as 0 for the header, but the loop further down
                    // reads the list directly. Systems in this group are therefore expected to
                    // have one.
                    int faultCount = basicSystemStatusBean.getSystemFaultCodeBean() == null ? 0 : basicSystemStatusBean.getSystemFaultCodeBean().size();
                    PdfPTable nameTable = createSingleColumnTable(100);
                    // ADAS systems get a two-column name table (2:1) so the image can sit beside
                    // the name. The column count set here then decides below whether the image is
                    // added.
                    if (basicSystemStatusBean.isAdasSystem()) {
                        nameTable = new PdfPTable(2);
                        nameTable.setWidths(new float[]{2, 1});
                    }

                    nameTable.addCell(createFixedHeightCell(basicSystemStatusBean.getSystemName(), bodyFont));
                    nameTable.setHorizontalAlignment(Element.ALIGN_LEFT);
                    // Testing the column count rather than isAdasSystem again keeps the image tied
                    // to the table shape chosen above.
                    if (nameTable.getNumberOfColumns() == 2) {
                        currentBitmap = loadDrawableBitmap(context, R.drawable.sys_top_view_adas_no_scan);
                        PdfPTable imageTable2 = createImageTable(currentBitmap, 30, 0);
                        currentCell = new PdfPCell(imageTable2);
                        currentCell.setBorder(Rectangle.NO_BORDER);
                        currentCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        currentCell.setPaddingLeft(4);
                        currentCell.setPaddingBottom(4);
                        if (rightToLeft) {
                            currentCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                        }
                        // 添加图片单元格
                        nameTable.addCell(currentCell);
                    }

                    if (rightToLeft) {
                        nameTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    }
                    document.add(nameTable);


                    // The one-argument addSystemStatus overload is called between the name table
                    // and the DTC list, so whatever it writes appears in that position.
                    addSystemStatus(basicSystemStatusBean);


                    PdfPTable contentTable = createSingleColumnTable(98);
                    // The DTC header shows the count in brackets in the small red font. One
                    // two-column (2:1) table follows per code, with the numbered description on
                    // the left and the status in red on the right.
                    contentTable.addCell(createTextCell(context.getString(R.string.dtc) + " (" + faultCount + ")", smallRedFont));
                    document.add(contentTable);
                    for (int j = 0; j < basicSystemStatusBean.getSystemFaultCodeBean().size(); j++) {
                        PdfPTable errorTable = new PdfPTable(2);
                        errorTable.setWidths(new float[]{2, 1});
                        errorTable.setWidthPercentage(98);
                        BasicFaultCodeBean basicFaultCodeBean = basicSystemStatusBean.getSystemFaultCodeBean().get(j);
                        // Content selection matches the table layout: translated text when
                        // hasFooter is set, and the localized handbook text for a "CONSULT
                        // HANDBOOK" context. Here the number and description are separated by a
                        // space, not ": ".
                        String contentt = hasFooter ? basicFaultCodeBean.getTranslateContent() : basicFaultCodeBean.getContext();

                        errorTable.addCell(createSimpleCell(j + 1 + "." + basicFaultCodeBean.getTitle() + " " +
                                (basicFaultCodeBean.getContext().equalsIgnoreCase("CONSULT HANDBOOK") ? context.getString(R.string.diagnose_consult_handbook) : contentt), smallRedFont, true, null));
                        errorTable.addCell(createSimpleCell(basicFaultCodeBean.getStatus(), redFont, true, null));
                        document.add(errorTable);
                    }
                }
            }

            // Normal systems: the tip becomes singular by replacing "systems" with "system" when
            // exactly one system is normal.
            List<BasicSystemStatusBean> systemStateList_ok = ProgressHelper.filterByStatus(data.getSystemStateBeanList(), 2);
            if (systemStateList_ok != null && !systemStateList_ok.isEmpty()) {
                String okTip = context.getString(R.string.report_normal_system_tip);
                if (systemStateList_ok.size() == 1)
                    okTip = okTip.replace("systems", "system");
                currentTable = createSingleColumnTable(100);
                currentTable.addCell(createTextCell(okTip, bodyFont));
                document.add(currentTable);

                for (int i = 0; i < systemStateList_ok.size(); i++) {
                    BasicSystemStatusBean basicSystemStatusBean = systemStateList_ok.get(i);

                    PdfPTable nameTable = createSingleColumnTable(100);
                    if (basicSystemStatusBean.isAdasSystem()) {
                        nameTable = new PdfPTable(2);
                        nameTable.setWidths(new float[]{2, 1});
                    }


                    // A new 12-point teal font is built for every normal system. Names are
                    // numbered from 1 within this group, for example "1.<name>", "2.<name>".
                    Font font = new Font(baseFont, 12, Font.NORMAL);
                    font.setColor(new BaseColor(32, 152, 134));


                    nameTable.addCell(createSimpleCell((i + 1) + "." + basicSystemStatusBean.getSystemName(), font, true, null));
                    nameTable.setHorizontalAlignment(Element.ALIGN_LEFT);
                    if (nameTable.getNumberOfColumns() == 2) {
                        currentBitmap = loadDrawableBitmap(context, R.drawable.sys_top_view_adas_no_scan);
                        PdfPTable imageTable = createImageTable(currentBitmap, 30, 0);
                        currentCell = new PdfPCell(imageTable);
                        currentCell.setBorder(Rectangle.NO_BORDER);
                        currentCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                        currentCell.setPaddingLeft(4);
                        currentCell.setPaddingBottom(4);
                        if (rightToLeft) {
                            currentCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                        }
                        // 添加图片单元格
                        nameTable.addCell(currentCell);
                    }
                    if (rightToLeft) {
                        nameTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    }
                    document.add(nameTable);


                    // Each normal system also gets the per-system overload output, just like the
                    // error systems, but without a DTC list after it.
                    addSystemStatus(basicSystemStatusBean);

                }
            }
        }
    }


    /**
     * Writes the before/after system status comparison from getSystemStatusCompareData. The table
     * has five columns: system name, then the code count and descriptions for the compare run,
     * then the same two for the base run. The column headers come from each run's repair type. The
     * comparison bean is read without a null check; generateMergedReport checks it before calling.
     */
    public final void addSystemStatusSection(Context context, ReportData reportData) throws DocumentException {
        PdfPTable titleParagraph = createBlackHeader(context.getString(R.string.system_status_diag_result));
        document.add(titleParagraph);


        SystemCompareBean systemCompareBean = reportData.getSystemStatusCompareData();
        currentTable = new PdfPTable(5);
        // Relative widths 1.8, 1.2, 2.0, 1.2, 2.0 give the description columns the most room and
        // keep the two runs' columns the same size.
        currentTable.setWidths(new float[]{1.8f, 1.2f, 2.0f, 1.2f, 2.0f});
        currentTable.setWidthPercentage(100f);
        BaseColor baseColor = new BaseColor(221, 229, 240);
        float padding = context.getResources().getDimension(R.dimen.dp_3);
        currentTable.addCell(createFilledCell(context.getString(R.string.system_table_name), boldFont, baseColor, padding));
        String repair_type = ReportData.getRepairTypeString(context, systemCompareBean.getCompareRepairType());
        currentTable.addCell(createFilledCell(repair_type, boldFont, baseColor, padding));
        currentTable.addCell(createFilledCell(context.getString(R.string.system_table_description), boldFont, baseColor, padding));

        String compare_repair_type = ReportData.getRepairTypeString(context, systemCompareBean.getBaseRepairType());
        currentTable.addCell(createFilledCell(compare_repair_type, boldFont, baseColor, padding));
        currentTable.addCell(createFilledCell(context.getString(R.string.system_table_description), boldFont, baseColor, padding));

        if (systemCompareBean.getSystemStatusCompareBeanList() != null) {
            for (int i = 0; i < systemCompareBean.getSystemStatusCompareBeanList().size(); i++) {
                SystemStatusCompareBean statusCompareBean = systemCompareBean.getSystemStatusCompareBeanList().get(i);
                String faultCodes = context.getString(R.string.code, 0);
                StringBuilder contextSb = new StringBuilder("");
                Font font;
                // A name is red when either run reports status -1, or when either run has fault
                // codes. Otherwise it uses the body font.
                if (statusCompareBean.getCompareStatus() == -1 || statusCompareBean.getBaseStatus() == -1
                        || ((statusCompareBean.getCompareFaultCodeList() != null && !statusCompareBean.getCompareFaultCodeList().isEmpty())
                        || (statusCompareBean.getBaseFaultCodeList() != null && !statusCompareBean.getBaseFaultCodeList().isEmpty()))) {
                    font = redFont;
                    currentCell = createTextCell(statusCompareBean.getSystemName(), font);

                } else {
                    font = bodyFont;
                    currentCell = createTextCell(statusCompareBean.getSystemName(), font);

                }

                // An ADAS system gets the same nested name-plus-image cell as the single-run
                // table, using a 32-wide image with 8 points of top padding.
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
                // BOX combined with the side flags gives a full border in the pale blue colour,
                // applied after the optional wrap.
                currentCell.setBorder(PdfPCell.BOX | PdfPCell.LEFT | PdfPCell.TOP | PdfPCell.BOTTOM);
                currentCell.setBorderColor(baseColor);
                currentCell.setUseAscender(true);
                currentCell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
                currentCell.setPadding(padding);
                currentTable.addCell(currentCell);

                // For the compare run, status -1 shows the not-equipped string. Otherwise one code
                // gives the singular count, several give the plural, and none give the zero-count
                // string. The description cell stays empty unless codes exist.
                if (statusCompareBean.getCompareStatus() == -1) {
                    faultCodes = context.getString(com.launch.core.R.string.tv_status_not_equipped);
                } else if (statusCompareBean.getCompareFaultCodeList() != null && !statusCompareBean.getCompareFaultCodeList().isEmpty()) {
                    if (statusCompareBean.getCompareFaultCodeList().size() == 1) {
                        faultCodes = context.getString(R.string.code, 1);
                    } else {
                        faultCodes = context.getString(R.string.codes, statusCompareBean.getCompareFaultCodeList().size());
                    }

                    int next;
                    // The index moves only by the value returned from a0_2.appendSumAndGet, so the loop ends
                    // only when that value reaches the list size.
                    for (int c = 0; c < statusCompareBean.getCompareFaultCodeList().size(); c = next) {
                        // The description uses the translated content when hasFooter is set, and a
                        // "CONSULT HANDBOOK" context (ignoring case) is replaced with the
                        // localized string. Lines are separated by newlines, with none after the
                        // last.
                        BasicFaultCodeBean faultCodeBean = statusCompareBean.getCompareFaultCodeList().get(c);
                        String description = hasFooter ? faultCodeBean.getTranslateContent() : faultCodeBean.getContext();
                        StringBuilder line = new StringBuilder();
                        next = a0_2.appendSumAndGet(c, 1, line, ".");
                        line.append(faultCodeBean.getTitle()).append(": ");
                        if (faultCodeBean.getContext().equalsIgnoreCase("CONSULT HANDBOOK")) {
                            description = context.getString(R.string.diagnose_consult_handbook);
                        }
                        contextSb.append(line.append(description).toString());
                        if (c != statusCompareBean.getCompareFaultCodeList().size() - 1) {
                            contextSb.append("\n");
                        }
                    }
                }
                currentTable.addCell(createBorderedTextCell(faultCodes, bodyFont, baseColor, padding));
                currentTable.addCell(createBorderedTextCell(contextSb.toString(), bodyFont, baseColor, padding));

                // The count text and builder are reset before the base run, so nothing from the
                // compare run carries into the base columns.
                faultCodes = context.getString(R.string.code, 0);
                contextSb = new StringBuilder("");
                if (statusCompareBean.getBaseStatus() == -1) {
                    faultCodes = context.getString(com.launch.core.R.string.tv_status_not_equipped);
                } else if (statusCompareBean.getBaseFaultCodeList() != null && !statusCompareBean.getBaseFaultCodeList().isEmpty()) {
                    if (statusCompareBean.getBaseFaultCodeList().size() == 1) {
                        faultCodes = context.getString(R.string.code, 1);
                    } else {
                        faultCodes = context.getString(R.string.codes, statusCompareBean.getBaseFaultCodeList().size());
                    }

                    int next;
                    // The base run loop has the same shape as the compare run above; the index
                    // again advances only through the returned value.
                    for (int c = 0; c < statusCompareBean.getBaseFaultCodeList().size(); c = next) {
                        BasicFaultCodeBean faultCodeBean = statusCompareBean.getBaseFaultCodeList().get(c);
                        String description = hasFooter ? faultCodeBean.getTranslateContent() : faultCodeBean.getContext();
                        StringBuilder line = new StringBuilder();
                        next = a0_2.appendSumAndGet(c, 1, line, ".");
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
        document.add(currentTable);
    }

    /**
     * Writes the vehicle block of a flash report: a centred title, an eleven-line info table and,
     * when the QR image exists and decodes, that image in a second row. Any exception is printed
     * and turned into false; true means every element was added.
     */
    public final boolean addVehicleInfoSection(Context context, FlashReportInfo flashReportInfo) {
        try {
            Paragraph vehicleInfoTitle = new Paragraph();
            vehicleInfoTitle.setAlignment(Paragraph.ALIGN_CENTER);
            Chunk text = new Chunk(" " + context.getResources().getString(R.string.haomo_report_vehicle_info) + " ", subheadingFont);
            vehicleInfoTitle.add(text);
            document.add(vehicleInfoTitle);

            // A 10-point black font is built locally rather than reusing bodyFont, so this block
            // has its own size.
            Font font = new Font(baseFont, 10, Font.NORMAL);
            font.setColor(0, 0, 0);

            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(100f);

            // 车辆基本信息表格
            PdfPTable vehicleInfoTable = new PdfPTable(1);
            // Each line is a resource string formatted with one value from the info object: ERP,
            // start and finish time, serial, vehicle, device and vehicle software versions, VIN,
            // mileage and software info.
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
            // The QR label line is formatted with an empty argument; the image itself goes in a
            // separate cell.
            vehicleInfoTable.addCell(createTextCell(context.getResources().getString(R.string.chery_diag_report_vehicle_soft_info_qrcode, ""), font));

            currentCell = new PdfPCell(vehicleInfoTable);
            currentCell.setPaddingTop(5f);
            currentCell.setBorder(PdfPCell.NO_BORDER);
            currentTable.addCell(currentCell);

            // 二维码
            Bitmap qrCodeBitmap = !TextUtils.isEmpty(flashReportInfo.getQrCodePath()) && new File(flashReportInfo.getQrCodePath()).exists() ? BitmapFactory.decodeFile(flashReportInfo.getQrCodePath()) : null;
            // The QR bitmap is decoded only when the path is non-empty and the file exists. A file
            // that fails to decode gives null, and then no image cell is added; the table still
            // carries the info block.
            if (!TextUtils.isEmpty(flashReportInfo.getQrCodePath()) && qrCodeBitmap != null) {
                currentBitmap = qrCodeBitmap;
                // The image width is the bitmap width capped at 500. For example, a 320-wide
                // bitmap is drawn at 320 and an 800-wide bitmap at 500.
                currentCell = new PdfPCell(createImageTable(qrCodeBitmap, qrCodeBitmap.getWidth() <= 500 ? currentBitmap.getWidth() : 500, PdfPCell.ALIGN_CENTER));
                currentCell.setBorder(PdfPCell.NO_BORDER);
                currentCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                currentCell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);    //居中
                float padding = context.getResources().getDimension(R.dimen.dp_5);
                currentCell.setPadding(padding);
                currentTable.addCell(currentCell);
            }

            // The table and separator are added only after both rows are built, so a failure while
            // building adds nothing from this block.
            document.add(currentTable);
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
     * Writes the detailed part of a flash report in a fixed order. First come the title and the
     * ECU flash headings with one process block per map entry. Then either the system scan block
     * and diagnostic log (when a system info list exists), or just a different heading and the
     * log. It returns false at the first step that fails.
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

        // addLeftTitle and addCenteredTitle return false instead of throwing, so each result is
        // checked and ends the method early.
        if (!addLeftTitle(context.getString(R.string.chery_diag_report_detaile_title_ecu_flash))) {
            return false;
        }
        if (!addCenteredTitle(context.getString(R.string.chery_diag_report_detaile_title_second_ecu_flash))) {
            return false;
        }
        // The flash report is read without a null check but inside the try below. A null report
        // therefore ends in the catch and returns false.
        FlashReport flashReport = flashReportInfo.getCheryFlashReportsInfo();
        try {
            Map<String, FlashProcess> flashProcessMap = flashReport.getReportFlashProcess();
            if (flashProcessMap != null && flashProcessMap.size() > 0) {
                // Process blocks follow the map's key iteration order, so their order in the PDF
                // depends on the map type that was supplied.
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

        // A non-null system list, even an empty one, takes the scan branch; only null takes the
        // short branch below.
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
                // Abnormal systems are those with a non-null, non-empty fault list, and normal is
                // the total minus that. For example, 8 systems with 3 abnormal print 8, 5 and 3.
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

                // The same section title is added a second time, this time ahead of the per-system
                // table.
                if (!addSectionTitle(context, context.getString(R.string.chery_diag_report_detaile_title_system_scan_result))) {
                    return false;
                }

                // The per-system table has three columns in 3:1:4 proportion (name, result, fault
                // codes), with 8-point fonts and full borders on every cell.
                currentTable = new PdfPTable(3);
                currentTable.setSpacingBefore(5f);
                currentTable.setWidthPercentage(100f);
                currentTable.setWidths(new float[]{3, 1, 4});

                Font titleFont = new Font(baseFont, 8, Font.BOLD);
                String[] titles = new String[]{context.getString(R.string.chery_vds_ecu_name), context.getString(R.string.chery_diag_report_detaile_title_system_scan_result_is_ok),
                        context.getString(R.string.chery_diag_report_detaile_title_system_scan_fault)};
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
                    // Codes are joined with two spaces, each new one placed before the earlier
                    // ones, so codes A, B, C print as "C  B  A". A system without codes shows the
                    // OK text and "/".
                    if (dataList != null && dataList.size() > 0) {
                        currentCell = createCenterAlignedCell(context.getString(R.string.chery_diag_report_detaile_title_system_scan_result_no), dataFont);
                        for (int k = 0; k < dataList.size(); k++) {
                            if (k == 0) {
                                dtcString = dataList.get(k).getFaultCode();
                            } else {
                                dtcString = dataList.get(k).getFaultCode() + "  " + dtcString;
                            }
                        }
                    } else {
                        currentCell = createCenterAlignedCell(context.getString(R.string.chery_diag_report_detaile_title_system_scan_result_ok), dataFont);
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

            // After the scan table, the diagnosis heading and log heading come before the log
            // lines that addDiagDetails reads from file.
            if (!addLeftTitle(context.getString(R.string.chery_diag_report_detaile_title_system_diag))) {
                return false;
            }
            if (!addCenteredTitle(context.getString(R.string.chery_diag_report_detaile_title_system_diag_log))) {
                return false;
            }
            // A false return from addDiagDetails means the document rejected the log table; file
            // read errors do not cause it.
            if (!addDiagDetails(flashReportInfo)) {
                return false;
            }

        } else {
            // The branch without a system list uses a different left heading but the same log
            // heading and log lines.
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
     * Writes one system's block of a diagnose report. It starts with a header row of name and line
     * image, then a column header row. Each test item gets a result row, and items flagged as
     * fault codes also get their code and description lines. Any exception becomes false.
     */
    public final boolean addSystemTestSection(Context context, ReportSystem system) {
        try {
            Font font = new Font(baseFont, 10, Font.BOLD);
            font.setColor(0, 0, 0);
            // 表头
            currentTable = new PdfPTable(2);
            currentTable.setSpacingBefore(15);
            currentTable.setWidthPercentage(100f);
            currentTable.setWidths(new float[]{1, 6});
            currentCell = createTextCell(context.getResources().getString(R.string.haomo_report_system_name, system.getSystemName()), font);
            currentTable.addCell(currentCell);

            // The line image is drawn 500 wide in the 6-part column beside the name, which gives a
            // rule after the system name.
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

            // A null or empty test item list leaves only the two header tables for this system.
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
                    // Only the exact string "1" counts as passed, in black. Any other value,
                    // including null, shows the not-passed text in red, and that font is reused
                    // for the fault lines.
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
                    // Fault lines are shown only when the item is flagged as a fault code item and
                    // its list has entries. Lines are joined with newlines, with three spaces
                    // between code and description, and indented by 8 points.
                    if (itemBean.isFaultCode() && itemBean.getFaultCodeList() != null && itemBean.getFaultCodeList().size() > 0) {
                        currentTable = new PdfPTable(1);
                        currentTable.setWidthPercentage(100f);
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int b = 0; b < itemBean.getFaultCodeList().size(); b++) {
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


    /**
     * Writes a complete OBFCM report to getPdfFileName. The title metadata holds the car info JSON
     * in base64 and the keywords hold the report JSON. The body has car, data stream, equipment
     * and country/time blocks with separators. The document is closed in finally, and the file is
     * deleted when any step threw.
     */
    public final boolean generateObfcmReport(Context context, ReportData report) {
        // 先检查 report 是否为空，避免 NPE
        if (report == null || report.getObfcmBean() == null) {
            // A null report or a missing OBFCM bean returns false before setUpDocument, so no file
            // is created.
            return false;
        }
        // setUpDocument must succeed before the writer is created. A false return ends the method
        // before any file is opened.
        if (!setUpDocument(context, true)) {
            return false;
        }
        boolean success = false;
        OBFCMBean obfcmBean = report.getObfcmBean();
        try {
            String pdfFilePath = report.getPdfFileName();
            createWriter(context, pdfFilePath);
            document.open();
            String carInfoJson = AppHelper.buildCarInfoJson(report);
            // The title metadata carries the car info JSON encoded by AppUtils.base64Encode, while
            // the keywords carry the report JSON as built.
            document.addTitle(AppUtils.base64Encode(carInfoJson));
            document.addKeywords(AppHelper.buildReportJson(report));
            currentTable = createBlackHeader(context.getString(R.string.obfcm_report_title));
            document.add(currentTable);
            addStyledSeparator(100f, 16f, Element.ALIGN_CENTER,
                    ReportStyles.lightGray, 4f, 10f);
            currentTable = createBlackHeader(context.getString(R.string.golo_detial_title_car));
            document.add(currentTable);
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(100f);
            String vinStr = context.getString(R.string.Historical_records_vin_txt) + report.getStrCarVin();
            currentTable.addCell(createTextCell(vinStr, bodyFont));
            document.add(currentTable);
            addStyledSeparator(100f, 16f, Element.ALIGN_CENTER,
                    ReportStyles.lightGray, 4f, 10f);
            currentTable = createBlackHeader(context.getString(R.string.data_stream));
            document.add(currentTable);
            currentTable = new PdfPTable(2);
            currentTable.setWidthPercentage(100f);
            currentTable.setWidths(new int[]{1, 1});
            String tv_datastream_title = context.getString(R.string.tv_datastream_title);
            currentTable.addCell(createTextCell(tv_datastream_title, bodyFont));
            String tv_datastream_value = context.getString(R.string.tv_datastream_value);
            currentTable.addCell(createTextCell(tv_datastream_value, bodyFont));
            // The data stream table always has its two header cells; the name/value rows follow
            // only for a non-empty data list.
            if (obfcmBean.getData() != null && !obfcmBean.getData().isEmpty()) {
                List<OBFCMUnitBean> list = obfcmBean.getData();
                for (OBFCMUnitBean bean : list) {
                    String title = bean.getDsname();
                    String value = bean.getValue();
                    currentTable.addCell(createTextCell(title, bodyFont));
                    currentTable.addCell(createTextCell(value, bodyFont));
                }
            }
            document.add(currentTable);
            addStyledSeparator(100f, 16f, Element.ALIGN_CENTER,
                    ReportStyles.lightGray, 4f, 10f);
            currentTable = createBlackHeader(context.getString(R.string.obd_equipment));
            document.add(currentTable);
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(100f);
            String obdsnstr = context.getString(R.string.obd_sn) + report.getStrSerialNo();
            currentTable.addCell(createTextCell(obdsnstr, bodyFont));
            // The dealer code is looked up through the database session by the report's serial
            // number each time the report is built.
            String dealer_codestr = context.getString(R.string.dealer_code) + DatabaseManager.getInstance(context).session.dealerDao.getCode(report.getStrSerialNo());
            currentTable.addCell(createTextCell(dealer_codestr, bodyFont));
            document.add(currentTable);
            addStyledSeparator(100f, 20f, Element.ALIGN_CENTER,
                    ReportStyles.lightGray, 4f, 10f);
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(100f);
            String country = "";
            // A null or empty country becomes an empty string, so only the label prints.
            if (!TextUtils.isEmpty(report.getStrCountry())) {
                country = report.getStrCountry();
            }
            String obfcm_country = context.getString(R.string.obfcm_country) + country;
            currentTable.addCell(createTextCell(obfcm_country, bodyFont));
            // getTimeMillis is formatted as "yyyy-MM-dd HH:mm:ss" with SimpleDateFormat's default
            // locale and the device time zone.
            String report_diagnose_time = context.getString(R.string.report_diagnose_time) + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(report.getTimeMillis()));
            currentTable.addCell(createTextCell(report_diagnose_time, bodyFont));
            document.add(currentTable);
            // success is set only after the last table is added, so any exception leaves it false.
            success = true;
        } catch (Exception e2) {
            e2.printStackTrace();
            Logger2.error("msp", e2.getMessage());
        } finally {
            document.close();
        }
        // A failed build deletes the file after close, so no partial PDF stays at the path.
        if (!success) {
            FileUtils.deleteFile(report.getPdfFileName());
        }
        return success;
    }

    /**
     * Builds one PDF from a report that may bundle several ReportData entries. writeReportBody
     * writes the opening blocks, then the optional insurance section. Each entry in
     * getAllReportList is sent to a writer by type code, followed by the log, sensing and photo
     * steps. At the end come the merged US status section, the photo groups, a separator and the
     * disclaimer.
     */
    public final boolean generateMergedReport(Context context, ReportData data) {
        if (data == null) {
            return false;
        }
        if (!setUpDocument(context, true)) {
            return false;
        }
        // Starts true and turns false only if an exception reaches the catch below. The early
        // return after writeReportBody deletes the incomplete file itself before reporting failure.
        boolean success = true;
        // hasFooter decides, in the fault code writers called below, whether translated content
        // replaces the raw context.
        hasFooter = data.isShowTranslationText();
        Font font = new Font(baseFont, 12, Font.NORMAL);
        font.setColor(BaseColor.WHITE);
        try {
            // The early return still passes through the finally block, so the document is closed
            // and currentBitmap recycled after the file delete runs.
            if (!writeReportBody(context, data)) {
                FileUtils.deleteFile(data.getPdfFileName());
                return false;
            }
            boolean isMerged = false;
            // Insurance is added for a merged report that has insurance data, outside customer
            // info mode, and when insurance is not hidden. The US edition uses the US builder's
            // version.
            if (data.isMergerReport() && data.getInsuranceBean() != null && (!AppUtils.isCustomerInfoMode()) && !AppUtils.isInsuranceHidden()) {
                if (GDApplication.isUsEdition)
                    UsPdfReportBuilder.getInstance(context, document).addInsuranceSection(context, data);
                else
                    addInsuranceSection(context, data);
            }
            // getAllReportList is used without a null check; its size drives both the merge step
            // and the main loop.
            List<ReportData> reportDataList = data.getAllReportList();
            ReportData afterData = null;
            ReportData beforeData = null;
            // US edition merge: among type 1 entries, repair type 1 is taken as the after report,
            // and 0 or 2 as the before report. When several entries match, the last one in the
            // list is kept.
            if (GDApplication.isUsEdition && reportDataList.size() > 1) {
                for (ReportData reportData : reportDataList) {
                    if (reportData.getType() == 1) {
                        if (reportData.getRepairType() == 1) {
                            afterData = reportData;
                        } else if (reportData.getRepairType() == 0
                                || reportData.getRepairType() == 2) {
                            beforeData = reportData;
                        }
                    }
                }
                // Carry the earlier fault codes into the later report's system list
                if (beforeData != null && afterData != null) {
                    // The after report is marked as merged, with the before report's repair type
                    // and time. Each after system then receives the fault codes of the before
                    // system with the same ID, compared ignoring case; the first match ends the
                    // inner search.
                    afterData.setIsMerginSystemFaultCodeReportInfo(true, beforeData.getRepairType(), beforeData.getStrTime());
                    ArrayList<BasicSystemStatusBean> afterSystemList = afterData.getSystemStateBeanList();
                    ArrayList<BasicSystemStatusBean> beforeSystemList = beforeData.getSystemStateBeanList();
                    for (BasicSystemStatusBean afterItem : afterSystemList) {
                        for (BasicSystemStatusBean beforeItem : beforeSystemList) {
                            if (afterItem.getSystemID().equalsIgnoreCase(beforeItem.getSystemID())) {
                                afterItem.setPre_faultCodesList(beforeItem.getSystemFaultCodeBean());
                                break;
                            }
                        }
                    }
                    // Systems present only in the before report are collected so they can be added
                    // to the after list.
                    List<BasicSystemStatusBean> diffList = new ArrayList<>();
                    for (BasicSystemStatusBean beforeItem : beforeSystemList) {
                        boolean exists = false;
                        for (BasicSystemStatusBean afterItem : afterSystemList) {
                            if (afterItem.getSystemID().equalsIgnoreCase(beforeItem.getSystemID())) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            diffList.add(beforeItem);
                        }
                    }
                    // Each such system is added as a new bean carrying just ID, name and the
                    // earlier codes. For example, before {ABS, SRS} and after {ABS} adds an SRS
                    // entry with no current codes.
                    if (diffList.size() > 0) {
                        for (BasicSystemStatusBean diffItem : diffList) {
                            BasicSystemStatusBean newItem = new BasicSystemStatusBean();
                            newItem.setSystemID(diffItem.getSystemID());
                            newItem.setSystemName(diffItem.getSystemName());
                            newItem.setPre_faultCodesList(diffItem.getSystemFaultCodeBean());
                            afterSystemList.add(newItem);
                        }
                    }
                    // isMerged makes the loop skip type 1 entries and triggers one merged status
                    // section after the loop.
                    isMerged = true;
                }
            }
            // sensingProcessed makes sure the compare and symptom tables are written once. Once it
            // is set, it also stops the per-entry sensing section.
            boolean sensingProcessed = false;
            // Photos are grouped by repair type title. A later entry with an existing title gets
            // its time appended to the key, so both groups survive; for example, two "<phase>"
            // groups become "<phase>" and "<phase><time>".
            HashMap<String, ArrayList<String>> pictureMap = new HashMap<>();
            for (int i = 0; i < reportDataList.size(); i++) {
                ReportData reportData = reportDataList.get(i);
                if (reportDataList.size() != 1) {
                    reportData.getRepairType();
                }
                int type = reportData.getType();
                // Type codes select the section writer. Codes not listed here, such as 5, 6, 8, 11
                // and 14, add nothing for that entry.
                switch (type) {
                    case 0:
                        // For type 0, the US and diagnostic writers receive the whole merged data,
                        // while the plain path receives this entry.
                        if (GDApplication.isUsEdition) {
                            UsPdfReportBuilder.getInstance(context, document).addFaultCodeSection(context, data);
                        } else if (GDApplication.useDiagnosticReportWriter) {
                            DiagnosticReportWriter.getInstance(context, document).addFaultCodeSection(context, data);
                        } else {
                            appendFaultCodes(context, reportData);
                        }
                        break;
                    case 1:
                        // already merged into the later report's system list
                        if (!isMerged) {
                            // In maintenance compare mode with compare data, the comparison and
                            // symptom tables are built from the merged data and written once.
                            // Otherwise each type 1 entry gets its own status section.
                            if (AppUtils.isMaintenanceCompareMode(context) && data.getSystemStatusCompareData() != null) {
                                if (!sensingProcessed) {
                                    addSystemStatusSection(context, data);
                                    addSymptomCompareTable(context, data);
                                    sensingProcessed = true;
                                }
                            } else {
                                addSystemStatus(context, reportData);
                            }
                        }
                        break;
                    case 2:
                        // Type 2 follows the same edition order as type 0: US builder, then the
                        // diagnostic writer, then appendTestInfo for this entry.
                        if (GDApplication.isUsEdition) {
                            UsPdfReportBuilder.getInstance(context, document).addDataStreamSection(context, data);
                        } else if (GDApplication.useDiagnosticReportWriter) {
                            DiagnosticReportWriter.getInstance(context, document).addDataStreamSection(context, data);
                        } else {
                            appendTestInfo(context, reportData);
                        }
                        break;
                    case 3:
                        if (GDApplication.isUsEdition) {
                            UsPdfReportBuilder.getInstance(context, document).addImReadinessSection(context, data);
                        } else {
                            addReadinessSection(context, reportData);
                        }
                        break;
                    case 7:
                        // Type 7 entries write the ADAS calibration section, through the US
                        // builder in the US edition.
                        if (GDApplication.isUsEdition) {
                            UsPdfReportBuilder usBuilder = UsPdfReportBuilder.getInstance(context, document);
                            reportData.getType();
                            usBuilder.addAdasResultSection(context, reportData);
                        } else {
                            reportData.getType();
                            addAdasResultSection(context, reportData);
                        }
                        break;
                    // Type 4386 writes the readiness list via appendReadiness, in every edition.
                    case 4386:
                        appendReadiness(context, reportData);
                        break;
                    // Type 9 is an emission report: readiness, lamp test, emission faults and
                    // report info, with default separators between them.
                    case 9:
                        writeImReadiness(context, reportData);
                        addDefaultSeparator(context);
                        addLampStatusSection(context, reportData);
                        addDefaultSeparator(context);
                        appendEmissionFaults(context, reportData);
                        addDefaultSeparator(context);
                        addReportInfoSection(context, reportData);
                        break;
                    case 10:
                        addDataStreamSection(context, reportData);
                        break;
                    case 12:
                        // In this class isVisible only returns true, so types 12 and 16 write
                        // nothing here unless a subclass overrides it.
                        isVisible(context, reportData);
                        break;
                    case 13:
                        addAdasPreflightSection(context, reportData);
                        break;
                    case 15:
                        addMultiVinSection(context, reportData);
                        break;
                    case 16:
                        isVisible(context, reportData);
                        break;
                    // Type 17 writes the multi-VIN table and then the per-car property check.
                    case 17:
                        addMultiVinSection(context, reportData);
                        addNordeMexSection(context, reportData);
                        break;
                    // Type 18 goes to the US builder's custom section whatever the edition flags
                    // are.
                    case 18:
                        UsPdfReportBuilder.getInstance(context, document).addCustomReportSection(context, reportData);
                        break;
                    default:
                        break;
                }
                // Log attachment is checked per entry, so with the option on, the log file is
                // appended once for every entry in the list.
                if (AppUtils.isLogAttachEnabled(context)) {
                    addLogFile(context);
                }
                // In compare mode, the sensing section is written for each entry until the
                // comparison tables have been written by a type 1 entry.
                if (AppUtils.isMaintenanceCompareMode(context) && !sensingProcessed) {
                    writeSensingSection(context, reportData);
                }
                if (reportData.getPhotosList() != null && reportData.getPhotosList().size() > 0) {
                    String photoTitle = ReportData.getRepairTypeString(context, reportData.getRepairType(), false);
                    // A repeated title gets the entry time appended: display-formatted in the US
                    // edition, raw otherwise. A third entry with the same title and time would
                    // overwrite the second.
                    if (pictureMap.containsKey(photoTitle)) {
                        photoTitle += GDApplication.isUsEdition ? DateFormatter.formatDisplayTime(reportData.getStrTime()) : reportData.getStrTime();
                    }
                    pictureMap.put(photoTitle, reportData.getPhotosList());
                }
                reportData.getType();
            }
            // The merged after report's status goes through the US builder once, after all entries
            // have been written.
            if (isMerged) {
                UsPdfReportBuilder.getInstance(context, document).addSystemStatusSection(context, afterData);
            }
            // Photo groups are written once, after every entry, through the US builder in that
            // edition and through writePictures otherwise.
            if (pictureMap.size() > 0) {
                //合并生成美国版报告
                if (GDApplication.isUsEdition)
                    UsPdfReportBuilder.getInstance(context, document).addPictureSection(context, pictureMap);
                else
                    writePictures(context, pictureMap);
            }
            // A separator and the disclaimer close every merged report that got this far.
            addDefaultSeparator(context);
            appendDisclaimer(context);
        } catch (Exception ex) {
            // Any exception marks failure and is logged with its stack trace; the file is deleted
            // after the finally block.
            success = false;
            ex.printStackTrace();
            Logger2.error("msp", "err: " + Log.getStackTraceString(ex));
        } finally {
            document.close();
            // Only the bitmap still referenced by currentBitmap is recycled here; earlier bitmaps
            // were replaced during writing.
            if (currentBitmap != null) {
                currentBitmap.recycle();
            }
        }
        if (!success) {
            FileUtils.deleteFile(data.getPdfFileName());
        }
        return success;
    }

    /**
     * Creates the writer for getPdfFileName, opens the document, writes the metadata and then the
     * report's opening blocks. The blocks depend on type (4385, 12, 22), compare mode and edition
     * flags, tested in that order. It returns false when any step throws. The document is not
     * closed here; generateMergedReport keeps writing into it.
     */
    public final boolean writeReportBody(Context context, ReportData data) {
        try {
            createWriter(context, data.getPdfFileName());
            document.open();
            String carInfoJson = AppHelper.buildCarInfoJson(data);
            document.addTitle(AppUtils.base64Encode(carInfoJson));
            document.addKeywords(AppHelper.buildReportJson(data));
            // Type 4385 writes only the title and vehicle blocks, and turns on showBottomLogo
            // first so the logo setting is in place for the rest of the document.
            if (data.getType() == 4385) {
                this.showBottomLogo = true;
                if (GDApplication.isUsEdition) {
                    UsPdfReportBuilder.getInstance(context, document).createTitleSection(context, data);
                    UsPdfReportBuilder.getInstance(context, document).addVehicleSection(context, data);
                    return true;
                } else if (GDApplication.useDiagnosticReportWriter) {
                    DiagnosticReportWriter.getInstance(context, document).addFullReport(context, data);
                    return true;
                } else {
                    addHeader(context, data, false);
                    addDefaultSeparator(context);
                    appendVehicleInfo(context, data);
                    addDefaultSeparator(context);
                    return true;
                }
            } else if (data.getType() == 12) {
                // Types 12 and 22 return the result of isAvailable, which in this class writes
                // nothing and returns true.
                return isAvailable(context, data);
            } else if (data.getType() == 22) {
                return isAvailable(context, data);
            } else if (AppUtils.isMaintenanceCompareMode(context)) {
                if (ReportUtils.isShopInfoIncluded(context)) {
                    addShopInfo(context, data);
                }
                addHeader(context, data, false);
                addDefaultSeparator(context);
                // This is the ReportData overload, which also fills systemCount and
                // faultCodeSystemCount for type 1 reports.
                addVehicleInfoSection(context, data);
                return true;
            } else if (GDApplication.isUsEdition) {
                UsPdfReportBuilder.getInstance(context, document).createTitleSection(context, data);
                // In the US edition, shop info is skipped for type 9 reports and otherwise follows
                // isShopInfoIncluded.
                if (data.getType() != 9) {
                    if (ReportUtils.isShopInfoIncluded(context)) {
                        UsPdfReportBuilder.getInstance(context, document).addShopInfoSection(context, data);
                    }
                }
                UsPdfReportBuilder.getInstance(context, document).addVehicleSection(context, data);
                return true;
            } else if (GDApplication.useDiagnosticReportWriter) {
                DiagnosticReportWriter.getInstance(context, document).addFullReport(context, data);
                return true;
            } else {
                // The default path passes true to addHeader, unlike the 4385 and compare paths.
                addHeader(context, data, true);
                addDefaultSeparator(context);
                appendCarDetails(context, data);
                addDefaultSeparator(context);
                // Reports other than type 9 add the data stream result section when shop info is
                // included.
                if (data.getType() != 9) {
                    if (ReportUtils.isShopInfoIncluded(context)) {
                        appendDiagnosisResult(context, data);
                        addDefaultSeparator(context);
                    }
                }
                // Customer info mode adds the customer block after the other opening blocks.
                if (AppUtils.isCustomerInfoMode()) {
                    appendCustomerInfo(context, data);
                    addDefaultSeparator(context);
                }
                return true;
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
            return false;
        } catch (Exception e3) {
            e3.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the symptom comparison: a header bar, then three columns of title, compare value and
     * base value. getSymptomCompareData must be non-null. A null or empty item list writes
     * nothing, not even the header.
     */
    public final void addSymptomCompareTable(Context context, ReportData data) throws DocumentException {
        CompareCountHolder compareSymptom;
        compareSymptom = data.getSymptomCompareData();
        if (compareSymptom.items != null && !compareSymptom.items.isEmpty()) {
            currentTable = createBlackHeader(context.getString(R.string.report_symptoms_title));
            currentTable.setWidthPercentage(100f);
            document.add(currentTable);
            // 0xDD, 0xE5, 0xF0 is the same pale blue (221, 229, 240) used by the status tables.
            // The dp_3 value goes in the same argument position that the other tables use for
            // padding.
            BaseColor borderColor = new BaseColor(0xDD, 0xE5, 0xF0);
            float borderWidth = context.getResources().getDimension(R.dimen.dp_3);
            currentTable = new PdfPTable(3);
            currentTable.setWidthPercentage(100f);
            // 表头
            currentTable.addCell(
                    createFilledCell(context.getString(R.string.tv_datastream_title), boldFont, borderColor, borderWidth));
            // The two value column headers are the repair type strings for compareCount and
            // baseCount.
            currentTable.addCell(
                    createFilledCell(ReportData.getRepairTypeString(context, compareSymptom.compareCount), boldFont, borderColor, borderWidth));
            currentTable.addCell(
                    createFilledCell(ReportData.getRepairTypeString(context, compareSymptom.baseCount), boldFont, borderColor, borderWidth));

            // Every item adds three bordered cells, so rows stay complete whatever the values are.
            for (int i = 0; i < compareSymptom.items.size(); i++) {
                DataCompareItem item = compareSymptom.items.get(i);
                currentTable.addCell(createBorderedTextCell(item.getTitle(), bodyFont, borderColor, borderWidth));
                currentTable.addCell(createBorderedTextCell(item.getCompareValue(), bodyFont, borderColor, borderWidth));
                currentTable.addCell(createBorderedTextCell(item.getBaseValue(), bodyFont, borderColor, borderWidth));
            }
            document.add(currentTable);
        }
    }

    /**
     * Opens the document and writes the opening blocks like writeReportBody, but without metadata
     * and with report line images instead of separators. Type 4385, compare mode and the default
     * path are tested in that order. The document is left open and the file is not deleted on
     * failure.
     */
    public final boolean generateSimpleReport(Context context, ReportData data) {
        try {
            createWriter(context, data.getPdfFileName());
            document.open();
            if (data.getType() == 4385) {
                this.showBottomLogo = true;
                if (GDApplication.isUsEdition) {
                    UsPdfReportBuilder.getInstance(context, document).createTitleSection(context, data);
                    UsPdfReportBuilder.getInstance(context, document).addVehicleSection(context, data);
                    return true;
                } else if (GDApplication.useDiagnosticReportWriter) {
                    DiagnosticReportWriter.getInstance(context, document).addFullReport(context, data);
                    return true;
                } else {
                    addHeader(context, data, false);
                    addReportLine(context);
                    appendVehicleInfoBrief(context, data);
                    addReportLine(context);
                    return true;
                }
            } else if (AppUtils.isMaintenanceCompareMode(context)) {
                // In compare mode, shop info is added unless the trimmed report title equals the
                // trimmed maintenance comparison title. getTitle must be non-null.
                if (!data.getTitle().trim().equals(context.getString(R.string.car_maintenance_comparison_report).trim())) {
                    addShopInfo(context, data);
                }
                addHeader(context, data, false);
                addReportLine(context);
                addVehicleInfoSection(context, data);
                return true;
            } else {
                // The default path writes the header, two report lines around a log of reportType,
                // the car info, and a closing line.
                addHeader(context, data, true);
                addReportLine(context);
                Log.i("msp", "flag: " + this.reportType);
                addReportLine(context);
                appendCarInfo(context, data);
                addReportLine(context);
                return true;
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
            return false;
        } catch (Exception e3) {
            e3.printStackTrace();
            return false;
        }
    }

    /**
     * Reads getStrMergedJson as a JSON array of DataGroup objects using Gson. Each group with
     * entries gets a bold title with the entry count and a three-column status table. Groups
     * without entries are listed by code under the normal systems tip. Document errors are printed
     * and swallowed.
     */
    public final void addSystemCodeCompareTable(Context context, ReportData data) {
        try {
            List<DataGroup> list = new ArrayList<>();
            try {
                Logger2.debug("jdoe", "getStrMergedJson:" + data.getStrMergedJson());
                // Each array element is turned back into text and read by Gson. A non-object
                // element makes optJSONObject return null, which throws, so parsing stops there
                // and keeps the groups read so far.
                JSONArray array = new JSONArray(data.getStrMergedJson());
                Gson gson = new Gson();
                Logger2.debug("jdoe", "data.length():" + array.length());
                for (int i = 0; i < array.length(); i++) {
                    list.add(gson.fromJson(array.optJSONObject(i).toString(), DataGroup.class));
                }
            } catch (Exception e) {
                Logger2.debug("jdoe", e.getMessage());
                e.printStackTrace();
            }
            Logger2.debug("jdoe", list.size());
            // An empty or unparsable string leaves the list empty, and only the optional report
            // line is written.
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).entries != null && list.get(i).entries.size() > 0) {
                        PdfPTable table = new PdfPTable(1);
                        // The title is the trimmed code plus the count string formatted with the
                        // entry count. For example, 3 entries gives "<code> " followed by the
                        // count text for 3.
                        PdfPCell cell1 = createTextCell(list.get(i).code.trim() + " " + context.getString(R.string.reoort_error_number, list.get(i).entries.size()), boldFont);
                        cell1.setPadding(context.getResources().getDimension(R.dimen.dp_5));
                        table.addCell(cell1);
                        currentCell = new PdfPCell(table);
                        currentCell.setBorder(0);
                        currentTable = new PdfPTable(1);
                        currentTable.setWidthPercentage(100f);
                        currentTable.addCell(currentCell);
                        document.add(currentTable);
                        // The header table uses 3:1:1 widths with a grey fill and pale blue
                        // borders. Each entry then gets its own table of the same widths.
                        currentTable = new PdfPTable(3);
                        currentTable.setWidths(new float[]{3, 1, 1});
                        currentTable.setWidthPercentage(100f);
                        cell1 = createTextCell("故障描述", boldFont);
                        cell1.setBackgroundColor(new BaseColor(0xE6, 0xE6, 0xE6));
                        cell1.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                        cell1.setBorderColor(new BaseColor(0xDD, 0xE5, 0xF0));
                        cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell1.setPadding(context.getResources().getDimension(R.dimen.dp_5));
                        currentTable.addCell(cell1);
                        cell1 = createTextCell("维修前", boldFont);
                        cell1.setBackgroundColor(new BaseColor(0xE6, 0xE6, 0xE6));
                        cell1.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                        cell1.setBorderColor(new BaseColor(0xDD, 0xE5, 0xF0));
                        cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell1.setPadding(context.getResources().getDimension(R.dimen.dp_5));
                        currentTable.addCell(cell1);
                        cell1 = createTextCell("维修后", boldFont);
                        cell1.setBackgroundColor(new BaseColor(0xE6, 0xE6, 0xE6));
                        cell1.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                        cell1.setBorderColor(new BaseColor(0xDD, 0xE5, 0xF0));
                        cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell1.setPadding(context.getResources().getDimension(R.dimen.dp_5));
                        currentTable.addCell(cell1);
                        document.add(currentTable);
                        for (int j = 0; j < list.get(i).entries.size(); j++) {
                            currentTable = new PdfPTable(3);
                            currentTable.setWidths(new float[]{3, 1, 1});
                            currentTable.setWidthPercentage(100f);
                            cell1 = createTextCell("nullnull", redFont);
                            cell1.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                            cell1.setBorderColor(new BaseColor(0xDD, 0xE5, 0xF0));
                            cell1.setUseAscender(true);
                            cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell1.setPadding(context.getResources().getDimension(R.dimen.dp_5));
                            currentTable.addCell(cell1);
                            // An entry's minValue of 0 shows the cleared string and any other
                            // value the found string. The third column applies the same rule to
                            // maxValue.
                            cell1 = createTextCell(list.get(i).entries.get(j).minValue == 0 ? context.getString(R.string.system_code_compare_cleared) : context.getString(R.string.system_code_compare_found), bodyFont);
                            cell1.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                            cell1.setBorderColor(new BaseColor(0xDD, 0xE5, 0xF0));
                            cell1.setUseAscender(true);
                            cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell1.setPadding(context.getResources().getDimension(R.dimen.dp_5));
                            currentTable.addCell(cell1);
                            cell1 = createTextCell(list.get(i).entries.get(j).maxValue == 0 ? context.getString(R.string.system_code_compare_cleared) : context.getString(R.string.system_code_compare_found), bodyFont);
                            cell1.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                            cell1.setBorderColor(new BaseColor(0xDD, 0xE5, 0xF0));
                            cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell1.setPadding(context.getResources().getDimension(R.dimen.dp_5));
                            currentTable.addCell(cell1);
                            document.add(currentTable);
                        }
                    } else {
                        // the "normal systems" tip is written once, before the first such system
                        if (!isCompact) {
                            document.add(wrapInTable(createFixedHeightCell(context.getString(R.string.report_normal_system_tip), boldFont)));
                            // isCompact is an inherited flag reused here to mark that the tip was
                            // written. It is not reset in this method, so a later call on the same
                            // builder skips the tip.
                            isCompact = true;
                        }
                        PdfPTable table = new PdfPTable(1);
                        table.addCell(createTextCell(list.get(i).code.trim(), bodyFont));
                        currentCell = new PdfPCell(table);
                        currentCell.setBorder(0);
                        currentTable = new PdfPTable(1);
                        currentTable.setWidthPercentage(100f);
                        currentTable.addCell(currentCell);
                        document.add(currentTable);
                    }
                }
            }
            // Outside compare mode, a report line image closes the section.
            if (!AppUtils.isMaintenanceCompareMode(context)) {
                addReportLine(context);
            }
        } catch (
                DocumentException e) {
            e.printStackTrace();
        }
    }



    /**
     * Adds a 20-point-high row holding the report_line drawable drawn 1000 wide, with 10 points of
     * padding. It replaces currentBitmap, currentTable and currentCell.
     */
    public final void addReportLine(Context context) throws DocumentException {
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(100);
        currentBitmap = loadDrawableBitmap(context, R.drawable.report_line);
        currentCell = new PdfPCell(createImageTable(currentBitmap, 1000, 1));
        currentCell.setBorder(Rectangle.NO_BORDER);
        currentCell.setFixedHeight(20);
        currentCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        currentCell.setPadding(10);
        currentTable.addCell(currentCell);
        document.add(currentTable);
    }

    /**
     * Writes the multi-system VIN check from the first entry of getMultiSysVinInfo. It starts with
     * a sentence with the overall result in bold, then a shaded header row and one row per system
     * with name, VIN and result. The list must hold at least one entry.
     */
    public final void addMultiVinSection(Context context, ReportData data) throws DocumentException {
        PdfPTable table;
        document.add(createBlackHeader(context.getString(R.string.report_test_result)));
        DiagnosisReport report = data.getMultiSysVinInfo().get(0);
        table = new PdfPTable(1);
        table.setWidthPercentage(100);
        // An overall result of "1" gives the all-the-same text; any other value gives the
        // not-the-same text. getResult must be non-null.
        String result = report.getResult().equals("1") ? context.getResources().getString(R.string.multi_vin_all_the_same) : context.getResources().getString(R.string.multi_vin_not_the_same);
        Font resultFont = new Font(baseFont, 12, Font.BOLD);
        resultFont.setColor(BaseColor.BLACK);
        Paragraph paragraph = new Paragraph();
        paragraph.setAlignment(Element.ALIGN_LEFT);
        Chunk firstPart = new Chunk(context.getResources().getString(R.string.multi_vin_by_check), bodyFont);
        Chunk highlightedPart = new Chunk(result, resultFont);
        Chunk finalPart = new Chunk(context.getResources().getString(R.string.multi_vin_detail_result), bodyFont);
        paragraph.add(firstPart);
        paragraph.add(highlightedPart);
        paragraph.add(finalPart);
        PdfPCell titleCell = new PdfPCell(paragraph);
        titleCell.setBorder(Rectangle.NO_BORDER);
        titleCell.setPaddingBottom(10);
        titleCell.setPaddingTop(5);
        titleCell.setPaddingLeft(15);
        table.addCell(titleCell);
        currentTable = table;
        double[] relativeWidths = {2, 2, 1};
        // The sentence table goes to the helper, and a three-column table comes back for the
        // header with the 2:2:1 widths held in relativeWidths.
        table = ClickTracker.flushAndCreateTable(document, currentTable, relativeWidths.length);
        table.setWidths(new float[]{(float) relativeWidths[0], (float) relativeWidths[1], (float) relativeWidths[2]});
        currentTable = table;
        currentTable.setWidthPercentage(98f);
        currentTable.addCell(createPlainCell(context.getResources().getString(R.string.multi_vin_sys_name), subheadingFont));
        currentTable.addCell(createPlainCell(context.getResources().getString(R.string.multi_vin_current_vin), subheadingFont));
        currentTable.addCell(createPlainCell(context.getResources().getString(R.string.result2), subheadingFont));
        // The header table is wrapped into a shaded one-column table with 5 points of space before
        // and after, at least 40 points high.
        currentCell = wrapTableCell(currentTable);
        currentCell.setMinimumHeight(40);
        currentCell.setBackgroundColor(ReportStyles.panelColor);
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(98f);
        currentTable.setSpacingBefore(5f);
        currentTable.setSpacingAfter(5f);
        currentTable.addCell(currentCell);
        document.add(currentTable);
        // A null or empty item list leaves only the sentence and header.
        List<DiagnosticItem> items = report.getList();
        if (items != null && !items.isEmpty()) {
            for (DiagnosticItem item : items) {
                currentTable = new PdfPTable(3);
                currentTable.setWidths(new float[]{(float) relativeWidths[0], (float) relativeWidths[1], (float) relativeWidths[2]});
                currentTable.setWidthPercentage(98f);
                String sysName = item.getSysName();
                String vin = item.getVin();
                String detectResult;
                Font contentFont;
                // A detect result of "1" shows the consistent text in the body font. Any other
                // value shows the inconsistent text, with VIN and result in red; the system name
                // stays in the body font.
                if (item.getDetectResult().equals("1")) {
                    detectResult = context.getResources().getString(R.string.multi_vin_consistent);
                    contentFont = bodyFont;
                } else {
                    detectResult = context.getResources().getString(R.string.multi_vin_inconsistent);
                    contentFont = redFont;
                }
                PdfPCell sysCell = createPlainCell(sysName, bodyFont);
                PdfPCell vinCell = createPlainCell(vin, contentFont);
                PdfPCell resultCell = createPlainCell(detectResult, contentFont);
                sysCell.setMinimumHeight(40);
                vinCell.setMinimumHeight(40);
                resultCell.setMinimumHeight(40);
                currentTable.addCell(sysCell);
                currentTable.addCell(vinCell);
                currentTable.addCell(resultCell);
                document.add(currentTable);
                // Each system row is its own 2:2:1 table followed by a grey rule.
                addColoredRule(ReportStyles.mediumGray);
            }
        }
    }

    /**
     * Writes, for each car in the car info list, a red VIN line, a shaded four-column header, and
     * one row per property: name, raw value, real value and a yes/no check. It returns early for a
     * null context or an empty list.
     */
    public final void addNordeMexSection(Context context, ReportData data) throws DocumentException {
        if (context == null) {
            return;
        }
        List<NordeMexCarInfoAll> diagCarInfo = data.getNordeMexCarInfo();
        if (diagCarInfo == null || diagCarInfo.isEmpty()) {
            return;
        }
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(100);
        Font titleFont = new Font(baseFont, 12, Font.BOLD);
        Paragraph paragraph = new Paragraph();
        paragraph.setAlignment(Element.ALIGN_LEFT);
        Chunk highlightedText = new Chunk(context.getResources().getString(R.string.vin_diag_report_show_verify_result_tips), titleFont);
        paragraph.add(highlightedText);
        PdfPCell titleCell = new PdfPCell(paragraph);
        titleCell.setBorder(Rectangle.NO_BORDER);
        titleCell.setPaddingBottom(10);
        titleCell.setPaddingTop(20);
        titleCell.setPaddingLeft(15);
        currentTable.addCell(titleCell);
        document.add(currentTable);
        // The heading table is added once before the loop; each car then builds its own VIN line
        // and header.
        for (NordeMexCarInfoAll carInfo : diagCarInfo) {
            String vin = carInfo.getVin();

            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(100);

            Paragraph vinParagraph = new Paragraph();
            vinParagraph.setAlignment(Element.ALIGN_LEFT);
            String vinLabel = context.getResources().getString(R.string.report_car_vin) + vin;
            Chunk vinChunk = new Chunk(vinLabel, redFont);
            vinParagraph.add(vinChunk);
            PdfPCell vinCell = new PdfPCell(vinParagraph);
            vinCell.setBorder(Rectangle.NO_BORDER);
            vinCell.setPaddingBottom(10);
            vinCell.setPaddingTop(10);
            vinCell.setPaddingLeft(15);
            currentTable.addCell(vinCell);

            double[] relativeWidths = {1, 1, 1, 1};
            // The VIN table goes to the helper, and a four-column table with equal widths comes
            // back for the header cells.
            currentTable = ClickTracker.flushAndCreateTable(document, currentTable, 4);
            currentTable.setWidths(new float[]{(float) relativeWidths[0], (float) relativeWidths[1], (float) relativeWidths[2], (float) relativeWidths[3]});
            currentTable.setWidthPercentage(98f);
            currentTable.addCell(createPlainCell(context.getResources().getString(R.string.vin_diag_car_basic_info), subheadingFont));
            currentTable.addCell(createPlainCell(context.getResources().getString(R.string.vin_diag_car_origin_data), subheadingFont));
            currentTable.addCell(createPlainCell(context.getResources().getString(R.string.vin_diag_car_info_real_data), subheadingFont));
            PdfPCell statusCell = createPlainCell(context.getResources().getString(R.string.vin_diag_is_verify_consistent), subheadingFont);
            statusCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            currentTable.addCell(statusCell);
            currentCell = wrapTableCell(currentTable);
            currentCell.setMinimumHeight(40);
            currentCell.setBackgroundColor(ReportStyles.panelColor);
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(98f);
            currentTable.setSpacingBefore(5f);
            currentTable.setSpacingAfter(5f);
            currentTable.addCell(currentCell);
            document.add(currentTable);

            // getCarInfoList is iterated without a null check, so each car is expected to carry a
            // list.
            List<NordeMexCarPropertyInfo> infoList = carInfo.getCarInfoList();
            for (NordeMexCarPropertyInfo info : infoList) {
                currentTable = new PdfPTable(4);
                currentTable.setWidths(new float[]{(float) relativeWidths[0], (float) relativeWidths[1], (float) relativeWidths[2], (float) relativeWidths[3]});
                currentTable.setWidthPercentage(98f);
                String name = info.getPropertyName();
                String rawValue = info.getPropertyValue();
                String realValue = info.getRealData();
                String statusText;
                Font contentFont;
                // A correct property shows "yes" in the body font; an incorrect one shows "no" in
                // red, and only that status cell is red.
                if (info.isCorrect()) {
                    statusText = context.getResources().getString(R.string.yes);
                    contentFont = bodyFont;
                } else {
                    statusText = context.getResources().getString(R.string.no);
                    contentFont = redFont;
                }
                PdfPCell propertyCell = createPlainCell(name, bodyFont);
                PdfPCell realValueCell = createPlainCell(realValue, bodyFont);
                PdfPCell rawValueCell = createPlainCell(rawValue, bodyFont);
                PdfPCell statusNoCell = createPlainCell(statusText, contentFont);
                statusNoCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                propertyCell.setMinimumHeight(40);
                realValueCell.setMinimumHeight(40);
                rawValueCell.setMinimumHeight(40);
                statusNoCell.setMinimumHeight(40);
                // Cells go in raw value first, then real value, which matches the header order of
                // origin data and then real data.
                currentTable.addCell(propertyCell);
                currentTable.addCell(rawValueCell);
                currentTable.addCell(realValueCell);
                currentTable.addCell(statusNoCell);
                document.add(currentTable);
                addColoredRule(ReportStyles.mediumGray);
            }
        }
    }

    /**
     * Writes the ADAS calibration reasons when present, then the result header and date. A summary
     * row follows with system/function, success or failure, and the ADAS type, then a three-column
     * table of title, value and expected value per item. getAdasResultInfo must be non-null.
     */
    public final void addAdasResultSection(Context context, ReportData data) throws DocumentException {
        AdasCalibrationResult result = data.getAdasResultInfo();
        if (!StringUtils.isEmpty(result.getAdasCalibrationReason())) {
            document.add(createBlackHeader(context.getString(R.string.adas_calibration_reason)));
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(98);
            try {
                // The reason text is read as a JSON array of strings, one cell each. A parse error
                // is logged and the table is still added, possibly with no rows.
                JSONArray array = new JSONArray(result.getAdasCalibrationReason());
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        String item = array.getString(i);
                        currentTable.addCell(createTextCell(item, bodyFont));
                    }
                }
            } catch (Exception e) {
                Logger2.log("PDFReportUtils", Log.getStackTraceString(e));
            }
            document.add(currentTable);
        }
        document.add(createBlackHeader(context.getString(R.string.adas_diag_result)));
        // As in the status section, the date line appears for a report that is not the host, or
        // for a merged report.
        if (!data.isHost() || data.isMergerReport()) {
            document.add(new Paragraph(context.getResources().getString(R.string.diagnose_report_date) + data.getStrTime(), bodyFont));
        }
        AdasCalibrationResult calibrationResult = data.getAdasResultInfo();
        currentTable = new PdfPTable(3);
        currentTable.setWidths(new float[]{3f, 2f, 2f});
        currentTable.setWidthPercentage(100);
        // System and function names are joined by a space and two em dashes.
        currentTable.addCell(createPlainCell(calibrationResult.getSystemName() + " \u2014 \u2014 " + calibrationResult.getFunctionName(), boldFont));
        Font resultFont = new Font(baseFont, 12, Font.BOLD);
        String resultText;
        // A result of 1 is success in bold green; any other value is failure in bold red.
        if (calibrationResult.getResult() == 1) {
            resultText = context.getString(R.string.success);
            resultFont.setColor(BaseColor.GREEN);
        } else {
            resultText = context.getString(R.string.failed);
            resultFont.setColor(BaseColor.RED);
        }
        currentCell = createPlainCell(resultText, resultFont);
        currentCell.setPaddingLeft(24);
        currentTable.addCell(currentCell);
        currentTable.addCell(createTextCell(calibrationResult.getAdasTypeShow(), boldFont));
        currentCell = new PdfPCell(currentTable);
        currentCell.setPaddingBottom(10);
        currentCell.setBorder(Rectangle.NO_BORDER);
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(100);
        currentTable.addCell(currentCell);
        double[] relativeWidths = {3, 2, 2};
        // The summary table is wrapped in a one-column table and handed to the helper. The
        // returned table gets 3:2:2 widths for the item rows and is then wrapped without a border.
        currentTable = ClickTracker.flushAndCreateTable(document, currentTable, relativeWidths.length);
        currentTable.setWidths(new float[]{(float) relativeWidths[0], (float) relativeWidths[1], (float) relativeWidths[2]});
        currentTable.setWidthPercentage(98f);
        for (AdasCalibrationResult.AdasCalibrationItem item : calibrationResult.getArrayList()) {
            currentTable.addCell(createPlainCell(item.getTitle(), bodyFont));
            currentTable.addCell(createPlainCell(item.getValue(), bodyFont));
            currentTable.addCell(createPlainCell(item.getExpectedValue(), bodyFont));
        }
        currentCell = new PdfPCell(currentTable);
        currentCell.setBorder(Rectangle.NO_BORDER);
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(98f);
        currentTable.addCell(currentCell);
        document.add(currentTable);
    }

    /**
     * Writes the wheel alignment values from getV3DData and returns at once when there are none. A
     * host report that is not merged gets the values drawn as labels on a car image. Any other
     * report gets a four-column table instead.
     */
    @SuppressLint("ResourceType")
    public final void addAdasPreflightSection(Context context, ReportData data) throws DocumentException {
        if (data.getV3DData() == null) {
            return;
        }
        V3DModel model = data.getV3DData();
        currentTable = createBlackHeader(context.getString(R.string.adas_preflight_result));
        currentTable.setPaddingTop(10F);
        document.add(currentTable);
        // The image form is used only for a host report that is not part of a merged report.
        if (data.isHost() && !data.isMergerReport()) {
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(98f);
            currentBitmap = loadDrawableBitmap(context, R.drawable.adas_preflight_report_car);
            // The drawable is copied as a mutable ARGB_8888 bitmap, because a Canvas can only draw
            // on a mutable bitmap.
            currentBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Positions are fractions of the image size, except the middle columns, which sit 240
            // pixels left and right of centre.
            int width = currentBitmap.getWidth();
            int height = currentBitmap.getHeight();
            int centerX = width / 2;

            // Label anchor points on the car image, relative to the image size
            float[][] positions = {
                    {width * 0.19f, height * 0.21f},
                    {width * 0.81f, height * 0.21f},
                    {width * 0.1f, height * 0.56f},
                    {width * 0.9f, height * 0.56f},
                    {centerX, height * 0.25f},
                    {centerX - 240, height * 0.46f},
                    {centerX, height * 0.46f},
                    {centerX + 240, height * 0.46f},
                    {centerX, height * 0.68f},
                    {centerX - 240, height * 0.94f},
                    {centerX, height * 0.94f},
                    {centerX + 240, height * 0.94f}
            };

            // texts[i] is drawn at positions[i]: four camber values at the corners, then turn
            // angle, front toe left/total/right, thrust angle, and rear toe left/total/right. Both
            // arrays must keep twelve entries in the same order.
            String[][] texts = {
                    {context.getString(R.string.adas_camber), model.formatAngle(model.Value_CAMBER_LF)},
                    {context.getString(R.string.adas_camber), model.formatAngle(model.Value_CAMBER_RF)},
                    {context.getString(R.string.adas_camber), model.formatAngle(model.Value_CAMBER_LR)},
                    {context.getString(R.string.adas_camber), model.formatAngle(model.Value_CAMBER_RR)},
                    {context.getString(R.string.adas_forward_angle), model.formatAngle(model.Value_TURN_ANGLE)},
                    {context.getString(R.string.adas_pdf_toe_f), model.formatAngle(model.Value_TOE_LF)},
                    {context.getString(R.string.adas_toe_total_f), model.formatAngle(model.Value_TOE_TOTAL_F)},
                    {context.getString(R.string.adas_pdf_toe_f), model.formatAngle(model.Value_TOE_RF)},
                    {context.getString(R.string.adas_thrust_angle), model.formatAngle(model.Value_THRUST_ANGLE)},
                    {context.getString(R.string.adas_pdf_toe_r), model.formatAngle(model.Value_TOE_LR)},
                    {context.getString(R.string.adas_toe_total_r), model.formatAngle(model.Value_TOE_TOTAL_R)},
                    {context.getString(R.string.adas_pdf_toe_r), model.formatAngle(model.Value_TOE_RR)}
            };

            Paint textPaint = new Paint();
            // The typeface is the courier raw font when useLatinFont is set, and the other raw
            // font otherwise.
            textPaint.setTypeface(
                    FontLoader.load(
                            context,
                            useLatinFont ? R.raw.cour : R.raw.droidsansfallback
                    )
            );
            // Text size is 20 pixels on the bitmap; the bitmap is scaled later when placed in the
            // PDF.
            textPaint.setTextSize(20);

            Bitmap bitmap = currentBitmap;
            Canvas canvas = new Canvas(bitmap);
            for (int i = 0; i < 12; i++) {
                float[] pos = positions[i];
                String[] content = texts[i];
                String title = content[0];
                String value = content[1];
                textPaint.setAntiAlias(true);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setStrokeWidth(2);

                Rect bounds = new Rect();
                textPaint.getTextBounds(title, 0, title.length(), bounds);
                // The box half-width is 120 unless half the title width exceeds it, in which case
                // it is half plus 4. For example, a 300-wide title gives 154. The half-height is
                // 20 unless half the text height exceeds 20.
                float markWidth = 120f;
                if (bounds.width() / 2 > 120f) {
                    markWidth = bounds.width() / 2 + 4;
                }
                float markHeight = (bounds.height() / 2 > 20f) ? (bounds.height() / 2 + 4) : 20f;

                // Filled title box with white text
                textPaint.setStyle(Paint.Style.FILL);
                // A black filled title box spans the anchor x ± (half-width + 2 stroke) and the
                // anchor y ± half-height.
                textPaint.setColor(Color.BLACK);
                canvas.drawRect(pos[0] - markWidth - textPaint.getStrokeWidth(), pos[1] - markHeight,
                        textPaint.getStrokeWidth() + (pos[0] + markWidth), pos[1] + markHeight, textPaint);

                textPaint.setColor(Color.WHITE);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                float textHeight = fontMetrics.bottom - fontMetrics.top;
                // The title baseline sits at the box bottom minus half the font's full height.
                float yPos = pos[1] + markHeight - textHeight / 2f;
                canvas.drawText(title, pos[0], yPos, textPaint);

                // Outlined value box below the title box
                textPaint.setStyle(Paint.Style.STROKE);
                textPaint.setColor(Color.BLACK);
                textPaint.getTextBounds(value, 0, value.length(), bounds);
                // With anchor y = 100, markHeight 20 and valueHeight 20, the title box runs from
                // 80 to 120 and the outlined value box from 120 to 160. The value baseline is at
                // 160 minus half the text height.
                float valueTop = markHeight * 2f + pos[1];
                float valueHeight = (bounds.height() / 2 > 20f) ? (bounds.height() / 2 + 2) : 20f;

                canvas.drawRect(pos[0] - markWidth, pos[1] + markHeight, pos[0] + markWidth,
                        valueHeight * 2f + (pos[1] + markHeight), textPaint);
                textPaint.setStyle(Paint.Style.FILL);
                fontMetrics = textPaint.getFontMetrics();
                textHeight = fontMetrics.bottom - fontMetrics.top;
                yPos = valueTop + valueHeight - textHeight / 2f;
                canvas.drawText(value, pos[0], yPos, textPaint);
            }

            // The annotated bitmap is placed 420 wide on a white background in the single-column
            // table.
            currentCell = new PdfPCell(createImageTable(currentBitmap, 420, 1));
            currentCell.setBackgroundColor(new BaseColor(255, 255, 255));
            currentCell.setBorder(Rectangle.NO_BORDER);
            currentCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);
        } else {
            // The table form has four columns in 2:2:3:6 proportion. The first group label spans 5
            // rows (camber 2, toe 3). The second group label spans 6 rows, the last of which is
            // thrust angle with colspan 2. The turn angle label spans 3 columns, so every row
            // fills four columns.
            currentTable = new PdfPTable(4);
            currentTable.setWidthPercentage(98f);
            currentTable.setWidths(new int[]{2, 2, 3, 6});
            currentTable.setPaddingTop(10);

            // Cell "Front Wheel"
            currentCell = createStyledCell(context.getString(R.string.adas_front_wheel),
                    bodyFont, false, null, ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            // Five rows are covered: the two camber rows and the three toe rows.
            currentCell.setRowspan(5);
            currentTable.addCell(currentCell);

            // Cell "Camber"
            currentCell = createStyledCell(context.getString(R.string.adas_camber),
                    bodyFont, false, null, ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentCell.setRowspan(2);
            currentTable.addCell(currentCell);

            currentCell = createStyledCell(context.getString(R.string.adas_lf), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(model.formatAngle(model.Value_CAMBER_LF), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(context.getString(R.string.adas_rf), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(model.formatAngle(model.Value_CAMBER_RF), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);

            // Cell "Toe"
            currentCell = createStyledCell(context.getString(R.string.adas_toe), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentCell.setRowspan(3);
            currentTable.addCell(currentCell);

            currentCell = createStyledCell(context.getString(R.string.adas_lf), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(model.formatAngle(model.Value_TOE_LF), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(context.getString(R.string.adas_rf), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(model.formatAngle(model.Value_TOE_RF), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);

            currentCell = createStyledCell(context.getString(R.string.adas_totle_toe), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(model.formatAngle(model.Value_TOE_TOTAL_F), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);

            // Rear-wheel rows
            currentCell = createStyledCell(context.getString(R.string.adas_front_wheel), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            // Six rows are covered: two camber rows, three toe rows and the thrust angle row.
            currentCell.setRowspan(6);
            currentTable.addCell(currentCell);

            currentCell = createStyledCell(context.getString(R.string.adas_camber), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentCell.setRowspan(2);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(context.getString(R.string.adas_lr), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(model.formatAngle(model.Value_CAMBER_LR), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(context.getString(R.string.adas_rr), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(model.formatAngle(model.Value_CAMBER_RR), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);

            currentCell = createStyledCell(context.getString(R.string.adas_toe), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentCell.setRowspan(3);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(context.getString(R.string.adas_lr), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(model.formatAngle(model.Value_TOE_LR), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(context.getString(R.string.adas_rr), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(model.formatAngle(model.Value_TOE_RR), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);

            currentCell = createStyledCell(context.getString(R.string.adas_totle_toe), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(model.formatAngle(model.Value_TOE_TOTAL_R), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);

            currentCell = createStyledCell(context.getString(R.string.adas_thrust_angle), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            // Thrust angle takes columns two and three, beside the six-row label.
            currentCell.setColspan(2);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(model.formatAngle(model.Value_THRUST_ANGLE), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);

            currentCell = createStyledCell(context.getString(R.string.adas_forward_angle), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            // Turn angle takes three columns of the last row, after the six-row span has ended.
            currentCell.setColspan(3);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(model.formatAngle(model.Value_TURN_ANGLE), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);
        }
        document.add(currentTable);
    }



    /**
     * Writes the vehicle block for the default layout. A title row with two seal cells comes
     * first, then a one-column block. That block holds the plate, make/model/year/VIN in an order
     * set by isMakeFirstLayout, certificate fields when enabled, mileage, software versions, path,
     * comments and remark.
     */
    public final void appendCarDetails(Context context, ReportData reportData) throws DocumentException {
        // Report types 1, 2, 4, 5 and 9 use a one-column title table, and any other type uses
        // three columns (20:8:8). The title row adds three cells in both cases, so with one column
        // they stack as three rows.
        if (reportType == 2 || reportType == 1 || reportType == 4 || reportType == 5 || reportType == 9) {
            currentTable = new PdfPTable(1);
        } else {
            currentTable = new PdfPTable(3);
            float[] widths = {20f, 8f, 8f};
            currentTable.setWidths(widths);
        }
        currentTable.setWidthPercentage(100);
        currentTable.addCell(createAlignedCell(context.getString(R.string.golo_detial_title_car), subheadingFont, false, null, 2, Element.ALIGN_MIDDLE));
        currentTable.addCell(createSealCell(context, 1));
        currentTable.addCell(createSealCell(context, 2));
        if (rightToLeft)
            currentTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        // The title table goes to the helper, which returns the one-column table that receives the
        // nested detail block.
        currentTable = ClickTracker.addTableAndCreate(document, currentTable, 1);
        currentTable.setWidthPercentage(100);

        PdfPTable innerTable = new PdfPTable(1);
        /*车牌号*/
        if (!TextUtils.isEmpty(reportData.getDiagnoseReportPlatenumber())) {
            innerTable.addCell(createTextCell(context.getString(R.string.diagnose_report_plate_number) + reportData.getDiagnoseReportPlatenumber(), bodyFont));
        }
        // With make-first layout, make is written first. Model, year and VIN follow only when
        // non-empty; engine size and certificate data are not shown.
        if (AppUtils.isMakeFirstLayout()) {
            // Make uses the orange font when getMakeType is 1. Model and year use their own type
            // flags in the same way.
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
            // Year and model appear when non-empty and not hidden by hideYearAndModel, and for
            // type 9 reports in every case, even when empty.
            if (!(TextUtils.isEmpty(reportData.getStrCarYear()) || AppUtils.hideYearAndModel(context)) || reportData.getType() == 9) {
                innerTable.addCell(createDualTextCell(context.getString(R.string.Historical_records_year_txt), bodyFont,
                        reportData.getStrCarYear(), reportData.getYearType() == 1 ? orangeFont : bodyFont));
            }
            innerTable.addCell(createDualTextCell(context.getString(R.string.Historical_records_make_txt), bodyFont,
                    reportData.getStrcarType(), reportData.getMakeType() == 1 ? orangeFont : bodyFont));
            if (!(TextUtils.isEmpty(reportData.getStrCarMode()) || AppUtils.hideYearAndModel(context)) || reportData.getType() == 9) {
                innerTable.addCell(createDualTextCell(context.getString(R.string.Historical_records_model_txt), bodyFont,
                        reportData.getStrCarMode(), reportData.getModelType() == 1 ? orangeFont : bodyFont));
            }
            // Certificate mode reads a file path from preferences under
            // "licensePlateNumberDiagnew". Each non-empty certificate field becomes a line with a
            // full-width colon after its label.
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

        // Mileage needs both the inherited showOdometer flag and a non-empty value.
        if (showOdometer && !TextUtils.isEmpty(reportData.getReportShowMileage())) {
            innerTable.addCell(createDualTextCell(context.getString(R.string.Historical_records_mileage_txt), bodyFont,
                    reportData.getReportShowMileage(), bodyFont));
        }
        /*软件版本号 start*/
        if (!AppUtils.hideSoftwareVersion(context)) {
            // Both software versions go through StringUtils.asString before printing, unless
            // hideSoftwareVersion is on.
            innerTable.addCell(createTextCell(context.getString(R.string.Historical_records_car_model_software_version_txt) + StringUtils.asString(reportData.getStrSoftVer()), bodyFont));//车型软件版本号
            innerTable.addCell(createTextCell(context.getString(R.string.Historical_records_diagnostic_software_version_txt) + StringUtils.asString(reportData.getStrApkVer()), bodyFont));//诊断软件版本号
        }
        /*软件版本号 end*/
        if (!TextUtils.isEmpty(reportData.getStrPath())) {
            innerTable.addCell(createTextCell(context.getString(R.string.diagnose_report_testpath) + reportData.getStrPath(), bodyFont));
        }
        // Comment and customer vehicle info lines need showCommentInfo and a non-empty value each.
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
            // The remark line is left out of type 9 reports.
            innerTable.addCell(createTextCell(context.getString(R.string.diagloghistorydetail_remark) + reportData.getStrRemark(), bodyFont));
        }
        currentCell = new PdfPCell(innerTable);
        currentCell.setBorder(PdfPCell.NO_BORDER);
        currentTable.addCell(currentCell);
        document.add(currentTable);
    }

    /**
     * Writes the same vehicle fields as appendCarDetails under a separate centred title table. It
     * has no software version lines and includes the remark for every type. In the three-column
     * case (types other than 1, 2, 4, 5 and 9), two seal images fill the right columns.
     */
    public final void appendCarInfo(Context context, ReportData reportData) throws DocumentException {
        Logger2.debug("ReportCar","appendCarInfo");
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(100);
        currentTable.addCell(createCenterAlignedCell(context.getString(R.string.golo_detial_title_car), subheadingFont));
        if (rightToLeft)
            currentTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        document.add(currentTable);

        // The three-column case uses 20:2:2 widths, so the seals get narrower columns than in
        // appendCarDetails.
        if (reportType == 2 || reportType == 1 || reportType == 4 || reportType == 5 || reportType == 9) {
            currentTable = new PdfPTable(1);
        } else {
            currentTable = new PdfPTable(3);
            float[] widths = {20f, 2f, 2f};
            currentTable.setWidths(widths);
        }
        currentTable.setWidthPercentage(100);

        PdfPTable innerTable = new PdfPTable(1);
        /*车牌号*/
        if (!TextUtils.isEmpty(reportData.getDiagnoseReportPlatenumber())) {
            innerTable.addCell(createTextCell(context.getString(R.string.diagnose_report_plate_number) + reportData.getDiagnoseReportPlatenumber(), bodyFont));
        }
        // The field order and the orange-font rules match appendCarDetails, except that year and
        // model are not forced for type 9.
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

        // Mileage again needs showOdometer and a value; the path follows when non-empty.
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
            // The first seal is a transparent image when the seal-hiding option is on, for aid
            // editions or variants, or when transparentSeals is set. Otherwise it is the regular
            // seal.
            currentBitmap = (AppUtils.hideLaunchSeal(context) || AppUtils.isAidEdition(context)|| AppUtils.isAidVariant(context) || GDApplication.transparentSeals) ? loadDrawableBitmap(context, R.drawable.full_transparency) : loadDrawableBitmap(context, R.drawable.report_launch_seal);
            PdfPTable btable = createImageTable(currentBitmap, 40, 1);
            currentCell = new PdfPCell(btable);
            currentCell.setBorder(PdfPCell.NO_BORDER);
            currentCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            currentCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            if (rightToLeft)
                currentCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            currentTable.addCell(currentCell);
            // The second seal is the aid seal for aid editions or variants. Otherwise it is
            // transparent when seals are hidden, else the authority seal.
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
     * Writes customer name, insurance company and insurance number under a centred title. Values
     * are concatenated as returned, so a null field prints as "null".
     */
    public final void appendCustomerInfo(Context context, ReportData reportData) throws DocumentException {
        Logger2.info("ReportCustomer","-------插入客户信息----"+reportData.getInsurance_company());
        //客户资料
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(100);
        currentTable.addCell(createCenterAlignedCell(context.getString(R.string.user_detail), subheadingFont));
        if (rightToLeft)
            currentTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        // The title table goes to the helper, which returns the one-column table for the three
        // lines.
        currentTable = ClickTracker.addTableAndCreate(document, currentTable, 1);
        currentTable.setWidthPercentage(100);

        currentTable.addCell(createTextCell(context.getString(com.launch.core.R.string.diagnose_report_customer) + reportData.getStrCustomer(), bodyFont));
        // The two insurance labels are followed by ":" in code, while the customer label's
        // resource text is used as is.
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
        // A title row with the data stream result label and the repair phase in corner brackets,
        // followed by the data stream table from appendDataStreams.
        currentTable = createTwoColumnRow(context.getString(R.string.data_stream_diag_result),
                repairMode, BaseColor.BLACK);
        currentTable.setSpacingAfter(5f);
        currentTable.setSpacingAfter(5f);
        document.add(currentTable);
        appendDataStreams(context, reportData);
    }


    private static final String TAG = "msp";

    /**
     * BI_COLUMN_RATIO (3:1) shapes the two-column readiness rows, and TRI_COLUMN_RATIO (1:3:1) the
     * fault code rows. The arrays' lengths also set those tables' column counts.
     */
    private static final float[] BI_COLUMN_RATIO = {3f, 1f};
    private static final float[] TRI_COLUMN_RATIO = {1f, 3f, 1f};

    /**
     * Shared width and spacing for the readiness and fault code tables, so their header strips and
     * rows line up.
     */
    private static final float WIDTH_PERCENT = 98f;
    private static final float CELL_SPACE = 5f;
    private static final float FOOTER_SPACE = 5f;


    /**
     * Data Stream Section
     */
    public final void appendDataStreams(Context context, ReportData reportData)
            throws DocumentException {
        // With a standard-value flag of "1", the table has four columns (30/23/24/23) including
        // the standard range. Otherwise it has three (40/40/20). The header and every row go
        // through addRowCells with the same widths and content order.
        DataStreamModel stream = reportData.getDataStreamModel();
        float[] tableWidths ;
        // getDataStreamModel is read twice, directly and through stream, and must be non-null; the
        // flag may be null, which selects three columns.
        String haveStandValue = reportData.getDataStreamModel().getHaveStandValue();
        if ("1".equals(haveStandValue)) {
            tableWidths = new float[]{0.30f, 0.23f, 0.24f, 0.23f};
        } else {
            tableWidths = new float[]{0.40f, 0.40f, 0.20f};    // 默认值
        }

        // Add table headers
        List<String> headerContents = new ArrayList<String>();
        headerContents.add(context.getString(R.string.tv_datastream_title));
        headerContents.add(context.getString(R.string.tv_datastream_value));
        if ("1".equals(haveStandValue)) {
            headerContents.add(context.getString(R.string.tv_datastream_stand_range));
        }
        headerContents.add(context.getString(R.string.tv_datastream_unit));
        addRowCells(tableWidths, headerContents, ReportStyles.lightGray, new Font(baseFont,
                Font.DEFAULTSIZE, Font.BOLD, BaseColor.DARK_GRAY));
        // This is a static field shared by every bean. It is set here before any row is read, then
        // set again to the report's unit system (CONVERSION_TYPE_US) for each row below, which it
        // keeps after the method returns.
        BasicDataStreamBean.currconversionType = AppUtils.getConversionType(context);

        // A bean with sub-items prints its title as a grey subheading, then one row per sub-item.
        // A null or empty stream list writes just the header row.
        if (stream.getDataStreamList() != null && stream.getDataStreamList().size() > 0) {
            for (BasicDataStreamBean dataStreamBean : stream.getDataStreamList()) {
                // A sub-item is red when its value status is anything but "0", including null. A
                // plain bean is red only when its status is "1".
                if (dataStreamBean instanceof BasicDataStreamWithSubItemBean) {
                    BasicDataStreamBean.currconversionType = CONVERSION_TYPE_US;
                    Font subTitle = ReportStyles.createColoredFont(baseFont, BaseColor.DARK_GRAY);
                    List<String> subTitleContents = new ArrayList<String>();
                    // The translated title wins when present; a null or empty translation falls
                    // back to the raw title.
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
                    // The plain branch sets the same unit value as the sub-item branch, so the
                    // unit used does not depend on which branch runs first.
                    BasicDataStreamBean.currconversionType = CONVERSION_TYPE_US;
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
        // A centred statement title, then the disclaimer text in the one-column table the helper
        // returns.
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(100f);
        PdfPCell cell = createCenterAlignedCell(context.getString(R.string.statement_title_txt),
                subheadingFont);
        currentTable.addCell(cell);
        if (rightToLeft) {
            currentTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        currentTable = ClickTracker.addAndCreateTable(document,currentTable,1);
        currentTable.setWidthPercentage(100);

        // Disclaimer content
        currentTable.addCell(createTextCell(context.getString(R.string.text_disclaimer),bodyFont));
        document.add(currentTable);
    }

    public final void appendReadiness(Context context, ReportData reportData)
            throws DocumentException {
        // Writes a readiness result title with the repair phase in corner brackets, a shaded
        // header strip, then one two-column (3:1) row per fault code bean with title and content.
        // A null or empty list ends after the header.
        currentTable = createTwoColumnRow(
                context.getString(R.string.im_readiness_result),
                b0_2.builderOf("\u3010").append(ReportUtils.getRepairPhaseName(reportData.getRepairType())).append("\u3011").toString(), BaseColor.BLACK);

        currentTable.setSpacingAfter(CELL_SPACE);
        currentTable.setSpacingAfter(5f);

        // The title row goes to the helper, which returns the two-column table used for the header
        // strip.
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


        // The beans come from getFaultCodeBeanList of this entry, the same source the fault code
        // section reads.
        List<BasicFaultCodeBean> beanList = reportData.getFaultCodeBeanList();
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        for (BasicFaultCodeBean bean : beanList) {
            currentTable = new PdfPTable(BI_COLUMN_RATIO.length);
            currentTable.setWidths(BI_COLUMN_RATIO);
            currentTable.setWidthPercentage(WIDTH_PERCENT);
            String title;
            // With isShowISO the ISO title is used as is; otherwise the title is trimmed. A null
            // or empty result becomes "". getTitle must be non-null when ISO display is off.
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
            // Content follows hasFooter first. An ISO context then replaces it when ISO display is
            // on and the ISO text is non-empty; null content prints as "".
            if (hasFooter) {
                content = bean.getTranslateContent();
            } else {
                content = bean.getContext();
            }

            if (bean.isShowISO() && !TextUtils.isEmpty(bean.getContextISO()))
                content = bean.getContextISO();


            currentTable.addCell(createTextCell(TextUtils.isEmpty(content) ? "" : content, bodyFont));
            document.add(currentTable);
        }
    }

    /**
     * Factory Information Section
     */
    public final void appendTestInfo(Context context, ReportData reportData) throws DocumentException {
        // Writes the shop and test information block: a centred title, then a two-column (20:4)
        // table with the shop lines on the left and a logo on the right.
        Log.i(TAG, "appendFactory: ");
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(100f);
        PdfPCell cell = null;
        // Report types 0, 1, 4, 14 and 9 use the test institutions title; other types use the test
        // info title.
        if (reportType == 0 || reportType == 1 || reportType == 4 || reportType == 14 || reportType == 9) {
            cell = createCenterAlignedCell(context.getString(R.string.report_test_institutions),
                    subheadingFont);
        } else {
            cell = createCenterAlignedCell(context.getString(R.string.report_test_info),
                    subheadingFont);
        }
        currentTable.addCell(cell);
        // The title table goes to the helper, which returns the two-column table for the shop
        // lines and logo.
        currentTable = ClickTracker.addAndCreateTable(document,currentTable, 2);
        currentTable.setWidths(new float[]{20, 4});
        currentTable.setWidthPercentage(100);
        PdfPTable table = new PdfPTable(1);
        table.addCell(createTextCell(context.getString(R.string.diagnose_report_repairplant)
                        + reportData.getStrShopName(), bodyFont)
        );

        String address = context.getString(R.string.diagnose_report_address)
                + reportData.getStrAddr();
        table.addCell(createTextCell(address, bodyFont));
        // Zip code and e-mail are left out when contact details are hidden or the report is
        // simplified. Fax needs a report that is not simplified and a non-empty value.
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
        if (!AppUtils.isSimplifiedReport() && !TextUtils.isEmpty(reportData.getStrFax())) {
            table.addCell(createTextCell(context.getString(R.string.diagnose_report_telmail)
                            + reportData.getStrFax(), bodyFont)
            );
        }
        // Type 9 reports skip serial number, time, tester, order number, customer and remark.
        if (reportData.getType() != 9) {
            // For neutral, reseller and custom brand editions, a fixed product prefix is removed
            // from the serial number label.
            String sn = AppUtils.isNeutralEdition(context) || AppUtils.isResellerEdition(context) || AppUtils.isCustomBrandEdition(context) ? context.getString(R.string.report_test_sn).replace
                    ("X431", "") : context.getString(R.string.report_test_sn);
            table.addCell(createTextCell(
                    b0_2.builderOf(sn).append(reportData.getStrSerialNo()).toString(), bodyFont)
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
                b0_2.builderOf("\u3010").append(ReportUtils.getRepairPhaseName(reportData.getRepairType())).append("\u3011").toString(), BaseColor.BLACK));

        // The fault code header has three columns at 1:3:1 (code, value, status) and is wrapped in
        // a shaded one-column table. Each fault code then gets its own three-column table.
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

        // A null or empty list ends after the header strip.
        List<BasicFaultCodeBean> beanList = reportData.getFaultCodeBeanList();
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        for (BasicFaultCodeBean bean : beanList) {
            currentTable = new PdfPTable(TRI_COLUMN_RATIO.length);
            currentTable.setWidths(TRI_COLUMN_RATIO);
            currentTable.setWidthPercentage(WIDTH_PERCENT);
            String title;
            // Title selection matches appendReadiness: the ISO title when shown, otherwise the
            // trimmed title, and "" when empty.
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


            // The description shows the localized handbook text when the content is "CONSULT
            // HANDBOOK" or already equals the localized text; this match is case-sensitive. Null
            // or empty content prints as "".
            currentTable.addCell(createTextCell(
                    "CONSULT HANDBOOK".equals(content)
                            || context
                            .getString(R.string.diagnose_consult_handbook).equals(content) ? context.getString(R.string.diagnose_consult_handbook) : (TextUtils.isEmpty(content) ? "" : content), bodyFont)
            );
            // A null or empty status prints as "", so the row keeps three cells.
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
        // Writes the fault code header and, when emission info exists, the fault count and a table
        // of slash-separated lines: a header line, then one line per code numbered from 1.
        currentTable = createBlackHeader(context.getString(R.string.fault_code));
        currentTable.setSpacingAfter(CELL_SPACE);
        currentTable.setSpacingAfter(FOOTER_SPACE);
        document.add(currentTable);

        if (reportData.getAdiliEmissionReportInfo() != null) {
            EmissionReportInfo reportInfo = reportData.getAdiliEmissionReportInfo();
            currentTable = createTableWithColumns(1);
            currentTable.addCell(createPlainCell(context.getString(R.string.obd_fault_code_count)
                    + reportInfo.getFaultCount(), bodyFont));
            // The header and code lines appear only for a non-empty fault list; the count line is
            // written either way.
            if (reportInfo.getFaultCodeInfoList() != null && !reportInfo.getFaultCodeInfoList().isEmpty()) {
                StringBuilder sb = new StringBuilder();
                // The header line uses "x" where the number goes, followed by the module, code,
                // content and status labels, joined by " / ".
                sb.append(context.getString(R.string.fault_code_numbering, "x"));
                sb.append(" / ").append(context.getString(R.string.module));
                sb.append(" / ").append(context.getString(R.string.obd_fault_code2));
                sb.append(" / ").append(context.getString(R.string.obd_fault_content));
                sb.append(" / ");
                String title = n0_2.appendStringResToString(context, R.string.obd_fault_status, sb);
                currentTable.addCell(createPlainCell(title, boldFont));
                for (int i = 0; i < reportInfo.getFaultCodeInfoList().size(); i++) {
                    EP_FreezeBean bean = reportInfo.getFaultCodeInfoList().get(i);
                    StringBuilder faultCodeSb = new StringBuilder();
                    // For example, the third code reads "<numbering 3> / <sysID> / <title> /
                    // <context> / <status>". An empty context or status shows the unknown string.
                    faultCodeSb.append(context.getString(R.string.fault_code_numbering, String.valueOf(i + 1)));
                    faultCodeSb.append(" / ").append(bean.getSysID());
                    faultCodeSb.append(" / ").append(bean.getTitle());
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

        // Vehicle block used by writeReportBody for type 4385 reports. It has a title table, then
        // plate, make/model/year/VIN/mileage in the configured order, the date, both software
        // versions and the operation path.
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
        // The plate and operation path are printed even when empty, and a null value prints as
        // "null".
        table.addCell(createTextCell(context.getString(R.string.diagnose_report_plate_number)
                        + reportData.getDiagnoseReportPlatenumber()
                , bodyFont));
        // In the non-make-first order, year, model and engine size are also hidden when
        // hidesVehicleDetails is on.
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
            if (!TextUtils.isEmpty(reportData.getStrCarYear()) && !AppUtils.hidesVehicleDetails(context)) {
                table.addCell(createTextCell(context.getString(R.string.Historical_records_year_txt)
                                + reportData.getStrCarYear(), bodyFont)
                );
            }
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
        // Date and software versions are added whatever layout was chosen above.
        table.addCell(createTextCell(context.getString(R.string.diagnose_report_date)
                        + reportData.getStrTime(), bodyFont)
        );
        table.addCell(createTextCell(context.getString(R.string.Historical_records_car_model_software_version_txt)
                + StringUtils.asString(reportData.getStrSoftVer()), bodyFont));
        table.addCell(createTextCell(context.getString(R.string.Historical_records_diagnostic_software_version_txt)
                + StringUtils.asString(reportData.getStrApkVer()),  bodyFont));
        table.addCell(createTextCell(context.getString(R.string.diagloghistorydetail_userOperatePath)
                + reportData.getStrPath(), bodyFont)
        );
        currentCell = new PdfPCell(table);
        currentCell.setBorder(Rectangle.NO_BORDER);
        currentTable.addCell(currentCell);
        document.add(currentTable);
    }

    public final void appendVehicleInfoBrief(Context context, ReportData reportData) throws DocumentException {
        // A shorter variant used by generateSimpleReport: the same fields as appendVehicleInfo,
        // without the software version lines.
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
        // Date and operation path close the brief block, and a null path prints as "null".
        table.addCell(createTextCell(context.getString(R.string.diagnose_report_date) + reportData.getStrTime(), bodyFont));
        table.addCell(createTextCell(context.getString(R.string.diagloghistorydetail_userOperatePath)
                + reportData.getStrPath(),  bodyFont));
        currentCell = new PdfPCell(table);
        currentCell.setBorder(Rectangle.NO_BORDER);
        currentTable.addCell(currentCell);
        document.add(currentTable);
    }

    /*
     * Builds the sections of the PDF diagnostic report.
     */


    public final void addReadinessSection(Context context, ReportData model) throws DocumentException {
        // Writes IM readiness: a title row, then a strip with a cell per title item, then a
        // monitor table. getImDataModel must be non-null. Title items are handled by getCurrNo:
        // "1" and "19" show the title above a grey label, "2" the MIL image with on/off text, and
        // "18" the voltage image with the title.
        PdfPTable table;
        PdfPCell cell;
        String title;
        document.add(createTwoColumnRow(context.getString(R.string.im_readiness_result), "\u3010" + ReportUtils.getRepairPhaseName(model.getRepairType()) + "\u3011", BaseColor.BLACK));
        ImData imData = model.getImDataModel();
        ArrayList<BasicAITHDIMData> titleList = CarIconHelper.getTitleItems(imData.getImDataList());
        if (!titleList.isEmpty()) {
            // The strip has one column per title item, and each handled item adds one cell.
            table = new PdfPTable(titleList.size());
            table.setWidthPercentage(98f);
            table.setSpacingBefore(5f);
            table.setSpacingAfter(5f);
            for (BasicAITHDIMData basicAITHDIMData : titleList) {
                BasicAITHDIMData bitteas2 = new BasicAITHDIMData();
                bitteas2.setCurrNo(basicAITHDIMData.getCurrNo());
                bitteas2.setUseValue(basicAITHDIMData.getValue());
                title = basicAITHDIMData.getTitle();
                bitteas2.setValue(title);
                // Item "1" shows the title in the dark font above the first readiness label, in a
                // 60-point-high cell.
                if ("1".equals(basicAITHDIMData.getCurrNo())) {
                    PdfPCell precell = createSimpleCell(title, ReportStyles.createDarkTitleFont(baseFont),
                            true, null);
                    precell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    precell.setBorder(Rectangle.NO_BORDER);

                    PdfPCell precell4 = createSimpleCell(context.getString(R.string.im_rediness_Title_1), ReportStyles.createGrayTitleFont(baseFont), true, null);
                    precell4.setHorizontalAlignment(Element.ALIGN_CENTER);
                    precell4.setBorder(Rectangle.NO_BORDER);

                    PdfPTable pregasTable = new PdfPTable(1);
                    pregasTable.setHorizontalAlignment(Element.ALIGN_CENTER);
                    pregasTable.addCell(precell);
                    pregasTable.addCell(precell4);
                    cell = new PdfPCell(pregasTable);
                    cell.setFixedHeight(60f);
                    // The first three kinds get a 5-point white right border as a gap between
                    // strip cells; item "19" has no border.
                    cell.setBorder(Rectangle.RIGHT);
                    cell.setBorderWidthRight(5f);
                    cell.setBorderColorRight(BaseColor.WHITE);
                } else if ("2".equals(basicAITHDIMData.getCurrNo())) {
                    String title2 = "";
                    // For item "2", a title of "16" selects the MIL-on string and "17" the MIL-off
                    // string; any other title leaves the label empty.
                    if (title.equals("16")) {
                        title2 = context.getString(R.string.im_mil_value_on);
                    } else if (title.equals("17")) {
                        title2 = context.getString(R.string.im_mil_value_off);
                    }

                    PdfPCell precell2 = createSimpleCell(title2, ReportStyles.createGrayTitleFont(baseFont), true, null);
                    precell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                    precell2.setBorder(Rectangle.NO_BORDER);

                    PdfPCell precell3 = new PdfPCell(createScaledImage(context, R.drawable.report_im_mil, 30));
                    precell3.setHorizontalAlignment(Element.ALIGN_CENTER);
                    precell3.setBorder(Rectangle.NO_BORDER);

                    PdfPTable pregasTable = new PdfPTable(1);
                    pregasTable.setHorizontalAlignment(Element.ALIGN_CENTER);
                    pregasTable.addCell(precell3);
                    pregasTable.addCell(precell2);
                    cell = new PdfPCell(pregasTable);
                    cell.setFixedHeight(60f);
                    cell.setBorder(Rectangle.RIGHT);
                    cell.setBorderWidthRight(5f);
                    cell.setBorderColorRight(BaseColor.WHITE);
                } else if ("18".equals(basicAITHDIMData.getCurrNo())) {
                    PdfPCell precell5 = createSimpleCell(title, ReportStyles.createGrayTitleFont(baseFont), true, null);
                    precell5.setHorizontalAlignment(Element.ALIGN_CENTER);
                    precell5.setBorder(Rectangle.NO_BORDER);

                    PdfPCell precell6 = new PdfPCell(createScaledImage(context, R.drawable.report_im_voltage, 30));
                    precell6.setHorizontalAlignment(Element.ALIGN_CENTER);
                    precell6.setBorder(Rectangle.NO_BORDER);

                    PdfPTable pregasTable = new PdfPTable(1);
                    pregasTable.setHorizontalAlignment(Element.ALIGN_CENTER);
                    pregasTable.addCell(precell6);
                    pregasTable.addCell(precell5);
                    cell = new PdfPCell(pregasTable);
                    cell.setFixedHeight(60f);
                    cell.setBorder(Rectangle.RIGHT);
                    cell.setBorderWidthRight(5f);
                    cell.setBorderColorRight(BaseColor.WHITE);
                } else if ("19".equals(basicAITHDIMData.getCurrNo())) {
                    PdfPCell precell7 = createSimpleCell(title, ReportStyles.createDarkTitleFont(baseFont), true, null);
                    precell7.setHorizontalAlignment(Element.ALIGN_CENTER);
                    precell7.setBorder(Rectangle.NO_BORDER);

                    PdfPCell precell8 = createSimpleCell(context.getString(R.string.im_rediness_Title_19), ReportStyles.createGrayTitleFont(baseFont), true, null);
                    precell8.setHorizontalAlignment(Element.ALIGN_CENTER);
                    precell8.setBorder(Rectangle.NO_BORDER);

                    PdfPTable pregasTable = new PdfPTable(1);
                    pregasTable.setHorizontalAlignment(Element.ALIGN_CENTER);
                    pregasTable.addCell(precell7);
                    pregasTable.addCell(precell8);
                    cell = new PdfPCell(pregasTable);
                    cell.setFixedHeight(60f);
                    cell.setBorder(Rectangle.NO_BORDER);
                } else {
                    // Items with any other number add no cell and skip the shared styling below.
                    continue;
                }
                cell.setBackgroundColor(ReportStyles.lightGray);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                table.addCell(cell);
            }
            document.add(table);
        }

        // Monitor rows come from getMonitorItems and are translated before printing.
        ArrayList<BasicAITHDIMData> datas = CarIconHelper.getMonitorItems(imData.getImDataList());
        if (!datas.isEmpty()) {
            List<BasicAITHDIMData> transList = CarIconHelper.translateItems(context, datas);
            // An IM data type of "134" adds a status column. createColumnTable then builds three
            // columns (5:1:1) instead of two (1:1).
            boolean systemValue = "134".equals(imData.getImDataType());
            ArrayList<String> values = new ArrayList<>(3);
            values.add(context.getString(R.string.im_readiness_title_monitor));
            if (systemValue) {
                values.add(context.getString(R.string.str_status));
            }
            values.add(context.getString(R.string.btn_value));
            document.add(createColumnTable(values, new Font(baseFont, 12, Font.BOLD, BaseColor.DARK_GRAY), ReportStyles.panelColor));
            for (BasicAITHDIMData trans : transList) {
                values = new ArrayList<>();
                values.add(CarIconHelper.getMonitorName(context, trans));
                if (systemValue) {
                    values.add(CarIconHelper.getMonitorStatus(context, trans));
                }
                values.add(CarIconHelper.getMonitorValue(context, trans));
                // Each monitor row is its own table in the grey body font; the header uses a bold
                // 12-point font on the panel colour.
                document.add(createColumnTable(values, ReportStyles.createColoredFont(baseFont, BaseColor.DARK_GRAY), null));
            }
        }
    }

    /**
     * Writes the insurance block from getInsuranceBean: seven labelled lines, then a separator.
     * Outside the new US report mode, AppUtils.initReportSettings is called first. A null field
     * prints as "null".
     */
    public final void addInsuranceSection(Context context, ReportData model) throws DocumentException {
        document.add(createBlackHeader(context.getString(R.string.insurance_information)));
        currentTable = new PdfPTable(1);
        if (!GDApplication.newUsReport) {
            AppUtils.initReportSettings(context);
        }
        currentTable.setWidthPercentage(100);
        InsuranceInformation insuranceInformation = model.getInsuranceBean();
        currentTable.addCell(createTextCell(context.getString(R.string.insured_name_colon)
                + insuranceInformation.getInsuredName(), bodyFont));
        currentTable.addCell(createTextCell(context.getString(R.string.contact_information_colon)
                + insuranceInformation.getContactInformation(), bodyFont));
        currentTable.addCell(createTextCell(context.getString(R.string.insurance_company_colon)
                + insuranceInformation.getInsuranceCompany(), bodyFont));
        currentTable.addCell(createTextCell(context.getString(R.string.diagnose_report_address)
                + insuranceInformation.getInsuredAddress(), bodyFont));
        currentTable.addCell(createTextCell(context.getString(R.string.city_state_zip_colon)
                + insuranceInformation.getCityStateZip(), bodyFont));
        currentTable.addCell(createTextCell(context.getString(R.string.claim_number_colon)
                + insuranceInformation.getClaimNumber(), bodyFont));
        currentTable.addCell(createTextCell(context.getString(R.string.primary_impact_colon)
                + insuranceInformation.getPrimaryImpact(), bodyFont));
        document.add(currentTable);
        addDefaultSeparator(context);
    }

    public final void addDataStreamSection(Context context, ReportData model) throws DocumentException {
        // This produces the same title row and data stream table as appendDiagnosisResult;
        // generateMergedReport uses it for type 10 entries.
        currentTable = createTwoColumnRow(context.getString(R.string.data_stream_diag_result),
                "\u3010" + ReportUtils.getRepairPhaseName(model.getRepairType()) + "\u3011",
                BaseColor.BLACK);
        currentTable.setSpacingAfter(5f);
        currentTable.setSpacingAfter(5f);
        document.add(currentTable);
        appendDataStreams(context, model);
    }

    public final void addVehicleInfoSection(Context context, ReportData model) throws DocumentException {
        // Three columns (20:20:10) hold vehicle lines, report lines and a logo. With
        // isShowCarTypeOnly, and not a type 9 report, the first column shows just the make.
        boolean isHorizontal = AppUtils.isShowCarTypeOnly(context) && !(model.getType() == 9);
        currentTable = new PdfPTable(3);
        currentTable.setWidths(new float[]{20f, 20f, 10f});
        currentTable.setWidthPercentage(100);

        PdfPTable backtable = new PdfPTable(1);
        if (isHorizontal) {
            if (!TextUtils.isEmpty(model.getStrcarType())) {
                backtable.addCell(createTextCell(model.getStrcarType(),
                        model.getMakeType() == 1 ? orangeFont : bodyFont));
            }
        } else {
            // Otherwise, year, make and model share one paragraph, each with its own font: orange
            // when its type flag is 1. Empty parts are skipped.
            Paragraph abpara = new Paragraph();
            if (!TextUtils.isEmpty(model.getStrCarYear())) {
                abpara.add(new Chunk(model.getStrCarYear(), model.getYearType() == 1 ? orangeFont : bodyFont));
            }
            if (!TextUtils.isEmpty(model.getStrcarType())) {
                abpara.add(new Chunk(" " + model.getStrcarType(),
                        model.getMakeType() == 1 ? orangeFont : bodyFont));
            }
            if (!TextUtils.isEmpty(model.getStrCarMode())) {
                abpara.add(new Chunk(" " + model.getStrCarMode(),
                        model.getModelType() == 1 ? orangeFont : bodyFont));
            }
            PdfPCell abcell = new PdfPCell(abpara);
            abcell.setBorder(Rectangle.NO_BORDER);
            backtable.addCell(abcell);
        }

        if (!TextUtils.isEmpty(model.getStrCarVin())) {
            backtable.addCell(createTextCell(context.getString(R.string.Historical_records_vin_txt) + model.getStrCarVin(), bodyFont));
        }
        if (!TextUtils.isEmpty(model.getStrEngineSize())) {
            backtable.addCell(createTextCell(context.getString(R.string.report_engine_size) + model.getStrEngineSize(), bodyFont));
        }
        // VIN, engine size, mileage (with showOdometer), plate and path follow, each only when
        // non-empty.
        if (showOdometer && !TextUtils.isEmpty(model.getReportShowMileage())) {
            backtable.addCell(createDualTextCell(context.getString(R.string.Historical_records_mileage_txt),
                    bodyFont, model.getReportShowMileage(), bodyFont));
        }
        if (!TextUtils.isEmpty(model.getDiagnoseReportPlatenumber())) {
            backtable.addCell(createTextCell(context.getString(R.string.diagnose_report_plate_number) + model.getDiagnoseReportPlatenumber(), bodyFont));
        }
        if (!TextUtils.isEmpty(model.getStrPath())) {
            backtable.addCell(createTextCell(context.getString(R.string.diagloghistorydetail_userOperatePath) + model.getStrPath(), bodyFont));
        }
        currentCell = new PdfPCell(backtable);
        currentCell.setBorder(Rectangle.NO_BORDER);
        currentTable.addCell(currentCell);
        backtable = new PdfPTable(1);
        backtable.addCell(createTextCell(context.getString(R.string.diagnose_report_repair_type) + model.getStrRepairType(), bodyFont));
        // For type 1 reports with a system list, systemCount and faultCodeSystemCount are stored
        // and a summary line is formatted. Fewer than two fault systems use the singular resource:
        // 1 of 12 gives the one-system text with "1" and "12". 4 of 12 gives the plural text with
        // "4" and "12".
        if (model.getType() == 1) {
            ArrayList<BasicSystemStatusBean> beanlist = model.getSystemStateBeanList();
            if (beanlist != null) {
                systemCount = beanlist.size();
                faultCodeSystemCount = 0;
                for (BasicSystemStatusBean bt : beanlist) {
                    if (bt.getSystemFaultCodeBean() != null && bt.getSystemFaultCodeBean().size() != 0) {
                        faultCodeSystemCount++;
                    }
                }
                String str_result;
                String strCount;
                String allCount;
                if (faultCodeSystemCount < 2) {
                    str_result = context.getString(R.string.report_code_fault_in_all_one);
                    strCount = faultCodeSystemCount + "";
                    allCount = systemCount + "";
                } else {
                    str_result = context.getString(R.string.report_code_fault_in_all);
                    strCount = faultCodeSystemCount + "";
                    allCount = systemCount + "";
                }
                backtable.addCell(createTextCell(String.format(str_result, strCount, allCount), bodyFont));
            }
        }
        // The report time is printed whatever the type. Voltage, tester and order number follow
        // only when non-empty.
        backtable.addCell(createTextCell(context.getString(R.string.report_diagnose_time) + model.getStrReportTime(), bodyFont));
        if (!TextUtils.isEmpty(model.getStrVoltage())) {
            backtable.addCell(createTextCell(context.getString(R.string.diagnose_report_voltage) + model.getStrVoltage(), bodyFont));
        }
        if (!TextUtils.isEmpty(model.getStrTester())) {
            backtable.addCell(createTextCell(context.getString(R.string.diagnose_report_tester) + model.getStrTester(), bodyFont));
        }
        if (!TextUtils.isEmpty(model.getOrderNo())) {
            backtable.addCell(createTextCell(context.getString(R.string.order_no2) + model.getOrderNo(), bodyFont));
        }
        currentCell = new PdfPCell(backtable);
        currentCell.setBorder(Rectangle.NO_BORDER);
        currentCell.setPadding(context.getResources().getDimension(com.chad.library.R.dimen.dp_10));
        currentTable.addCell(currentCell);
        // The selected image is loaded and drawn at 80 in the third column, with left alignment.
        int scale = 80;
        currentBitmap = loadLogoBitmap(context, model.getStrSelectImagePath(), scale);
        PdfPTable imageTable = createImageTable(currentBitmap, scale, 1);
        currentCell = new PdfPCell(imageTable);
        currentCell.setBorder(Rectangle.NO_BORDER);
        currentCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        currentCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        if (rightToLeft) {
            currentCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        currentCell.setPadding(context.getResources().getDimension(com.chad.library.R.dimen.dp_10));
        currentTable.addCell(currentCell);
        document.add(currentTable);
    }

    /**
     * Writes the flash report title, then the report number with carriage returns removed in a
     * light blue 10-point font, then a separator. Any exception becomes false.
     */
    public final boolean addReportHeader(Context context, FlashReportInfo reportInfo) {
        try {
            // report title
            Paragraph titleParagraph = new Paragraph();
            titleParagraph.setAlignment(Element.ALIGN_CENTER);
            Chunk titleChunk = new Chunk(" " + reportInfo.getReportTitle() + " ", titleFont);
            titleParagraph.add(titleChunk);
            document.add(titleParagraph);

            Font categoryFont = new Font(baseFont, 10, Font.NORMAL);
            categoryFont.setColor(79, 197, 247);

            currentCell = createCenterAlignedCell(context.getString(R.string.haomo_report_number, reportInfo.getReportNumber()).replace("\r", ""), categoryFont);
            currentCell.setPaddingTop(8);
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(100);
            currentTable.addCell(currentCell);
            document.add(currentTable);
            addDefaultSeparator(context);
            return true;
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Adds the text as a left-aligned, 14-point bold black paragraph. It returns false instead of
     * throwing when the document rejects it.
     */
    public final boolean addLeftTitle(String title) {
        try {
            Paragraph categoryparagraph = new Paragraph();
            categoryparagraph.setAlignment(Element.ALIGN_LEFT);
            Font categoryFont = new Font(baseFont, 14, Font.BOLD);
            categoryFont.setColor(0, 0, 0);
            Chunk categoryChunk = new Chunk(title, categoryFont);
            categoryparagraph.add(categoryChunk);
            document.add(categoryparagraph);
            return true;
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Adds the text as a centred, 12-point bold black paragraph, with the same false-on-error rule
     * as addLeftTitle.
     */
    public final boolean addCenteredTitle(String title) {
        try {
            Paragraph categoryparagraph = new Paragraph();
            categoryparagraph.setAlignment(Element.ALIGN_CENTER);
            Font categoryFont = new Font(baseFont, 12, Font.BOLD);
            categoryFont.setColor(0, 0, 0);
            Chunk categoryChunk = new Chunk(title, categoryFont);
            categoryparagraph.add(categoryChunk);
            document.add(categoryparagraph);
            return true;
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final boolean addDiagDetails(FlashReportInfo reportInfo) {
        // Adds each line of the diagnostic details file as its own cell. An empty path adds
        // nothing and returns true. A missing file or read error still adds the table, empty or
        // partial. Only a failure of document.add gives false.
        if (!TextUtils.isEmpty(reportInfo.getDiagDetailsPath())) {
            Font contentFont = new Font(baseFont, 10, Font.NORMAL);
            contentFont.setColor(0, 0, 0);
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(100);
            // This nested table is created but not used; lines go into currentTable directly.
            PdfPTable table = new PdfPTable(1);

            File file = new File(reportInfo.getDiagDetailsPath());
            if (file.exists()) {
                try {
                    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
                    // Bytes are decoded as GBK text, line by line.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(bis, "GBK"));
                    try {
                        for (String contentString = reader.readLine(); contentString != null; contentString = reader.readLine()) {
                            Paragraph contentparagraph = new Paragraph();
                            Chunk contentChunk = new Chunk(contentString, contentFont);
                            contentparagraph.add(contentChunk);
                            currentCell = createParagraphCell(contentparagraph);
                            currentTable.addCell(currentCell);
                        }
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();

                    } finally {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The table is added even when no file line was read.
            try {
                document.add(currentTable);
            } catch (DocumentException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    public final boolean addSectionTitle(Context context, String title) {
        // Puts the bold title and a line image in one paragraph. The line is the page width minus
        // the title width minus 70 points; for example, a 595-point page with a 125-point title
        // gives a 400-point line.
        Font contentFont = new Font(baseFont, 12, Font.BOLD);
        contentFont.setColor(0, 0, 0);
        currentTable = new PdfPTable(1);
        currentTable.setSpacingBefore(15f);
        currentTable.setWidthPercentage(100);

        Paragraph contentparagraph = new Paragraph();
        Chunk contentChunk = new Chunk(title, contentFont);

        float pageWidth = document.getPageSize().getWidth();
        int lineWidth = (int) (pageWidth - contentChunk.getWidthPoint()) - 70;

        contentparagraph.add(contentChunk);
        Image lineImage = createScaledImage(context, R.drawable.report_line, lineWidth);
        // The image chunk is offset 10 points horizontally and 0 vertically from the text before
        // it.
        contentChunk = new Chunk(lineImage, 10, 0);
        contentparagraph.add(contentChunk);

        currentCell = createParagraphCell(contentparagraph);
        currentTable.addCell(currentCell);

        try {
            document.add(currentTable);
            return true;
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes a centred process heading, then one block per map entry via addProcessSection. It
     * stops with false at the first failure, and a null or empty map writes just the heading.
     */
    public final boolean addFlashProcessSection(Context context, FlashReport reportInfo) {
        try {
            // flash process
            Paragraph customerparagraph = new Paragraph();
            customerparagraph.setAlignment(Element.ALIGN_CENTER);
            String flashProcess = context.getResources().getString(R.string.chery_flash_process);
            Chunk customerChunk = new Chunk(" " + flashProcess + " ", subheadingFont);

            customerparagraph.add(customerChunk);
            document.add(customerparagraph);

            Map<String, FlashProcess> flashProcessMap = reportInfo.getReportFlashProcess();
            if (flashProcessMap != null && flashProcessMap.size() > 0) {
                // Entries follow the map's key iteration order, as in addDetailedReportSection.
                for (Iterator iter = flashProcessMap.keySet().iterator(); iter.hasNext();) {
                    String key = (String) iter.next();
                    FlashProcess processInfo = flashProcessMap.get(key);
                    if (!addProcessSection(context, processInfo)) {
                        return false;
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

    /**
     * Same layout as the FlashReportInfo header: title, light blue report number without carriage
     * returns, separator.
     */
    public final boolean addFlashReportHeader(Context context, FlashReport reportInfo) {
        try {
            // report title
            Paragraph titleParagraph = new Paragraph();
            titleParagraph.setAlignment(Element.ALIGN_CENTER);
            Chunk titleChunk = new Chunk(" " + reportInfo.getReportTitle() + " ", titleFont);
            titleParagraph.add(titleChunk);
            document.add(titleParagraph);

            Font categoryFont = new Font(baseFont, 10, Font.NORMAL);

            categoryFont.setColor(79, 197, 247);

            currentCell = createCenterAlignedCell(context.getString(R.string.haomo_report_number, reportInfo.getReportNumber()).replace("\r", ""), categoryFont);
            currentCell.setPaddingTop(8);
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(100);
            currentTable.addCell(currentCell);
            document.add(currentTable);
            addDefaultSeparator(context);
            return true;
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes a centred vehicle title and seven formatted lines (test time, serial, vehicle type,
     * test item, device and vehicle software versions, VIN), then a separator.
     */
    public final boolean addFlashVehicleInfo(Context context, FlashReport reportInfo) {
        try {
            // vehicle information
            Paragraph customerparagraph = new Paragraph();
            customerparagraph.setAlignment(Element.ALIGN_CENTER);
            String customerTitle = context.getResources().getString(R.string.haomo_report_vehicle_info);
            Chunk customerChunk = new Chunk(" " + customerTitle + " ", subheadingFont);
            customerparagraph.add(customerChunk);
            document.add(customerparagraph);

            Font contentFont = new Font(baseFont, 10, Font.NORMAL);
            contentFont.setColor(0, 0, 0);
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(100);
            PdfPTable table = new PdfPTable(1);
            table.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_test_time, reportInfo.getReportTestTime()), contentFont));
            table.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_device_serial_no, reportInfo.getReportDeviceSerialNo()), contentFont));
            table.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_vehicle_type, reportInfo.getReportVehicleType()), contentFont));
            table.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_test_item, reportInfo.getReportTestItem()), contentFont));
            table.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_test_device_version, reportInfo.getReportDeviceVersion()), contentFont));
            table.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_vehicle_soft_version, reportInfo.getReportVehicleSoftVersion()), contentFont));
            table.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_vin_number, reportInfo.getReportVin()), contentFont));
            currentCell = new PdfPCell(table);
            currentCell.setPaddingTop(5);
            currentCell.setBorder(Rectangle.NO_BORDER);
            currentTable.addCell(currentCell);
            document.add(currentTable);
            addDefaultSeparator(context);
            return true;
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }



    /**
     * Writes one flash process step. It adds a title with a line image, an optional ECU info
     * table, and request/response/result lines. Then one extra table is chosen by matching the
     * title against localized resource strings. The extra data from getOntherInfo is cast to the
     * type each title expects; a wrong type or bad JSON throws and returns false.
     */
    public final boolean addProcessSection(Context context, FlashProcess process) {
        try {
            final Font font = new Font(baseFont, 12, Font.BOLD);
            font.setColor(0, 0, 0);
            currentTable = new PdfPTable(1);
            currentTable.setSpacingBefore(15);
            currentTable.setWidthPercentage(100.0f);
            Paragraph paragraph = new Paragraph();
            // A process without a title writes nothing and counts as success; the table and
            // paragraph built above are discarded.
            if (TextUtils.isEmpty(process.getProcessTitle())) {
                return true;
            }
            Chunk chunk = new Chunk(process.getProcessTitle(), font);
            // The line width uses the same page-width-minus-title-minus-70 formula as
            // addSectionTitle.
            int width = (int) (document.getPageSize().getWidth() - chunk.getWidthPoint()) - 70;
            paragraph.add(chunk);
            paragraph.add(new Chunk(createScaledImage(context, R.drawable.report_line, width), 10, 0));
            currentCell = createParagraphCell(paragraph);
            currentTable.addCell(currentCell);
            document.add(currentTable);
            // For the upload and offline ECU info titles, the extra info is a VehicleDetailInfo,
            // and its detail list becomes a nine-column table.
            if(process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_upload_ecu_info))
            || process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_offline_process_ecu_info))){
                VehicleDetailInfo detailInfo = (VehicleDetailInfo) process.getOntherInfo();
                if(detailInfo != null && detailInfo.getDetail() != null && detailInfo.getDetail().size() > 0){
                    // Only the upload title gets a caption row before the table.
                    if(process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_upload_ecu_info))){
                        currentTable = new PdfPTable(1);
                        currentTable.setSpacingBefore(10);
                        currentTable.setWidthPercentage(100.0f);
                        Paragraph paragraph2 = new Paragraph();
                        Font font2 = new Font(baseFont, 10, Font.BOLD);
                        font2.setColor(0, 0, 0);
                        paragraph2.add(new Chunk(context.getResources().getString(R.string.chery_report_ecu_info_tables), font2));
                        currentCell = createParagraphCell(paragraph2);
                        currentTable.addCell(currentCell);
                        document.add(currentTable);
                    }
                    // The first column (Ecu) is narrow at 1.2 against 3.0 for the other eight.
                    // Empty fields show "/".
                    currentTable = new PdfPTable(9);
                    currentTable.setSpacingBefore(5);
                    currentTable.setWidthPercentage(100.0f);
                    currentTable.setWidths(new float[] { 1.2f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f});
                    final Font _font = new Font(baseFont, 8, Font.BOLD);
                    String[] detailHead = new String[]{"Ecu","HardWare1","PartNumber","SoftWare1","SupplierCode","Asm","SwPn","CalPn","CalVer"};
                    for (int i = 0; i < 9; i++) {
                        currentCell = createCenterAlignedCell(detailHead[i], _font);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                    }
                    final Font textFont = new Font(baseFont, 8, Font.NORMAL);
                    for (int i = 0; i < detailInfo.getDetail().size(); i++) {
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(detailInfo.getDetail().get(i).getEcu()) ? "/" : detailInfo.getDetail().get(i).getEcu(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(detailInfo.getDetail().get(i).getHardWare1()) ? "/" : detailInfo.getDetail().get(i).getHardWare1(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(detailInfo.getDetail().get(i).getPartNumber()) ? "/" : detailInfo.getDetail().get(i).getPartNumber(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(detailInfo.getDetail().get(i).getSoftWare1()) ? "/" : detailInfo.getDetail().get(i).getSoftWare1(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(detailInfo.getDetail().get(i).getSupplierCode()) ? "/" : detailInfo.getDetail().get(i).getSupplierCode(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(detailInfo.getDetail().get(i).getAsm()) ? "/" : detailInfo.getDetail().get(i).getAsm(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(detailInfo.getDetail().get(i).getSwPn()) ? "/" : detailInfo.getDetail().get(i).getSwPn(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(detailInfo.getDetail().get(i).getCalPn()) ? "/" : detailInfo.getDetail().get(i).getCalPn(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(detailInfo.getDetail().get(i).getCalVer()) ? "/" : detailInfo.getDetail().get(i).getCalVer(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                    }
                    document.add(currentTable);
                }
            }

            String content;
            final Font font2 = new Font(baseFont, 10, Font.NORMAL);
            font2.setColor(0, 0, 0);
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(100.0f);
            PdfPTable table = new PdfPTable(1);
            // Request params, response body and request result each add a line when non-empty. The
            // response body is skipped when the process marks it as not to be shown.
            if (!TextUtils.isEmpty(process.getRequestParams())) {
                content = context.getResources().getString(R.string.chery_report_process_request_params, process.getRequestParams());
                currentCell = createTextCell(content, font2);
                table.addCell(currentCell);
            }
            if(!process.isNotNeedShowResponseBody()){
                if (!TextUtils.isEmpty(process.getResponseBody())) {
                    content = context.getResources().getString(R.string.chery_report_process_response_body, process.getResponseBody());
                    currentCell = createTextCell(content, font2);
                    table.addCell(currentCell);
                }
            }
            if (!TextUtils.isEmpty(process.getRequestResult())) {
                content = context.getResources().getString(R.string.chery_report_process_request_result, process.getRequestResult());
                currentCell = createTextCell(content, font2);
                table.addCell(currentCell);
            }
            currentCell = new PdfPCell(table);
            currentCell.setPaddingTop(5);
            currentCell.setBorder(Rectangle.NO_BORDER);
            currentTable.addCell(currentCell);
            document.add(currentTable);
            // Upgrade task title: a caption and a nine-column table of task type, task code, force
            // flag, ECU, part number, and current and expected app and calibration versions.
            if(process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_request_upgrade_task))){
                CheryEcuListInfo cheryEcuListInfo = (CheryEcuListInfo) process.getOntherInfo();
                // An empty or missing list returns true, and the lines above stay written.
                if(cheryEcuListInfo == null || cheryEcuListInfo.getCheryEcuList() == null || cheryEcuListInfo.getCheryEcuList().size() <= 0) return true;
                List<EcuUpgradeItem> upgradeItems = cheryEcuListInfo.getCheryEcuList();
                currentTable = new PdfPTable(1);
                currentTable.setSpacingBefore(10);
                currentTable.setWidthPercentage(100.0f);
                Paragraph paragraph2 = new Paragraph();
                Font font3 = new Font(baseFont, 10, Font.BOLD);
                font3.setColor(0, 0, 0);
                paragraph2.add(new Chunk(context.getResources().getString(R.string.chery_ecu_upgrade_dialog_title), font3));
                currentCell = createParagraphCell(paragraph2);
                currentTable.addCell(currentCell);
                document.add(currentTable);

                currentTable = new PdfPTable(9);
                currentTable.setSpacingBefore(5);
                currentTable.setWidthPercentage(100.0f);
                currentTable.setWidths(new float[] { 3.0f, 3.0f, 2.0f, 2.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f});
                final Font titleFont = new Font(baseFont, 8, Font.BOLD);
                String[] titles = new String[]{context.getResources().getString(R.string.chery_vds_task_type),
                        context.getResources().getString(R.string.chery_vds_task_upgrade_code),context.getResources().getString(R.string.chery_vds_task_force_upgrade),
                        context.getResources().getString(R.string.chery_vds_ecu_name),context.getResources().getString(R.string.chery_vds_partnumber),
                        context.getResources().getString(R.string.chery_vds_current_app_ver),context.getResources().getString(R.string.chery_vds_expected_app_ver),
                        context.getResources().getString(R.string.chery_vds_current_cal_ver),context.getResources().getString(R.string.chery_vds_expected_cal_ver)
                };
                for (int i = 0; i < 9; i++) {
                    currentCell = createCenterAlignedCell(titles[i], titleFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                final Font titleTextFont = new Font(baseFont, 9, Font.NORMAL);
                for(int i = 0; i < upgradeItems.size(); i++){
                    // Upgrade type 0 shows the factory text; any other value shows the custom
                    // text.
                    currentCell = createCenterAlignedCell(upgradeItems.get(i).getUpgradeType() == 0 ? context.getResources().getString(R.string.chery_vds_upgrade_type_factory) : context.getResources().getString(R.string.chery_vds_upgrade_type_custom), titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(upgradeItems.get(i).getTaskCode())?"/":upgradeItems.get(i).getTaskCode(),titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(upgradeItems.get(i).isForceUpdate()?context.getResources().getString(R.string.yes):context.getResources().getString(R.string.no),titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(upgradeItems.get(i).getEcu())?"/":upgradeItems.get(i).getEcu(),titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(upgradeItems.get(i).getPartNumber())?"/":upgradeItems.get(i).getPartNumber(),titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(upgradeItems.get(i).getCurrentAppVer())?"/":upgradeItems.get(i).getCurrentAppVer(),titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(upgradeItems.get(i).getUpdateAppVer())?"/":upgradeItems.get(i).getUpdateAppVer(),titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(upgradeItems.get(i).getCurrentCalVer())?"/":upgradeItems.get(i).getCurrentCalVer(),titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(upgradeItems.get(i).getUpdateCalVer())?"/":upgradeItems.get(i).getUpdateCalVer(),titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                document.add(currentTable);
            }else if(process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_upgrade_result))){
                CheryEcuListInfo cheryEcuListInfo = (CheryEcuListInfo) process.getOntherInfo();
                if(cheryEcuListInfo == null || cheryEcuListInfo.getCheryEcuList() == null || cheryEcuListInfo.getCheryEcuList().size() <= 0) return true;
                List<EcuUpgradeItem> upgradeItems = cheryEcuListInfo.getCheryEcuList();
                currentTable = new PdfPTable(3);
                currentTable.setSpacingBefore(5);
                currentTable.setWidthPercentage(100.0f);
                currentTable.setWidths(new float[] { 1.0f, 2.0f, 8.0f});
                final Font titleFont = new Font(baseFont, 8, Font.BOLD);
                String[] titles = new String[]{context.getResources().getString(R.string.chery_vds_ecu_name),
                        context.getResources().getString(R.string.chery_vds_upgrade_state),
                        context.getResources().getString(R.string.chery_vds_task_upgrade_info)
                };
                for (int i = 0; i < 3; i++) {
                    currentCell = createCenterAlignedCell(titles[i], titleFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                final Font titleTextFont = new Font(baseFont, 8, Font.NORMAL);
                for(int i = 0; i < upgradeItems.size(); i++){
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(upgradeItems.get(i).getEcu())?"/":upgradeItems.get(i).getEcu(),titleTextFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    switch (upgradeItems.get(i).getState()){
                        case 2:
                        case 1:
                        case 13: //刷写失败
                            currentCell = createCenterAlignedCell(context.getResources().getString(R.string.chery_vds_flash_failed),titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            currentCell = createCenterAlignedCell(context.getResources().getString(R.string.chery_vds_task_upgrade_failed_download_failed),titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            break;
                        case 0: //未刷写
                            currentCell = createCenterAlignedCell(context.getResources().getString(R.string.chery_vds_task_upgrade_failed_not_upgrade),titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            currentCell = createCenterAlignedCell("/",titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            break;
                        case 14: //刷写失败
                            currentCell = createCenterAlignedCell(context.getResources().getString(R.string.chery_vds_flash_failed),titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            currentCell = createCenterAlignedCell(TextUtils.isEmpty(upgradeItems.get(i).getRemarks())?"/":upgradeItems.get(i).getRemarks(),titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            break;
                        case 12: //刷写成功
                            currentCell = createCenterAlignedCell(context.getResources().getString(R.string.chery_vds_flash_succeed),titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            currentCell = createCenterAlignedCell("/",titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            break;
                        default://刷写失败
                            currentCell = createCenterAlignedCell(context.getResources().getString(R.string.chery_vds_flash_failed),titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            currentCell = createCenterAlignedCell("/",titleTextFont);
                            currentCell.setBorder(Rectangle.BOX);
                            currentTable.addCell(currentCell);
                            break;
                    }
                }
                document.add(currentTable);
            }else if(process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_request_soft_download_address)) ||
                    process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_request_initial_soft_download_address))){
                // Download address titles: the extra info is a SoftDownloadResponse, shown as one
                // row per URL of each ECU. A null response returns true, and the caption depends
                // on which of the two titles matched.
                SoftDownloadResponse softDownloadBeanResponse = (SoftDownloadResponse) process.getOntherInfo();
                if(softDownloadBeanResponse == null) return true;
                List<SoftDownloadBean> softDownloadBeans = softDownloadBeanResponse.getCherySoftDownloadBeanList();
                currentTable = new PdfPTable(1);
                currentTable.setSpacingBefore(10);
                currentTable.setWidthPercentage(100.0f);
                Paragraph paragraph2 = new Paragraph();
                Font font4 = new Font(baseFont, 10, Font.BOLD);
                font4.setColor(0, 0, 0);
                String title = process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_request_soft_download_address)) ?
                        context.getResources().getString(R.string.chery_report_custom_file_address_tables) : context.getResources().getString(R.string.chery_report_initial_file_address_tables);
                paragraph2.add(new Chunk(title, font4));
                currentCell = createParagraphCell(paragraph2);
                currentTable.addCell(currentCell);
                document.add(currentTable);

                currentTable = new PdfPTable(3);
                currentTable.setSpacingBefore(5);
                currentTable.setWidthPercentage(100.0f);
                currentTable.setWidths(new float[] { 0.5f, 1.0f, 1.0f});
                final Font _font = new Font(baseFont, 8, Font.BOLD);
                String[] detailHead = new String[]{context.getResources().getString(R.string.chery_vds_ecu_name),
                        context.getResources().getString(R.string.chery_report_file_name),
                        context.getResources().getString(R.string.chery_report_file_address)};
                for (int i = 0; i < 3; i++) {
                    currentCell = createCenterAlignedCell(detailHead[i], _font);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                final Font textFont = new Font(baseFont, 9, Font.NORMAL);
                for (int i = 0; i < softDownloadBeans.size(); i++) {
                    String ecu = softDownloadBeans.get(i).getEcu();
                    List<SoftDownloadBean.UrlBean> urlBeans = softDownloadBeans.get(i).getUrlBeans();
                    // An ECU with a null or empty URL list adds no rows; the ECU name repeats on
                    // every URL row it has.
                    if(urlBeans == null || urlBeans.size() <= 0) continue;
                    for (int j = 0; j < urlBeans.size(); j++){
                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(ecu) ? "/" : ecu, textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);

                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(urlBeans.get(j).getFileName()) ? "/" : urlBeans.get(j).getFileName(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);

                        currentCell = createCenterAlignedCell(TextUtils.isEmpty(urlBeans.get(j).getUrl()) ? "/" : urlBeans.get(j).getUrl(), textFont);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                    }
                }
                document.add(currentTable);
            }else if(process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_offline_process_file_info))){
                // Offline file info: four columns (ECU, file name, type, path) at 1.2:2:1.2:3,
                // with "/" for empty fields.
                EcuFileList fileInfoList = (EcuFileList) process.getOntherInfo();
                if(fileInfoList == null || fileInfoList.getFileInfo() == null || fileInfoList.getFileInfo().size() <= 0) return true;
                currentTable = new PdfPTable(4);
                currentTable.setSpacingBefore(5);
                currentTable.setWidthPercentage(100.0f);
                currentTable.setWidths(new float[] { 1.2f, 2.0f, 1.2f, 3.0f});
                final Font _font2 = new Font(baseFont, 8, Font.BOLD);
                String[] heads = new String[]{context.getString(R.string.chery_vds_ecu_name), context.getString(R.string.chery_report_offline_flash_file_name), context.getString(R.string.chery_report_flash_file_type), context.getString(R.string.chery_report_offline_flash_file_path)};
                for (int i = 0; i < 4; i++) {
                    currentCell = createCenterAlignedCell(heads[i], _font2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                final Font textFont2 = new Font(baseFont, 8, Font.NORMAL);
                for (int i = 0; i < fileInfoList.getFileInfo().size(); i++) {
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(fileInfoList.getFileInfo().get(i).getEcu()) ? "/" : fileInfoList.getFileInfo().get(i).getEcu(), textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);

                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(fileInfoList.getFileInfo().get(i).getFileName()) ? "/" : fileInfoList.getFileInfo().get(i).getFileName(), textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);

                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(fileInfoList.getFileInfo().get(i).getFileType()) ? "/" : fileInfoList.getFileInfo().get(i).getFileType(), textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);

                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(fileInfoList.getFileInfo().get(i).getFilePath()) ? "/" : fileInfoList.getFileInfo().get(i).getFilePath(), textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                document.add(currentTable);
            }else if(process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_configure_upgrade_info))){
                // Configure upgrade info: five columns (ECU, force flag as yes/no, part number,
                // original and target configure codes).
                ConfigureTaskResponse response = (ConfigureTaskResponse) process.getOntherInfo();
                if(response == null || response.getConfigureTaskInfoList() == null || response.getConfigureTaskInfoList().size() <= 0)return true;
                currentTable = new PdfPTable(5);
                currentTable.setSpacingBefore(5);
                currentTable.setWidthPercentage(100.0f);
                currentTable.setWidths(new float[] { 1.0f, 1.0f, 1.2f, 4.0f,4.0f});
                final Font _font2 = new Font(baseFont, 8, Font.BOLD);
                String[] heads = new String[]{context.getString(R.string.chery_vds_ecu_name),context.getString(R.string.chery_vds_task_force_upgrade),
                        context.getString(R.string.chery_vds_partnumber),context.getString(R.string.chery_flash_report_original_configure_code),
                        context.getString(R.string.chery_flash_report_target_configure_code)
                };
                for (int i = 0; i < 5; i++) {
                    currentCell = createCenterAlignedCell(heads[i], _font2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                final Font textFont2 = new Font(baseFont, 8, Font.NORMAL);
                for (int i = 0; i < response.getConfigureTaskInfoList().size(); i++) {
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(response.getConfigureTaskInfoList().get(i).getEcu()) ? "/" : response.getConfigureTaskInfoList().get(i).getEcu(), textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    String temp = response.getConfigureTaskInfoList().get(i).isForceUpdate() ?
                            context.getResources().getString(R.string.yes) : context.getResources().getString(R.string.no);
                    currentCell = createCenterAlignedCell(temp, textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);

                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(response.getConfigureTaskInfoList().get(i).getPartNumber()) ? "/" : response.getConfigureTaskInfoList().get(i).getPartNumber(), textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);

                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(response.getConfigureTaskInfoList().get(i).getOraginalSoftWaveConfigCode()) ? "/" : response.getConfigureTaskInfoList().get(i).getOraginalSoftWaveConfigCode(), textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);

                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(response.getConfigureTaskInfoList().get(i).getSoftWaveConfigCode()) ? "/" : response.getConfigureTaskInfoList().get(i).getSoftWaveConfigCode(), textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                document.add(currentTable);
            }else if(process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_configure_upgrade_result))){
                // Configure upgrade result: the extra info is a JSON array string. getString
                // throws when a key is absent, so each object needs EcuCode, PartNumber,
                // TargetCode, UpdateResult and Remarks.
                String json = (String) process.getOntherInfo();
                JSONArray jsonArray = new JSONArray(json);
                if(jsonArray.length() <= 0)return true;
                currentTable = new PdfPTable(5);
                currentTable.setSpacingBefore(5);
                currentTable.setWidthPercentage(100.0f);
                currentTable.setWidths(new float[] { 1.0f, 2.0f, 5.0f,1f,1.0f});
                final Font _font2 = new Font(baseFont, 8, Font.BOLD);
                String[] heads = new String[]{context.getString(R.string.chery_vds_ecu_name),
                        context.getString(R.string.chery_vds_partnumber),context.getString(R.string.chery_flash_report_target_configure_code),
                        context.getString(R.string.chery_vds_upgrade_state),context.getString(R.string.chery_vds_task_upgrade_info)
                };
                for (int i = 0; i < 5; i++) {
                    currentCell = createCenterAlignedCell(heads[i], _font2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                final Font textFont2 = new Font(baseFont, 8, Font.NORMAL);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json_ = jsonArray.getJSONObject(i);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("EcuCode"))?"/":json_.getString("EcuCode"),textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("PartNumber"))?"/":json_.getString("PartNumber"),textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("TargetCode"))?"/":json_.getString("TargetCode"),textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);

                    // An UpdateResult of "1" shows success, "4" not upgraded, and any other value
                    // failed.
                    if ("1".equals(json_.getString("UpdateResult"))) {//更新成功
                        currentCell = createCenterAlignedCell(context.getString(R.string.chery_vds_flash_succeed),textFont2);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                    } else if ("4".equals(json_.getString("UpdateResult"))) {//未刷写
                        currentCell = createCenterAlignedCell(context.getString(R.string.chery_vds_task_upgrade_failed_not_upgrade),textFont2);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                    } else {
                        currentCell = createCenterAlignedCell(context.getString(R.string.chery_vds_flash_failed),textFont2);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                    }
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("Remarks"))?"/":json_.getString("Remarks"),textFont2);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                document.add(currentTable);
            }else if(process.getProcessTitle().equals(context.getResources().getString(R.string.chery_report_process_offline_upgrade_result))){
                // Offline upgrade result: eight columns from a JSON array whose objects need every
                // key read below. An UpdateResult of "1" is success and anything else is failed.
                String json = (String) process.getOntherInfo();
                JSONArray jsonArray = new JSONArray(json);
                if(jsonArray.length() <= 0) return true;
                currentTable = new PdfPTable(8);
                currentTable.setSpacingBefore(5);
                currentTable.setWidthPercentage(100.0f);
                currentTable.setWidths(new float[] { 2.0f, 2.0f, 3.0f, 3.0f, 3.0f,3.0f,3.0f,3.0f});
                final Font titleFont = new Font(baseFont, 8, Font.BOLD);
                String[] titles = new String[]{context.getString(R.string.chery_vds_ecu_name),
                        context.getString(R.string.chery_vds_partnumber),context.getString(R.string.chery_vds_before_flash_app_ver),
                        context.getString(R.string.chery_vds_after_flash_app_ver),
                        context.getString(R.string.chery_vds_before_flash_cal_ver),context.getString(R.string.chery_vds_after_flash_cal_ver),
                        context.getString(R.string.chery_vds_upgrade_state),context.getString(R.string.chery_vds_task_upgrade_info)
                };
                for (int i = 0; i < 8; i++) {
                    currentCell = createCenterAlignedCell(titles[i], titleFont);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                final Font textFont3 = new Font(baseFont, 8, Font.NORMAL);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json_ = jsonArray.getJSONObject(i);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("EcuCode"))?"/":json_.getString("EcuCode"),textFont3);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("PartNumber"))?"/":json_.getString("PartNumber"),textFont3);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("AppSoftWareVer"))?"/":json_.getString("AppSoftWareVer"),textFont3);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("TargetAppVer"))?"/":json_.getString("TargetAppVer"),textFont3);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("CalSoftWareVer"))?"/":json_.getString("CalSoftWareVer"),textFont3);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("TargetCalVer"))?"/":json_.getString("TargetCalVer"),textFont3);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                    if ("1".equals(json_.getString("UpdateResult"))) {
                        currentCell = createCenterAlignedCell(context.getString(R.string.chery_vds_flash_succeed), textFont3);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                    } else {
                        currentCell = createCenterAlignedCell(context.getString(R.string.chery_vds_flash_failed), textFont3);
                        currentCell.setBorder(Rectangle.BOX);
                        currentTable.addCell(currentCell);
                    }
                    currentCell = createCenterAlignedCell(TextUtils.isEmpty(json_.getString("Remarks"))?"/":json_.getString("Remarks"), textFont3);
                    currentCell.setBorder(Rectangle.BOX);
                    currentTable.addCell(currentCell);
                }
                document.add(currentTable);
            }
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
     * 添加系统诊断日志
     */
    public final void addLogFile(Context context) {
        // Appends the diagnostic log file, read as GBK with one cell per line, after a separator
        // and header. Nothing is added when the file is missing or empty. Errors are printed and
        // swallowed.
        File logFile = new File(DiagLogger.getDiagLogPath());
        if (!logFile.exists()) {
            return;
        }

        BufferedReader bufferedReader = null;
        try {
            Font contentFont = new Font(baseFont, 10, Font.NORMAL);
            contentFont.setColor(0, 0, 0);

            PdfPTable logTable = new PdfPTable(1);
            logTable.setWidthPercentage(100);

            // hasContent keeps an empty file from producing a header with no lines below it.
            boolean hasContent = false;
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(logFile));
            bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream, "GBK"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                hasContent = true;
                Paragraph paragraph = new Paragraph();
                paragraph.add(new Chunk(line, contentFont));
                currentCell = createParagraphCell(paragraph);
                logTable.addCell(currentCell);
            }

            if (hasContent) {
                addDefaultSeparator(context);
                document.add(createBlackHeader(context.getString(R.string.chery_diag_report_detaile_title_system_diag_log)));
                document.add(logTable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader is closed in finally whenever it was created, including after a document
            // error.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 添加测试结果部分
     */
    public final boolean addTestResult(Context context, DiagnoseReport diagnoseReport) {
        // Writes the test result heading, then one block per report system, stopping with false at
        // the first block that fails. A null or empty system list leaves just the heading.
        try {
            // 添加标题
            Paragraph paragraph = new Paragraph();
            paragraph.setAlignment(Element.ALIGN_CENTER);
            Chunk compoundName = new Chunk(" " + context.getResources().getString(R.string.haomo_report_test_result) + " ", subheadingFont);
            paragraph.add(compoundName);
            document.add(paragraph);

            // 添加每个系统的检测结果
            List<ReportSystem> reportSystems = diagnoseReport.getReportSystems();
            if (reportSystems != null && reportSystems.size() > 0) {
                for (int i = 0; i < reportSystems.size(); i++) {
                    if (!addSystemTestSection(context, diagnoseReport.getReportSystems().get(i))) {
                        return false;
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

    /**
     * 添加报告标题部分
     */
    public final boolean addReportHeader(Context context, DiagnoseReport diagnoseReport) {
        // Same layout as the flash headers: centred title, light blue report number without
        // carriage returns, then a separator.
        try {
            // 添加标题
            Paragraph paragraph = new Paragraph();
            paragraph.setAlignment(Element.ALIGN_CENTER);
            Chunk compoundTitle = new Chunk(" " + diagnoseReport.getReportTitle() + " ", titleFont);
            paragraph.add(compoundTitle);
            document.add(paragraph);

            // 添加报告编号
            Font reportNumberFont = new Font(baseFont, 10, Font.NORMAL);
            reportNumberFont.setColor(79, 197, 247);
            String reportNumber = context.getString(R.string.haomo_report_number, diagnoseReport.getReportNumber()).replace("\r", "");
            currentCell = createCenterAlignedCell(reportNumber, reportNumberFont);
            currentCell.setPaddingTop(8);

            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(100);
            currentTable.addCell(currentCell);
            document.add(currentTable);

            // 添加分隔符
            addDefaultSeparator(context);
            return true;
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 添加车辆信息部分
     */
    public final boolean addVehicleInfo(Context context, DiagnoseReport diagnoseReport) {
        // Writes a centred vehicle title and eight formatted lines (test time, serial, vehicle
        // type, mileage, test item, device and vehicle software versions, VIN), then a separator.
        try {
            // 添加标题
            Paragraph paragraph = new Paragraph();
            paragraph.setAlignment(Element.ALIGN_CENTER);
            Chunk compound = new Chunk(" " + context.getResources().getString(R.string.haomo_report_vehicle_info) + " ", subheadingFont);
            paragraph.add(compound);
            document.add(paragraph);

            Font contentFont = new Font(baseFont, 10, Font.NORMAL);
            contentFont.setColor(0, 0, 0);

            // 创建信息表格
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(100);

            PdfPTable infoTable = new PdfPTable(1);
            infoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_test_time, diagnoseReport.getReportTestTime()), contentFont));
            infoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_device_serial_no, diagnoseReport.getReportDeviceSerialNo()), contentFont));
            infoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_vehicle_type, diagnoseReport.getReportVehicleType()), contentFont));
            infoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_mileage_value, diagnoseReport.getReportMeliageValue()), contentFont));
            infoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_test_item, diagnoseReport.getReportTestItem()), contentFont));
            infoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_test_device_version, diagnoseReport.getReportDeviceVersion()), contentFont));

            infoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_vehicle_soft_version, diagnoseReport.getReportVehicleSoftVersion()), contentFont));
            infoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_vin_number, diagnoseReport.getReportVin()), contentFont));

            currentCell = new PdfPCell(infoTable);
            currentCell.setPaddingTop(5);
            currentCell.setBorder(Rectangle.NO_BORDER);
            currentTable.addCell(currentCell);

            document.add(currentTable);

            // 添加分隔符
            addDefaultSeparator(context);
            return true;
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 创建列标题表格
     */
    public final PdfPTable createColumnTable(List<String> columns, Font headerFont, BaseColor headerColor) {
        // Widths are 5:1:1 for three column texts and 1:1 otherwise, so callers pass two or three
        // texts. Each cell gets 5 points of left padding.
        float[] cellLayout = columns.size() == 3 ? new float[]{5, 1, 1} : new float[]{1, 1};
        PdfPTable table = new PdfPTable(cellLayout);
        table.setWidthPercentage(98);

        for (String column : columns) {
            PdfPCell cell = createSimpleCell(column, headerFont, true, headerColor);
            cell.setPaddingLeft(5f);
            table.addCell(cell);
        }

        return table;
    }

    /**
     * 根据列数创建表格
     */
    public final PdfPTable createTableWithColumns(int columnCount) throws DocumentException {
        // Widths by column count: 1 uses {1}, 2 uses 3:4, 3 uses 2:3:4, 4 uses 2:3:1:3, and 5 uses
        // 2:1:2:1:3. Any other count keeps {1}, and iText's setWidths then throws a
        // DocumentException because the count must match.
        PdfPTable table = new PdfPTable(columnCount);
        float[] widths = {1f};
        switch (columnCount) {
            case 2:
                widths = new float[]{3f, 4f};
                break;
            case 3:
                widths = new float[]{2f, 3f, 4f};
                break;
            case 4:
                widths = new float[]{2f, 3f, 1f, 3f};
                break;
            case 5:
                widths = new float[]{2f, 1f, 2f, 1f, 3f};
                break;
        }
        table.setWidths(widths);
        table.setWidthPercentage(100);
        return table;
    }

    public final void writeSensingSection(Context context, ReportData reportData) throws DocumentException {
        // Null or empty sensing text writes nothing, not even the header.
        if (StringUtils.isEmpty(reportData.getStrSensing())) {
            return;
        }

        currentTable = createBlackHeader(context.getString(R.string.report_symptoms_title));
        currentTable.setWidthPercentage(100f);
        document.add(currentTable);

        // The text is parsed by SensingReport.parseJson. An empty item list leaves just the
        // symptoms header.
        SensingReport report = SensingReport.parseJson(reportData.getStrSensing());
        List<SensingItem> items = report.getSensingList();
        if (items.isEmpty()) {
            return;
        }

        // The column count equals the item count, so all items share one row.
        currentTable = new PdfPTable(items.size());
        currentTable.setWidthPercentage(100f);
        for (int i = 0; i < items.size(); i++) {
            // Each item's HTML is converted to plain text with Html.fromHtml, then placed in a
            // bordered pale blue cell with dp_10 padding.
            currentCell = createTextCell(Html.fromHtml(items.get(i).getHtmlText()).toString(), bodyFont);
            currentCell.setBorder(Rectangle.BOX);
            currentCell.setBorderColor(new BaseColor(221, 229, 240));
            currentCell.setUseAscender(true);
            currentCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            currentCell.setPadding(context.getResources().getDimension(com.chad.library.R.dimen.dp_10));
            currentTable.addCell(currentCell);
        }
        document.add(currentTable);
    }



    /**
     * Returns true without writing anything. writeReportBody returns this for types 12 and 22, and
     * a subclass can override it.
     */
    public boolean isAvailable(Context context, ReportData reportData) {
        return true;
    }

    /**
     * Writes a complete OBD test report to getPdfFileName. It contains vehicle info, then OBD info
     * with checkbox images for communication, fault lamp, readiness and result, then mileage. The
     * stacked layout is used when isHttpAnzhuo or isSplitTableLayout is set. The document is
     * closed in finally, and the file deleted on failure.
     */
    public final boolean writeObdReport(final Context context, final ReportData reportData) {
        if (reportData == null || reportData.getObdTestInfo() == null) {
            return false;
        }

        // initialize must succeed before the writer is created; false returns before any file is
        // opened.
        if (!initialize(context)) {
            return false;
        }
        ObdTestInfo obdTestInfo = reportData.getObdTestInfo();
        boolean isTestOK;
        try {
            createWriter(context, reportData.getPdfFileName());
            document.open();
            // Default layout: the communication and lamp block is nested inside a 2:7 table. The
            // result row is wrapped in a one-column table that the shared add after the branch
            // writes.
            if (!GDApplication.isHttpAnzhuo() && !GDApplication.isSplitTableLayout()) {
                // 报告标题
                currentTable = createTableWithColumns(1);
                currentTable.addCell(createStyledCell(context.getString(R.string.report_vehicle_info), boldFont, false, backgroundGray, null, -1, 1));
                document.add(currentTable);

                currentTable = createTableWithColumns(4);
                // An empty VIN, plate, CAL ID or CVN prints as "", so the four- and five-column
                // rows stay complete.
                currentTable.addCell(createGrayBorderCell(context.getString(R.string.title_vin), boldFont));
                currentTable.addCell(createGrayBorderCell(TextUtils.isEmpty(obdTestInfo.getVinCode())? "": obdTestInfo.getVinCode(), bodyFont));
                currentTable.addCell(createGrayBorderCell(context.getString(R.string.print_license_plate_number_txt), boldFont));
                currentTable.addCell(createGrayBorderCell(TextUtils.isEmpty(obdTestInfo.getPlate())? "": obdTestInfo.getPlate(), bodyFont));
                document.add(currentTable);

                currentTable = createTableWithColumns(5);
                currentTable.addCell(createGrayBorderCell(context.getString(R.string.text_power_cu), bodyFont));
                currentTable.addCell(createGrayBorderCell("CAL ID", bodyFont));
                currentTable.addCell(createGrayBorderCell(TextUtils.isEmpty(obdTestInfo.getCalId())? "": obdTestInfo.getCalId(), bodyFont));
                currentTable.addCell(createGrayBorderCell("CVN", bodyFont));
                currentTable.addCell(createGrayBorderCell(TextUtils.isEmpty(obdTestInfo.getCvn())? "": obdTestInfo.getCvn(), bodyFont));
                document.add(currentTable);

                // 报告标题
                currentTable = createTableWithColumns(1);
                currentTable.addCell(createStyledCell(context.getString(R.string.title_obd_info), boldFont, false, backgroundGray, null, -1, 1));
                document.add(currentTable);

                // OBD信息
                currentTable = createTableWithColumns(2);
                // The two-column table gets 2:7 widths right after creation, replacing the 3:4
                // widths from createTableWithColumns.
                currentTable.setWidths(new float[] {2f, 7f});
                currentTable.addCell(createStyledCell(context.getString(R.string.fault_lamp_status), bodyFont, false, null, BaseColor.LIGHT_GRAY, -1, Element.ALIGN_MIDDLE));

                PdfPTable table = createTableWithColumns(2);
                // 通讯结果
                table.addCell(createGrayBorderCell(context.getString(R.string.obd_comunication_result), bodyFont));
                PdfPTable subTable = createTableWithColumns(2);
                Paragraph paragraph = new Paragraph();
                paragraph.setAlignment(Element.ALIGN_CENTER);
                // Each yes/no pair shows a checked image on the side that matches the flag and a
                // disabled image on the other. isConnState true checks "success" and clears
                // "failed".
                paragraph.add(new Chunk(createScaledImage(context, obdTestInfo.isConnState() ?R.drawable.checkbox_red_cheched : R.drawable.checkbox_red_disable, 10), 0, 0, true));
                paragraph.add(new Chunk(context.getString(R.string.communicate_success), bodyFont));
                subTable.addCell(createParagraphCell(paragraph));
                paragraph = new Paragraph();
                paragraph.setAlignment(Element.ALIGN_CENTER);
                paragraph.add(new Chunk(createScaledImage(context, obdTestInfo.isConnState() ?  R.drawable.checkbox_red_disable : R.drawable.checkbox_red_cheched, 10), 0, 0, true));
                paragraph.add(new Chunk(context.getString(R.string.communicate_failed), bodyFont));
                subTable.addCell(createParagraphCell(paragraph));

                PdfPTable table2 = createTableWithColumns(1);
                table2.addCell(wrapTableCell(subTable));
                table2.addCell(createTextCell(context.getString(R.string.communication_failed_cause), bodyFont));
                Paragraph paragraph2 = new Paragraph();
                paragraph2.setAlignment(Element.ALIGN_CENTER);
                // Each connection error adds a checked or disabled image according to isActive,
                // then its name and two spaces, all in one centred paragraph.
                if (obdTestInfo.getConnErrors() != null && !obdTestInfo.getConnErrors().isEmpty()) {
                    ConnErrorItem connError;
                    for (int i = 0; i < obdTestInfo.getConnErrors().size(); i++) {
                        connError = obdTestInfo.getConnErrors().get(i);
                        if (connError.isActive()) {
                            paragraph2.add(new Chunk(createScaledImage(context, R.drawable.checkbox_red_cheched, 10), 0, 0, true));
                        } else {
                            paragraph2.add(new Chunk(createScaledImage(context, R.drawable.checkbox_red_disable, 10), 0, 0, true));
                        }
                        paragraph2.add(new Chunk(connError.getName(), bodyFont));
                        paragraph2.add(new Chunk("  ", bodyFont));
                    }
                }
                table2.addCell(createParagraphCell(paragraph2));
                table.addCell(createColoredTableCell(table2, BaseColor.LIGHT_GRAY));

                // 故障灯亮
                table.addCell(createGrayBorderCell(context.getString(R.string.obd_falut_lamp_light), bodyFont));
                subTable = createTableWithColumns(2);
                paragraph = new Paragraph();
                paragraph.setAlignment(Element.ALIGN_CENTER);
                paragraph.add(new Chunk(createScaledImage(context, obdTestInfo.isFaultLightState() ? R.drawable.checkbox_red_cheched : R.drawable.checkbox_red_disable, 10), 0, 0, true));
                paragraph.add(new Chunk(context.getString(R.string.yes), bodyFont));
                subTable.addCell(createParagraphCell(paragraph));
                paragraph = new Paragraph();
                paragraph.setAlignment(Element.ALIGN_CENTER);
                paragraph.add(new Chunk(createScaledImage(context, obdTestInfo.isFaultLightState() ? R.drawable.checkbox_red_disable : R.drawable.checkbox_red_cheched, 10), 0, 0, true));
                paragraph.add(new Chunk(context.getString(R.string.no), bodyFont));
                subTable.addCell(createParagraphCell(paragraph));
                table.addCell(createColoredTableCell(subTable, BaseColor.LIGHT_GRAY));

                currentTable.addCell(wrapTableCell(table));
                document.add(currentTable);

                // 诊断INFO
                currentTable = createTableWithColumns(3);
                // The readiness row uses three columns (2:3:4): label, not-finished text, and the
                // nested checkbox block.
                currentTable.addCell(createGrayBorderCell(context.getString(R.string.diagnose_readystate), boldFont));
                currentTable.addCell(createGrayBorderCell(context.getString(R.string.ready_not_finished), bodyFont));

                subTable = createTableWithColumns(1);
                PdfPTable subTable2 = createTableWithColumns(2);
                paragraph = new Paragraph();
                paragraph.setAlignment(Element.ALIGN_CENTER);
                // The "nothing" box is checked when no item is unready, and the "have something"
                // box otherwise.
                paragraph.add(new Chunk(createScaledImage(context, !obdTestInfo.isHasUnReadyItem() ? R.drawable.checkbox_red_cheched : R.drawable.checkbox_red_disable, 10), 0, 0, true));
                paragraph.add(new Chunk(context.getString(R.string.nothing), bodyFont));
                subTable2.addCell(createParagraphCell(paragraph));
                paragraph = new Paragraph();
                paragraph.setAlignment(Element.ALIGN_CENTER);
                paragraph.add(new Chunk(createScaledImage(context, !obdTestInfo.isHasUnReadyItem() ? R.drawable.checkbox_red_disable : R.drawable.checkbox_red_cheched, 10), 0, 0, true));
                paragraph.add(new Chunk(context.getString(R.string.have_somthing), bodyFont));
                subTable2.addCell(createParagraphCell(paragraph));
                subTable.addCell(wrapTableCell(subTable2));
                subTable.addCell(createTextCell(context.getString(R.string.not_readyinfo_tip),bodyFont));
                paragraph = new Paragraph();
                paragraph.setAlignment(Element.ALIGN_CENTER);
                if (obdTestInfo.getReadyItems() != null) {
                    ReadyItem item;
                    for (int i = 0; i < obdTestInfo.getReadyItems().size(); i++) {
                        item = obdTestInfo.getReadyItems().get(i);
                        // Ready items are drawn inverted: a ready item gets the disabled image and
                        // an unready one the checked image, so the checks mark items not yet
                        // ready.
                        paragraph.add(new Paragraph(new Chunk(createScaledImage(context, item.isReady() ? R.drawable.checkbox_red_disable : R.drawable.checkbox_red_cheched, 10), 0, 0, true)));
                        paragraph.add(new Chunk(item.getName(), bodyFont));
                        paragraph.add(new Chunk("  ", bodyFont));
                    }
                }
                subTable.addCell(createParagraphCell(paragraph));
                currentTable.addCell(createColoredTableCell(subTable, BaseColor.LIGHT_GRAY));
                document.add(currentTable);


                // OBD-INFO
                currentTable = createTableWithColumns(3);
                currentTable.addCell(createGrayBorderCell(context.getString(R.string.other_info), boldFont));
                // The mileage label is a fixed text, and an empty mileage prints as "".
                currentTable.addCell(createGrayBorderCell("MIL灯亮后行驶里程（km）", bodyFont));
                currentTable.addCell(createGrayBorderCell(!TextUtils.isEmpty(obdTestInfo.getMileage()) ? obdTestInfo.getMileage() : "", bodyFont));
                document.add(currentTable);

                currentTable = createTableWithColumns(2);
                currentTable.setWidths(new float[] {2f, 7f});
                currentTable.addCell(createGrayBorderCell(context.getString(R.string.title_check_result), boldFont));

                paragraph = new Paragraph();
                // isTestOk true checks "qualified" and clears "unqualified"; false does the
                // opposite.
                paragraph.add(new Chunk(createScaledImage(context, obdTestInfo.isTestOk() ? R.drawable.checkbox_red_cheched : R.drawable.checkbox_red_disable, 10), 0, 0, true));
                paragraph.add(new Chunk(context.getString(R.string.qualified), boldFont));
                paragraph.add(new Chunk("   ", bodyFont));
                paragraph.add(new Chunk(createScaledImage(context, obdTestInfo.isTestOk() ? R.drawable.checkbox_red_disable : R.drawable.checkbox_red_cheched, 10), 0, 0, true));
                paragraph.add(new Chunk(context.getString(R.string.unqualified), boldFont));
                currentTable.addCell(createParagraphCell(paragraph));

                // The result table is wrapped in a light grey cell with backgroundGray and put in
                // a one-column table, which is the currentTable added after the branch.
                currentCell = createColoredTableCell(currentTable, BaseColor.LIGHT_GRAY);
                currentCell.setBackgroundColor(backgroundGray);
                currentTable = createTableWithColumns(1);
                currentTable.addCell(currentCell);
            } else {
                // 报告标题
                currentTable = createTableWithColumns(1);
                // Stacked layout: the same sections as separate full-width tables, mostly with 1:2
                // widths, each added as soon as it is built.
                currentTable.addCell(createStyledCell(context.getString(R.string.report_vehicle_info), boldFont, false, backgroundGray, null, -1, 1));
                document.add(currentTable);

                currentTable = createTableWithColumns(4);
                currentTable.addCell(createGrayBorderCell(context.getString(R.string.title_vin), boldFont));
                currentTable.addCell(createGrayBorderCell(TextUtils.isEmpty(obdTestInfo.getVinCode())? "": obdTestInfo.getVinCode(), bodyFont));
                currentTable.addCell(createGrayBorderCell(context.getString(R.string.print_license_plate_number_txt), boldFont));
                currentTable.addCell(createGrayBorderCell(TextUtils.isEmpty(obdTestInfo.getPlate())? "": obdTestInfo.getPlate(), bodyFont));
                document.add(currentTable);

                currentTable = createTableWithColumns(5);
                currentTable.addCell(createGrayBorderCell(context.getString(R.string.text_power_cu), bodyFont));
                currentTable.addCell(createGrayBorderCell("CAL ID", bodyFont));
                currentTable.addCell(createGrayBorderCell(TextUtils.isEmpty(obdTestInfo.getCalId())? "": obdTestInfo.getCalId(), bodyFont));
                currentTable.addCell(createGrayBorderCell("CVN", bodyFont));
                currentTable.addCell(createGrayBorderCell(TextUtils.isEmpty(obdTestInfo.getCvn())? "": obdTestInfo.getCvn(), bodyFont));
                document.add(currentTable);

                // 报告标题
                currentTable = createTableWithColumns(1);
                currentTable.addCell(createStyledCell(context.getString(R.string.title_obd_info), boldFont, false, backgroundGray, null, -1, 1));
                document.add(currentTable);

                // OBD信息
                currentTable = createTableWithColumns(1);
                // Here the lamp status label is its own one-column row, not the left column of a
                // 2:7 table.
                currentTable.addCell(createStyledCell(context.getString(R.string.fault_lamp_status), bodyFont, false, null, null, -1, Element.ALIGN_MIDDLE));
                document.add(currentTable);

                PdfPTable table = createTableWithColumns(2);
                float[] widths = new float[] {1f, 2f};
                table.setWidths(widths);
                // 通讯结果
                table.addCell(createGrayBorderCell(context.getString(R.string.obd_comunication_result), bodyFont));
                PdfPTable subTable = createTableWithColumns(2);
                Paragraph paragraph = new Paragraph();
                paragraph.setAlignment(Element.ALIGN_CENTER);
                paragraph.add(new Chunk(createScaledImage(context, obdTestInfo.isConnState() ? R.drawable.checkbox_red_cheched : R.drawable.checkbox_red_disable, 10), 0, 0, true));
                paragraph.add(new Chunk(context.getString(R.string.communicate_success), bodyFont));
                subTable.addCell(createParagraphCell(paragraph));
                paragraph = new Paragraph();
                paragraph.setAlignment(Element.ALIGN_CENTER);
                paragraph.add(new Chunk(createScaledImage(context, obdTestInfo.isConnState() ?  R.drawable.checkbox_red_disable : R.drawable.checkbox_red_cheched, 10), 0, 0, true));
                paragraph.add(new Chunk(context.getString(R.string.communicate_failed), bodyFont));
                subTable.addCell(createParagraphCell(paragraph));

                PdfPTable table2 = createTableWithColumns(1);
                table2.addCell(wrapTableCell(subTable));
                table2.addCell(createTextCell(context.getString(R.string.communication_failed_cause), bodyFont));
                Paragraph paragraph2 = new Paragraph();
                paragraph2.setAlignment(Element.ALIGN_CENTER);
                if (obdTestInfo.getConnErrors() != null && !obdTestInfo.getConnErrors().isEmpty()) {
                    ConnErrorItem connError;
                    for (int i = 0; i < obdTestInfo.getConnErrors().size(); i++) {
                        connError = obdTestInfo.getConnErrors().get(i);
                        if (connError.isActive()) {
                            paragraph2.add(new Chunk(createScaledImage(context, R.drawable.checkbox_red_cheched, 10), 0, 0, true));
                        } else {
                            paragraph2.add(new Chunk(createScaledImage(context, R.drawable.checkbox_red_disable, 10), 0, 0, true));
                        }
                        paragraph2.add(new Chunk(connError.getName(), bodyFont));
                        paragraph2.add(new Chunk("  ", bodyFont));
                    }
                }
                table2.addCell(createParagraphCell(paragraph2));
                // The communication cell gets a light grey border colour but keeps the default
                // border width.
                currentCell = new PdfPCell(table2);
                currentCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(currentCell);
                document.add(table);

                // 故障灯亮
                table = createTableWithColumns(2);
                widths = new float[] {1f, 2f};
                table.setWidths(widths);
                table.addCell(createGrayBorderCell(context.getString(R.string.obd_falut_lamp_light), bodyFont));
                table2 = createTableWithColumns(2);
                paragraph = new Paragraph();
                paragraph.setAlignment(Element.ALIGN_CENTER);
                paragraph.add(new Chunk(createScaledImage(context, obdTestInfo.isFaultLightState() ? R.drawable.checkbox_red_cheched : R.drawable.checkbox_red_disable, 10), 0, 0, true));
                paragraph.add(new Chunk(context.getString(R.string.yes), bodyFont));
                table2.addCell(createParagraphCell(paragraph));
                paragraph = new Paragraph();
                paragraph.setAlignment(Element.ALIGN_CENTER);
                paragraph.add(new Chunk(createScaledImage(context, obdTestInfo.isFaultLightState() ? R.drawable.checkbox_red_disable : R.drawable.checkbox_red_cheched, 10), 0, 0, true));
                paragraph.add(new Chunk(context.getString(R.string.no), bodyFont));
                table2.addCell(createParagraphCell(paragraph));
                table.addCell(createColoredTableCell(table2, BaseColor.LIGHT_GRAY));
                document.add(table);

                currentTable = createTableWithColumns(1);
                currentTable.addCell(createStyledCell(context.getString(R.string.diagnose_readystate), boldFont, false, null, null, -1, 5));
                document.add(currentTable);

                // The readiness row pairs the not-finished label (1 part) with the nested checkbox
                // block (2 parts).
                currentTable = createTableWithColumns(2);
                widths = new float[] {1f, 2f};
                currentTable.setWidths(widths);

                // 诊断INFO
                currentTable.addCell(createGrayBorderCell(context.getString(R.string.ready_not_finished), bodyFont));

                table = createTableWithColumns(1);
                table2 = createTableWithColumns(2);
                paragraph = new Paragraph();
                paragraph.setAlignment(Element.ALIGN_CENTER);
                paragraph.add(new Chunk(createScaledImage(context, !obdTestInfo.isHasUnReadyItem() ? R.drawable.checkbox_red_cheched : R.drawable.checkbox_red_disable, 10), 0, 0, true));
                paragraph.add(new Chunk(context.getString(R.string.nothing), bodyFont));
                table2.addCell(createParagraphCell(paragraph));
                paragraph = new Paragraph();
                paragraph.setAlignment(Element.ALIGN_CENTER);
                paragraph.add(new Chunk(createScaledImage(context, !obdTestInfo.isHasUnReadyItem() ? R.drawable.checkbox_red_disable : R.drawable.checkbox_red_cheched, 10), 0, 0, true));
                paragraph.add(new Chunk(context.getString(R.string.have_somthing), bodyFont));
                table2.addCell(createParagraphCell(paragraph));
                table.addCell(wrapTableCell(table2));
                table.addCell(createTextCell(context.getString(R.string.not_readyinfo_tip),bodyFont));
                paragraph = new Paragraph();
                paragraph.setAlignment(Element.ALIGN_CENTER);
                if (obdTestInfo.getReadyItems() != null) {
                    ReadyItem item;
                    for (int i = 0; i < obdTestInfo.getReadyItems().size(); i++) {
                        item = obdTestInfo.getReadyItems().get(i);
                        paragraph.add(new Paragraph(new Chunk(createScaledImage(context, item.isReady() ? R.drawable.checkbox_red_disable : R.drawable.checkbox_red_cheched, 10), 0, 0, true)));
                        paragraph.add(new Chunk(item.getName(), bodyFont));
                        paragraph.add(new Chunk("  ", bodyFont));
                    }
                }
                table.addCell(createParagraphCell(paragraph));
                currentTable.addCell(createColoredTableCell(table, BaseColor.LIGHT_GRAY));
                document.add(currentTable);

                // OBD-INFO
                currentTable = createTableWithColumns(1);
                currentTable.addCell(createStyledCell(context.getString(R.string.other_info), boldFont, false, null, null, -1, 5));
                document.add(currentTable);

                currentTable = createTableWithColumns(2);
                widths = new float[] {1f, 2f};
                currentTable.setWidths(widths);
                currentTable.addCell(createGrayBorderCell("MIL灯亮后行驶里程（km）", bodyFont));
                currentTable.addCell(createGrayBorderCell(!TextUtils.isEmpty(obdTestInfo.getMileage()) ? obdTestInfo.getMileage() : "", bodyFont));
                document.add(currentTable);

                // The result row uses 2:4 widths, then is wrapped the same way as in the default
                // layout.
                currentTable = createTableWithColumns(2);
                widths = new float[] {2f, 4f};
                currentTable.setWidths(widths);
                currentTable.addCell(createGrayBorderCell(context.getString(R.string.title_check_result), boldFont));

                paragraph = new Paragraph();
                paragraph.add(new Chunk(createScaledImage(context, obdTestInfo.isTestOk() ? R.drawable.checkbox_red_cheched : R.drawable.checkbox_red_disable, 10), 0, 0, true));
                paragraph.add(new Chunk(context.getString(R.string.qualified), boldFont));
                paragraph.add(new Chunk("   ", bodyFont));
                paragraph.add(new Chunk(createScaledImage(context, obdTestInfo.isTestOk() ? R.drawable.checkbox_red_disable : R.drawable.checkbox_red_cheched, 10), 0, 0, true));
                paragraph.add(new Chunk(context.getString(R.string.unqualified), boldFont));
                currentTable.addCell(createParagraphCell(paragraph));

                currentCell = createColoredTableCell(currentTable, BaseColor.LIGHT_GRAY);
                currentCell.setBackgroundColor(backgroundGray);
                currentTable = createTableWithColumns(1);
                currentTable.addCell(currentCell);
            }
            // In both layouts, currentTable here is the one-column wrapper around the result row.
            document.add(currentTable);
            isTestOK = true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("msp", e.getMessage());
            isTestOK = false;
        } finally {
            document.close();
        }

        // On failure the file is deleted after close, as in the other full report writers.
        if (!isTestOK) {
            FileUtils.deleteFile(reportData.getPdfFileName());
        }

        return isTestOK;
    }

    /**
     * Adds the picture header, then a photo grid per group in the map's key iteration order. A
     * single group gets an empty title, and several groups keep their keys as titles.
     */
    public final void writePictures(Context context, Map<String, ArrayList<String>> picGroupMap) throws DocumentException {
        currentTable = createBlackHeader(context.getString(R.string.chat_select_grid_picture));
        currentTable.setPaddingTop(10.0f);
        currentTable.setSpacingAfter(5.0f);
        document.add(currentTable);
        for (String title : picGroupMap.keySet()) {
            addPhotoGrid(picGroupMap.size() == 1 ? "" : title, picGroupMap.get(title));
        }
    }

    /**
     * 写入准备状态小节
     *
     * @throws DocumentException DocumentException
     */
    public final void writeImReadiness(Context context, ReportData report) throws DocumentException {
        // Writes the readiness header and, when emission info exists, the supported, executed and
        // result lines. Null supported or executed values print as empty, while the result is
        // concatenated as returned.
        currentTable = createBlackHeader(context.getString(R.string.str_im_readness));
        currentTable.setSpacingAfter(5.0f);
        currentTable.setSpacingAfter(5.0f);
        document.add(currentTable);

        if (report.getAdiliEmissionReportInfo() != null) {
            EmissionReportInfo emissionInfo = report.getAdiliEmissionReportInfo();
            // 数据
            currentTable = createTableWithColumns(1);
            currentTable.addCell(createTextCell(context.getString(R.string.support) + (emissionInfo.getImSupported() == null ? "" : emissionInfo.getImSupported()), bodyFont));
            currentTable.addCell(createTextCell(context.getString(R.string.has_execute) + (emissionInfo.getImReadied() == null ? "" : emissionInfo.getImReadied()), bodyFont));
            currentTable.addCell(createTextCell(context.getString(R.string.result) + emissionInfo.getImResult(), bodyFont));
            document.add(currentTable);
        }
    }


    /**
     * Lamp test: a header, then, when lamp status exists, lines for engine off with the actual
     * MIL, and engine on with the read and actual MIL.
     */
    public final void addLampStatusSection(final Context context, final ReportData data) throws DocumentException {
        //  Lamp		light test
        currentTable = createBlackHeader(context.getString(R.string.lamp_engine_test));
        currentTable.setSpacingAfter(5);

        currentTable.setSpacingAfter(5);
        document.add(currentTable);

        // A null lamp status leaves only the header.
        EmissionLampStatus lampStatus = data.getLampStatus();
        if(lampStatus != null) {
            //  Lamp light test
            currentTable = createTableWithColumns(1);

            //  Off the engine
            currentTable.addCell(createPlainCell(context.getString(R.string.show_lamp_close), bodyFont));
            //  Actual MIL: ON/OFF
            String actualMilStatus = "";
            if (lampStatus != null) {
                // Each status value of 0 reads off; any other value reads on.
                actualMilStatus += lampStatus.getStillActualStatus() == 0 ? context.getString(R.string.lamp_off) : context.getString(R.string.lamp_on);
            }
            currentTable.addCell(createPlainCell(context.getString(R.string.actual_mil) + actualMilStatus, bodyFont));

            //  Open engine
            currentTable.addCell(createPlainCell(context.getString(R.string.show_lamp_open), bodyFont));
            //  Read MIL status: ON/OFF
            String milStatus = "";
            if (lampStatus != null) {
                milStatus += lampStatus.getIgnitionReadStatus() == 0 ? context.getString(R.string.lamp_off) : context.getString(R.string.lamp_on);
            }
            currentTable.addCell(createPlainCell(context.getString(R.string.read_mil_status) + milStatus, bodyFont));
            //  Actual MIL: ON/OFF
            String actualMilStatus2 = "";
            if (lampStatus != null) {
                actualMilStatus2 += lampStatus.getIgnitionActualStatus() == 0 ? context.getString(R.string.lamp_off) : context.getString(R.string.lamp_on);
            }
            currentTable.addCell(createPlainCell(context.getString(R.string.actual_mil) + actualMilStatus2, bodyFont));

            document.add(currentTable);
        }
    }

    /**
     * The closing part of an emission report: equipment lines, remark, result, then tester, date,
     * report number and a signature line. The emission report info must be non-null.
     */
    public final void addReportInfoSection(final Context context, final ReportData data) throws DocumentException {
        EmissionReportInfo emissionReportInfo = data.getAdiliEmissionReportInfo();

        // 测试设备
        currentTable = createBlackHeader(context.getString(R.string.obd_equipment));
        currentTable.setSpacingAfter(5);

        currentTable.setSpacingAfter(5);
        document.add(currentTable);

        //  OBD company
        currentTable = createTableWithColumns(1);
        // The company line uses a fixed string. Model and firmware come from the emission info,
        // the firmware looked up with the serial number.
        currentTable.addCell(createPlainCell((context.getString(R.string.obd_compary) + "ExampleTech"), bodyFont));
        //  OBD model
        currentTable.addCell(createPlainCell((context.getString(R.string.obd_model) + emissionReportInfo.getAppName(context)), bodyFont));
        //  OBD SN
        currentTable.addCell(createPlainCell((context.getString(R.string.obd_sn) + data.getStrSerialNo()), bodyFont));
        //  OBD version
        currentTable.addCell(createPlainCell((context.getString(R.string.obd_firmware_version) + emissionReportInfo.getFirmwareVersion(context, data.getStrSerialNo())), bodyFont));

        document.add(currentTable);

        // default separator
        addDefaultSeparator(context);

        //  Diagnostic report information
        currentTable = createBlackHeader(context.getString(R.string.diagloghistory_inputContent));

        currentTable.setSpacingAfter(5);
        currentTable.setSpacingAfter(5);
        document.add(currentTable);

        //  Remark information
        currentTable = createTableWithColumns(1);
        currentTable.addCell(createPlainCell((context.getString(R.string.diagloghistorydetail_remark) + (data.getStrRemark() == null ? "" : data.getStrRemark())), bodyFont));

        document.add(currentTable);

        // default separator
        addDefaultSeparator(context);

        //  Test results
        currentTable = createBlackHeader(context.getString(R.string.result2));

        currentTable.setSpacingAfter(5);
        currentTable.setSpacingAfter(5);
        document.add(currentTable);

        currentTable = createTableWithColumns(1);

        String result = "";
        // Values outside 0 to 2 leave the result text empty, so only the label prints.
        switch (emissionReportInfo.getReportResult()) {
            case 0:// pass
                result = context.getString(R.string.str_pass);
                break;
            case 1:// not passed
                result = context.getString(R.string.str_unpass);
                break;
            case 2:// unrated
                result = context.getString(R.string.str_unrated);
                break;
        }

        // The result line mixes the body font label with the result in bold in one paragraph.
        Paragraph p = new Paragraph();
        p.add(new Chunk(context.getString(R.string.result), bodyFont));
        p.add(new Chunk(result, boldFont));
        currentCell = createParagraphCell(p);

        currentTable.addCell(currentCell);

        document.add(currentTable);

        // default separator
        addDefaultSeparator(context);

        currentTable = createTableWithColumns(1);
        //  Tester
        currentTable.addCell(createPlainCell(context.getString(R.string.obd_tester) + (data.getStrTester() == null ? "" : data.getStrTester()), bodyFont));
        //  Inspection date
        currentTable.addCell(createPlainCell(context.getString(R.string.my_customer_car_date) + emissionReportInfo.getReportTime(), bodyFont));
        //  Report number
        String reportNum = context.getString(R.string.report_number);
        // An empty report number leaves just the label.
        if (!TextUtils.isEmpty(data.getReportNo()))
            reportNum += data.getReportNo();
        else
            reportNum += "";
        currentTable.addCell(createPlainCell(reportNum, bodyFont));
        //  signature
        currentTable.addCell(createPlainCell(context.getString(R.string.obd_signature),bodyFont));

        document.add(currentTable);
    }


    /**
     * Returns true without writing anything. generateMergedReport calls it for types 12 and 16 and
     * ignores the result, so a subclass can override it to write those sections.
     */
    public boolean isVisible(final Context context, final ReportData data) {
        return true;
    }
}
