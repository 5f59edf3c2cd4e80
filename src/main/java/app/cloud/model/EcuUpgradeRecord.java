/*
 * Records one ECU software upgrade on a vehicle: which ECU it was (name, part, supplier and serial
 * numbers), the software version and DTC lists before and after, the start and end times, and the
 * device, provider and package identifiers involved. It is a plain bean extending BaseEntity, and
 * every accessor reads or writes one field with no checks or conversion.
 */
package app.cloud.model;

import java.util.List;

import app.net2.BaseEntity;

public final class EcuUpgradeRecord extends BaseEntity {
	/**
	 * The DTC lists are typed as List<Object>, so their element type is not fixed here; whoever
	 * reads them must know what was put in.
	 */
	private List<Object> afterDTCList;
	/**
	 * Versions are free text; nothing compares the before and after values here.
	 */
	private String afterUpgradeSoftwareVersion;
	private List<Object> beforeDTCList;
	private String beforeUpgradeSoftwareVersion;
	private String deviceId;
	private String ecuName;
	private String ecuSerrialNumber;
	/**
	 * startTime and endTime are strings, so no order or format is checked between them.
	 */
	private String endTime;
	private String mac;
	private String offlineEcuId;
	private String offlineEcuPackageId;
	private String partNo;
	private String resultId;
	private String serviceProviderId;
	private String startTime;
	private String supplierNo;
	/**
	 * vin, deviceId and mac are not checked against each other or against any other record.
	 */
	private String vin;

	public List<Object> getAfterDTCList() {
		return afterDTCList;
	}

	public String getAfterUpgradeSoftwareVersion() {
		return afterUpgradeSoftwareVersion;
	}

	public List<Object> getBeforeDTCList() {
		return beforeDTCList;
	}

	public String getBeforeUpgradeSoftwareVersion() {
		return beforeUpgradeSoftwareVersion;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getEcuName() {
		return ecuName;
	}

	public String getEcuSerrialNumber() {
		return ecuSerrialNumber;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getMac() {
		return mac;
	}

	public String getOfflineEcuId() {
		return offlineEcuId;
	}

	public String getOfflineEcuPackageId() {
		return offlineEcuPackageId;
	}

	public String getPartNo() {
		return partNo;
	}

	public String getResultId() {
		return resultId;
	}

	public String getServiceProviderId() {
		return serviceProviderId;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getSupplierNo() {
		return supplierNo;
	}

	public String getVin() {
		return vin;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getAfterDTCList; the same holds for setBeforeDTCList.
	 */
	public void setAfterDTCList(List<Object> afterDTCList) {
		this.afterDTCList = afterDTCList;
	}

	public void setAfterUpgradeSoftwareVersion(String afterUpgradeSoftwareVersion) {
		this.afterUpgradeSoftwareVersion = afterUpgradeSoftwareVersion;
	}

	public void setBeforeDTCList(List<Object> beforeDTCList) {
		this.beforeDTCList = beforeDTCList;
	}

	public void setBeforeUpgradeSoftwareVersion(String beforeUpgradeSoftwareVersion) {
		this.beforeUpgradeSoftwareVersion = beforeUpgradeSoftwareVersion;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setEcuName(String ecuName) {
		this.ecuName = ecuName;
	}

	public void setEcuSerrialNumber(String ecuSerrialNumber) {
		this.ecuSerrialNumber = ecuSerrialNumber;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setOfflineEcuId(String offlineEcuId) {
		this.offlineEcuId = offlineEcuId;
	}

	public void setOfflineEcuPackageId(String offlineEcuPackageId) {
		this.offlineEcuPackageId = offlineEcuPackageId;
	}

	public void setPartNo(String partNo) {
		this.partNo = partNo;
	}

	public void setResultId(String resultId) {
		this.resultId = resultId;
	}

	public void setServiceProviderId(String serviceProviderId) {
		this.serviceProviderId = serviceProviderId;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setSupplierNo(String supplierNo) {
		this.supplierNo = supplierNo;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}
}
