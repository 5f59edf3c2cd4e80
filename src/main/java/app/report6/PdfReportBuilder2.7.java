package app.report6;

import android.content.Context;
import android.text.TextUtils;
import app.report2.FlashProcess;
import app.report2.FlashReport;
import app.report2.FlashReportInfo;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util5.ReportUtils;
import app.util5.AppUtils;

import obd.report.ImData;
import obd.report.InsuranceInformation;
import obd.report.ReportData;
import app.cert.CarIconHelper;

/*
 * Builds the sections of the PDF diagnostic report.
 */
public class PdfReportBuilder2 extends BasePdfReportBuilder {

    public final void addReadinessSection(Context context, ReportData model) throws DocumentException {
        PdfPTable table;
        PdfPCell cell;
        String title;
        // The repair phase name is wrapped in the CJK brackets U+3010 and U+3011.
        document.add(createTwoColumnRow(context.getString(R.string.im_readiness_result), "\u3010" + ReportUtils.getRepairPhaseName(model.getRepairType()) + "\u3011", BaseColor.BLACK));
        ImData imData = model.getImDataModel();
        ArrayList<BasicAITHDIMData> titleList = CarIconHelper.getTitleItems(imData.getImDataList());
        if (!titleList.isEmpty()) {
            // There is one column per title item, so the tiles share the 98% width equally.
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
                // A tile is built only for currNo "1", "2", "18" or "19". Every other currNo
                // reaches the continue below and adds no cell.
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
                    // The fixed 60-point height keeps every tile the same height whether it holds
                    // text or an icon.
                    cell.setFixedHeight(60f);
                    // A 5-point white right border on the light gray background shows as a gap
                    // between neighbouring tiles.
                    cell.setBorder(Rectangle.RIGHT);
                    cell.setBorderWidthRight(5f);
                    cell.setBorderColorRight(BaseColor.WHITE);
                } else if ("2".equals(basicAITHDIMData.getCurrNo())) {
                    String title2 = "";
                    // The title text picks the MIL label: "16" gives the on string and "17" the
                    // off string. Any other title leaves the label empty.
                    if (title.equals("16")) {
                        title2 = context.getString(R.string.im_mil_value_on);
                    } else if (title.equals("17")) {
                        title2 = context.getString(R.string.im_mil_value_off);
                    }

                    PdfPCell precell2 = createSimpleCell(title2, ReportStyles.createGrayTitleFont(baseFont), true, null);
                    precell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                    precell2.setBorder(Rectangle.NO_BORDER);

                    // The MIL icon is scaled to 30 and placed above its label.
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

                    // The voltage icon is scaled to 30 and placed above the title text.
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
                    // Unlike the other tiles, the "19" tile has no right border and so no white
                    // gap.
                    cell.setBorder(Rectangle.NO_BORDER);
                } else {
                    continue;
                }
                // Every branch that gets here has assigned cell, so the shared styling applies to
                // all four tile kinds.
                cell.setBackgroundColor(ReportStyles.lightGray);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                table.addCell(cell);
            }
            document.add(table);
        }

        // Title tiles and monitor rows are both drawn from the same IM data list.
        ArrayList<BasicAITHDIMData> datas = CarIconHelper.getMonitorItems(imData.getImDataList());
        if (!datas.isEmpty()) {
            List<BasicAITHDIMData> transList = CarIconHelper.translateItems(context, datas);
            // Data type "134" adds a Status column. The header row and every data row test this
            // same flag, so all rows get the same number of columns: two without it, three with
            // it.
            boolean systemValue = "134".equals(imData.getImDataType());
            // The capacity is 3 because a row has at most three columns.
            ArrayList<String> values = new ArrayList<>(3);
            values.add(context.getString(R.string.im_readiness_title_monitor));
            if (systemValue) {
                values.add(context.getString(R.string.str_status));
            }
            values.add(context.getString(R.string.btn_value));
            document.add(createColumnTable(values, new Font(baseFont, 12, Font.BOLD, BaseColor.DARK_GRAY), ReportStyles.panelColor));
            for (BasicAITHDIMData trans : transList) {
                // Each row starts with a new list so it holds only its own values.
                values = new ArrayList<>();
                values.add(CarIconHelper.getMonitorName(context, trans));
                if (systemValue) {
                    values.add(CarIconHelper.getMonitorStatus(context, trans));
                }
                values.add(CarIconHelper.getMonitorValue(context, trans));
                document.add(createColumnTable(values, ReportStyles.createColoredFont(baseFont, BaseColor.DARK_GRAY), null));
            }
        }
    }

    public final void addInsuranceSection(Context context, ReportData model) throws DocumentException {
        document.add(createBlackHeader(context.getString(R.string.insurance_information)));
        currentTable = new PdfPTable(1);
        // Report settings are initialised here only when the new US report flag is off.
        if (!GDApplication.newUsReport) {
            AppUtils.initReportSettings(context);
        }
        currentTable.setWidthPercentage(100);
        InsuranceInformation insuranceInformation = model.getInsuranceBean();
        // The getters are joined to the labels by string concatenation, so a null field prints as
        // the text "null".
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

    /**
     * A header row with the bracketed phase name is added first, then the data streams below it.
     */
    public final void addDataStreamSection(Context context, ReportData model) throws DocumentException {
        currentTable = createTwoColumnRow(context.getString(R.string.data_stream_diag_result),
                "\u3010" + ReportUtils.getRepairPhaseName(model.getRepairType()) + "\u3011",
                BaseColor.BLACK);
        currentTable.setSpacingAfter(5f);
        currentTable.setSpacingAfter(5f);
        document.add(currentTable);
        appendDataStreams(context, model);
    }

    public final void addVehicleInfoSection(Context context, ReportData model) throws DocumentException {
        // The horizontal layout is used only when the setting shows the car type alone and the
        // model type is not 9.
        boolean isHorizontal = AppUtils.isShowCarTypeOnly(context) && !(model.getType() == 9);
        // The three columns hold the details, the summary and the logo. The 20:20:10 weights give
        // them 40%, 40% and 20% of the width.
        currentTable = new PdfPTable(3);
        currentTable.setWidths(new float[]{20f, 20f, 10f});
        currentTable.setWidthPercentage(100);

        PdfPTable backtable = new PdfPTable(1);
        if (isHorizontal) {
            // In the horizontal layout only the car type is printed; year and model are left out.
            if (!TextUtils.isEmpty(model.getStrcarType())) {
                backtable.addCell(createTextCell(model.getStrcarType(),
                        model.getMakeType() == 1 ? orangeFont : bodyFont));
            }
        } else {
            // Year, make and model are joined in one paragraph, with each later part preceded by a
            // space.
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
        // The mileage row needs both the odometer flag and a non-empty value.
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
        // A new inner table starts the second column. The first one is already wrapped in its
        // cell.
        backtable = new PdfPTable(1);
        backtable.addCell(createTextCell(context.getString(R.string.diagnose_report_repair_type) + model.getStrRepairType(), bodyFont));
        // The fault summary is written only for report type 1 with a non-null system list.
        if (model.getType() == 1) {
            ArrayList<BasicSystemStatusBean> beanlist = model.getSystemStateBeanList();
            if (beanlist != null) {
                systemCount = beanlist.size();
                for (BasicSystemStatusBean bt : beanlist) {
                    // A system counts as faulty when its fault code list is non-empty.
                    if (bt.getSystemFaultCodeBean().size() != 0) {
                        faultCodeSystemCount++;
                    }
                }
                String str_result;
                String strCount;
                String allCount;
                // Fewer than two faulty systems picks the singular string. Both strings are
                // formatted with (faulty count, total count), so 1 of 12 reads as singular and 3
                // of 12 as plural.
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
        // getDimension returns device pixels, and the value is used here directly as PDF points.
        currentCell.setPadding(context.getResources().getDimension(com.chad.library.R.dimen.dp_10));
        currentTable.addCell(currentCell);
        // The same scale goes to both the bitmap loader and the image table.
        int scale = 80;
        currentBitmap = loadLogoBitmap(context, model.getStrSelectImagePath(), scale);
        PdfPTable imageTable = createImageTable(currentBitmap, scale, 1);
        currentCell = new PdfPCell(imageTable);
        currentCell.setBorder(Rectangle.NO_BORDER);
        currentCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        currentCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // Right-to-left layout reverses the run direction of the logo cell.
        if (rightToLeft) {
            currentCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        currentCell.setPadding(context.getResources().getDimension(com.chad.library.R.dimen.dp_10));
        currentTable.addCell(currentCell);
        document.add(currentTable);
    }

    /**
     * Any exception is logged and turned into false. Whatever was added to the document before the
     * failure remains there.
     */
    public final boolean addReportHeader(Context context, FlashReportInfo reportInfo) {
        try {
            // report title
            Paragraph titleParagraph = new Paragraph();
            titleParagraph.setAlignment(Element.ALIGN_CENTER);
            // The spaces on each side pad the title inside its chunk.
            Chunk titleChunk = new Chunk(" " + reportInfo.getReportTitle() + " ", titleFont);
            titleParagraph.add(titleChunk);
            document.add(titleParagraph);

            Font categoryFont = new Font(baseFont, 10, Font.NORMAL);
            // The RGB values 79, 197, 247 give the light blue used for the report number.
            categoryFont.setColor(79, 197, 247);

            // Carriage returns are removed from the formatted report number line.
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
     * Failures return false instead of throwing, and the exception is printed.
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
     * This matches addLeftTitle, but uses a 12-point font and centres the title.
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

    /**
     * An empty path adds nothing and returns true. A path to a missing file still adds the empty
     * table. The method returns false only when adding the table to the document fails. Read
     * errors are logged, and the lines read before the error stay in the table.
     */
    public final boolean addDiagDetails(FlashReportInfo reportInfo) {
        if (!TextUtils.isEmpty(reportInfo.getDiagDetailsPath())) {
            Font contentFont = new Font(baseFont, 10, Font.NORMAL);
            contentFont.setColor(0, 0, 0);
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(100);
            PdfPTable table = new PdfPTable(1);

            // Only an existing file is read. Otherwise the table stays empty.
            File file = new File(reportInfo.getDiagDetailsPath());
            if (file.exists()) {
                try {
                    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
                    // The file is decoded as GBK, and each line becomes its own row in the table.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(bis, "GBK"));
                    try {
                        // readLine strips line terminators, so blank lines still produce empty
                        // rows.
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
        Font contentFont = new Font(baseFont, 12, Font.BOLD);
        contentFont.setColor(0, 0, 0);
        currentTable = new PdfPTable(1);
        currentTable.setSpacingBefore(15f);
        currentTable.setWidthPercentage(100);

        Paragraph contentparagraph = new Paragraph();
        Chunk contentChunk = new Chunk(title, contentFont);

        // The divider image fills the space left after the title. On a 595-point-wide page with a
        // 100-point title, the image is 595 - 100 - 70 = 425 points wide.
        float pageWidth = document.getPageSize().getWidth();
        int lineWidth = (int) (pageWidth - contentChunk.getWidthPoint()) - 70;

        contentparagraph.add(contentChunk);
        Image lineImage = createScaledImage(context, R.drawable.report_line, lineWidth);
        // The image chunk is placed 10 points right of the title text, on the same baseline.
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
     * Processes are written in the map's key iteration order. The first process section that fails
     * stops the loop and returns false, and the sections already added stay in the document.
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
            // A null or empty map leaves only the heading.
            if (flashProcessMap != null && flashProcessMap.size() > 0) {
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
     * This does the same work as addReportHeader, but for a FlashReport.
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
     * Fields are written in a fixed order. Each string resource receives its value as a format
     * argument.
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
            // The top padding separates the field block from the heading above it.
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

}
