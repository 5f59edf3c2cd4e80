/*
 * Builds a diagnostic report as an A4 PDF with iText, drawing bitmaps from Android resources and
 * the report's own files. A caller runs initialize or setUpDocument first, which picks a font file
 * by language, sets the direction flags and creates the document and its fonts. createWriter then
 * binds the document to an output file and may attach a watermark page event. The add methods
 * write tables straight into the document, while the create and wrap methods only return cells and
 * tables for the caller to place. Many methods overwrite the shared currentTable, currentCell and
 * currentBitmap fields, and every cell builder reads rightToLeft to set the run direction.
 */
package app.report6;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.q0_2;
import abbi.io.abbisdk.s0_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.bean.BasicECUInfoBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BarcodeQRCode;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;
import com.itextpdf.text.pdf.draw.LineSeparator;

import imaging.Analytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceHelper;

import obd.report.ReportData;

import app.util5.AppUtils;
import app.util5.WaterMarkUtils;

/**
 * One instance holds the state for one document: fonts, flags and scratch fields. Calls that
 * interleave on one instance overwrite each other's currentTable and currentCell.
 */
public class PdfReportBuilder {

    /**
     * Created only by setUpDocument when initDocument is true, so it stays null until then. iText
     * requires the document to be opened before the add methods write to it.
     */
    public Document document;
    /**
     * Scratch table that many methods reassign. A caller must not keep a reference and expect it
     * to survive a later call.
     */
    public PdfPTable currentTable;
    /**
     * Scratch cell. createTitleTable, createSealCell, createFixedHeightCell and others replace it,
     * and createSealCell returns it as is for unknown seal types.
     */
    public PdfPCell currentCell;
    /**
     * All of these are null until setUpDocument has built a base font. Cell builders passed one of
     * them before that get a null font.
     */
    public Font bodyFont,
            boldFont, subheadingFont, titleFont,
            smallRedFont, redFont, whiteFont, grayFont, orangeFont, greenFont, defaultFont, smallFont;
    public boolean hasFooter;

    /**
     * setUpDocument sets rightToLeft for Arabic and Farsi, and useLatinFont for several European
     * languages. The cell builders apply RTL run direction whenever rightToLeft is true.
     */
    public boolean isCompact = false, rightToLeft = false, useLatinFont = false;
    public BaseFont baseFont = null;
    public String fontFilePath = "";
    /**
     * The bitmap most recently loaded or decoded. addPhotoGrid recycles it after use, so a caller
     * must not draw it again afterwards.
     */
    public Bitmap currentBitmap = null;
    public boolean showOdometer = false;
    /**
     * Stays at Integer.MAX_VALUE until setUpDocument reads the limit from AppUtils.
     */
    public int odometerLimit = Integer.MAX_VALUE;
    public boolean showBottomLogo = false;

    /**
     * accentGreen becomes the colour of greenFont in setUpDocument.
     */
    public BaseColor backgroundGray = new BaseColor(0xee, 0xee, 0xee);
    public BaseColor accentGreen = new BaseColor(27, 171, 48);

    public BaseColor panelGray = new BaseColor(235, 235, 235);

    /**
     * The head type from AppUtils. The values 0, 2 and 14 enable the logo column and the report
     * source line in addHeader.
     */
    public int reportType = 0;
    public boolean isAidVersion = false;

    public int pageNumber = 0;

    public int sectionIndex = 0;

    /**
     * Shared colours and font factories. Each factory call returns a new Font, so a caller may
     * resize or recolour the result without affecting other cells.
     */
    public static final class ReportStyles {
        public static final BaseColor lightGray = new BaseColor(220, 220, 220);
        public static final BaseColor mediumGray = new BaseColor(180, 180, 180);
        public static final BaseColor darkGray = new BaseColor(30, 30, 30);
        public static final BaseColor brandRed = new BaseColor(202, 20, 42);
        public static final BaseColor navyBlue = new BaseColor(19, 51, 112);
        public static final BaseColor highlightYellow = new BaseColor(255, 211, 0);
        public static final BaseColor paleGray = new BaseColor(235, 235, 235);

        public static final int[] dualValues = new int[] {2, 3};
        /**
         * An alias of lightGray, the same object. createTitleTable uses it as the panel background
         * in the newUsReport layout.
         */
        public static final BaseColor panelColor = lightGray;
        public static final BaseColor alertRed = BaseColor.RED;
        public static final BaseColor tealGreen = new BaseColor(20, 98, 86);

        public static Font createGrayTitleFont(BaseFont baseFont) {
            return new Font(baseFont, 12, Font.BOLD, BaseColor.GRAY);
        }

        public static Font createDarkTitleFont(BaseFont baseFont) {
            return new Font(baseFont, 14, Font.BOLD, BaseColor.DARK_GRAY);
        }

        public static Font createSizedFont(BaseFont baseFont, int style) {
            return new Font(baseFont, 11, style, BaseColor.DARK_GRAY);
        }

        public static Font createColoredFont(BaseFont baseFont, BaseColor color) {
            return new Font(baseFont, 11, Font.NORMAL, color);
        }
    }

    public int imageQuality = 90;
    public boolean showTitle = false;

