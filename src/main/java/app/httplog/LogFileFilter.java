/*
 * Accepts only file names that start with httpLog_ and end in .log.
 */
package app.httplog;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 过滤 httpLog_*.log 日志文件
 */
public final class LogFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("httpLog_") && name.endsWith(".log");
    }
}
