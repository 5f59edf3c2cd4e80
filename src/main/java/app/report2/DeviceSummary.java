/*
 * Serializable holder for a device's code, registration date, hardware purchase date, serial
 * number and a list of DeviceInfoItem entries. Each field is a plain string or list, set and read
 * through paired accessors with no checks.
 */
package app.report2;

import java.io.Serializable;
import java.util.List;

public final class DeviceSummary implements Serializable{
	/**
	 * A fixed serialVersionUID keeps Java serialization matching across builds; changing it makes
	 * earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 4317584561972286789L;
	private String code;
	private String registrationDate;
	private String hardWarePurDate;
	private String serialNo;
	private List<DeviceInfoItem> infos;
	
	/**
	 * 获取设备代码
	 * @return
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 获取设备硬件购买日期
	 * @return
	 */
	public String getHardWarePurDate() {
		return hardWarePurDate;
	}

	/**
	 * 获取设备更多信息
	 * @return
	 */
	public List<DeviceInfoItem> getInfos() {
		return infos;
	}

	/**
	 * 获取设备注册时间
	 * @return
	 */
	public String getRegistrationDate() {
		return registrationDate;
	}
	
	/**
	 * 获取设备序列号
	 * @return
	 */
	public String getSerialNo() {
		return serialNo;
	}

	/**
	 * 设置设备代码
	 * @param code
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 设置设备硬件购买日期
	 * @param hardWarePurDate
	 */
	public void setHardWarePurDate(String hardWarePurDate) {
		this.hardWarePurDate = hardWarePurDate;
	}

	/**
	 * 设置设备更多信息
	 * @param infos
	 */
	public void setInfos(List<DeviceInfoItem> infos) {
		// Stores the caller's list reference itself, so later changes the caller makes to that
		// list show through getInfos.
		this.infos = infos;
	}

	/**
	 * 设置设备注册时间
	 * @param registrationDate
	 */
	public void setRegistrationDate(String registrationDate) {
		this.registrationDate = registrationDate;
	}

	/**
	 * 设置设备序列号
	 * @param serialNo
	 */
	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
}
