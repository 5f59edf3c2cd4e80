/*
 * Appends timestamped launch records to launch_data.txt in the data folder, and passes short
 * messages to Logger2 under the "LDT" tag or a tag chosen by the caller.
 */
package app.util5;

import java.text.SimpleDateFormat;
import java.util.Date;

import abbi.io.abbisdk.q0_2;
import app.diagnose.stats.FileUtils;
import logging.Logger2;

/**
 * 启动数据日志工具
 */

public final class LaunchLogger {

    /**
     * The path is built once, when the class loads.
     */
    public static String logFilePath = PathUtils.getDataFolder() + "/launch_data.txt";

    static {
        PathUtils.getDataFolder();
    }

    /**
     * 写入日志文件
     *
     * @param prefix 前缀
     * @param content 内容
     */
    public static void writeLog(String prefix, String content) {
        Date d = new Date(System.currentTimeMillis());
        // A new formatter is made on each call. The pattern uses hh, a 12-hour hour with no AM/PM
        // marker, so 14:05:09 is written as 02:05:09.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  hh:mm:ss");
        String timeValue = sdf.format(d);
        String logMessage = q0_2.concat(timeValue + " [" + prefix + "] ", content, "\n");
        // Append mode is on, so each call adds one line to the file.
        FileUtils.writeText(logMessage, logFilePath, true);
    }

    /**
     * 打印关键日志信息
     *
     * @param message 日志信息
     */
    public static void logInfo(String message) {
        Logger2.verbose("LDT", message);
    }

    /** Debug line under the caller's tag. */
    public static void d(String tag, String message) {
        Logger2.d(tag, message);
    }

}
