package filemanager;

/**
 * One entry of a folder listing (the backup folder list): its name, full path and whether it is a
 * folder or a file.
 */
public class FileItem {

    public enum FileType {
        FILE, FLODER
    }

    private FileType fileType;
    private String fileName;
    private String filePath;

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** The name, as a list row shows it. */
    @Override
    public String toString() {
        return fileName;
    }
}
