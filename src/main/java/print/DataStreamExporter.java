package print;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.bean.MStationData.MStationAttrItemData;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicSelectDSWithClsBean;

import java.util.List;

import app.common.AppConfig;
import app.common.toast.PrintErrorUtils;
import logging.Logger2;
import obd.report.CarSoftInfo;
import prefs.PreferenceHelper;

/**
 * Print text of the diagnosis screens (menus, live data, special-function tables) and printing on
 * the receipt printer: a text is laid out as a receipt bitmap (ReceiptBitmapBuilder), a report PDF
 * is printed as its text. The print calls return the status of PrintErrorUtils.
 */
public final class DataStreamExporter {
    private DataStreamExporter() {
    }

    // ---- print text ----

    private static void appendHeader(StringBuilder text, String title, String subTitle) {
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append('\n');
        }
        if (!TextUtils.isEmpty(subTitle)) {
            text.append(subTitle).append('\n');
        }
    }

    private static String valueOf(String text) {
        return text == null ? "" : text;
    }

    /** The menu entries, one a line, under an optional title and subtitle. */
    public static String buildMenuText(Context context, List<BasicMenuBean> menus, String title, String subTitle) {
        StringBuilder text = new StringBuilder();
        appendHeader(text, title, subTitle);
        if (menus != null) {
            for (BasicMenuBean menu : menus) {
                text.append(valueOf(menu.getTitle())).append('\n');
            }
        }
        return text.toString();
    }

    public static String buildPrintContent(Context context, List<BasicMenuBean> menus, String title, String subTitle) {
        return buildMenuText(context, menus, title, subTitle);
    }

    /** A special-function table: the cells of each row split by tabs, one row a line. */
    public static String buildPrintContent(List<? extends List<BasicSpeciaFunctionBean>> rows) {
        StringBuilder text = new StringBuilder();
        if (rows != null) {
            for (List<BasicSpeciaFunctionBean> row : rows) {
                for (int i = 0; i < row.size(); i++) {
                    if (i > 0) {
                        text.append('\t');
                    }
                    text.append(valueOf(row.get(i).getTitle()));
                }
                text.append('\n');
            }
        }
        return text.toString();
    }

    /** Live data: name, value and unit of each item, one a line. */
    public static String buildPrintText(Context context, List<BasicDataStreamBean> items, String title, String subTitle) {
        StringBuilder text = new StringBuilder();
        appendHeader(text, title, subTitle);
        if (items != null) {
            for (BasicDataStreamBean item : items) {
                text.append(valueOf(item.getTitle())).append('\t').append(valueOf(item.getValue()));
                if (!TextUtils.isEmpty(item.getUnit())) {
                    text.append(' ').append(item.getUnit());
                }
                text.append('\n');
            }
        }
        return text.toString();
    }

    /** The live-data selection list: each class name, then its items (name and unit). */
    public static String export(Context context, List<BasicSelectDSWithClsBean> classes, String title, String subTitle) {
        StringBuilder text = new StringBuilder();
        appendHeader(text, title, subTitle);
        if (classes != null) {
            for (BasicSelectDSWithClsBean cls : classes) {
                if (!TextUtils.isEmpty(cls.getClsName())) {
                    text.append(cls.getClsName()).append('\n');
                }
                if (cls.getArrayListSelect() == null) {
                    continue;
                }
                for (BasicSelectMenuBean item : cls.getArrayListSelect()) {
                    text.append(valueOf(item.getTitle()));
                    if (!TextUtils.isEmpty(item.getUnit())) {
                        text.append(" (").append(item.getUnit()).append(')');
                    }
                    text.append('\n');
                }
            }
        }
        return text.toString();
    }

    /**
     * Items of an inspection-station group: name, value and unit. A value of valueList at the
     * item's index, when there is one, takes the place of the item's own value.
     */
    public static String export(List<MStationAttrItemData> items, List<?> valueList) {
        StringBuilder text = new StringBuilder();
        if (items != null) {
            for (MStationAttrItemData item : items) {
                String value = item.getDs_val();
                int index = item.getDs_index();
                if (valueList != null && index >= 0 && index < valueList.size() && valueList.get(index) != null) {
                    value = String.valueOf(valueList.get(index));
                }
                text.append(valueOf(item.getDs_name())).append('\t').append(valueOf(value));
                if (!TextUtils.isEmpty(item.getDs_unit())) {
                    text.append(' ').append(item.getDs_unit());
                }
                text.append('\n');
            }
        }
        return text.toString();
    }

    // ---- printing ----

    /** Sends a receipt bitmap to the printer set in the print settings (network) or the tablet's own. */
    public static int printBitmap(Context context, Bitmap bitmap) {
        Bitmap fitted = PrintErrorUtils.fitToArea(PrintErrorUtils.getPrintArea(context), bitmap);
        PreferenceHelper preferences = PreferenceHelper.getInstance(context);
        if (preferences.getBoolean(AppConfig.showPrinterSetKey, false)) {
            return PrintErrorUtils.printOverNetwork(fitted, preferences.getString(AppConfig.printerIpKey));
        }
        return PrintErrorUtils.printLocal(context, fitted);
    }

    /** Prints a text as a receipt, with the shop header and the vehicle of carSoftInfo. */
    public static int print(Context context, String text, CarSoftInfo carSoftInfo) {
        Bitmap receipt = ReceiptBitmapBuilder.buildPrintBitmap(context, text, carSoftInfo);
        return printBitmap(context, receipt);
    }

    /** Prints a report PDF as a receipt of its text. */
    public static int print(Context context, String pdfPath) {
        String text = extractText(pdfPath);
        if (text == null) {
            return PrintErrorUtils.PRINT_FAILED;
        }
        return print(context, text, null);
    }

    public static int printFile(Context context, String pdfPath) {
        return print(context, pdfPath);
    }

    public static int printPdf(Context context, String pdfPath) {
        return print(context, pdfPath);
    }

    public static int exportFile(Context context, String pdfPath) {
        return print(context, pdfPath);
    }

    /** The text of every page of a PDF, or null when it cannot be read. */
    public static String extractText(String pdfPath) {
        PdfReader reader = null;
        try {
            reader = new PdfReader(pdfPath);
            StringBuilder text = new StringBuilder();
            for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
            }
            return text.toString();
        } catch (Exception e) {
            Logger2.log("DataStreamExporter", e);
            return null;
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    public static String readPdfText(String pdfPath) {
        return extractText(pdfPath);
    }
}
