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

public class PdfReportBuilder2 extends PdfReportBuilder {

    public final void addSystemStatusSection(Context context, ReportData data) throws DocumentException {
        // The US layout writes a fault block, then a normal block. Each block is a one-cell title
        // table followed by a two-column table. The return below keeps the default layout from
        // also being written.
        if (GDApplication.isUSReport) {
            UsPdfReportBuilder usReportWriter = UsPdfReportBuilder.getInstance(context, document);
            data.getRepairType();
            usReportWriter.addSectionHeader( context, R.drawable.us_report_systemfaultcode, R.string.system_status_diag_result, "");
            // 'Fault code'
            int errCount = data.getSystemStatusListErr() == null ? 0 : data.getSystemStatusListErr().size();
            String errHeaderStr = context.getString(R.string.tv_fault_errcode) + " (" + errCount + ")";

            PdfPTable title1Table = new PdfPTable(1);
            title1Table.setWidthPercentage(98);
            title1Table.setSpacingBefore(10.0f);
            title1Table.setSpacingAfter(5.0f);
            PdfPCell headerCell1 = usReportWriter.createAlignedCell(errHeaderStr,
                    usReportWriter.bodyFont, true, null, 0, -1);
            title1Table.addCell(headerCell1);

            PdfPTable errTable = ClickTracker.flushAndCreateTable(usReportWriter.document, title1Table, 2);
            // setWidths needs one entry per column or iText throws DocumentException. A 5:1 split
            // gives the first column about 83 % of the 98 % table width.
            errTable.setWidths(new float[]{5, 1});
            errTable.setWidthPercentage(98);
            ArrayList<PdfPCell> errCells = usReportWriter.buildFaultCodeCells( context, data.getSystemStatusListErr(),
                    ReportStyles.alertRed);
            // iText renders only complete rows of a PdfPTable, so the cell list must hold a
            // multiple of two cells or the trailing partial row is left out.
            for (PdfPCell cell : errCells) {
                errTable.addCell(cell);
            }

            usReportWriter.document.add(errTable);

            // 'normal code'
            int normalCount = data.getSystemStatusListNormal() == null ? 0 : data.getSystemStatusListNormal().size();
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
            ArrayList<PdfPCell> normalCells = usReportWriter.buildFaultCodeCells( context, data.getSystemStatusListNormal(),
                    ReportStyles.tealGreen);
            for (PdfPCell cell : normalCells) {
                normalTable.addCell(cell);
            }
            usReportWriter.document.add(normalTable);
            return;

        }

        if (GDApplication.isCustomInspection) {
            // Custom Diagnostic Report Writer
            DiagnosticReportWriter diagReportWriter = DiagnosticReportWriter.getInstance(context, document);
            diagReportWriter.currentTable = new PdfPTable(1);
            diagReportWriter.currentTable.setWidthPercentage(100);
            PdfPTable vehicleInfoTable = new PdfPTable(1);

            vehicleInfoTable.addCell(diagReportWriter.createSimpleCell(context.getString(R.string.title_inspection_result), diagReportWriter.titleFont2, true, null));
            vehicleInfoTable.addCell(diagReportWriter.createSimpleCell(context.getString(R.string.vehicle_voltage) + (TextUtils.isEmpty(data.getStrVoltage()) ? "--" : data.getStrVoltage()), diagReportWriter.bodyFont2, true, null));
            vehicleInfoTable.addCell(diagReportWriter.createSimpleCell(context.getString(R.string.system_total_num) + "3" +")", diagReportWriter.boldFont2, true, null));
            diagReportWriter.currentTable.addCell(diagReportWriter.wrapTableCell(vehicleInfoTable));

            diagReportWriter.currentTable = ClickTracker.flushAndCreateTable(diagReportWriter.document, diagReportWriter.currentTable, 2);
            // Two entries to match the two columns; 2:1 gives the system name two thirds of the
            // width.
            diagReportWriter.currentTable.setWidths(new int[]{2, 1});
            diagReportWriter.currentTable.setWidthPercentage(100);

            diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(context.getString(R.string.system), diagReportWriter.boldFont2, true, null, ReportStyles.navyBlue, 1, 5));
            diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(context.getString(R.string.system_ecu_status), diagReportWriter.boldFont2, true, null, ReportStyles.navyBlue, 1, 5));

            diagReportWriter.document.add(diagReportWriter.currentTable);

            // system status

