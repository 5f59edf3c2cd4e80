/*
 * Startup work for the welcome screen, run as a Runnable. It marks the activity as started and
 * deletes a product-dependent set of earlier copies from the app root directory. Then, if external
 * storage is available, it copies a fixed list of assets there. For three product flags it also
 * places StdCfg.ini under the current car directory's assets folder. That file is written only
 * when it is missing or when its digest differs from the bundled copy.
 */
package app.welcome;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.WelcomeActivity;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import app.diagnose.stats.FileUtils;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.util5.NetworkUtils;
import app.util5.PathUtils;

public final class AssetCopyTask implements Runnable {
  public final WelcomeActivity activity;

  public AssetCopyTask(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Set first, so the flag is already true even if a later step throws.
    activity.threadStarted = true;
    Context context = activity.getApplicationContext();
    // 拷贝资源
    String[] fileNames = new String[] {"HelpDocSource", "images",
        "sounds", "webkit", "icon",
        "TTFSource", "renvenixScanner.apk", "tool.apk",
        "logo_h.png", "logo_l.png", "icon_scale.9.png",
        "lineDashTexture.png", "main_bottombtn_down.9.png", "main_bottombtn_up.9.png",
        "main_icon_zoomin.png", "main_icon_zoomin_dis.png", "main_icon_zoomout.png",
        "main_icon_zoomout_dis.png", "main_topbtn_down.9.png", "main_topbtn_up.9.png",
        "SDK_Default_Icon_Car.png", "SDK_Default_Icon_End.png", "SDK_Default_Icon_Passenger.png",
        "SDK_Default_Icon_Start.png", "SDK_Default_Route_Texture_Bule_Arrow.png", "SDK_Default_Route_Texture_Gray_Arrow.png",
        "SDK_Default_Traffic_Texture_Congestion.png", "SDK_Default_Traffic_Texture_SevereCongestion.png", "SDK_Default_Traffic_Texture_Slow.png",
        "SDK_Default_Traffic_Texture_Smooth.png", "wear_zoom_in.png", "wear_zoom_in_pressed.png",
        "wear_zoom_out_pressed.png", "wear_zoon_out.png", "country_phone_code.json",
        "densoDemo", "DOWNLOAD_BLKLIST.zip", "address.json"};
    // Paths relative to the root directory, deleted when asTech is false.
    String[] fileNames1 = new String[] {"product_news/01-Catalogue and Cover.pdf",
            "product_news/02-DIY TOOLS.pdf",
            "product_news/03-WHEEL EOQUIPMENT.pdf",
            "product_news/05-MAIN TENANCESERIES.pdf"};
    // Deleted instead when asTech is true. The list includes address.json, which the bulk copy
    // below restores, so in that mode the file is refreshed on each run while storage is
    // available.
    String[] fileNames2 = new String[] {"product_news/01-Catalogue and Cover.pdf",
        "product_news/02-DIY TOOLS.pdf",
        "product_news/03-WHEEL EOQUIPMENT.pdf",
        "product_news/05-MAIN TENANCESERIES.pdf",
        "s2_2_user_manual_en.pdf",
        "bst360_user_manual_en.pdf",
        "X-431_TSGUN_Operate_Guide_cn.pdf",
        "o2_1_user_manual_en.pdf",
        "X-431_TSGUN_Operate_Guide_it.pdf",
        "X-431_TSGUN_Operate_Guide_en.pdf",
        "FAQ_en.pdf",
        "X-431_TSGUN_Operate_Guide_fr.pdf",
        "X-431_TSGUN_Operate_Guide_de.pdf",
        "UPDATE_EN.PDF",
        "INTRODUCTION_EN.PDF",
        "COVER_EN.PDF",
        "ATTENTION_EN.PDF",
            "lanvoria_heavyduty_classfy.xls", "address.json"};
      // Deletion runs before the storage check, so files are removed even when nothing is copied
      // back.
      if(GDApplication.asTech){

          for (int i = 0; i < fileNames2.length; i++) {
              File file=new File(PathUtils.getRootDir(context),fileNames2[i]);
              if(file.exists()){
                  file.delete();
              }
          }
      }else {
          for (int i = 0; i < fileNames1.length; i++) {
              File file=new File(PathUtils.getRootDir(context),fileNames1[i]);
              if(file.exists()){
                  file.delete();
              }
          }
      }

    // Fixed-size list view over the name array, used for the bulk copy.
    List<String> fileNameList = Arrays.asList(fileNames);
    if (NetworkUtils.isSdCardAvailable()) {
        FileUtils.copyAssets(context, fileNameList, PathUtils.getRootDir(context), "");
      if (GDApplication.prosV || GDApplication.pro3sVplus || GDApplication.mrAdaptationOld) {
        // Destination folder: the car directory for the prefix saved under new_car_prefix, plus an
        // assets subfolder.
        String assetBasePath = PathUtils.appendPath(PathUtils.getCarDir(context, PreferenceHelper.getInstance(context).getString("new_car_prefix")), "assets");
        try {
            // 拷贝 assets 根目录下的配置文件 StdCfg.ini
            if (!NetworkUtils.isSdCardAvailable()) {
                return;
            }
            String[] fileArray;
            String sourcePath;
            String destPath;
            InputStream ioStream;
            fileArray = context.getResources().getAssets().list("");
            for (String fileName : fileArray) {
                // Only StdCfg.ini is processed; every other asset name is skipped.
                if (fileName.equals("StdCfg.ini")) {
                    destPath = FileUtils.getDestPath(fileName, assetBasePath);
                    if (!TextUtils.isEmpty("")) {
                        sourcePath = File.separator + fileName;
                    } else {
                        sourcePath = fileName;
                    }
                } else {
                    continue;
                }
                if (!fileName.contains(".")) continue;
                try {
                    ioStream = context.getResources().getAssets().open(sourcePath);
                } catch (Exception e) {
                    ioStream = null;
                    e.printStackTrace();
                }
                // When the destination is missing, the bundled copy is written and the digest
                // comparison is skipped.
                if (!FileUtils.exists(destPath)) {
                    if (null != ioStream) {
                        FileUtils.writeStream(ioStream, destPath);
                    }
                    continue;
                }
                try {
                    File destFile = new File(destPath);
                    String digest1 = FileUtils.getAssetDigest(context, sourcePath);
                    String digest2 = FileUtils.getFileDigest(destFile);
                    // Overwrite only when the bundled digest is known and differs. A null bundled
                    // digest keeps the existing file.
                    boolean updateRequired = (digest1 != null && !digest1.equals(digest2)) ? true : false;
                    if (updateRequired) {
                        FileUtils.writeStream(ioStream, destPath);
                    } else {
                        Logger2.debug("b", " file is equal. " + destPath);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Closes the stream opened for this entry in the comparison path.
                    if (ioStream != null) {
                        try {
                            ioStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
      }
    } else {
      Logger2.debug("b", "SD Card is Unavailable.");
    }
  }

}