    /**
     * Writes the report head in up to five steps: a header row with logo and repair type, an
     * optional logo row, the title, and a subtitle or a "report from" line with a source logo.
     * Each step is gated by flags from reportData, AppUtils and GDApplication, and each one adds
     * its own table or paragraph to the document at once.
     */
    public final void addHeader(Context context, ReportData reportData, Boolean header) throws DocumentException {
        // The document subject metadata depends only on the text direction.
        if (rightToLeft) {
            document.addSubject("Arabic");
        } else {
            document.addSubject("Launch");
        }
        // header is auto-unboxed here, so passing a null Boolean throws NullPointerException.
        if (header) {
            // Head types 0, 2 and 14 get a logo column next to the repair type
            if (reportData.isMergerReport() || (reportType != 0 && reportType != 2 && reportType != 14 && !AppUtils.usesWideHeaderLogo(context))) {
                // Merger reports get one column in every case. Otherwise, for example, reportType
                // 5 gets one column unless usesWideHeaderLogo is true, while reportType 2 gets
                // two.
                currentTable = new PdfPTable(1);
            } else {
                currentTable = new PdfPTable(2);
                currentTable.setWidths(new float[]{4, 20});
            }
            currentTable.setWidthPercentage(100);

            // The logo cell is built only for the two-column case, and the 4:20 widths give the
            // logo about a sixth of the page width.
            if (currentTable.getNumberOfColumns() == 2) {
                // The wide header logo is scaled to 150 points wide. The other logos are scaled to
                // 30.
                if (AppUtils.usesWideHeaderLogo(context)) {
                    currentBitmap = loadDrawableBitmap(context, R.drawable.audatexnew_report_logo);
                    currentCell = new PdfPCell(createImageTable(currentBitmap, 150, Element.ALIGN_LEFT));
                } else {
                    if (isAidVersion) {
                        currentBitmap = loadDrawableBitmap(context, R.drawable.report_aid);
                    } else if (AppUtils.usesNeutralBranding(context)) {
                        currentBitmap = loadDrawableBitmap(context, R.drawable.full_transparency);
                    } else {
                        currentBitmap = loadDrawableBitmap(context, R.drawable.report_431);
                    }
                    currentCell = new PdfPCell(createImageTable(currentBitmap, 30, Element.ALIGN_LEFT));
                }
                currentCell.setBorder(Rectangle.NO_BORDER);
                currentCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                currentTable.addCell(currentCell);
            }
            // For plain style and report types 7 and 9, an empty gray cell takes the repair type's
            // place, so a two-column row still gets its second cell.
            if (AppUtils.isPlainReportStyle(context) || 7 == reportData.getType() || 9 == reportData.getType()) {
                currentCell = createTextCell("", grayFont);
                currentTable.addCell(currentCell);
            } else {
                currentCell = createTextCell(reportData.getStrRepairType(), grayFont);
                currentCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                currentTable.addCell(currentCell);
            }
            document.add(currentTable);
        }

        // Plain, red and neutral styles never get this extra logo row, even when showBottomLogo is
        // set.
        if (showBottomLogo) {
            if (!AppUtils.isRedReportStyle(context) && !AppUtils.isPlainReportStyle(context) && !AppUtils.usesNeutralBranding(context)) {
                currentTable = new PdfPTable(1);
                currentTable.setWidthPercentage(100);
                if (isAidVersion) {
                    currentBitmap = loadDrawableBitmap(context, R.drawable.report_aid);
                } else {
                    currentBitmap = loadDrawableBitmap(context, R.drawable.report_431);
                }
                currentCell = new PdfPCell(createImageTable(currentBitmap, 30, Element.ALIGN_LEFT));
                currentCell.setBorder(Rectangle.NO_BORDER);
                currentCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                currentTable.addCell(currentCell);
                document.add(currentTable);
            }
        }

        // An empty or null title skips the whole title block.
        if (!TextUtils.isEmpty(reportData.getTitle())) {
            Paragraph title = new Paragraph();
            title.setAlignment(Element.ALIGN_CENTER);
            if (AppUtils.isPlainReportStyle(context)) {
                title.setSpacingBefore(5);
                title.setSpacingAfter(10);
            }

            // Red style puts the logo and the title side by side in a 1:2 table. The wide-logo
            // case falls through to the centered paragraph instead.
            if (AppUtils.isRedReportStyle(context) && !AppUtils.usesWideHeaderLogo(context)) {
                currentTable = new PdfPTable(2);
                currentTable.setWidths(new float[] {1, 2});
                currentTable.setWidthPercentage(100);

                Bitmap logoBitmap = loadDrawableBitmap(context, R.drawable.rednew_report_logo);
                currentCell = new PdfPCell(createImageTable(logoBitmap, 110, Element.ALIGN_CENTER));
                currentCell.setBorder(Rectangle.NO_BORDER);
                currentCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                currentCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                currentTable.addCell(currentCell);

                // This resizes the shared titleFont in place, so any later text in titleFont is
                // also drawn at 20 points.
                titleFont.setSize(20);
                currentCell = createTextCell("\n" + reportData.getTitle() + "\n\n", titleFont);
                currentCell.setBorder(Rectangle.NO_BORDER);
                currentCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                currentCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                currentTable.addCell(currentCell);

                document.add(currentTable);
            } else {
                // In RTL mode the paragraph is wrapped in a one-column table, because iText
                // applies right-to-left run direction through a PdfPCell, not through a bare
                // Paragraph.
                title.add(new Chunk(b0_2.builderOf(" ").append(reportData.getTitle()).append(" ").toString(), titleFont));
                if (!rightToLeft) {
                    document.add(title);
                } else {
                    currentCell = createParagraphCell(title);
                    currentTable = new PdfPTable(1);
                    currentTable.addCell(currentCell);
                    document.add(currentTable);
                }
            }
        }

        // Report type 9 shows a fixed subtitle from resources instead of the source line.
        if (reportData.getType() == 9) {
            String adiliSubTitle = context.getString(R.string.adili_report_sub_title);
            currentCell = createCenterAlignedCell(adiliSubTitle, bodyFont);
            currentTable = new PdfPTable(1);
            currentTable.addCell(currentCell);
            document.add(currentTable);
        } else {
            // Only head types 0, 2 and 14 get the source line. The return below ends the method
            // early, since nothing follows this block.
            if (reportType == 0 || reportType == 2 || reportType == 14) {
                if (AppUtils.isPlainReportStyle(context) || AppUtils.usesNeutralBranding(context) || AppUtils.hidesReportSource(context)) {
                    return;
                }
                Paragraph p = new Paragraph();
                p.setAlignment(Element.ALIGN_CENTER);

                // An 11-point label followed by a logo chunk in the same paragraph, so the two
                // flow on one centered line.
                Chunk chunk = new Chunk(
                        context.getString(R.string.report_from) + " ",
                        new Font(baseFont, 11, Font.NORMAL));
                p.add(chunk);
                Chunk chunk_logo = null;
                // Remote reports and local reports each choose their own logo set. With
                // usesLargeSourceLogo the logo is 130 wide, otherwise 100.
                if (reportData.isRemoteReport() || reportData.isWebRemote()) {
                    if (AppUtils.usesLargeSourceLogo()) {
                        if (isAidVersion) {
                            // The y offset of -8 lowers the logo below the text baseline. The
                            // branches that pass 0 leave it on the baseline.
                            chunk_logo = new Chunk(createScaledImage(context, R.drawable.report_aid_provider, 130), 0, -8);
                        } else {
                            chunk_logo = new Chunk(createScaledImage(context, R.drawable.report_launch_rrd, 130), 0, -8);
                        }
                    } else {
                        if (isAidVersion) {
                            chunk_logo = new Chunk(createScaledImage(context, R.drawable.report_aid_provider, 100), 0, -0);
                        } else {
                            if (GDApplication.partnerLogoEnabled) {
                                chunk_logo = new Chunk(createScaledImage(context, R.drawable.ic_red_left, 100), 0, -8);
                            } else {
                                chunk_logo = new Chunk(createScaledImage(context, R.drawable.report_launch_rrd_en, 100), 0, -0);
                            }
                        }
                    }
                } else {
                    if (AppUtils.usesLargeSourceLogo()) {
                        if (isAidVersion) {
                            chunk_logo = new Chunk(createScaledImage(context, R.drawable.report_aid_provider, 130), 0, -8);
                        } else {
                            chunk_logo = new Chunk(createScaledImage(context, R.drawable.report_launch_x431, 130), 0, -8);
                        }
                    } else {
                        if (isAidVersion) {
                            chunk_logo = new Chunk(createScaledImage(context, R.drawable.report_aid_provider, 100), 0, -8);
                        } else {
                            if (GDApplication.partnerLogoEnabled) {
                                chunk_logo = new Chunk(createScaledImage(context, R.drawable.asnew_report_logo, 100), 0, -8);
                            } else {
                                chunk_logo = new Chunk(createScaledImage(context, R.drawable.report_launch_x431_en, 100), 0, -8);
                            }
                        }
                    }
                }
                // chunk_logo is null only if createScaledImage returned null.
                p.add(chunk_logo);

                if (!rightToLeft) {
                    document.add(p);
                } else {
                    currentCell = createParagraphCell(p);
                    currentTable = new PdfPTable(1);
                    currentTable.addCell(currentCell);
                    document.add(currentTable);
                }
            }
        }
    }

