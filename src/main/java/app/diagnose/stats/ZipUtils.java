/*
 * Builds zip archives by copying each file's bytes into a ZipOutputStream entry. zipFiles and
 * addFileToZip recurse through directories, prefixing entry names with the parent path, so only
 * files get entries. zipDirectory and addEntries name entries relative to the source's parent
 * folder, and they also add an entry for each empty directory. addEntries keeps the open input in
 * the static currentInput field, which every call shares.
 */
package app.diagnose.stats;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
    public static FileInputStream currentInput;  // 全局的输入流

    public static void addFileToZip(File file, ZipOutputStream zipOutputStream, String localName) throws FileNotFoundException, IOException {
        // 组装在zip内的相对路径
        String zipEntryName = localName + (localName.trim().length() == 0 ? "" : File.separator)
                + file.getName();
        zipEntryName = new String(zipEntryName.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        if (file.isDirectory()) { // 压缩目录
            // 若是目录, 则压缩全部子目录和文件.
            File[] childFiles = file.listFiles();
            // listFiles returns null when the directory can't be listed, and nothing is added
            // then. An empty directory yields no entry on this path.
            if (childFiles != null) {
                for (File childFile : childFiles) {
                    addFileToZip(childFile, zipOutputStream, zipEntryName);
                }
            }
        } else { // 压缩单个文件
            // A 1 MiB buffer is used both as the read array and as the BufferedInputStream size.
            int bufSize = 1024 * 1024;
            byte[] buf = new byte[bufSize];
            // BufferedInputStream类有缓冲功能
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file), bufSize);
            try {
            zipOutputStream.putNextEntry(new ZipEntry(zipEntryName));
            int nRead = 0;
            // 读取的真实长度，如果是-1代表文件结束
            while ((nRead = bufferedInputStream.read(buf)) != -1) {
                zipOutputStream.write(buf, 0, nRead);
            }
            } finally {
                bufferedInputStream.close();
            }
            zipOutputStream.flush();
            // The entry must be closed before the next putNextEntry starts another.
            zipOutputStream.closeEntry();
        }
    }

    public static void addEntries(String base, String element, ZipOutputStream zip) throws Exception {
        // base ends in a separator and element is the relative entry name. Example:
        // zipDirectory("/sdcard/logs", …) gives base "/sdcard/" and element "logs", so a child
        // file becomes entry "logs/x.txt".
        File file = new File(base + element);
        // Anything that is not a regular file takes the directory branch, including a missing
        // path, where list() returns null and nothing is added.
        if (file.isFile()) {    // element represents a file
            // construct the ZipEntry, put it in the zip File, and
            // read the file's contents into the zip stream
            ZipEntry entry = new ZipEntry(element);
            currentInput = new FileInputStream(file);
            try {
            zip.putNextEntry(entry);
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = currentInput.read(buffer)) != -1) {
                zip.write(buffer, 0, bytesRead);
            }
            zip.closeEntry();
            } finally {
                currentInput.close();
            }
        } else {    // element is a directory
            // first, list the directory's contents
            String[] contents = file.list();

            // for empty folders, make a ZipEntry for the folder itself
            if (contents != null && contents.length <= 0) {
                // Construct entry with a directory-like name
                zip.putNextEntry(new ZipEntry(element + File.separator));
                zip.closeEntry();
            }

            // now, call this method recursively for the folder's contents
            if (contents != null) {
                for (int i = 0; i < contents.length; i++) {
                    addEntries(base, element + File.separator + contents[i], zip);
                }
            }
        }

    }

    public static void zipFiles(Collection<File> srcFiles, File zipFile) throws IOException {
        // 创建ZipOutputStream对象
        ZipOutputStream zipOutputStream = new ZipOutputStream(
                new BufferedOutputStream(new FileOutputStream(zipFile),1024*1024));
        try {
        // 遍历源文件,将单个文件写入压缩包中
        for (File srcFile : srcFiles) {
            // Each source becomes a top-level entry. Closing the stream in finally writes the
            // archive's central directory.
            addFileToZip(srcFile, zipOutputStream, "");
        }
        } finally {
            zipOutputStream.close();
        }
    }

    public static void zipDirectory(String srcDir, String zipFilePath) throws Exception {
        FileOutputStream outputStream = new FileOutputStream(zipFilePath);
        ZipOutputStream zipOut = new ZipOutputStream(outputStream);
        try {

        final File srcFile = new File(srcDir);
        addEntries(srcFile.getParent() + File.separator, srcFile.getName(), zipOut);
        zipOut.finish();
        } finally {
            zipOut.close();
        }
    }
}
