/*
 * Orders file items so that folders come before files. Each item is ranked 0 when its type is null
 * or FILE and 1 otherwise, and the ranks are compared in reverse.
 */
package app.common;

import filemanager.FileItem;

import java.util.Comparator;

/*
 * @description :文件夹排序
 */
public final class FileTypeComparator implements Comparator<FileItem> {
    @Override
    public int compare(FileItem application1, FileItem application2) {
        String type1;
        String type2;
        if (application1.getFileType() == null || application1.getFileType() == FileItem.FileType.FILE) {
            type1 = "0";
        } else {
            type1 = "1";
        }
        if (application2.getFileType() == null) {
            type2 = "0";
        } else if (application2.getFileType() == FileItem.FileType.FILE) {
            type2 = "0";
        } else {
            type2 = "1";
        }
        // The operands are reversed, so a folder (1) against a file (0) gives "0".compareTo("1") <
        // 0, and the folder sorts first.
        return type2.compareTo(type1);
    }
}
