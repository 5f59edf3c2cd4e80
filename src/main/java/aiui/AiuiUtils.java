/*
 * Helpers for the speech layer: copying bundled assets (single files or whole folder trees) onto
 * local storage, reading the stored device serial, and pulling one slot value out of parsed speech
 * intent data. copyAssetFolder recurses and hands each leaf to copyAssetFile. getDeviceSn reads
 * the preference that DeviceSnThread writes, so it returns an empty string until that thread has
 * stored a value.
 */
package aiui;

import logging.Logger2;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import prefs.PreferenceHelper;
import intent.IntentData;
import intent.Semantic;
import semantic.Slot;

public final class AiuiUtils {

    /**
     * Streams the asset in 1 KB chunks into localFilePath, creating missing parent folders first
     * and overwriting any existing file. An IOException, such as a missing asset, is logged and
     * yields false.
     */
    public static  boolean copyAssetFile(String assetFilePath, String localFilePath, Context context) {
        try (InputStream is = context.getAssets().open(assetFilePath)) {
            File file = new File(localFilePath);
            if (!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }
            try (OutputStream os = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            is.close();
            os.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Logger2.error("AIUIUtil", "copyAssetFile IOException:",e.getMessage());
            return false;
        }
    }


    /**
     * An entry with no children is copied as a file; anything else becomes a folder whose children
     * are copied recursively. For example, a folder holding a.txt copies assetFolder/a.txt to
     * localFolder/a.txt through copyAssetFile. The &= keeps going after a failed child, so every
     * entry is tried and one failure makes the whole result false.
     */
    public static boolean copyAssetFolder(String assetFolder,String localFolder,Context context) {
        boolean isOver = true;
        try {
            String[] fileNames = context.getAssets().list(assetFolder);
            if (fileNames==null){
                return  false;
            }
            if (fileNames.length == 0){
                //没有子项，按文件复制
                isOver = copyAssetFile(assetFolder,localFolder,context);
            }else {
                //如果是文件夹，先创建文件夹
                File folder = new File(localFolder);
                // File.mkdirs() returns false when the folder already exists, so an existing
                // directory also counts as success.
                boolean mkdirs = folder.mkdirs();
                isOver &= mkdirs || folder.isDirectory();
                for (String fileName : fileNames) {
                    isOver &= copyAssetFolder(assetFolder + File.separator + fileName,localFolder + File.separator + fileName,context);
                }
            }
        } catch (IOException e) {
            Logger2.error("AIUIUtil", "copyAssetFolder IOException:",e.getMessage());
            e.printStackTrace();
            isOver = false;
        }
        return isOver;
    }

    public static  String getDeviceSn(Context context){
        PreferenceHelper helper = PreferenceHelper.getInstance(context);
        String aiui_device_sn = helper.getString("aiui_device_sn", "");
        return  aiui_device_sn;
    }

    /**
     * 从json 解析用户说的话中，获取某个字段中的值
     */
    public static String getSpeechInputValue(IntentData data, String intent ,String slotName,boolean isNormal) {
        if(intent==null){
            Logger2.error("AIUIUtil", "getSpeechInputValue intentName is null");
            return "";
        }
        // Returns the slot from the first semantic entry whose intent matches and that has a slot
        // named slotName, using the normalised value when isNormal is set. With no match the empty
        // string is returned.
        String val = "";
        List<Semantic> semantic = data.getSemantic();
        if (semantic!=null&&!semantic.isEmpty()) {
            for (Semantic smtic :semantic) {
                if (intent.equals(smtic.getIntent())) {
                    List<Slot> slots = smtic.getSlots();
                    if (slots!=null&&!slots.isEmpty()) {
                        for (Slot slot : slots) {
                            if (slotName.equals(slot.getName())) {

                                return isNormal?slot.getNormValue():slot.getValue();

                            }
                        }
                    }
                }
            }
        }
        return val;
    }

}
