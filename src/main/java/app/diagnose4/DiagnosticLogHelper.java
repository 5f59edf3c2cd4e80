package app.diagnose4;

import android.content.Context;
import android.content.Intent;

import app.util5.PathUtils;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * The diagnostic log files the diagnosis writes under the log folder: one NAME.dat per session,
 * with NAME.info (properties: deviceSN, vehicleSoftname, parentSoftPackageId, vehicleMake,
 * vehicleModel, vehicleYear, vehicleVin, fileType) describing it. Without an info file the name
 * "SERIAL_SOFTNAME_..." gives the serial number and software.
 */
public final class DiagnosticLogHelper {
    /** fileType asked for to list every log file. */
    public static final int ALL_TYPES = 99;

    private DiagnosticLogHelper() {
    }

    /** The log files of fileType (0 diagnosis, 1 special function; ALL_TYPES for all), newest first. */
    public static Vector<LogFileInfo> getLogFiles(int fileType) {
        Vector<LogFileInfo> result = new Vector<>();
        List<File> files = new ArrayList<>();
        collect(new File(PathUtils.getLogPath()), files);
        for (File file : files) {
            LogFileInfo info = createLogFileInfo(file);
            if (fileType == ALL_TYPES || info.getFile_type() == fileType) {
                result.add(info);
            }
        }
        Collections.sort(result, new Comparator<LogFileInfo>() {
            @Override
            public int compare(LogFileInfo a, LogFileInfo b) {
                return Long.compare(b.getCreateDate(), a.getCreateDate());
            }
        });
        return result;
    }

    public static Vector<LogFileInfo> loadLogFiles(int fileType) {
        return getLogFiles(fileType);
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else if (child.getName().endsWith(".dat")) {
                out.add(child);
            }
        }
    }

    /** Describes one log file from its info file, or from its name. */
    public static LogFileInfo createLogFileInfo(File file) {
        LogFileInfo info = new LogFileInfo();
        info.fullFilePath = file.getPath();
        info.filename = file.getName();
        info.createDate = file.lastModified();
        String base = file.getName().endsWith(".dat") ? file.getName().substring(0, file.getName().length() - 4) : file.getName();
        String[] parts = base.split("_");
        info.deviceSN = parts.length > 0 ? parts[0] : "";
        info.vehicleSoftname = parts.length > 1 ? parts[1] : "";
        File infoFile = new File(file.getParentFile(), base + ".info");
        if (infoFile.exists()) {
            Properties properties = new Properties();
            try (InputStream in = new FileInputStream(infoFile)) {
                properties.load(in);
                info.deviceSN = properties.getProperty("deviceSN", info.deviceSN);
                info.vehicleSoftname = properties.getProperty("vehicleSoftname", info.vehicleSoftname);
                info.parentSoftPackageId = properties.getProperty("parentSoftPackageId", "");
                info.vehicleMake = properties.getProperty("vehicleMake", "");
                info.vehicleModel = properties.getProperty("vehicleModel", "");
                info.vehicleYear = properties.getProperty("vehicleYear", "");
                info.vehicleVin = properties.getProperty("vehicleVin", "");
                info.file_type = Integer.parseInt(properties.getProperty("fileType", "0"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Opens the send page of one vehicle software on one connector with the log files chosen
     * before (none: the page's own chooser picks them).
     */
    public static void openVehicleLog(Context context, ArrayList<LogFileInfo> selectedFiles, boolean single,
                                      String serialNo, String softPackageId, String parentSoftPackageId, boolean show) {
        if (!show) {
            return;
        }
        Intent intent = new Intent(context, SendDiagnosticLogActivity1.class);
        intent.putExtra("ListFile", selectedFiles);
        intent.putExtra("serialNo", serialNo);
        intent.putExtra("softPackageId", softPackageId);
        intent.putExtra("parentSoftPackageId", parentSoftPackageId);
        context.startActivity(intent);
    }

    /** One log file and the vehicle it was written for. Two infos are equal for the same file. */
    public static class LogFileInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String fullFilePath;
        private String filename;
        private String zipFilePath;
        private String deviceSN = "";
        private String vehicleSoftname = "";
        private String parentSoftPackageId = "";
        private String vehicleMake = "";
        private String vehicleModel = "";
        private String vehicleYear = "";
        private String vehicleVin = "";
        private long createDate;
        private int file_type;
        private boolean checked;

        public String getFullFilePath() {
            return fullFilePath;
        }

        public String getFilename() {
            return filename;
        }

        public void setZipFilePath(String zipFilePath) {
            this.zipFilePath = zipFilePath;
        }

        public String getZipFilePath() {
            return zipFilePath;
        }

        public String getDeviceSN() {
            return deviceSN;
        }

        public String getVehicleSoftname() {
            return vehicleSoftname;
        }

        public String getParentSoftPackageId() {
            return parentSoftPackageId;
        }

        public String getVehicleMake() {
            return vehicleMake;
        }

        public String getVehicleModel() {
            return vehicleModel;
        }

        public String getModel() {
            return vehicleModel;
        }

        public String getVehicleYear() {
            return vehicleYear;
        }

        public String getYear() {
            return vehicleYear;
        }

        public String getVehicleVin() {
            return vehicleVin;
        }

        public String getVIN() {
            return vehicleVin;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getFile_type() {
            return file_type;
        }

        public void setFile_type(int file_type) {
            this.file_type = file_type;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof LogFileInfo && fullFilePath != null && fullFilePath.equals(((LogFileInfo) o).fullFilePath);
        }

        @Override
        public int hashCode() {
            return fullFilePath == null ? 0 : fullFilePath.hashCode();
        }
    }
}
