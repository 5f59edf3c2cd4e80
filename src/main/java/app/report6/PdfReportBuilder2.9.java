package app.report6;

import android.content.Context;
import com.renvenix.x431.R;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import app.diagnose.DiagnoseLogConfig;
import app.report4.DiagnoseReport;
import app.report4.ReportSystem;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class PdfReportBuilder2 extends PdfReportBuilder {
    /**
     * 添加系统诊断日志
     */
    public final void addLogFile(Context context) {
        File logFile = new File(DiagnoseLogConfig.LOG_PATH);
        if (!logFile.exists()) {
            return;
        }

        BufferedReader bufferedReader = null;
        try {
            Font contentFont = new Font(baseFont, 10, Font.NORMAL);
            contentFont.setColor(0, 0, 0);

            PdfPTable logTable = new PdfPTable(1);
            logTable.setWidthPercentage(100);

            // The header and separator are written only when at least one line was read, so an
            // empty log adds nothing to the report.
            boolean hasContent = false;
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(logFile));
            // The log is decoded as GBK; a file in another encoding is still read but its
            // non-ASCII text comes out garbled.
            bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream, "GBK"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                hasContent = true;
                Paragraph paragraph = new Paragraph();
                paragraph.add(new Chunk(line, contentFont));
                currentCell = createParagraphCell(paragraph);
                // Each log line becomes its own row. The table reaches the document only after the
                // whole file is read, so a read error adds nothing.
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
                    // Stops at the first system that fails, so later systems are skipped while the
                    // title and earlier sections stay in the document.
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
            // Carriage returns are stripped from the formatted number so it renders on one line in
            // the cell.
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

            // The fields sit in a nested table inside one borderless cell, so the top padding
            // spaces the whole block rather than each row.
            PdfPTable infoTable = new PdfPTable(1);
            infoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_test_time, diagnoseReport.getReportTestTime()), contentFont));
            infoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_device_serial_no, diagnoseReport.getReportDeviceSerialNo()), contentFont));
            infoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_vehicle_type, diagnoseReport.getReportVehicleType()), contentFont));
            infoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_mileage_value, diagnoseReport.getReportMeliageValue()), contentFont));
            infoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_test_item, diagnoseReport.getReportTestItem()), contentFont));
            infoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_test_device_version, diagnoseReport.getReportDeviceVersion()), contentFont));

            infoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_vehicle_soft_version, diagnoseReport.getReportVehicleSoftVersion()), contentFont));
            infoTable.addCell(createTextCell(context.getResources().getString(R.string.haomo_report_vin_number, diagnoseReport.getReportVin()), contentFont));

            // The outer cell is borderless; the rows keep the default cell style from
            // createTextCell.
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
        // Three columns get widths 5:1:1, so the first takes 5/7 (about 71%) of the table; any
        // other count gets two columns, filled two cells per row.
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
        PdfPTable table = new PdfPTable(columnCount);
        float[] widths = {1f};
        switch (columnCount) {
            case 2:
                widths = new float[]{3f, 4f};
                break;
            case 3:
                // Relative widths, e.g. 2:3:4 gives the first column 2/9 (about 22%) of the full
                // page width.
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
}
