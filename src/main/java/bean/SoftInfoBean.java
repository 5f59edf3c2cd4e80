package bean;

/**
 * Software versions of a connector: what its firmware reports (version, softName, softPackageId,
 * packageDesc) and what the version file on disk records (boot, download, diagnose soft, product
 * function and boot103 versions).
 */
public class SoftInfoBean {
    public String version;
    public String softName;
    public String softPackageId;
    public String packageDesc;
    public String bootVersion;
    public String downloadVersion;
    public String diagnoseSoftVersion;
    public String productFunctionVersion;
    public String boot103Version;
}
