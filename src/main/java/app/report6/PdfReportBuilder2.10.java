package app.report6;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import app.diagnose.stats.FileUtils;
import logging.Logger2;
import obd.report.ConnErrorItem;
import obd.report.EmissionReportInfo;
import obd.report.ReadyItem;
import obd.report.ObdTestInfo;
import obd.report.ReportData;
import app.sensing.SensingItem;
import app.sensing.SensingReport;
import app.util5.StringUtils;

public class PdfReportBuilder2 extends PdfReportBuilder {
    public final void writeSensingSection(Context context, ReportData reportData) throws DocumentException {
        // A null or empty sensing string skips the whole section, the black header included.
        if (StringUtils.isEmpty(reportData.getStrSensing())) {
            return;
        }

        currentTable = createBlackHeader(context.getString(R.string.report_symptoms_title));
        currentTable.setWidthPercentage(100f);
        document.add(currentTable);

        SensingReport report = SensingReport.parseJson(reportData.getStrSensing());
        List<SensingItem> items = report.getSensingList();

        // The column count equals the number of items, so all sensing items sit side by side in
        // one row. For example, three items give three equal columns of one row.
        currentTable = new PdfPTable(items.size());
        currentTable.setWidthPercentage(100f);
        for (int i = 0; i < items.size(); i++) {
            // Html.fromHtml turns the item markup into plain text, because the cell shows text
            // only and tags would otherwise print as written.
            currentCell = createTextCell(Html.fromHtml(items.get(i).getHtmlText()).toString(), bodyFont);
            currentCell.setBorder(Rectangle.BOX);
            currentCell.setBorderColor(new BaseColor(221, 229, 240));
            currentCell.setUseAscender(true);
            currentCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            // getDimension returns the value in pixels for the current screen density, so the
            // padding changes with the device.
            currentCell.setPadding(context.getResources().getDimension(com.chad.library.R.dimen.dp_10));
            currentTable.addCell(currentCell);
        }
        document.add(currentTable);
    }



    /**
     * This always reports that the builder is available, whatever context and data are passed.
     */
    public boolean isAvailable(Context context, ReportData reportData) {
        return true;
    }

