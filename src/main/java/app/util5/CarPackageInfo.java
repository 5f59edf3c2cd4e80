/*
 * Holds one vehicle package's identity and file locations as String fields with getters and
 * setters. Every field starts as an empty string, so a getter returns null only after a setter
 * stored null.
 */
package app.util5;

import app.net2.BaseEntity;

/**
 * 每条车系数据库信息
 * 
 */
public final class CarPackageInfo extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 车系名称
	 */
	private String carName = "";
	
	/**
	 * 车系包ID
	 */
	private String package_id = "";
	
	/**
	 * 版本号
	 */
	private String version = "";
	
	/**
	 * 库路径
	 */
	private String lib_path = "";
	
	/**
	 * ini路径
	 */
	private String ini_path = "";

	/**
	 * Package language; empty by default like the other fields.
	 */
	private String language = "";

	public String getCarName() {
		return carName;
	}

	public String getIni_path() {
		return ini_path;
	}

	public String getLanguage() {
		return language;
	}

	public String getLib_path() {
		return lib_path;
	}

	public String getPackage_id() {
		return package_id;
	}

	public String getVersion() {
		return version;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public void setIni_path(String ini_path) {
		this.ini_path = ini_path;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setLib_path(String lib_path) {
		this.lib_path = lib_path;
	}

	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
