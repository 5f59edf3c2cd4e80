package app.report2;

import java.io.Serializable;

/** One flash file of an ECU, from the Detail/FileInfo node of an offline flash package. */
public class EcuFileInfo implements Serializable {
    private String ecu;
    private String fileName;
    private String filePath;
    private String fileType;

    public String getEcu() {
        return ecu;
    }

    public void setEcu(String ecu) {
        this.ecu = ecu;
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

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
