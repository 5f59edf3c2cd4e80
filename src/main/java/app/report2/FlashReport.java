/*
 * Record of one flash task: report metadata such as title, number, vehicle type and software
 * version, test time, device version and serial, test item, ERP account, VIN, file path and name,
 * brand and upgrade result. It also holds a map of FlashProcess steps keyed by step title.
 * getCheryFlashProcessBean looks up a step and creates and stores an empty one when it is absent,
 * and removeCheryFlashProcessBean drops a step. The map must be set through setReportFlashProcess
 * before either method is called, since both read it without a null check.
 */
package app.report2;

import java.util.Map;

import app.net2.BaseEntity;

/**
 * 刷写任务记录
 */
public final class FlashReport extends BaseEntity {
	/**
	 * Starts null and no map is created here, so callers supply one; the supplied Map decides
	 * iteration order and whether null keys are allowed.
	 */
	private Map<String, FlashProcess> reportFlashProcess;
	private String reportTitle;
	private String reportNumber;
	private String reportVehicleType;
	private String reportVehicleSoftVersion;
	private String reportTestTime;
	private String reportDeviceVersion;
	private String reportDeviceSerialNo;
	private String reportTestItem;
	private String reportErp;
	private String reportVin;
	private String reportFilePath;
	private String reportFileName;
	private String brand;// 车系
	/**
	 * Stored as given and read back by getUpgradeReuslt; this class does not interpret the text.
	 */
	private String mUpgradeReuslt;

	/**
	 * 获取品牌
	 * @return
	 */
	public String getBrand() {
		return brand;
	}

	/**
	 * 根据流程名字获取流程，不存在时新建并保存
	 *
	 * @param processtTitle 流程名字
	 * @return
	 */
	public FlashProcess getCheryFlashProcessBean(String processtTitle) {
		Map<String, FlashProcess> flashProcess = reportFlashProcess;
		// processtTitle is used as the map key exactly as given, so two titles that differ only in
		// case are separate steps.
		FlashProcess process = flashProcess.get(processtTitle);
		// A missing key and a key mapped to null both lead to a new FlashProcess, which replaces
		// any null entry. For example, asking for an unknown title twice gives the same object
		// both times, because the first call stores it.
		if (process == null) {
			process = new FlashProcess();
			flashProcess.put(processtTitle, process);
		}
		return process;
	}
	
	/**
	 * 获取测试设备序列号
	 * @return
	 */
	public String getReportDeviceSerialNo() {
		return reportDeviceSerialNo;
	}
	
	/**
	 * 获取测试设备版本
	 * @return
	 */
	public String getReportDeviceVersion() {
		return reportDeviceVersion;
	}

	/**
	 * 获取erp账号
	 * @return
	 */
	public String getReportErp() {
		return reportErp;
	}

	/**
	 * 获取报告文件名
	 * @return
	 */
	public String getReportFileName() {
		return reportFileName;
	}

	/**
	 * 获取报告文件路径
	 * @return
	 */
	public String getReportFilePath() {
		return reportFilePath;
	}

	/**
	 * 获取刷写记录
	 * @return
	 */
	public Map<String, FlashProcess> getReportFlashProcess() {
		// Returns the live map, so edits made by callers change this report's steps directly.
		return reportFlashProcess;
	}

	/**
	 * 获取报告编号
	 * @return
	 */
	public String getReportNumber() {
		return reportNumber;
	}

	/**
	 * 获取测试项目
	 * @return
	 */
	public String getReportTestItem() {
		return reportTestItem;
	}
	
	/**
	 * 获取测试时间（回传时间）
	 * @return
	 */
	public String getReportTestTime() {
		return reportTestTime;
	}
	
	/**
	 * 获取报告标题
	 * @return
	 */
	public String getReportTitle() {
		return reportTitle;
	}
	
	/**
	 * 获取车辆软件版本
	 * @return
	 */
	public String getReportVehicleSoftVersion() {
		return reportVehicleSoftVersion;
	}
	
