package app.report6;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.google.gson.Gson;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import app.database.DatabaseManager;
import vehicle.diagnosis.CompareCountHolder;
import vehicle.diagnosis.DataCompareItem;
import vehicle.diagnosis.OBFCMBean;
import vehicle.diagnosis.OBFCMUnitBean;
import app.diagnose.stats.FileUtils;
import logging.Logger2;
import obd.report.DataGroup;
import obd.report.ReportData;
import app.util.AppHelper;
import timeformat.DateFormatter;
import app.util5.AppUtils;
import app.util5.ReportUtils;

import org.json.JSONArray;

public class PdfReportBuilder2 extends BasePdfReportBuilder {

    /**
     * Builds the OBFCM report as its own PDF: title block, vehicle VIN, the data-stream rows, the
     * OBD device with its dealer code, then country and diagnosis time. Returns true only if every
     * section was added; on failure the partly written file is deleted.
     */
    public final boolean generateObfcmReport(Context context, ReportData report) {
        // 先检查 report 是否为空，避免 NPE
        if (report == null || report.getObfcmBean() == null) {
            return false;
        }
        // setUpDocument must succeed before the writer is created. If it fails, nothing has been
        // opened, so there is nothing to close or delete.
        if (!setUpDocument(context, true)) {
            return false;
        }
        boolean success = false;
        OBFCMBean obfcmBean = report.getObfcmBean();
        try {
            String pdfFilePath = report.getPdfFileName();
            createWriter(context, pdfFilePath);
            document.open();
            String str = AppHelper.buildCarInfoJson(report);
            // The PDF title metadata holds the Base64 form of the car-info JSON, and the keywords
            // hold the report JSON. These carry data rather than a human-readable title.
            document.addTitle(AppUtils.base64Encode(str));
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
            // Two equal columns, so name and value each take half of the table width.
            currentTable.setWidths(new int[]{1, 1});
            String tv_datastream_title = context.getString(R.string.tv_datastream_title);
            currentTable.addCell(createTextCell(tv_datastream_title, bodyFont));
            String tv_datastream_value = context.getString(R.string.tv_datastream_value);
            currentTable.addCell(createTextCell(tv_datastream_value, bodyFont));
            // With no OBFCM data, the table still gets its two header cells and is added with that
            // single row.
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
            // The dealer code is looked up by the device serial number and appended straight after
            // the label.
            String dealer_codestr = context.getString(R.string.dealer_code) + DatabaseManager.getInstance(context).daoSession.deviceDao.queryDealerCode(report.getStrSerialNo());
            currentTable.addCell(createTextCell(dealer_codestr, bodyFont));
            document.add(currentTable);
            addStyledSeparator(100f, 20f, Element.ALIGN_CENTER,
                    ReportStyles.lightGray, 4f, 10f);
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(100f);
            // Defaults to "" so a missing country leaves the label bare instead of appending the
            // text "null".
            String country = "";
            if (!TextUtils.isEmpty(report.getStrCountry())) {
                country = report.getStrCountry();
            }
            String obfcm_country = context.getString(R.string.obfcm_country) + country;
            currentTable.addCell(createTextCell(obfcm_country, bodyFont));
            // The pattern has no explicit locale, so the device default locale and time zone
            // decide the printed time.
            String report_diagnose_time = context.getString(R.string.report_diagnose_time) + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(report.getTimeMillis()));
            currentTable.addCell(createTextCell(report_diagnose_time, bodyFont));
            document.add(currentTable);
            success = true;
        } catch (Exception e2) {
            e2.printStackTrace();
            Logger2.error("msp", e2.getMessage());
        } finally {
            // The document is closed on both success and failure, before any deletion of the file.
            document.close();
        }
        if (!success) {
            FileUtils.deleteFile(report.getPdfFileName());
        }
        return success;
    }

    /**
     * Builds one PDF from the report in data plus every report in its getAllReportList(). The list
     * is assumed non-null. Sections follow each item's type in list order; pictures and the
     * disclaimer always come last.
     */
    public final boolean generateMergedReport(Context context, ReportData data) {
        if (data == null) {
            return false;
        }
        if (!setUpDocument(context, true)) {
            return false;
        }
        // Starts true and turns false only if an exception reaches the catch below. The early
        // return after writeReportBody reports failure without going through the delete step.
        boolean success = true;
        // The footer is shown only when the report carries translation text.
        hasFooter = data.isShowTranslationText();
        Font font = new Font(baseFont, 12, Font.NORMAL);
        font.setColor(BaseColor.WHITE);
        try {
            if (!writeReportBody(context, data)) {
                // The finally block still closes the document on this return.
                return false;
            }
            boolean isMerged = false;
            // The insurance section needs all four conditions: a merger report, an insurance bean,
            // not customer-info mode, and insurance not hidden.
            if (data.isMergerReport() && data.getInsuranceBean() != null && (!AppUtils.isCustomerInfoMode()) && !AppUtils.isInsuranceHidden()) {
                if (GDApplication.isUsEdition)
                    UsPdfReportBuilder.getInstance(context, document).addInsuranceSection(context, data);
                else
                    addInsuranceSection(context, data);
            }
            List<ReportData> reportDataList = data.getAllReportList();
            ReportData afterData = null;
            ReportData beforeData = null;
            // Before/after merging happens only in the US edition, and only with at least two
            // reports. Among type-1 reports, repair type 1 is taken as "after" and types 0 or 2 as
            // "before". If several match, the last one in the list wins.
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
                    afterData.setIsMerginSystemFaultCodeReportInfo(true, beforeData.getRepairType(), beforeData.getStrTime());
                    ArrayList<BasicSystemStatusBean> afterSystemList = afterData.getSystemStateBeanList();
                    ArrayList<BasicSystemStatusBean> beforeSystemList = beforeData.getSystemStateBeanList();
                    // System IDs are matched case-insensitively. Each after-system takes the fault
                    // codes of the first before-system with the same ID.
                    for (BasicSystemStatusBean afterItem : afterSystemList) {
                        for (BasicSystemStatusBean beforeItem : beforeSystemList) {
                            if (afterItem.getSystemID().equalsIgnoreCase(beforeItem.getSystemID())) {
                                afterItem.setPre_faultCodesList(beforeItem.getSystemFaultCodeBean());
                                break;
                            }
                        }
                    }
                    List<BasicSystemStatusBean> diffList = new ArrayList<>();
                    // Before-systems whose ID is missing from the after list are collected here.
                    // They are appended afterwards, not inside this loop, so afterSystemList is
                    // never changed while it is being iterated.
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
                    if (diffList.size() > 0) {
                        for (BasicSystemStatusBean diffItem : diffList) {
                            // A system found only before repair gets a fresh entry that holds just
                            // its ID, its name and its earlier codes as the previous fault list.
                            BasicSystemStatusBean newItem = new BasicSystemStatusBean();
                            newItem.setSystemID(diffItem.getSystemID());
                            newItem.setSystemName(diffItem.getSystemName());
                            newItem.setPre_faultCodesList(diffItem.getSystemFaultCodeBean());
                            afterSystemList.add(newItem);
                        }
                    }
                    // Once set, type-1 items are skipped in the loop below, and afterData is
                    // written once after the loop.
                    isMerged = true;
                }
            }
            boolean sensingProcessed = false;
            // Maps a photo-section title to that report's photo paths. A HashMap keeps no
            // insertion order.
            HashMap<String, ArrayList<String>> pictureMap = new HashMap<>();
            for (int i = 0; i < reportDataList.size(); i++) {
                ReportData reportData = reportDataList.get(i);
                if (reportDataList.size() != 1) {
                    reportData.getRepairType();
                }
                int type = reportData.getType();
                switch (type) {
                    case 0:
                        if (GDApplication.isUsEdition) {
                            // The US and writer paths receive the merged data, not the current
                            // list item. Only the default path uses reportData.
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
                            // In maintenance-compare mode with compare data present, the status
                            // section and the symptom table are written once, however many type-1
                            // items appear.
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
                        if (GDApplication.isUsEdition) {
                            UsPdfReportBuilder.getInstance(context, document).addTestInfoSection(context, data);
                        } else if (GDApplication.useDiagnosticReportWriter) {
                            DiagnosticReportWriter.getInstance(context, document).addTestInfoSection(context, data);
                        } else {
                            appendTestInfo(context, reportData);
                        }
                        break;
                    case 3:
                        if (GDApplication.isUsEdition) {
                            UsPdfReportBuilder.getInstance(context, document).addReadinessSection(context, data);
                        } else {
                            addReadinessSection(context, reportData);
                        }
                        break;
                    case 7:
                        if (GDApplication.isUsEdition) {
                            UsPdfReportBuilder usBuilder = UsPdfReportBuilder.getInstance(context, document);
                            reportData.getType();
                            usBuilder.addAdasResultSection(context, reportData);
                        } else {
                            reportData.getType();
                            addAdasResultSection(context, reportData);
                        }
                        break;
                    case 4386:
                        appendReadiness(context, reportData);
                        break;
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
                    case 17:
                        addMultiVinSection(context, reportData);
                        addNordeMexSection(context, reportData);
                        break;
                    case 18:
                        UsPdfReportBuilder.getInstance(context, document).addCustomReportSection(context, reportData);
                        break;
                    default:
                        break;
                }
                // When log attachment is enabled, this runs once per report in the list, not once
                // per document.
                if (AppUtils.isLogAttachEnabled(context)) {
                    addLogFile(context);
                }
                // sensingProcessed also suppresses this per-report sensing section once the
                // compare tables have been written.
                if (AppUtils.isMaintenanceCompareMode(context) && !sensingProcessed) {
                    writeSensingSection(context, reportData);
                }
                if (reportData.getPhotosList() != null && reportData.getPhotosList().size() > 0) {
                    // Photo sections are titled by repair type. When a second report maps to the
                    // same title, its time is appended, e.g. two "before" reports give "before"
                    // and "before" + time. Only then is a title unique; an exact repeat of title
                    // plus time overwrites the earlier entry.
                    String photoTitle = ReportData.getRepairTypeString(context, reportData.getRepairType(), false);
                    if (pictureMap.containsKey(photoTitle)) {
                        photoTitle += GDApplication.isUsEdition ? DateFormatter.formatDisplayTime(reportData.getStrTime()) : reportData.getStrTime();
                    }
                    pictureMap.put(photoTitle, reportData.getPhotosList());
                }
                reportData.getType();
            }
            if (isMerged) {
                UsPdfReportBuilder.getInstance(context, document).addSystemStatusSection(context, afterData);
            }
            if (pictureMap.size() > 0) {
                //合并生成美国版报告
                if (GDApplication.isUsEdition)
                    UsPdfReportBuilder.getInstance(context, document).addPictureSection(context, pictureMap);
                else
                    writePictures(context, pictureMap);
            }
            addDefaultSeparator(context);
            appendDisclaimer(context);
        } catch (Exception ex) {
            success = false;
            ex.printStackTrace();
            Logger2.error("msp", "err: " + Log.getStackTraceString(ex));
        } finally {
            document.close();
            // The shared bitmap is recycled after the document is closed, on every path.
            if (currentBitmap != null) {
                currentBitmap.recycle();
            }
        }
        // Only reached when the body was written and a later step threw. The incomplete file is
        // then removed.
        if (!success) {
            FileUtils.deleteFile(data.getPdfFileName());
        }
        return success;
    }

    /**
     * Opens the writer and writes the heading part, chosen by report type and edition. Type 4385
     * writes title and vehicle only. Types 12 and 22 are delegated to isAvailable. Any exception
     * is printed and turned into false.
     */
    public final boolean writeReportBody(Context context, ReportData data) {
        try {
            createWriter(context, data.getPdfFileName());
            document.open();
            String str = AppHelper.buildCarInfoJson(data);
            document.addTitle(AppUtils.base64Encode(str));
            document.addKeywords(AppHelper.buildReportJson(data));
            // Type 4385 turns on the bottom logo and stops after the vehicle section.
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
                return isAvailable(context, data);
            } else if (data.getType() == 22) {
                return isAvailable(context, data);
            } else if (AppUtils.isMaintenanceCompareMode(context)) {
                if (ReportUtils.isShopInfoIncluded(context)) {
                    addShopInfo(context, data);
                }
                addHeader(context, data, false);
                addDefaultSeparator(context);
                addVehicleInfoSection(context, data);
                return true;
            } else if (GDApplication.isUsEdition) {
                UsPdfReportBuilder.getInstance(context, document).createTitleSection(context, data);
                // Type 9 reports never get the shop-info section.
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
                addHeader(context, data, true);
                addDefaultSeparator(context);
                appendCarDetails(context, data);
                addDefaultSeparator(context);
                if (data.getType() != 9) {
                    if (ReportUtils.isShopInfoIncluded(context)) {
                        appendDiagnosisResult(context, data);
                        addDefaultSeparator(context);
                    }
                }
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
     * Adds a three-column table of item title, compare value and base value, under a header named
     * after the two repair types. getSymptomCompareData() must not be null. With no items, nothing
     * is added.
     */
    public final void addSymptomCompareTable(Context context, ReportData data) throws DocumentException {
        CompareCountHolder compareSymptom;
        compareSymptom = data.getSymptomCompareData();
        if (compareSymptom.items != null && !compareSymptom.items.isEmpty()) {
            currentTable = createBlackHeader(context.getString(R.string.report_symptoms_title));
            currentTable.setWidthPercentage(100f);
            document.add(currentTable);
            // The same border color and width are used for every cell, so the header and data rows
            // line up.
            BaseColor borderColor = new BaseColor(0xDD, 0xE5, 0xF0);
            float borderWidth = context.getResources().getDimension(R.dimen.dp_3);
            currentTable = new PdfPTable(3);
            currentTable.setWidthPercentage(100f);
            // 表头
            currentTable.addCell(
                    createFilledCell(context.getString(R.string.tv_datastream_title), boldFont, borderColor, borderWidth));
            currentTable.addCell(
                    createFilledCell(ReportData.getRepairTypeString(context, compareSymptom.compareCount), boldFont, borderColor, borderWidth));
            currentTable.addCell(
                    createFilledCell(ReportData.getRepairTypeString(context, compareSymptom.baseCount), boldFont, borderColor, borderWidth));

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
     * Opens the writer and writes only the heading and vehicle part. Unlike writeReportBody, it
     * sets no title or keywords metadata. Exceptions are printed and give false.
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
                // Shop info is left out only when the report title, after trimming, equals the
                // comparison-report title.
                if (!data.getTitle().trim().equals(context.getString(R.string.car_maintenance_comparison_report).trim())) {
                    addShopInfo(context, data);
                }
                addHeader(context, data, false);
                addReportLine(context);
                addVehicleInfoSection(context, data);
                return true;
            } else {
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
     * Renders each system group parsed from getStrMergedJson(). Groups with entries get a heading
     * with code and entry count, then a before/after table. Groups without entries are listed by
     * code under a one-time tip.
     */
    public final void addSystemCodeCompareTable(Context context, ReportData data) {
        try {
            List<DataGroup> list = new ArrayList<>();
            // A parse error is logged and swallowed. The groups parsed before the failure are
            // still rendered, and bad or missing JSON simply leaves the list empty.
            try {
                Logger2.debug("jdoe", "getStrMergedJson:" + data.getStrMergedJson());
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
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).entries != null && list.get(i).entries.size() > 0) {
                        PdfPTable table = new PdfPTable(1);
                        PdfPCell cell1 = createTextCell(list.get(i).code.trim() + " " + context.getString(R.string.reoort_error_number, list.get(i).entries.size()), boldFont);
                        cell1.setPadding(context.getResources().getDimension(R.dimen.dp_5));
                        table.addCell(cell1);
                        currentCell = new PdfPCell(table);
                        currentCell.setBorder(0);
                        currentTable = new PdfPTable(1);
                        currentTable.setWidthPercentage(100f);
                        currentTable.addCell(currentCell);
                        document.add(currentTable);
                        currentTable = new PdfPTable(3);
                        // Weights 3:1:1 give the description 60% of the width and each state
                        // column 20%.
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
                            // A state of 0 prints the "cleared" text; any other value prints
                            // "found". The same rule applies to afterState below.
                            cell1 = createTextCell(list.get(i).entries.get(j).beforeState == 0 ? context.getString(R.string.system_code_compare_cleared) : context.getString(R.string.system_code_compare_found), bodyFont);
                            cell1.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                            cell1.setBorderColor(new BaseColor(0xDD, 0xE5, 0xF0));
                            cell1.setUseAscender(true);
                            cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                            cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                            cell1.setPadding(context.getResources().getDimension(R.dimen.dp_5));
                            currentTable.addCell(cell1);
                            cell1 = createTextCell(list.get(i).entries.get(j).afterState == 0 ? context.getString(R.string.system_code_compare_cleared) : context.getString(R.string.system_code_compare_found), bodyFont);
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
            // The closing line is left out in maintenance-compare mode.
            if (!AppUtils.isMaintenanceCompareMode(context)) {
                addReportLine(context);
            }
        } catch (
                DocumentException e) {
            e.printStackTrace();
        }
    }
}