    public final boolean writeObdReport(final Context context, final ReportData reportData) {
        // A missing report or missing OBD info returns false before any writer is created.
        if (reportData == null || reportData.getObdTestInfo() == null) {
            return false;
        }

        // A failed initialize also returns false, before createWriter runs in this method.
        if (!initialize(context)) {
            return false;
        }
        ObdTestInfo obdTestInfo = reportData.getObdTestInfo();
        boolean isTestOK;
        try {
            createWriter(context, reportData.getPdfFileName());
            document.open();
            // This chooses between two layouts of the same data. The first nests the lamp,
            // readiness and result blocks beside label columns in shared tables. The second stacks
            // separate full-width tables with a title row before each block.
            if (!GDApplication.isHttpAnzhuo() && !GDApplication.isSplitTableLayout()) {
                // 报告标题
                currentTable = createTableWithColumns(1);
                currentTable.addCell(createStyledCell(context.getString(R.string.report_vehicle_info), boldFont, false, backgroundGray, null, -1, 1));
                document.add(currentTable);

                currentTable = createTableWithColumns(4);
                currentTable.addCell(createGrayBorderCell(context.getString(R.string.title_vin), boldFont));
                // An empty value becomes a blank string, so the cell keeps its place and the
                // four-column row stays full.
                currentTable.addCell(createGrayBorderCell(TextUtils.isEmpty(obdTestInfo.getVinCode())? "": obdTestInfo.getVinCode(), bodyFont));
                currentTable.addCell(createGrayBorderCell(context.getString(R.string.print_license_plate_number_txt), boldFont));
                currentTable.addCell(createGrayBorderCell(TextUtils.isEmpty(obdTestInfo.getPlate())? "": obdTestInfo.getPlate(), bodyFont));
                document.add(currentTable);

                // Five columns in order: unit label, "CAL ID", its value, "CVN", its value.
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
                currentTable.setWidths(new float[] {2f, 7f});
                currentTable.addCell(createStyledCell(context.getString(R.string.fault_lamp_status), bodyFont, false, null, BaseColor.LIGHT_GRAY, -1, Element.ALIGN_MIDDLE));

                PdfPTable table = createTableWithColumns(2);
                // 通讯结果
                table.addCell(createGrayBorderCell(context.getString(R.string.obd_comunication_result), bodyFont));
                PdfPTable subTable = createTableWithColumns(2);
                Paragraph paragraph = new Paragraph();
                paragraph.setAlignment(Element.ALIGN_CENTER);
                // The two boxes read the same flag in opposite ways, so exactly one of success and
                // failure is always checked.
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
                if (obdTestInfo.getConnErrors() != null && !obdTestInfo.getConnErrors().isEmpty()) {
                    ConnErrorItem connError;
                    for (int i = 0; i < obdTestInfo.getConnErrors().size(); i++) {
                        connError = (ConnErrorItem) obdTestInfo.getConnErrors().get(i);
                        // Active errors get the checked box. Every listed error is shown either
                        // way, so inactive ones appear unchecked.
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
                // Three columns: section label, caption, and the nested readiness table.
                currentTable.addCell(createGrayBorderCell(context.getString(R.string.diagnose_readystate), boldFont));
                currentTable.addCell(createGrayBorderCell(context.getString(R.string.ready_not_finished), bodyFont));

                subTable = createTableWithColumns(1);
                PdfPTable subTable2 = createTableWithColumns(2);
                paragraph = new Paragraph();
                paragraph.setAlignment(Element.ALIGN_CENTER);
                // The "nothing" box is checked only when there are no unready items, and the "have
                // something" box below takes the opposite value. Exactly one of the two is always
                // checked.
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
                // A null list leaves the paragraph empty, and it is still added so the tip row
                // keeps its content cell.
                if (obdTestInfo.getReadyItems() != null) {
                    ReadyItem item;
                    for (int i = 0; i < obdTestInfo.getReadyItems().size(); i++) {
                        item = (ReadyItem) obdTestInfo.getReadyItems().get(i);
                        // The checked box marks items that are not ready, the reverse of the usual
                        // reading. A ready item shows the disabled box.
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
                currentTable.addCell(createGrayBorderCell("MIL灯亮后行驶里程（km）", bodyFont));
                currentTable.addCell(createGrayBorderCell(!TextUtils.isEmpty(obdTestInfo.getMileage()) ? obdTestInfo.getMileage() : "", bodyFont));
                document.add(currentTable);

                currentTable = createTableWithColumns(2);
                currentTable.setWidths(new float[] {2f, 7f});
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
            } else {
                // 报告标题
                currentTable = createTableWithColumns(1);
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
                currentTable.addCell(createStyledCell(context.getString(R.string.fault_lamp_status), bodyFont, false, null, null, -1, Element.ALIGN_MIDDLE));
                document.add(currentTable);

                PdfPTable table = createTableWithColumns(2);
                float[] widths = new float[] {1f, 2f};
                // With widths 1:2 the label takes one third of the width. The {2f, 4f} used for
                // the check result gives the same one-third split.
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
                        connError = (ConnErrorItem) obdTestInfo.getConnErrors().get(i);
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
                // A plain cell with only a light gray border is used here instead of the coloured
                // helper used for the lamp row.
                currentCell = new PdfPCell(table2);
                currentCell.setBorderColor(BaseColor.LIGHT_GRAY);
                table.addCell(currentCell);
                // In this layout each row goes into the document as its own table instead of being
                // nested into currentTable.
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
                        item = (ReadyItem) obdTestInfo.getReadyItems().get(i);
                        // As in the other layout, the checked box marks an item that is still not
                        // ready, and a ready item gets the disabled box.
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

                // Same wrapping as the other layout. The table is left in currentTable unadded,
                // for the shared add after the branches.
                currentCell = createColoredTableCell(currentTable, BaseColor.LIGHT_GRAY);
                currentCell.setBackgroundColor(backgroundGray);
                currentTable = createTableWithColumns(1);
                currentTable.addCell(currentCell);
            }
            // Both layout branches end with the wrapped check-result table in currentTable but
            // never add it, so this single add closes either layout. A new branch must follow the
            // same contract, or the result section is lost or written twice.
            document.add(currentTable);
            // This flag records whether the PDF was written without an exception. It does not
            // record the OBD test verdict, which comes from isTestOk() further up.
            isTestOK = true;
        } catch (Exception e) {
            // Every exception is caught, including DocumentException from the layout calls, so the
            // method reports failure only through its return value.
            e.printStackTrace();
            Logger2.error("msp", e.getMessage());
            isTestOK = false;
        } finally {
            // The document is closed on every path, including after an exception, so the writer is
            // released before the file may be deleted below.
            document.close();
        }

        if (!isTestOK) {
            // On any failure the partly written file is removed, so a caller that gets false finds
            // no truncated PDF under the report name.
            FileUtils.deleteFile(reportData.getPdfFileName());
        }

        return isTestOK;
    }

    public final void writePictures(Context context, Map<String, ArrayList<String>> picGroupMap) throws DocumentException {
        currentTable = createBlackHeader(context.getString(R.string.chat_select_grid_picture));
        currentTable.setPaddingTop(10.0f);
        currentTable.setSpacingAfter(5.0f);
        document.add(currentTable);
        // Groups are written in the order the map's key set gives.
        for (String title : picGroupMap.keySet()) {
            // When there is only one group its title is left out, and the grid gets an empty
            // heading.
            addPhotoGrid(picGroupMap.size() == 1 ? "" : title, picGroupMap.get(title));
        }
    }

    /**
     * 写入准备状态小节
     *
     * @throws DocumentException DocumentException
     */
    public final void writeImReadiness(Context context, ReportData report) throws DocumentException {
        // The section header is written even when there is no emission info, which leaves a header
        // with no data under it.
        currentTable = createBlackHeader(context.getString(R.string.str_im_readness));
        currentTable.setSpacingAfter(5.0f);
        currentTable.setSpacingAfter(5.0f);
        document.add(currentTable);

        if (report.getAdiliEmissionReportInfo() != null) {
            EmissionReportInfo emissionInfo = report.getAdiliEmissionReportInfo();
            // 数据
            currentTable = createTableWithColumns(1);
            // A null supported or executed value prints as the label alone, with nothing after it.
            currentTable.addCell(createTextCell(context.getString(R.string.support) + (emissionInfo.getImSupported() == null ? "" : emissionInfo.getImSupported()), bodyFont));
            currentTable.addCell(createTextCell(context.getString(R.string.has_execute) + (emissionInfo.getImReadied() == null ? "" : emissionInfo.getImReadied()), bodyFont));
            currentTable.addCell(createTextCell(context.getString(R.string.result) + emissionInfo.getImResult(), bodyFont));
            document.add(currentTable);
        }
    }

}