	/**
	 * 获取车辆类型（车系）
	 * @return
	 */
	public String getReportVehicleType() {
		return reportVehicleType;
	}
	
	/**
	 * 获取Vin码
	 * @return
	 */
	public String getReportVin() {
		return reportVin;
	}
	
	/**
	 * 获取升级结果
	 * @return
	 */
	public String getUpgradeReuslt() {
		return mUpgradeReuslt;
	}
	
	/**
	 * 根据流程名字删除流程
	 * 
	 * @param processtTitle
	 *            流程名字
	 */
	public void removeCheryFlashProcessBean(String processtTitle) {
		Map<String, FlashProcess> flashProcess = reportFlashProcess;
		// Removal happens only when the title maps to a non-null process; an absent title leaves
		// the map unchanged.
		if(flashProcess.get(processtTitle) != null) {
			reportFlashProcess.remove(processtTitle);
		}
	}

	/**
	 * 设置品牌
	 * @param brand
	 */
	public void setBrand(String brand) {
		this.brand = brand;
	}
	
	/**
	 * 设置测试设备序列号
	 * @param reportDeviceserialNo
	 */
	public void setReportDeviceSerialNo(String reportDeviceserialNo) {
		this.reportDeviceSerialNo = reportDeviceserialNo;
	}
	
	/**
	 * 设置测试设备版本
	 * @param reportDeviceVersion
	 */
	public void setReportDeviceVersion(String reportDeviceVersion) {
		this.reportDeviceVersion = reportDeviceVersion;
	}

	/**
	 * 设置erp账号
	 * @param reportErp
	 */
	public void setReportErp(String reportErp) {
		this.reportErp = reportErp;
	}

	/**
	 * 设置报告文件名
	 * @param reportFileName
	 */
	public void setReportFileName(String reportFileName) {
		this.reportFileName = reportFileName;
	}

	/**
	 * 设置报告文件路径
	 * @param reportFilePath
	 */
	public void setReportFilePath(String reportFilePath) {
		this.reportFilePath = reportFilePath;
	}

	/**
	 * 设置刷写记录
	 * @param reportFlashProcess
	 */
	public void setReportFlashProcess(Map<String, FlashProcess> reportFlashProcess) {
		// Keeps the given map itself rather than a copy, so later get-or-create calls add entries
		// to the caller's map.
		this.reportFlashProcess = reportFlashProcess;
	}
	/**
	 * 设置报告编号
	 * @param reportNumber
	 */
	public void setReportNumber(String reportNumber) {
		this.reportNumber = reportNumber;
	}
	
	/**
	 * 设置测试项目
	 * @param reportTestItem
	 */
	public void setReportTestItem(String reportTestItem) {
		this.reportTestItem = reportTestItem;
	}
	
	/**
	 * 设置测试时间（回传时间）
	 * @param reportTestTime
	 */
	public void setReportTestTime(String reportTestTime) {
		this.reportTestTime = reportTestTime;
	}
	
	/**
	 * 设置报告标题
	 * @param reportTitle
	 */
	public void setReportTitle(String reportTitle) {
		this.reportTitle = reportTitle;
	}
	
	/**
	 * 设置车辆软件版本
	 * @param reportVehicleSoftVersion
	 */
	public void setReportVehicleSoftVersion(String reportVehicleSoftVersion) {
		this.reportVehicleSoftVersion = reportVehicleSoftVersion;
	}
	
	/**
	 * 设置车辆类型（车系）
	 * @param reportVehicleType
	 */
	public void setReportVehicleType(String reportVehicleType) {
		this.reportVehicleType = reportVehicleType;
	}
	
	/**
	 * 设置vin码
	 * @param reportVin
	 */
	public void setReportVin(String reportVin) {
		this.reportVin = reportVin;
	}
	
	/**
	 * 保存升级结果
	 * @param reuslt
	 */
	public void setUpgradeReuslt(String reuslt) {
		mUpgradeReuslt = reuslt;
	}
	
}
