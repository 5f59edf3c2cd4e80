/*
 * Serializable holder for one software version entry: serial number, version number, language ID
 * and software package ID, all strings with plain getters and setters.
 */
package app.upgrade;

import java.io.Serializable;

/**
 * 软件信息。实体类
 */
public final class SoftVersionInfo implements Serializable {
	/**
	 * 软件序列号
	 */
	private String serialNo;
	/**
	 * 版本号
	 */
	private String versionNo;

	/**
	 * 语言
	 */
	private String lanId;

	/**
	 * 软件包ID
	 */
	private String softPackageId;

	/**
	 * Leaves every field null until its setter is called.
	 */
	public SoftVersionInfo() {

	}

	/**
	 * Fills all four fields in the order serial, version, language, package.
	 */
	public SoftVersionInfo(String serialNo, String versionNo, String lanId, String softPackageId) {
		this.serialNo = serialNo;
		this.versionNo = versionNo;
		this.lanId = lanId;
		this.softPackageId = softPackageId;
	}

	public String getLanId() {
		return lanId;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public String getSoftPackageId() {
		return softPackageId;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public void setLanId(String lanId) {
		this.lanId = lanId;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public void setSoftPackageId(String softPackageId) {
		this.softPackageId = softPackageId;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}
}
