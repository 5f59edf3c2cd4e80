package app.report2;

import java.io.Serializable;
import java.util.List;

/** The flash files of an offline flash package, all ECUs in one list. */
public class EcuFileList implements Serializable {
    private List<EcuFileInfo> fileInfo;

    public List<EcuFileInfo> getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(List<EcuFileInfo> fileInfo) {
        this.fileInfo = fileInfo;
    }
}
