package app.report2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One ECU's flash files to download: a whole (or initial) package lists its files in urlBeans; a
 * difference package keeps one bean per module code in diffSoftDownloadBean. fileSize is the sum of
 * the files that must be fetched.
 */
public class SoftDownloadBean {
    private String ecu;
    private String path;
    private boolean wholePackage;
    private boolean isinitialPacket;
    private long fileSize;
    private final List<UrlBean> urlBeans = new ArrayList<>();
    private final Map<String, SoftDownloadBean> diffSoftDownloadBean = new LinkedHashMap<>();

    public String getEcu() {
        return ecu;
    }

    public void setEcu(String ecu) {
        this.ecu = ecu;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isWholePackage() {
        return wholePackage;
    }

    public void setWholePackage(boolean wholePackage) {
        this.wholePackage = wholePackage;
    }

    public boolean isIsinitialPacket() {
        return isinitialPacket;
    }

    public void setIsinitialPacket(boolean isinitialPacket) {
        this.isinitialPacket = isinitialPacket;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public List<UrlBean> getUrlBeans() {
        return urlBeans;
    }

    public void setUrlBeans(List<UrlBean> beans) {
        if (beans != urlBeans) {
            urlBeans.clear();
            urlBeans.addAll(beans);
        }
    }

    public Map<String, SoftDownloadBean> getDiffSoftDownloadBean() {
        return diffSoftDownloadBean;
    }

    /**
     * One file: where it is fetched from, the folder and name it is written to, an optional folder
     * that keeps a copy for later flashes, and whether it needs no download at all.
     */
    public class UrlBean {
        private String url;
        private String fileName;
        private String fileNameService;
        private String filePath;
        private String temporaryPath;
        private String fileType;
        private long fileSize;
        private boolean noNeeDownload;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileNameService() {
            return fileNameService;
        }

        public void setFileNameService(String fileNameService) {
            this.fileNameService = fileNameService;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getTemporaryPath() {
            return temporaryPath;
        }

        public void setTemporaryPath(String temporaryPath) {
            this.temporaryPath = temporaryPath;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public boolean isNoNeeDownload() {
            return noNeeDownload;
        }

        public void setNoNeeDownload(boolean noNeeDownload) {
            this.noNeeDownload = noNeeDownload;
        }
    }
}
