/*
 * Holds the Handler used to deliver stamp results, plus helpers that delete a file and read a
 * PDF's title metadata.
 */
package app.report6;

import android.os.Handler;

import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import logging.Logger2;

public final class PdfUtils {
    public interface StampCallback {

    }
    /**
     * Created with no Looper argument, so it posts to the thread that constructs PdfUtils, and
     * that thread needs a Looper.
     */
    public final Handler handler = new Handler();

    /**
     * True only when the file existed and was deleted; false when it is missing or deletion
     * throws.
     */
    public static boolean deleteFile(PdfUtils pdfUtils, String path) {
        try {
            File file = new File(path);
            return file.exists() && file.delete();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the info dictionary's Title, or "" when it is absent or the file cannot be read.
     */
    public static String readPdfTitle(String pdfPath) {
        String string = "";
        try {
            PdfReader pdfReader = new PdfReader(pdfPath);
            HashMap<String, String> map = pdfReader.getInfo();
            if (map.containsKey("Title")) {
                string = map.get("Title");
                String info = "key:Title content:" + string;
                Logger2.verbose("report_stamp", info);
            }

            pdfReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String tag = "key:", mid = " content:", result = tag + "Title" + mid + string;
        Logger2.verbose("report_stamp", result);
        return string;
    }

}