    /**
     * Builds a one-row title bar at 98% width with 12-point bold text, centered both ways. With
     * newUsReport the bar gets the panel background and 5 points of padding above and below,
     * otherwise 10. The bar's cell is also left in currentCell.
     */
    public PdfPTable createTitleTable(String title, BaseColor textColor) {
        PdfPTable table = createSingleColumnTable(98f);

        Font font = new Font(baseFont, 12, Font.BOLD);
        font.setColor(textColor);
        currentCell = createAlignedCell(title, font, true, null, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);

        float padding;
        if (GDApplication.newUsReport) {
            currentCell.setBackgroundColor(ReportStyles.panelColor);
            padding = 5;
        } else {
            padding = 10;
        }
        currentCell.setPaddingTop(padding);
        currentCell.setPaddingBottom(padding);

        table.addCell(currentCell);
        return table;
    }

    /**
     * The logo comes from loadLogoBitmap with a 110 bound and is scaled to 110 points wide inside
     * a borderless cell.
     */
    public final PdfPCell createLogoCell(Context context, String logoPath) {
        Bitmap logoBitmap = loadLogoBitmap(context, logoPath, 110);
        PdfPTable logoTable = createImageTable(logoBitmap, 110, Element.ALIGN_CENTER);
        PdfPCell cell = new PdfPCell(logoTable);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_MIDDLE);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        return cell;
    }

    /**
     * The default logo depends on device and tenant flags. A custom file replaces it only when the
     * path is non-empty, passes s0_2.fileExists and actually decodes, so a missing or corrupt file silently
     * keeps the default.
     */
    public final Bitmap loadLogoBitmap(Context context, String logoPath, int maxDimension) {
        // The default is chosen in order: a partner device or build wins, then tenantSwitchTwo,
        // then the plain default.
        Bitmap logoBitmap;
        if (AppUtils.isPartnerDevice(context) || AppUtils.isPartnerBuild(context)) {
            logoBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.u2_normal_topdon)).getBitmap();
        } else if (GDApplication.tenantSwitchTwo) {
            logoBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.u2_shop_euro)).getBitmap();
        } else {
            logoBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.u2_normal)).getBitmap();
        }
        // A custom shop logo replaces the default one when it can be decoded
        if (!TextUtils.isEmpty(logoPath) && s0_2.fileExists(logoPath)) {
            // The first pass with inJustDecodeBounds only reads the size, so no pixels are
            // allocated before the sample size is chosen.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(logoPath, options);
            options.inJustDecodeBounds = false;
            int widthRatio = options.outWidth / maxDimension;
            // Example with maxDimension 110: an outWidth of 400 gives 400/110 = 3, so the sample
            // size is 3. An outWidth of 1000 gives 9, which is over 4 and is capped to 3. A width
            // below 110 gives 0 and falls back to 1. A ratio of exactly 4 stays 4.
            options.inSampleSize = widthRatio > 0 ? (widthRatio > 4 ? 3 : widthRatio) : 1;
            Bitmap customLogoBitmap = BitmapFactory.decodeFile(logoPath, options);
            if (customLogoBitmap != null) {
                logoBitmap = customLogoBitmap;
            }
        }
        return logoBitmap;
    }

    /**
     * Encodes the trimmed content as a QR image and scales it to size by size points. It is nested
     * in a one-column table so the outer cell can be left-aligned while the code itself stays
     * centered in its own cell.
     */
    public final PdfPCell createQrCodeCell(String content, int size) {
        Image img = null;
        try {
            BarcodeQRCode barcodeQRCode = new BarcodeQRCode(content.trim(), 1, 1, null);
            img = barcodeQRCode.getImage();
            img.setAlignment(Element.ALIGN_CENTER);
            img.scaleAbsolute(100f, 100f);
        } catch (BadElementException e) {
            e.printStackTrace();
        }
        img.setAlignment(Element.ALIGN_CENTER);
        img.scaleAbsolute(size, size);
        PdfPTable ct = new PdfPTable(1);
        ct.setWidthPercentage(100);
        PdfPCell cell = new PdfPCell(img);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        ct.addCell(cell);

        cell = new PdfPCell(ct);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        return cell;
    }

    /**
     * Seal type 1 is drawn 80 points wide and type 2 is drawn 76 wide. When seals are hidden or
     * branding is neutral, a different drawable is loaded instead, so the cell keeps its place in
     * the layout. Both known types end right-aligned and top-aligned with no border.
     */
    public final PdfPCell createSealCell(Context context, int sealType) {
        Bitmap sealBitmap;
        if (sealType == 1) {
            if (isAidVersion || GDApplication.sealsHidden || AppUtils.usesNeutralBranding(context)) {
                sealBitmap = loadDrawableBitmap(context, R.drawable.full_transparency);
            } else {
                sealBitmap = loadDrawableBitmap(context, R.drawable.report_launch_seal);
            }
            // The seal bitmap is also kept in currentBitmap, and the cell replaces currentCell.
            currentBitmap = sealBitmap;
            currentCell = new PdfPCell(createImageTable(sealBitmap, 80, Element.ALIGN_CENTER));
        } else if (sealType == 2) {
            if (isAidVersion) {
                sealBitmap = loadDrawableBitmap(context, R.drawable.report__seal_aid);
            } else if (GDApplication.sealsHidden || AppUtils.usesNeutralBranding(context)) {
                sealBitmap = loadDrawableBitmap(context, R.drawable.full_transparency);
            } else {
                sealBitmap = loadDrawableBitmap(context, R.drawable.report_authority_seal);
            }
            currentBitmap = sealBitmap;
            currentCell = new PdfPCell(createImageTable(currentBitmap, 76, Element.ALIGN_CENTER));
        } else {
            // Unknown seal types hand back the current cell unchanged
            return currentCell;
        }

        currentCell.setBorder(Rectangle.NO_BORDER);
        currentCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        currentCell.setVerticalAlignment(Element.ALIGN_TOP);

        return currentCell;
    }

    /**
     * Adds a light gray dotted rule of thickness 4 and gap 10 in a 20-point row, except in the
     * newUsReport and plain styles, where nothing is added.
     */
    public final void addDottedSeparator(Context context, float tableWidthPercent) throws DocumentException {
        if (GDApplication.newUsReport || AppUtils.isPlainReportStyle(context)) {
            return;
        }
        addStyledSeparator(tableWidthPercent, 20, 1, ReportStyles.lightGray, 4, 10);
    }

    /**
     * Writes the shop block: the logo, then a column of contact lines, then a QR code for the
     * remote report URL when there is one. The column count depends on that URL, so the QR cell is
     * added only when three columns exist.
     */
    public final void addShopInfo(Context context, ReportData reportData) throws DocumentException {
        String remoteReportUrl = reportData.getStrRemoteReportURL();
        // Without a URL the widths are 4:8. With one they are 1:4:1, which gives the QR code a
        // sixth of the width.
        if (TextUtils.isEmpty(remoteReportUrl)) {
            currentTable = new PdfPTable(2);
            currentTable.setWidths(new float[]{4, 8});
        } else {
            currentTable = new PdfPTable(3);
            currentTable.setWidths(new float[] {1, 4, 1});
        }
        currentTable.setWidthPercentage(100);

        // The same bound of 80 drives both the sample size in loadLogoBitmap and the drawn width
        // in createImageTable.
        currentBitmap = loadLogoBitmap(context, reportData.getReportLogoPath(), 80);
        currentCell = new PdfPCell(createImageTable(currentBitmap, 80, Element.ALIGN_CENTER));
        currentCell.setBorder(Rectangle.NO_BORDER);
        currentCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        currentCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        if (rightToLeft) {
            currentCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        currentTable.addCell(currentCell);

        PdfPTable cellTable = new PdfPTable(1);
        // Html.fromHtml turns markup and entities in the shop name into plain text before it is
        // drawn.
        cellTable.addCell(createTextCell(Html.fromHtml(reportData.getStrShopName()).toString(), bodyFont));
        // One address layout uses the single address field plus the zip code. The other joins two
        // address lines, then city, province, country and zip, with single spaces between them.
        if (AppUtils.usesSingleLineAddress()) {
            cellTable.addCell(createTextCell(reportData.getStrAddr(), bodyFont));
            cellTable.addCell(createTextCell(reportData.getStrZipCode(), bodyFont));
        } else {
            cellTable.addCell(createTextCell(reportData.getStrAddressLine1() + " " + reportData.getStrAddressLine2(), bodyFont));
            cellTable.addCell(createTextCell(
                    reportData.getStrCity() + " " + reportData.getStrProvince() + " " + reportData.getStrCountry() + " " + reportData.getStrZipCode(), bodyFont));
        }
        cellTable.addCell(createTextCell(context.getString(R.string.diagnose_report_tel) + reportData.getStrPhone(), bodyFont));
        // The email line is left out when the shop hides its email or the large source logo layout
        // is in use.
        if (!(AppUtils.hidesShopEmail(context) || AppUtils.usesLargeSourceLogo())) {
            cellTable.addCell(createTextCell(context.getString(R.string.diagnose_report_email) + reportData.getStrEmail(), bodyFont));
        }
        cellTable.addCell(createTextCell(context.getString(R.string.diagnose_report_telmail) + reportData.getStrFax(), bodyFont));
        // The remark line appears only when the remark is non-empty.
        if (!TextUtils.isEmpty(reportData.getStrRemark())) {
            cellTable.addCell(createTextCell(context.getString(R.string.diagloghistorydetail_remark) + reportData.getStrRemark(), bodyFont));
        }

        currentCell = new PdfPCell(cellTable);
        currentCell.setBorder(Rectangle.NO_BORDER);
        // The padding is a dimension resource, read as pixels and used as PDF points.
        currentCell.setPadding(context.getResources().getDimension(R.dimen.dp_5));
        currentTable.addCell(currentCell);

        if (currentTable.getNumberOfColumns() == 3) {
            currentTable.addCell(createQrCodeCell(remoteReportUrl, 100));
        }
        document.add(currentTable);
    }

    /**
     * The common cell builder behind createSimpleCell and createAlignedCell. A null borderColor
     * removes the border, a null bgColor keeps the cell transparent, and an alignment of -1 keeps
     * iText's default.
     */
    public final PdfPCell createStyledCell(String text, Font font, boolean preventSplit, BaseColor bgColor, BaseColor borderColor, int horizontalAlign, int verticalAlign) {
        Paragraph p = new Paragraph(text, font);
        PdfPCell cell = new PdfPCell(p);
        if (borderColor == null) {
            cell.setBorder(Rectangle.NO_BORDER);
        } else {
            cell.setBorderColor(borderColor);
        }
        if (rightToLeft) {
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        if (preventSplit) {
            cell.setPaddingBottom(font.getSize() * 0.4f);
        }
        if (bgColor != null) {
            cell.setBackgroundColor(bgColor);
        }
        if (horizontalAlign > -1) {
            cell.setHorizontalAlignment(horizontalAlign);
        }
        if (verticalAlign > -1) {
            cell.setVerticalAlignment(verticalAlign);
        }
        // setPadding(4) runs last and sets all four sides. Any other padding must be set on the
        // returned cell, as createSectionHeader and createTitleTable do.
        cell.setPadding(4);
        return cell;
    }

    /**
     * A left-aligned, vertically centered cell with a fixed height of 30 points, whatever the
     * length of the text.
     */
    public final PdfPCell createFixedHeightCell(String title, Font font) {
        Paragraph p = new Paragraph(q0_2.concat("", title, " "), font);
        currentCell = new PdfPCell(p);
        currentCell.setBorder(Rectangle.NO_BORDER);
        currentCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        currentCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        currentCell.setFixedHeight(30);
        if (rightToLeft) {
            currentCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        return currentCell;
    }

    /**
     * Puts a bold label and a normal value in one 11-point dark gray paragraph. The local boldFont
     * hides the field of the same name, so the field is not used here.
     */
    public final PdfPCell createLabelValueCell(String label, String value) {
        Font boldFont = ReportStyles.createSizedFont(baseFont, Font.BOLD);
        Font normalFont = ReportStyles.createSizedFont(baseFont, Font.NORMAL);
        Paragraph p = new Paragraph();
        Chunk chunkLabel = new Chunk(label, boldFont);
        p.add(chunkLabel);
        Chunk chunkValue = new Chunk(d0_2.concat(" ", value), normalFont);
        p.add(chunkValue);
        PdfPCell cell = new PdfPCell(p);
        cell.setBorder(Rectangle.NO_BORDER);
        if (rightToLeft) {
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        // With 11-point text this gives 11 × 0.4 = 4.4 points of bottom padding.
        cell.setPaddingBottom(normalFont.getSize() * 0.4f);
        return cell;
    }

    public final PdfPCell wrapTableCell(PdfPTable table) {
        PdfPCell cell = new PdfPCell(table);
        cell.setBorder(Rectangle.NO_BORDER);
        return cell;
    }

    /**
     * An empty, borderless cell with a fixed height of 10 points. addPhotoGrid uses it to fill
     * grid slots that have no photo.
     */
    public final PdfPCell createSpacerCell() {
        PdfPCell cell = new PdfPCell(new Paragraph());
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setFixedHeight(10);
        if (rightToLeft) {
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        return cell;
    }

    /**
     * Light gray border, vertically centered, with default horizontal alignment and 4 points of
     * padding.
     */
    public final PdfPCell createGrayBorderCell(String text, Font font) {
        return createStyledCell(text, font, false, null, BaseColor.LIGHT_GRAY, -1, Element.ALIGN_MIDDLE);
    }

    public final PdfPTable createSingleColumnTable(float widthPercent) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(widthPercent);
        return table;
    }

    /**
     * A full-width band of colour with the title centered. The top and bottom padding of 8 is set
     * after createStyledCell because that method sets 4 on every side, and the border is removed
     * at the end. The table adds 5 points of space after itself.
     */
    public final PdfPTable createSectionHeader(String title, Font font, BaseColor headerColor) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        currentCell = createStyledCell(title, font, false, headerColor, ReportStyles.darkGray, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
        currentCell.setPaddingBottom(8);
        currentCell.setPaddingTop(8);
        currentCell.setBorder(Rectangle.NO_BORDER);
        table.addCell(currentCell);
        table.setSpacingAfter(5);
        return table;
    }

    public final PdfPTable createBlackHeader(String title) {
        return createTitleTable(title, BaseColor.BLACK);
    }

    /**
     * Two columns at 98% width. The left text is 12-point bold and right-aligned, the right text
     * is 10-point and left-aligned, so the two meet at the middle divider. The right cell is
     * bottom-aligned so the smaller text sits on the lower edge of the row.
     */
    public final PdfPTable createTwoColumnRow(String leftText, String rightText, BaseColor textColor) {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(98);

        Font font1 = new Font(baseFont,12,Font.BOLD);
        font1.setColor(textColor);
        currentCell = createAlignedCell(leftText, font1, true, null, Element.ALIGN_RIGHT, Element.ALIGN_MIDDLE);
        currentCell.setPaddingTop(10);
        currentCell.setPaddingBottom(10);
        table.addCell(currentCell);

        Font font2 = new Font(baseFont,10,Font.NORMAL);
        font2.setColor(textColor);
        currentCell = createAlignedCell(rightText, font2, true, null, Element.ALIGN_LEFT, Element.ALIGN_BOTTOM);
        currentCell.setPaddingTop(10);
        currentCell.setPaddingBottom(10);
        table.addCell(currentCell);

        return table;
    }

    /**
     * A borderless, vertically centered cell with the default horizontal alignment.
     */
    public final PdfPCell createPlainCell(String text, Font font) {
        return createAlignedCell(text, font, false, null, -1, Element.ALIGN_MIDDLE);
    }

    /**
     * Returns null when no bitmap is loaded. Otherwise it scales both sides by the same factor so
     * the width becomes maxWidth. For example, a 260×80 bitmap with maxWidth 130 gives a ratio of
     * 2 and an image of 130×40. Smaller bitmaps are scaled up the same way.
     */
    public final Image createScaledImage(Context context, int drawableId, int maxWidth) {
        Bitmap bitmap = loadDrawableBitmap(context, drawableId);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int scaledHeight;
        int scaledWidth;
        float ratio = width / (float) maxWidth;
        scaledWidth = (int) (width / ratio);
        scaledHeight = (int) (height / ratio);
        // Image.getInstance reads the byte array from Analytics.toByteArray, so the PDF image no
        // longer depends on the Bitmap object.
        byte[] byteArray = Analytics.toByteArray(bitmap);
        Image img = null;
        try {
            img = Image.getInstance(byteArray);
        } catch (BadElementException | IOException e) {
            e.printStackTrace();
        }
        img.setAlignment(Element.ALIGN_CENTER);
        img.scaleAbsolute(scaledWidth,scaledHeight);
        return img;
    }

    /**
     * Uses the same width-fit scaling as createScaledImage. For example, a 300×120 bitmap with
     * maxWidth 150 gives a ratio of 2 and an image of 150×60. The image is placed in a borderless,
     * full-width, one-column table whose cell takes the requested horizontal alignment.
     */
    public final PdfPTable createImageTable(Bitmap bitmap, int maxWidth, int horizontalAlign) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int scaledHeight;
        int scaledWidth;
        float ratio = width / (float) maxWidth;
        scaledWidth = (int) (width / ratio);
        scaledHeight = (int) (height / ratio);
        Image img = null;
        byte[] byteArray = Analytics.toByteArray(bitmap);
        try {
            img = Image.getInstance(byteArray);
        } catch (BadElementException | IOException e) {
            e.printStackTrace();
        }
        img.setAlignment(Element.ALIGN_CENTER);
        img.scaleAbsolute(scaledWidth,scaledHeight);
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        PdfPCell cell = new PdfPCell(img);
        cell.setHorizontalAlignment(horizontalAlign);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        return table;
    }

    /**
     * The cast requires the resource to be a BitmapDrawable. A vector or other drawable type
     * throws ClassCastException here. The caller gets its own copy, so recycling it leaves the
     * bitmap that the drawable cache shares untouched.
     */
    public final Bitmap loadDrawableBitmap(Context context, int drawableId) {
        // getDrawable may return a cached drawable, which is why the caller receives a copy
        // instead of the cached bitmap.
        return ((BitmapDrawable) context.getResources().getDrawable(drawableId)).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * Builds a one-column panel: the system name with padding of 5 left, 10 top, 0 right and 10
     * bottom, then one 8-point row per ECU entry. Each row joins the title and the value with no
     * separator.
     */
    public final PdfPCell createSystemStatusCell(BasicSystemStatusBean systemStatusBean, Font titleFont, BaseColor borderColor) {
        PdfPTable table = createSingleColumnTable(98f);
        ArrayList<BasicECUInfoBean> ecuList = systemStatusBean.getSystemECUInfoBean();
        Font ecuFont = new Font(baseFont, 8, Font.NORMAL);
        ecuFont.setColor(BaseColor.BLACK);
        table.addCell(createPaddedCell(systemStatusBean.getSystemName(), titleFont, null, null, 5, 10, 0, 10, Element.ALIGN_LEFT));
        if (ecuList.size() > 0) {
            for (BasicECUInfoBean ecuInfo : ecuList) {
                table.addCell(createTextCell(ecuInfo.getTitle() + ecuInfo.getValue(), ecuFont));
            }
        }
        // A null borderColor gives a borderless wrapper. Otherwise the wrapper keeps iText's
        // default box border in the given colour.
        if (borderColor == null) {
            PdfPCell cell = new PdfPCell(table);
            cell.setBorder(Rectangle.NO_BORDER);
            return cell;
        } else {
            return createColoredTableCell(table, borderColor);
        }
    }

    /**
     * leftRight is the horizontal alignment. Only Element.ALIGN_LEFT, whose value is 0, gets 5
     * points of left padding. A null font falls back to defaultFont, and the border is light gray.
     */
    public final PdfPCell createLabelCell(String text, Font font, int leftRight) {
        if (font == null) {
            font = defaultFont;
        }
        return createPaddedCell(text, font, null, ReportStyles.lightGray, leftRight == 0 ? 5 : 0, 10, 0, 10, leftRight);
    }

    /**
     * Scales the photo to 230 points wide. For example, a 1000×750 file decoded at sample size 2
     * is 500×375, which gives a ratio of about 2.17 and an image of 230×172. A non-empty title is
     * added above the photo as a centered 10-point caption.
     */
    public final PdfPTable createPhotoTable(String title, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int maxWidth = 230;
        float ratio = width / (float) maxWidth;
        int scaledWidth = (int) (width / ratio);
        int scaledHeight = (int) (height / ratio);
        Image img = null;
        byte[] byteArray = Analytics.toByteArray(bitmap);
        try {
            img = Image.getInstance(byteArray);
        } catch (BadElementException | IOException e) {
            e.printStackTrace();
        }
        img.setAlignment(Element.ALIGN_CENTER);
        img.scaleAbsolute(scaledWidth,scaledHeight);
        PdfPTable photoTable = new PdfPTable(1);
        photoTable.setWidthPercentage(90);
        if (!TextUtils.isEmpty(title)){
            photoTable.addCell(createPaddedCell(title, defaultFont, null, null, 0, 0, 5, 5, Element.ALIGN_CENTER));
        }
        PdfPCell cell = new PdfPCell(img);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        photoTable.addCell(cell);
        return photoTable;
    }

    /**
     * The usual entry point. It also creates a fresh document.
     */
    public final boolean initialize(Context context) {
        return setUpDocument(context, true);
    }

    /**
     * The lint suppression covers reading raw resource ids through getString when the font path is
     * chosen.
     */
    @SuppressLint("ResourceType")
    public final boolean setUpDocument(Context context, boolean initDocument) {
        // Loads the head type, edition, odometer limit and odometer preference first. The
        // preference defaults to shown when it is not set.
        reportType = AppUtils.getReportHeadType(context);
        isAidVersion = AppUtils.isAidEdition(context);
        odometerLimit = AppUtils.getOdometerLimit(context);
        showOdometer = PreferenceHelper.getInstance(context).getBoolean("is_show_odo", true);

        // These checks only ever set flags to true, so a second call on the same instance keeps
        // any flags set by an earlier call. Spanish, Czech, Swedish, German and French select the
        // Latin font. Arabic and Farsi also switch on right-to-left.
        String languageCode = AppUtils.getLanguageCode();
        if (languageCode.equalsIgnoreCase("ES")) {
            useLatinFont = true;
        }
        if (languageCode.equalsIgnoreCase("AR") || languageCode.equalsIgnoreCase("FA")) {
            useLatinFont = true;
            rightToLeft = true;
        }
        if (languageCode.equalsIgnoreCase("CS")) {
            useLatinFont = true;
        }
        if (languageCode.equalsIgnoreCase("SV")) {
            useLatinFont = true;
        }
        if (languageCode.equalsIgnoreCase("DE")) {
            useLatinFont = true;
        }
        if (languageCode.equalsIgnoreCase("FR")) {
            useLatinFont = true;
        }

        // The font file is picked by language: Thai, Latin-based or the CJK fallback
        fontFilePath = "TH".equals(languageCode) ? context.getResources().getString(R.raw.noto_serif_thai) : (useLatinFont ? context.getResources().getString(R.raw.cour) : context.getResources().getString(R.raw.droidsansfallback));

        // The font path depends on the language: Thai has its own file, the Latin languages share
        // one, and all others use the fallback font. Identity-H encodes text as Unicode glyph ids
        // and is needed for non-Latin scripts. A failure returns false, leaving the document and
        // the fonts unset, so callers must check the result.
        try {
            baseFont = BaseFont.createFont(fontFilePath, "Identity-H", false);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("XEE", "err1:" + e);
            return false;
        }

        // With initDocument false, any existing document is kept and only the fonts are rebuilt.
        // The page is A4 with a 20-point margin on each side.
        if (initDocument) {
            Rectangle pageSize = new Rectangle(PageSize.A4);
            document = new Document(pageSize, 20.0f, 20.0f, 20.0f, 20.0f);
        }

        // Body and bold text are 12 points, and the title and subheading are 14-point bold. Each
        // font is a new instance, so resizing one, as addHeader does with titleFont, leaves the
        // others unchanged.
        bodyFont = new Font(baseFont, 12, Font.NORMAL);
        bodyFont.setColor(BaseColor.BLACK);
        boldFont = new Font(baseFont, 12, Font.BOLD);
        boldFont.setColor(BaseColor.BLACK);
        subheadingFont = new Font(baseFont, 14, Font.BOLD);
        subheadingFont.setColor(BaseColor.BLACK);
        titleFont = new Font(baseFont, 14, Font.BOLD);
        titleFont.setColor(BaseColor.BLACK);
        smallRedFont = new Font(baseFont, 10, Font.NORMAL);
        smallRedFont.setColor(BaseColor.RED);
        redFont = new Font(baseFont, 12, Font.NORMAL);
        redFont.setColor(BaseColor.RED);
        whiteFont = new Font(baseFont, 12, Font.BOLDITALIC);
        whiteFont.setColor(BaseColor.WHITE);
        grayFont = new Font(baseFont, 12, Font.NORMAL);
        grayFont.setColor(BaseColor.GRAY);
        Font blueFont = new Font(baseFont, 12, Font.BOLD);
        blueFont.setColor(BaseColor.BLUE);
        orangeFont = new Font(baseFont, 12, Font.NORMAL);
        orangeFont.setColor(new BaseColor(230, 122, 26));
        greenFont = new Font(baseFont, 12, Font.NORMAL);
        greenFont.setColor(accentGreen);

        // defaultFont at 10 points and smallFont at 8 are the sizes used for captions and ECU
        // rows.
        defaultFont = new Font(baseFont, 10, Font.NORMAL);
        defaultFont.setColor(BaseColor.BLACK);
        smallFont = new Font(baseFont, 8, Font.NORMAL);
        smallFont.setColor(BaseColor.BLACK);

        return true;
    }

    /**
     * Binds the document to a new file at filePath, creating or truncating it. This needs the
     * document from setUpDocument, and the page events must be registered before the document is
     * opened so that they apply to every page.
     */
    public final void createWriter(Context context, String filePath) throws FileNotFoundException, DocumentException {
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filePath));
        // The isAidVersion edition repeats an image watermark. All others get a text watermark.
        // With watermarks disabled, no page event is set.
        if (WaterMarkUtils.isWaterMarkEnabled()) {
            if (isAidVersion) {
                byte[] byteArray = Analytics.toByteArray(((BitmapDrawable) context.getResources().getDrawable(R.drawable.report_background_repeat_aid)).getBitmap());
                try {
                    // Only IOException is caught here. A BadElementException from
                    // Image.getInstance is a DocumentException and propagates to the caller.
                    WaterMarkUtils.ImagePageEvent imagePageEvent = new WaterMarkUtils.ImagePageEvent(Image.getInstance(byteArray));
                    writer.setPageEvent(imagePageEvent);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                writer.setPageEvent(new WaterMarkUtils.TextWatermarkPageEvent());
            }
        }
    }

    /**
     * Adds one row holding a line separator. A cellHeight of 0 becomes 30, a lineThickness of 0
     * keeps iText's default width, and a null colour keeps the default colour. The gap applies
     * only to the dotted type.
     */
    public final void addStyledSeparator(float tableWidthPercent, float cellHeight, int separatorType, BaseColor lineColor, float lineThickness, float gap) throws DocumentException {
        currentTable = new PdfPTable(1);
        currentTable.setWidthPercentage(tableWidthPercent);
        Paragraph paragraph = new Paragraph();
        // Type 0 draws a solid line, any other type a dotted one
        LineSeparator lineSeparator;
        if (separatorType == 0) {
            lineSeparator = new LineSeparator();
        } else {
            lineSeparator = new DottedLineSeparator();
        }
        if (lineColor != null) {
            lineSeparator.setLineColor(lineColor);
        }
        paragraph.add(new Chunk(lineSeparator));
        currentCell = new PdfPCell(paragraph);
        currentCell.setFixedHeight(cellHeight == 0f ? 30 : cellHeight);
        currentCell.setBorder(Rectangle.NO_BORDER);
        currentCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        if (lineThickness != 0f) {
            lineSeparator.setLineWidth(lineThickness);
        }
        if (gap != 0f && lineSeparator instanceof DottedLineSeparator) {
            ((DottedLineSeparator) lineSeparator).setGap(gap);
        }
        currentTable.addCell(currentCell);
        document.add(currentTable);
    }

    /**
     * Uses a 20-point row with the default colour, width and gap.
     */
    public final void addSeparatorLine(float tableWidthPercent, int separatorType) throws DocumentException {
        addStyledSeparator(tableWidthPercent, 20, separatorType, null, 0, 0);
    }

    /**
     * A full-width dotted separator, subject to the same style checks as addDottedSeparator.
     */
    public final void addDefaultSeparator(Context context) throws DocumentException {
        addDottedSeparator(context, 100);
    }

    /**
     * Adds a blank gap 10 points high as its own one-column table.
     */
    public final void addBlankSpacer() throws DocumentException {
        currentTable = new PdfPTable(1);
        currentTable.addCell(createSpacerCell());
        document.add(currentTable);
    }

    /**
     * A 0.5-point rule across 98% of the width. The offset of -5 lowers it 5 points from its
     * default position.
     */
    public final void addColoredRule(BaseColor color) throws DocumentException {
        LineSeparator line = new LineSeparator(0.5f, 98, color, Element.ALIGN_TOP, -5);
        document.add(line);
    }

    /**
     * Lays photos out two per row at 94% width, each with the same title as its caption. It
     * removes missing files from the caller's list, so the list is changed after the call.
     */
    public final void addPhotoGrid(String title, ArrayList<String> photoList) throws DocumentException {
        // Walking backwards keeps the remaining indices valid while entries are removed.
        for (int i = photoList.size() - 1; i >= 0; i--) {
            if (!(new File(photoList.get(i)).exists())) {
                photoList.remove(i);
            }
        }
        // An even count, including zero, fills complete rows. For example, 4 photos give 2 rows.
        if (photoList.size() % 2 == 0) {
            currentTable = new PdfPTable(2);
            currentTable.setWidths(new float[]{0.5f, 0.5f});
            currentTable.setSpacingBefore(5);
            currentTable.setWidthPercentage(94);
            for (String photoPath : photoList) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Every photo is decoded at half its width and height before it is scaled to 230
                // points.
                options.inSampleSize = 2;
                currentBitmap = BitmapFactory.decodeFile(photoPath, options);
                // A file that exists but fails to decode takes a spacer cell, so the rest of the
                // grid keeps its columns.
                if (currentBitmap == null) {
                    currentTable.addCell(createSpacerCell());
                    continue;
                }
                PdfPTable photoTable = createPhotoTable(title, currentBitmap);
                currentCell = new PdfPCell(photoTable);
                currentCell.setBorder(Rectangle.NO_BORDER);
                currentCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                currentCell.setPaddingTop(10);
                currentTable.addCell(currentCell);
                // Recycling is done only after createPhotoTable has turned the bitmap into image
                // bytes.
                currentBitmap.recycle();
            }
        } else {
            // An odd count first writes all but the last photo as full rows. For example, 5 photos
            // give one table of 4, and a single photo skips this table.
            if (photoList.size() > 1) {
                currentTable = new PdfPTable(2);
                currentTable.setWidths(new float[]{0.5f, 0.5f});
                currentTable.setSpacingBefore(5);
                currentTable.setWidthPercentage(94);
                for (int i = 0; i < photoList.size() - 1; i++) {
                    String photoPath = photoList.get(i);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    currentBitmap = BitmapFactory.decodeFile(photoPath, options);
                    if (currentBitmap == null) {
                        currentTable.addCell(createSpacerCell());
                        continue;
                    }
                    PdfPTable photoTable = createPhotoTable(title, currentBitmap);
                    currentCell = new PdfPCell(photoTable);
                    currentCell.setBorder(Rectangle.NO_BORDER);
                    currentCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    currentCell.setPaddingTop(10);
                    currentTable.addCell(currentCell);
                    currentBitmap.recycle();
                }
                document.add(currentTable);
            }
            // The last photo of an odd count goes into its own row, padded with a spacer
            currentTable = new PdfPTable(2);
            currentTable.setWidths(new float[]{0.5f, 0.5f});
            currentTable.setSpacingBefore(5);
            currentTable.setWidthPercentage(94);
            // The last photo shares its row with a spacer cell, so that two-column row is
            // complete.
            String lastPhotoPath = photoList.get(photoList.size() - 1);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            currentBitmap = BitmapFactory.decodeFile(lastPhotoPath, options);
            if (currentBitmap == null) {
                currentTable.addCell(createSpacerCell());
            } else {
                PdfPTable lastPhotoTable = createPhotoTable(title, currentBitmap);
                currentCell = new PdfPCell(lastPhotoTable);
                currentCell.setBorder(Rectangle.NO_BORDER);
                currentCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                currentCell.setPaddingTop(10);
                currentTable.addCell(currentCell);
                currentBitmap.recycle();
            }
            currentTable.addCell(createSpacerCell());
        }
        document.add(currentTable);
    }

    /**
     * Adds only the ECU rows, without the system name, and only when the list is non-empty. The
     * result tells the caller whether anything was written.
     */
    public final boolean addSystemStatus(BasicSystemStatusBean systemStatusBean) throws DocumentException {
        PdfPTable table = createSingleColumnTable(98f);
        ArrayList<BasicECUInfoBean> ecuList = systemStatusBean.getSystemECUInfoBean();
        Font ecuFont = new Font(baseFont, 8, Font.NORMAL);
        ecuFont.setColor(BaseColor.BLACK);
        if (ecuList.size() > 0) {
            for (BasicECUInfoBean ecuInfo : ecuList) {
                table.addCell(createTextCell(ecuInfo.getTitle() + ecuInfo.getValue(), ecuFont));
            }
            document.add(table);
            return true;
        }
        return false;
    }

    /**
     * The column count comes from widths.length, and the table uses 98% width with 5 points of
     * space after. One text is centered, two texts split into a left cell and a right-aligned
     * cell, and any other count gets one left-padded cell each. The cells are cast to String.
     */
    public final void addRowCells(float[] widths, List cells, BaseColor bgColor, Font font) throws DocumentException {
        PdfPTable table = new PdfPTable(widths.length);
        table.setWidthPercentage(98);
        table.setWidths(widths);
        table.setSpacingAfter(5);
        if (cells.size() == 1) {
            table.addCell(createAlignedCell((String) cells.get(0), font, true, bgColor, Element.ALIGN_CENTER, -1));
        } else if (cells.size() == 2) {
            PdfPCell cell1 = createSimpleCell((String) cells.get(0), font, true, bgColor);
            cell1.setPaddingLeft(5);
            PdfPCell cell2 = createAlignedCell((String) cells.get(1), font, true, bgColor, Element.ALIGN_RIGHT, -1);
            cell1.setPaddingRight(5);
            table.addCell(cell1);
            table.addCell(cell2);
        } else {
            for (String text : (List<String>) cells) {
                PdfPCell cell = createSimpleCell(text, font, true, bgColor);
                cell.setPaddingLeft(5);
                table.addCell(cell);
            }
        }
        document.add(table);
    }

    /**
     * Wraps one cell in a borderless, full-width, one-column table.
     */
    public final PdfPTable wrapInTable(PdfPCell cell) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        table.addCell(cell);
        return table;
    }

    /**
     * The border takes the background colour, so the box fills the cell without a visible outline.
     */
    public final PdfPCell createFilledCell(String text, Font font, BaseColor bgColor, float padding) {
        PdfPCell cell = createTextCell(text, font);
        cell.setBackgroundColor(bgColor);
        cell.setBorder(Rectangle.BOX);
        cell.setBorderColor(bgColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPadding(padding);
        return cell;
    }

    /**
     * Keeps iText's default box border and only recolours it.
     */
    public final PdfPCell createColoredTableCell(PdfPTable table, BaseColor borderColor) {
        PdfPCell cell = new PdfPCell(table);
        cell.setBorderColor(borderColor);
        return cell;
    }

    /**
     * setUseAscender measures from the font's ascender, so vertical centering uses the real glyph
     * height instead of the line leading.
     */
    public final PdfPCell createBorderedTextCell(String text, Font font, BaseColor borderColor, float padding) {
        PdfPCell cell = createTextCell(text, font);
        cell.setBorder(Rectangle.BOX);
        cell.setBorderColor(borderColor);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(padding);
        return cell;
    }

    /**
     * The same as createBorderedTextCell but horizontally centered, with a fixed padding of 8.
     */
    public final PdfPCell createBorderedCenterCell(String text, Font font, BaseColor borderColor) {
        PdfPCell cell = createTextCell(text, font);
        cell.setBorder(Rectangle.BOX);
        cell.setBorderColor(borderColor);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPadding(8);
        return cell;
    }

    /**
     * A borderless cell with 4 points of padding and default alignment.
     */
    public final PdfPCell createTextCell(String text, Font font) {
        return createSimpleCell(text, font, false, null);
    }

    /**
     * Unlike createStyledCell, each side's padding is set on its own, and the cell is always
     * vertically centered.
     */
    public final PdfPCell createPaddedCell(String text, Font font, BaseColor bgColor, BaseColor borderColor, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int horizontalAlign) {
        Paragraph paragraph = new Paragraph(text, font);
        PdfPCell cell = new PdfPCell(paragraph);
        if (borderColor == null) {
            cell.setBorder(Rectangle.NO_BORDER);
        } else {
            cell.setBorderColor(borderColor);
        }
        if (rightToLeft) {
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        if (bgColor != null) {
            cell.setBackgroundColor(bgColor);
        }
        if (horizontalAlign > -1) {
            cell.setHorizontalAlignment(horizontalAlign);
        }
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPaddingLeft(paddingLeft);
        cell.setPaddingTop(paddingTop);
        cell.setPaddingRight(paddingRight);
        cell.setPaddingBottom(paddingBottom);
        return cell;
    }

    /**
     * Empty or null parts are skipped, so the cell may hold only one chunk, or none. There is no
     * border and no change to padding.
     */
    public final PdfPCell createDualTextCell(String leftText, Font leftFont, String rightText, Font rightFont) {
        Paragraph paragraph = new Paragraph();
        if (!TextUtils.isEmpty(leftText)) {
            Chunk leftChunk = new Chunk(leftText, leftFont);
            paragraph.add(leftChunk);
        }
        if (!TextUtils.isEmpty(rightText)) {
            Chunk rightChunk = new Chunk(rightText, rightFont);
            paragraph.add(rightChunk);
        }
        PdfPCell cell = new PdfPCell(paragraph);
        cell.setBorder(Rectangle.NO_BORDER);
        if (rightToLeft) {
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        return cell;
    }

    /**
     * The same chunk logic as createDualTextCell. It adds a centered alignment, optional
     * background and border colours, and 4 points of padding.
     */
    public final PdfPCell createCenteredDualCell(String leftText, Font leftFont, String rightText, Font rightFont, BaseColor bgColor, BaseColor borderColor) {
        Paragraph paragraph = new Paragraph();
        if (!TextUtils.isEmpty(leftText)) {
            paragraph.add(new Chunk(leftText, leftFont));
        }
        if (!TextUtils.isEmpty(rightText)) {
            paragraph.add(new Chunk(rightText, rightFont));
        }
        PdfPCell cell = new PdfPCell(paragraph);
        if (borderColor == null) {
            cell.setBorder(Rectangle.NO_BORDER);
        } else {
            cell.setBorderColor(borderColor);
        }
        if (rightToLeft) {
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        if (bgColor != null) {
            cell.setBackgroundColor(bgColor);
        }
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(4);
        return cell;
    }

    /**
     * preventSplit only affects the bottom padding inside createStyledCell. No border or alignment
     * is set.
     */
    public final PdfPCell createSimpleCell(String text, Font font, boolean preventSplit, BaseColor bgColor) {
        return createStyledCell(text, font, preventSplit, bgColor, null, -1, -1);
    }

    public final PdfPCell createAlignedCell(String text, Font font, boolean preventSplit, BaseColor bgColor, int horizontalAlign, int verticalAlign) {
        return createStyledCell(text, font, preventSplit, bgColor, null, horizontalAlign, verticalAlign);
    }

    public final PdfPCell createCenterAlignedCell(String text, Font font) {
        return createAlignedCell(text, font, false, null, Element.ALIGN_CENTER, Element.ALIGN_MIDDLE);
    }

    /**
     * Used to give a paragraph right-to-left run direction, which iText applies only inside a
     * cell.
     */
    public final PdfPCell createParagraphCell(Paragraph paragraph) {
        PdfPCell cell = new PdfPCell(paragraph);
        cell.setBorder(Rectangle.NO_BORDER);
        if (rightToLeft) {
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        return cell;
    }
}