            if (data.getSystemStateBeanList() != null && !data.getSystemStateBeanList().isEmpty() ) {
                diagReportWriter.currentTable = new PdfPTable(2);
                diagReportWriter.currentTable.setWidths(new int[]{2, 1});
                diagReportWriter.currentTable.setWidthPercentage(100);

                for (BasicSystemStatusBean basicSystemStatusBean : data.getSystemStateBeanList()) {
                    diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(basicSystemStatusBean.getSystemName(), diagReportWriter.bodyFont2, true, null, ReportStyles.navyBlue, 1, 5));
                    boolean hasError = basicSystemStatusBean.getSystemFaultCodeBean() != null && !basicSystemStatusBean.getSystemFaultCodeBean().isEmpty();
                    // Only a closing parenthesis is appended after the count, as in the fault
                    // title at 133.
                    String status = hasError ? context.getString(R.string.systemstatus_dtc) + basicSystemStatusBean.getSystemFaultCodeBean().size() + ")" : context.getString(R.string.systemstatus_ok);
                    Font color = hasError ? diagReportWriter.lightFont : diagReportWriter.bodyFont2;
                    diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(status,
                            color, true, null, ReportStyles.navyBlue, 1, 5));
                }

                diagReportWriter.document.add(diagReportWriter.currentTable);
            }

            // fault code
            if (data.getSystemStatusListErr() != null && !data.getSystemStatusListErr().isEmpty()) {

                diagReportWriter.currentTable = new PdfPTable(1);
                diagReportWriter.currentTable.setWidthPercentage(100);

                PdfPTable faultCodeTable = new PdfPTable(1);
                faultCodeTable.addCell(diagReportWriter.createSimpleCell(context.getString(R.string.title_absystem) + data.getSystemStatusListErr().size() + ")", diagReportWriter.titleFont2, true, null));

                diagReportWriter.currentTable.addCell(diagReportWriter.wrapTableCell(faultCodeTable));

                // The title, the header row and the data rows each end up in a separate table.
                // Later cells must go into the table returned by flushAndCreateTable, not the one
                // passed in.
                diagReportWriter.currentTable = ClickTracker.flushAndCreateTable(diagReportWriter.document, diagReportWriter.currentTable, 4);
                // Four equal widths, one per column: system, fault title, description and status.
                diagReportWriter.currentTable.setWidths(new int[]{1, 1, 1, 1});
                diagReportWriter.currentTable.setWidthPercentage(100);

                diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(context.getString(R.string.system), diagReportWriter.boldFont2, true, null, ReportStyles.navyBlue, 1, 5));
                diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(context.getString(R.string.tv_fault_title), diagReportWriter.boldFont2, true, null, ReportStyles.navyBlue, 1, 5));
                diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(context.getString(R.string.system_table_description), diagReportWriter.boldFont2, true, null, ReportStyles.navyBlue, 1, 5));
                diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(context.getString(R.string.system_ecu_status), diagReportWriter.boldFont2, true, null, ReportStyles.navyBlue, 1, 5));

                // The data rows go into this newly returned table, so each row adds exactly four
                // cells.
                diagReportWriter.currentTable = ClickTracker.flushAndCreateTable(diagReportWriter.document, diagReportWriter.currentTable, 4);
                diagReportWriter.currentTable.setWidths(new int[]{1, 1, 1, 1});
                diagReportWriter.currentTable.setWidthPercentage(100);

                for (BasicSystemStatusBean basicSystemStatusBean : data.getSystemStatusListErr()) {
                    // Every entry in the error list must carry a non-null fault code list, because
                    // this loop dereferences it without the check used in the status loop above.
                    for (BasicFaultCodeBean basicFaultCodeBean : basicSystemStatusBean.getSystemFaultCodeBean()) {
                        diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(basicSystemStatusBean.getSystemName(), diagReportWriter.bodyFont2, true, null, ReportStyles.navyBlue, 1, 5));
                        diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(basicFaultCodeBean.getTitle(), diagReportWriter.bodyFont2, true, null, ReportStyles.navyBlue, 1, 5));
                        diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(basicFaultCodeBean.getContext(), diagReportWriter.bodyFont2, true, null, ReportStyles.navyBlue, 1, 5));
                        diagReportWriter.currentTable.addCell(diagReportWriter.createStyledCell(basicFaultCodeBean.getStatus(), diagReportWriter.bodyFont2, true, null, ReportStyles.navyBlue, 1, 5));
                    }
                }



                diagReportWriter.document.add(diagReportWriter.currentTable);
            }

            // The separator closes the custom section before the early return.
            diagReportWriter.addStyledSeparator(100, 16, 0, ReportStyles.navyBlue, 1.5f, 10);
            return;
        }

        String title = context.getString(R.string.system_status_diag_result);
        // The repair phase name is shown between full-width brackets next to the title.
        String description = "【" + ReportUtils.getRepairPhaseName(data.getRepairType()) + "】";
        currentTable = createTwoColumnRow(title, description, BaseColor.BLACK);
        document.add(currentTable);

        // The date line is written for non-host reports and always for merged reports.
        if (!data.isHost() || data.isMergerReport()) {
            document.add(new Paragraph(context.getResources().getString(R.string.diagnose_report_date) + data.getStrTime(), bodyFont));

            // The spacer is added only in table layout, before the status table.
            if(AppUtils.useTableLayout(context)){
                addBlankSpacer();
            }
        }


        // The table has three columns at 2:1:3 of full width: name, fault count and fault list.
        // Each system adds exactly three cells, so the rows stay aligned with the header.
        if (AppUtils.useTableLayout(context)) {
            currentTable = new PdfPTable(3);
            currentTable.setWidths(new float[]{2, 1, 3});
            currentTable.setWidthPercentage(100);

            // This colour is both the header fill and the border colour of every body cell in this
            // table.
            BaseColor headerBgColor = new BaseColor(221, 229, 240);
            //边框间距
            float bodyPadding = context.getResources().getDimension(R.dimen.dp_3);

            currentTable.addCell(createFilledCell(context.getString(R.string.system_table_name), boldFont, headerBgColor, bodyPadding));
            currentTable.addCell(createFilledCell(context.getString(R.string.system_table_status), boldFont, headerBgColor, bodyPadding));
            currentTable.addCell(createFilledCell(context.getString(R.string.system_table_description), boldFont, headerBgColor, bodyPadding));

            // Only types 0, 1 and 4 fill rows. Any other type leaves the table with its header row
            // alone.
            if (data.getType() == 1 || data.getType() == 0 || data.getType() == 4) {
                if (data.getSystemStateBeanList() != null) {
                    for (int i = 0; i < data.getSystemStateBeanList().size(); i++) {
                        BasicSystemStatusBean basicSystemStatusBean = data.getSystemStateBeanList().get(i);
                        if (basicSystemStatusBean.getSystemFaultCodeBean() != null
                                && !basicSystemStatusBean.getSystemFaultCodeBean().isEmpty()) {
                            // A system with at least one fault code gets its name in the red font.
                            currentCell = createTextCell(basicSystemStatusBean.getSystemName(), redFont);
                        } else {
                            currentCell = createTextCell(basicSystemStatusBean.getSystemName(), bodyFont);
                        }
                        // For ADAS systems the name cell and the icon are stacked in a
                        // single-column nested table, so the name column still receives exactly
                        // one cell.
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
                        // Border, padding and alignment are applied to the final cell. For ADAS
                        // systems they therefore style the wrapper around the nested table, not
                        // the inner name cell.
                        currentCell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                        currentCell.setBorderColor(headerBgColor);
                        currentCell.setUseAscender(true);
                        currentCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                        currentCell.setPadding(bodyPadding);
                        currentTable.addCell(currentCell);


                        // With no faults the R.string.code text is formatted with 0. One fault
                        // uses the same resource with 1, and more use R.string.codes, so 3 faults
                        // give R.string.codes formatted with 3.
                        int code_lenths = 0;
                        String codestr = context.getString(R.string.code, code_lenths);
                        StringBuilder stringBuilder = new StringBuilder();
                        if (basicSystemStatusBean.getSystemFaultCodeBean() != null && !basicSystemStatusBean.getSystemFaultCodeBean().isEmpty()) {

                            if (basicSystemStatusBean.getSystemFaultCodeBean().size() == 1) {
                                codestr = context.getString(R.string.code, 1);
                            } else if (basicSystemStatusBean.getSystemFaultCodeBean().size() > 1) {
                                codestr = context.getString(R.string.codes, basicSystemStatusBean.getSystemFaultCodeBean().size());
                            }

                            for (int j = 0; j < basicSystemStatusBean.getSystemFaultCodeBean().size(); j++) {
                                BasicFaultCodeBean basicFaultCodeBean = basicSystemStatusBean.getSystemFaultCodeBean().get(j);
                                // hasFooter selects the translated content over the original
                                // context.
                                String content = hasFooter ? basicFaultCodeBean.getTranslateContent() : basicFaultCodeBean.getContext();
                                // The "CONSULT HANDBOOK" match always reads the untranslated
                                // context, even when hasFooter picks the translated text, and
                                // getContext() must not return null.
                                stringBuilder.append((j + 1) + "." + basicFaultCodeBean.getTitle() + ": " +
                                        (basicFaultCodeBean.getContext().equalsIgnoreCase("CONSULT HANDBOOK") ? context.getString(R.string.diagnose_consult_handbook) : content));
                                // A newline goes only between entries, so two faults give "1.A:
                                // x\n2.B: y" with no trailing break.
                                if (j != basicSystemStatusBean.getSystemFaultCodeBean().size() - 1) {
                                    stringBuilder.append("\n");
                                }
                            }
                        }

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
            List<BasicSystemStatusBean> systemStateList_error = ProgressHelper.filterByStatus(data.getSystemStateBeanList(), 1);
            if (systemStateList_error != null && !systemStateList_error.isEmpty()) {
                String errorTip = context.getString(R.string.report_error_system_tip);
                // String.replace changes every occurrence and acts only where the localized text
                // contains the English word, so other languages keep the resource text for any
                // count.
                if (systemStateList_error.size() > 1)
                    errorTip = errorTip.replace("system", "systems");
                currentTable = createSingleColumnTable(100);
                currentTable.addCell(createTextCell(errorTip, bodyFont));
                this.document.add(currentTable);

                // Error systems
                for (BasicSystemStatusBean basicSystemStatusBean : systemStateList_error) {
                    // A null fault list counts as zero in the DTC header.
                    int faultCount = basicSystemStatusBean.getSystemFaultCodeBean() == null ? 0 : basicSystemStatusBean.getSystemFaultCodeBean().size();
                    PdfPTable nameTable = createSingleColumnTable(100);
                    // An ADAS system replaces the single-column table with a 2:1 two-column table
                    // that has room for the icon.
                    if (basicSystemStatusBean.isAdasSystem()) {
                        nameTable = new PdfPTable(2);
                        nameTable.setWidths(new float[]{2, 1});
                    }

                    nameTable.addCell(createFixedHeightCell(basicSystemStatusBean.getSystemName(), bodyFont));
                    nameTable.setHorizontalAlignment(Element.ALIGN_LEFT);
                    // The column count stands in for the ADAS check. The image cell fills the
                    // second column so the two-column row is complete and gets rendered.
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

                    // The run direction is set on the table as well as on the image cell so that
                    // right-to-left text flows correctly in both.
                    if (rightToLeft) {
                        nameTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    }
                    document.add(nameTable);


                    // The system status is written after the name and before the DTC list, and
                    // this order fixes the layout in the document.
                    addSystemStatus(basicSystemStatusBean);


                    // The 98 % width sets the DTC lines slightly narrower than the 100 % name
                    // tables.
                    PdfPTable contentTable = createSingleColumnTable(98);
                    contentTable.addCell(createTextCell(context.getString(R.string.dtc) + " (" + faultCount + ")", smallRedFont));
                    document.add(contentTable);
                    // faultCount above tolerates a null fault list but this loop does not, so
                    // every system in the error list must have a non-null fault code list.
                    for (int j = 0; j < basicSystemStatusBean.getSystemFaultCodeBean().size(); j++) {
                        PdfPTable errorTable = new PdfPTable(2);
                        errorTable.setWidths(new float[]{2, 1});
                        errorTable.setWidthPercentage(98);
                        BasicFaultCodeBean basicFaultCodeBean = basicSystemStatusBean.getSystemFaultCodeBean().get(j);
                        String contentt = hasFooter ? basicFaultCodeBean.getTranslateContent() : basicFaultCodeBean.getContext();

                        // Java evaluates left to right, so j + 1 is integer addition before any
                        // string is joined. For example, j = 0 gives "1." rather than "01.".
                        errorTable.addCell(createSimpleCell(j + 1 + "." + basicFaultCodeBean.getTitle() + " " +
                                (basicFaultCodeBean.getContext().equalsIgnoreCase("CONSULT HANDBOOK") ? context.getString(R.string.diagnose_consult_handbook) : contentt), smallRedFont, true, null));
                        errorTable.addCell(createSimpleCell(basicFaultCodeBean.getStatus(), redFont, true, null));
                        document.add(errorTable);
                    }
                }
            }

            List<BasicSystemStatusBean> systemStateList_ok = ProgressHelper.filterByStatus(data.getSystemStateBeanList(), 2);
            if (systemStateList_ok != null && !systemStateList_ok.isEmpty()) {
                String okTip = context.getString(R.string.report_normal_system_tip);
                // Here the resource is plural and is made singular for exactly one system.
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


                    // A fresh teal font is built on each pass. Only the systems in the OK list are
                    // numbered, starting at 1.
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


                    addSystemStatus(basicSystemStatusBean);

                }
            }
        }
    }
}
