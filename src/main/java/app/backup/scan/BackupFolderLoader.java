/*
 * Rebuilds the activity's shared fileList from the direct children of one folder, keeping only
 * entries named DIAGNOSTIC, images, Log or MaxdriveData, or matching the activity's primary or
 * secondary folder name. It then sorts the list with FileTypeComparator and sends message 1 to the
 * activity's handler. It runs as a Runnable and writes straight into activity.fileList.
 */
package app.backup.scan;

import com.renvenix.x431pro.activity.data.BackupFolderActivity;

import app.common.FileTypeComparator;
import app.diagnose.stats.FileUtils;
import filemanager.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class BackupFolderLoader implements Runnable {
    public final BackupFolderActivity activity;
    /**
     * Folder whose children are scanned; a null or empty value clears the list and returns without
     * sorting or notifying the handler.
     */
    public final String path;

    @Override
    public final void run() {
        BackupFolderActivity activity = this.activity;
        String dir = path;
        // Cleared first, so the list holds only this pass's matches, or stays empty if the path is
        // unusable.
        activity.fileList.clear();
        if (dir != null && !dir.equals("")) {
            File[] files = new File(dir).listFiles();
            // listFiles returns null for a non-directory or an I/O error; the empty list is still
            // sorted and the handler is still notified.
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    FileItem vFile = new FileItem();
                    // Directories are tagged FLODER and everything else FILE, which the comparator
                    // later sorts on.
                    vFile.setFileType(files[i].isDirectory() ? FileItem.FileType.FLODER : FileItem.FileType.FILE);
                    vFile.setFileName(files[i].getName());
                    vFile.setFilePath(files[i].getAbsolutePath());
                    if (files[i].getName().equals(activity.primaryFolderName)) {
                        activity.fileList.add(vFile);
                    } else if (files[i].getName().equals("DIAGNOSTIC")) {
                        // The diagnostic folder is always listed first
                        activity.fileList.add(0, vFile);
                    } else if (files[i].getName().equals("images")) {
                        activity.fileList.add(vFile);
                    } else if (files[i].getName().equals("Log")) {
                        activity.fileList.add(vFile);
                    } else if (files[i].getName().equals("MaxdriveData")) {
                        activity.fileList.add(vFile);
                    } else if (files[i].getName().equals(activity.secondaryFolderName)) {
                        activity.fileList.add(vFile);
                    }
                }
            }
            ArrayList entries = activity.fileList;
            boolean enabled = FileUtils.enabled;
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(entries, new FileTypeComparator());
            // Message 1 tells the handler the list is ready to display.
            activity.handler.sendEmptyMessage(1);
        }
    }

    public BackupFolderLoader(BackupFolderActivity folderActivity, String folderPath) {
        this.activity = folderActivity;
        this.path = folderPath;
    }
}
