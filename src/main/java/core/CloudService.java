package core;

import api.ApiCode;
import api.BizCode;

import java.util.Map;

/**
 * The ADAS device service (com.belvorix.adas.PlatformApi): binding and activation of a device to
 * the tablet, version checks of the device software, file uploads and measurement feedback.
 */
public interface CloudService {

    /** Checks the pairing code of a device for this tablet; throws with the reason when it is wrong. */
    void checkBindWithPwdCode(String sn, String pwdCode, String mac) throws ServiceException2;

    /** Where to upload a file: the upload URL and the URLs the file will have. */
    ServiceFile getUploadUrl2(String path) throws ServiceException2;

    /** Checks that the device can be bound to this tablet; throws with the reason when it cannot. */
    void checkBindStatus(String sn, String mac) throws ServiceException2;

    /** Binds (activates) the device to this tablet with its pairing code. */
    void activateBindWithPwdCode(String sn, String pwdCode, String mac) throws ServiceException2;

    /** The newest system or firmware version for the device. */
    VersionInfo2 checkAppVersion2(String sn, VersionInfo2.VersionType type) throws ServiceException2;

    /** Uploads the file and returns its URL. */
    String uploadFile(String path, UploadListener listener) throws ServiceException2;

    void feedback(Map map) throws ServiceException2;

    /** Told of an upload's progress (see device.control.TaskProgressListener). */
    interface UploadListener {
    }

    final class ServiceFile {
        public final String uploadPathUrl;
        public final String cdnFileUrl;
        public final String ossFileUrl;
        public final String filePathName;

        public ServiceFile(String uploadPathUrl, String cdnFileUrl, String ossFileUrl, String filePathName) {
            this.uploadPathUrl = uploadPathUrl;
            this.cdnFileUrl = cdnFileUrl;
            this.ossFileUrl = ossFileUrl;
            this.filePathName = filePathName;
        }

        @Override
        public String toString() {
            return "ServiceFile(uploadPathUrl=" + uploadPathUrl + ", cdnFileUrl=" + cdnFileUrl + ", ossFileUrl=" + ossFileUrl
                    + ", filePathName=" + filePathName + ")";
        }
    }

    final class VersionInfo2 {
        public final String version;
        public final String url;
        public final long size;
        public final boolean important;
        public final String name;
        public final String remark;

        public VersionInfo2(String version, String url, long size, boolean important, String name, String remark) {
            this.version = version;
            this.url = url;
            this.size = size;
            this.important = important;
            this.name = name;
            this.remark = remark;
        }

        public enum VersionType {
            SYSTEM, FIRMWARE
        }
    }

    /** A refusal or failure of the service, with its codes. */
    final class ServiceException2 extends Exception {
        private final ApiCode apiCode;
        private final BizCode bizCode;

        public ServiceException2(ApiCode apiCode, BizCode bizCode) {
            this(apiCode, bizCode, null);
        }

        public ServiceException2(ApiCode apiCode, BizCode bizCode, String message) {
            super(message != null ? message : apiCode + "/" + bizCode);
            this.apiCode = apiCode;
            this.bizCode = bizCode;
        }

        public ApiCode getApiCode() {
            return apiCode;
        }

        public BizCode getBizCode() {
            return bizCode;
        }
    }
}
