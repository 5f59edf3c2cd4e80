/*
 * Runs on its own thread to rebuild the shared ThirdPartyDataUtil.systemTypeMap from the first
 * sheet of the system_type_classic.xls asset. The map is cleared first and then filled row by row,
 * so other threads may see it empty or partly filled until run ends. For each row whose column 1,
 * with spaces removed, equals systemType ignoring case, it maps column 2, spaces removed, to
 * column 6. jxl columns are zero-based, so these are sheet columns B, C and G.
 */
package app.util5;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.InputStream;

import jxl.Sheet;
import jxl.Workbook;

public final class ExcelSystemTypeReader extends Thread {

    public final Context context;
    public final String systemType;

    public ExcelSystemTypeReader(Context context, String systemType) {
        this.context = context;
        this.systemType = systemType;
    }

    @Override
    public final void run() {
        ThirdPartyDataUtil.systemTypeMap.clear();
        LaunchLogger.writeLog("HZSThirdPartyDataUtil", " read excle start");
        Context mContext = this.context;
        String s = "system_type_classic.xls";
        Sheet mSheet;
        Workbook mWorkBook = null;
        boolean successOpen = false;
        if(!TextUtils.isEmpty(s)) {
            InputStream input = null;
            try {
                AssetManager assets = mContext.getResources().getAssets();
                input = assets.open(s);
                mWorkBook = Workbook.getWorkbook(input);
                successOpen = true;
                mSheet = mWorkBook.getSheet(0);
            } catch (Exception e) {
                e.printStackTrace();
                successOpen = false;
                mSheet = null;
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            mWorkBook = null;
            mSheet = null;
        }

        // successOpen is false when the asset could not be opened or read, and the map then stays
        // empty after the clear above.
        if (successOpen) {
            // 记录行数
            int rows;
            if (successOpen) {
                rows = mSheet.getRows();
            }else {
                rows = 0;
            }
            for (int i = 0; i < rows; i++) {
                // 所需单元格为空则跳过此行
                if (mSheet.getCell(2, i) == null || mSheet.getCell(6, i) == null || mSheet.getCell(1, i) == null) {
                    continue;
                }
                // 获取对应行数列中的值
                String s2 = mSheet.getCell(1, i).getContents();
                // Header rows and rows for other types are skipped here. For example, a systemType
                // of ABS matches cells "abs" and "A B S". A systemType that itself contains spaces
                // never matches.
                if (TextUtils.isEmpty(s2) || !s2.replaceAll(" ", "").equalsIgnoreCase(systemType)) {
                    continue;
                }
                String string2 = mSheet.getCell(2, i).getContents();
                String string3 = mSheet.getCell(6, i).getContents();
                // Rows with an empty key are skipped. An empty column 6 is stored as an empty
                // string, and a repeated key keeps the value from the last matching row.
                if (!TextUtils.isEmpty(string2)) {
                    ThirdPartyDataUtil.systemTypeMap.put(string2.replaceAll(" ", ""), string3);
                }
            }
        }
        LaunchLogger.writeLog("HZSThirdPartyDataUtil", " read excle end");
        // Closes the workbook even when reading the sheet failed after the workbook was opened.
        if (mWorkBook != null) {
            mWorkBook.close();
        }
    }
}
