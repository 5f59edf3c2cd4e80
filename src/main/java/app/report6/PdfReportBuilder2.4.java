package app.report6;

import support.ClickTracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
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
import java.util.List;

import org.json.JSONArray;
import app.util5.StringUtils;
import obd.report.ReportData;
import obd.report.AdasCalibrationResult;
import app.report.DiagnosisReport;
import app.report.DiagnosticItem;
import nordemex.NordeMexCarInfoAll;
import nordemex.NordeMexCarPropertyInfo;
import alignment.V3DModel;
import logging.Logger2;
import fonts.FontLoader;

/**
 * Adds report sections to the PDF document. The methods share the mutable currentTable,
 * currentCell and currentBitmap fields, and each call overwrites them.
 */
public class PdfReportBuilder2 extends PdfReportBuilder {

    /**
     * Adds a full-width divider built from the report line image, in a borderless cell of fixed
     * height 20.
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

    public final void addMultiVinSection(Context context, ReportData data) throws DocumentException {
        PdfPTable table;
        document.add(createBlackHeader(context.getString(R.string.report_test_result)));
        // Only the first entry is used. It must exist and be a DiagnosisReport, or this throws.
        DiagnosisReport report = (DiagnosisReport) data.getMultiSysVinInfo().get(0);
        table = new PdfPTable(1);
        table.setWidthPercentage(100);
        // Only a result of "1" counts as all the same, and any other value reads as not the same.
        // A null result throws here.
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
        // The title table reaches the document only through flushAndCreateTable via currentTable.
        // This method never adds it directly.
        currentTable = table;
        // These widths make the columns 2:2:1, which is 40%, 40% and 20%. Every row table below
        // reuses them so its columns line up with the header.
        double[] relativeWidths = {2, 2, 1};
        table = ClickTracker.flushAndCreateTable(document, currentTable, relativeWidths.length);
        table.setWidths(new float[]{(float) relativeWidths[0], (float) relativeWidths[1], (float) relativeWidths[2]});
        currentTable = table;
        currentTable.setWidthPercentage(98f);
        currentTable.addCell(createPlainCell(context.getResources().getString(R.string.multi_vin_sys_name), subheadingFont));
        currentTable.addCell(createPlainCell(context.getResources().getString(R.string.multi_vin_current_vin), subheadingFont));
        currentTable.addCell(createPlainCell(context.getResources().getString(R.string.result2), subheadingFont));
        // The header row is wrapped in one cell so the panel background and minimum height apply
        // to the whole row.
        currentCell = wrapTableCell(currentTable);
        currentCell.setMinimumHeight(40);
        currentCell.setBackgroundColor(ReportStyles.panelColor);
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(98f);
        currentTable.setSpacingBefore(5f);
        currentTable.setSpacingAfter(5f);
        currentTable.addCell(currentCell);
        document.add(currentTable);
        List<DiagnosticItem> items = report.getList();
        // A null or empty item list leaves only the header row.
        if (items != null && !items.isEmpty()) {
            for (DiagnosticItem item : items) {
                // Each item becomes its own table, added at once and followed by a gray rule. Its
                // widths and percentage must match the header to keep the columns aligned.
                currentTable = new PdfPTable(3);
                currentTable.setWidths(new float[]{(float) relativeWidths[0], (float) relativeWidths[1], (float) relativeWidths[2]});
                currentTable.setWidthPercentage(98f);
                String sysName = item.getSysName();
                String vin = item.getVin();
                String detectResult;
                Font contentFont;
                // A detect result of "1" means consistent. Any other value is shown as
                // inconsistent, with the VIN and the result in red. The system name always uses
                // the body font.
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
                addColoredRule(ReportStyles.mediumGray);
            }
        }
    }

    /**
     * Does nothing when the context is null or there is no VIN diagnosis data. Each VIN gets a red
     * label, a header row and one row per property.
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
        for (NordeMexCarInfoAll carInfo : diagCarInfo) {
            // A null VIN is joined to the label as the text "null".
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

            // Four equal columns, each 25% of the table width.
            double[] relativeWidths = {1, 1, 1, 1};
            // The VIN label table is passed through flushAndCreateTable in the same way as the
            // title in the multi-VIN section.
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

            // This list must not be null, because the loop does not check it. An empty list leaves
            // only the header.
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
                // Only the status cell turns red when a property is not correct. The values keep
                // the body font.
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
                // Column order is set by the order of addCell, not by the order of the variables
                // above. It is name, original value, real value and status, matching the header.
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
     * The result info must not be null. The reason field is read as a JSON array of strings, with
     * one row per element.
     */
    public final void addAdasResultSection(Context context, ReportData data) throws DocumentException {
        AdasCalibrationResult result = data.getAdasResultInfo();
        if (!StringUtils.isEmpty(result.getAdasCalibrationReason())) {
            document.add(createBlackHeader(context.getString(R.string.adas_calibration_reason)));
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(98);
            // On a parse failure the error is only logged, and the reason table is still added
            // with whatever rows were created.
            try {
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
        // The date line is shown for non-host reports and for merged reports.
        if (!data.isHost() || data.isMergerReport()) {
            document.add(new Paragraph(context.getResources().getString(R.string.diagnose_report_date) + data.getStrTime(), bodyFont));
        }
        AdasCalibrationResult calibrationResult = data.getAdasResultInfo();
        currentTable = new PdfPTable(3);
        // A 3:2:2 split is about 43%, 29% and 29% of the width.
        currentTable.setWidths(new float[]{3f, 2f, 2f});
        currentTable.setWidthPercentage(100);
        // The system and function names are joined by two em dashes.
        currentTable.addCell(createPlainCell(calibrationResult.getSystemName() + " \u2014 \u2014 " + calibrationResult.getFunctionName(), boldFont));
        Font resultFont = new Font(baseFont, 12, Font.BOLD);
        String resultText;
        // Only a result of 1 counts as success, shown in green. Every other value is shown as
        // failed in red.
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
        // The summary table is wrapped in a borderless cell with bottom padding. Its holder table
        // is then passed to flushAndCreateTable.
        currentCell = new PdfPCell(currentTable);
        currentCell.setPaddingBottom(10);
        currentCell.setBorder(Rectangle.NO_BORDER);
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(100);
        currentTable.addCell(currentCell);
        // The same 3:2:2 proportions as the summary row, so the item columns line up under it.
        double[] relativeWidths = {3, 2, 2};
        currentTable = ClickTracker.flushAndCreateTable(document, currentTable, relativeWidths.length);
        currentTable.setWidths(new float[]{(float) relativeWidths[0], (float) relativeWidths[1], (float) relativeWidths[2]});
        currentTable.setWidthPercentage(98f);
        // Each item adds exactly three cells, namely title, value and expected value, so every row
        // is complete. The list must not be null.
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

    @SuppressLint("ResourceType")
    public final void addAdasPreflightSection(Context context, ReportData data) throws DocumentException {
        // Without V3D data, nothing is added, not even the header.
        if (data.getV3DData() == null) {
            return;
        }
        V3DModel model = data.getV3DData();
        currentTable = createBlackHeader(context.getString(R.string.adas_preflight_result));
        currentTable.setPaddingTop(10F);
        document.add(currentTable);
        // Host reports that are not merged get the annotated car image. All others get the table
        // below.
        if (data.isHost() && !data.isMergerReport()) {
            currentTable = new PdfPTable(1);
            currentTable.setWidthPercentage(98f);
            currentBitmap = loadDrawableBitmap(context, R.drawable.adas_preflight_report_car);
            // Canvas only draws into a mutable bitmap, and a bitmap decoded from a drawable may be
            // immutable, so the labels are drawn on a mutable ARGB_8888 copy, which then replaces
            // currentBitmap.
            currentBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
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

            // Each row here must share its index with the anchor in positions: 0 to 3 are camber
            // LF, RF, LR, RR at the corners, 4 is the forward angle, 5 to 7 are front toe left,
            // total and right, 8 is thrust, and 9 to 11 are rear toe left, total and right.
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
            // Latin text uses the Courier font resource, and other text uses the Droid Sans
            // fallback so non-Latin glyphs render.
            textPaint.setTypeface(
                    FontLoader.load(
                            context,
                            useLatinFont ? R.raw.cour : R.raw.droidsansfallback
                    )
            );
            // The size is in bitmap pixels, so it scales with the image when it is placed in the
            // PDF.
            textPaint.setTextSize(20);

            Bitmap bitmap = currentBitmap;
            Canvas canvas = new Canvas(bitmap);
            // The count of 12 is fixed, so positions and texts must both hold exactly 12 entries
            // or this loop throws.
            for (int i = 0; i < 12; i++) {
                float[] pos = positions[i];
                String[] content = texts[i];
                String title = content[0];
                String value = content[1];
                textPaint.setAntiAlias(true);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setStrokeWidth(2);

                Rect bounds = new Rect();
                // The title box has a half-width of at least 120 px and grows to half the text
                // width plus 4 once the title is wider than 240 px. A 300 px title gives a
                // half-width of 150 + 4 = 154. The halving is integer division.
                textPaint.getTextBounds(title, 0, title.length(), bounds);
                float markWidth = 120f;
                if (bounds.width() / 2 > 120f) {
                    markWidth = bounds.width() / 2 + 4;
                }
                // The title box has a half-height of at least 20 px and grows to half the text
                // height plus 4.
                float markHeight = (bounds.height() / 2 > 20f) ? (bounds.height() / 2 + 4) : 20f;

                // Filled title box with white text
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setColor(Color.BLACK);
                // The filled box is centred vertically on the anchor, from pos[1] - markHeight to
                // pos[1] + markHeight. It reaches one stroke width (2 px) further on each side
                // than the outlined value box below it.
                canvas.drawRect(pos[0] - markWidth - textPaint.getStrokeWidth(), pos[1] - markHeight,
                        textPaint.getStrokeWidth() + (pos[0] + markWidth), pos[1] + markHeight, textPaint);

                textPaint.setColor(Color.WHITE);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                float textHeight = fontMetrics.bottom - fontMetrics.top;
                // The baseline sits half a font line height above the bottom edge of the title
                // box.
                float yPos = pos[1] + markHeight - textHeight / 2f;
                canvas.drawText(title, pos[0], yPos, textPaint);

                // Outlined value box below the title box
                textPaint.setStyle(Paint.Style.STROKE);
                textPaint.setColor(Color.BLACK);
                textPaint.getTextBounds(value, 0, value.length(), bounds);
                float valueTop = markHeight * 2f + pos[1];
                // The value box has a half-height of at least 20 px and grows to half the text
                // height plus 2.
                float valueHeight = (bounds.height() / 2 > 20f) ? (bounds.height() / 2 + 2) : 20f;

                // The value box starts at the bottom of the title box and is 2 * valueHeight tall.
                // Its width follows the title text, not the value.
                canvas.drawRect(pos[0] - markWidth, pos[1] + markHeight, pos[0] + markWidth,
                        valueHeight * 2f + (pos[1] + markHeight), textPaint);
                // Text drawn with STROKE style would show only glyph outlines, so the style goes
                // back to FILL before the value is drawn.
                textPaint.setStyle(Paint.Style.FILL);
                fontMetrics = textPaint.getFontMetrics();
                textHeight = fontMetrics.bottom - fontMetrics.top;
                yPos = valueTop + valueHeight - textHeight / 2f;
                canvas.drawText(value, pos[0], yPos, textPaint);
            }

            currentCell = new PdfPCell(createImageTable(currentBitmap, 420, 1));
            currentCell.setBackgroundColor(new BaseColor(255, 255, 255));
            currentCell.setBorder(Rectangle.NO_BORDER);
            currentCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);
        } else {
            // The 2:2:3:6 split gives about 15%, 15%, 23% and 46%. The columns hold the group, the
            // measure, the side and the value.
            currentTable = new PdfPTable(4);
            currentTable.setWidthPercentage(98f);
            currentTable.setWidths(new int[]{2, 2, 3, 6});
            currentTable.setPaddingTop(10);

            // Cell "Front Wheel"
            currentCell = createStyledCell(context.getString(R.string.adas_front_wheel),
                    bodyFont, false, null, ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            // Five rows are spanned, two for camber and three for toe, the last of which is the
            // total toe row.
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
            // Three rows are spanned, for left toe, right toe and total toe. The total toe label
            // sits in the side column.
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
            // Six rows are spanned, two for camber, three for toe and one for thrust angle.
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
            // The thrust label spans the measure and side columns. Beside the group cell above,
            // this fills the row.
            currentCell.setColspan(2);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(model.formatAngle(model.Value_THRUST_ANGLE), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);

            currentCell = createStyledCell(context.getString(R.string.adas_forward_angle), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            // The forward angle label spans the first three columns, outside any group, and is the
            // twelfth row.
            currentCell.setColspan(3);
            currentTable.addCell(currentCell);
            currentCell = createStyledCell(model.formatAngle(model.Value_TURN_ANGLE), bodyFont, false, null,
                    ReportStyles.lightGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
            currentTable.addCell(currentCell);
        }
        // This adds whichever was built, the annotated image or the alignment table.
        document.add(currentTable);
    }

}
