/*
 * Holds what is known about one vehicle terminal unit and the vehicle it is fitted to: SIM
 * identifiers, base station, unit brand, model, serial and software, vehicle component numbers,
 * the VIN and the list of SkyEcu entries on the vehicle. It is a plain bean on BaseEntity; each
 * getter and setter reads or writes a single field without checks or copying, so the list and the
 * date are shared with the caller.
 */
package app.cloud.model;

import java.util.Date;
import java.util.List;

import app.net2.BaseEntity;

public final class TerminalInfo extends BaseEntity {
	/**
	 * 基站地址
	 */
	private String baseAddress;
	/**
	 * 基站ID
	 */
	private String baseId;
	/**
	 * 电池包编号
	 */
	private String batteryPackNum;
	/**
	 * 证书号
	 */
	private String certificateNum;
	/**
	 * 充电机编号
	 */
	private String chargerNum;
	/**
	 * Ecu列表
	 */
	private List<SkyEcu> ecuList;
	/**
	 * 发动机号码
	 */
	private String engineNum;
	/**
	 * 变速箱编号
	 */
	private String gearboxNum;
	/**
	 * ICCID
	 */
	private String iccid;
	/**
	 * 设备ID
	 */
	private int id;
	/**
	 * 安装访问号
	 */
	private String accessNumber;
	/**
	 * IMSI
	 */
	private String imsi;
	/**
	 * 设备MAC地址
	 */
	private String mac;
	/**
	 * 电机控制器编号
	 */
	private String motorControllerNum;
	/**
	 * 电机编号
	 */
	private String motorNum;
	/**
	 * 运营商名称
	 */
	private String operatorName;
	/**
	 * 产品ID
	 */
	private String productId;
	/**
	 * 单元生产日期
	 */
	private Date productionDate;
	/**
	 * 单元品牌
	 */
	private String terminalBrand;
	/**
	 * 单元序列号
	 */
	private String terminalId;
	/**
	 * 单元型号
	 */
	private String terminalModel;
	/**
	 * 单元零件号
	 */
	private String terminalPartCode;
	/**
	 * 单元软件版本
	 */
	private String terminalSoftwareVer;
	/**
	 * 整车控制器
	 */
	private String vcuNum;
	/**
	 * 车身颜色
	 */
	private String vehicleColor;
	/**
	 * 车型
	 */
	private VehicleModel vehicleModel;
	/**
	 * 车型ID
	 */
	private int vehicleModelId;
	/**
	 * verCode is stored as given; nothing in this class derives it or checks it against other
	 * fields.
	 */
	private String verCode;
	/**
	 * 车辆VIN
	 */
	private String vin;

	public String getBaseAddress() {
		return baseAddress;
	}

	public String getBaseId() {
		return baseId;
	}

	public String getBatteryPackNum() {
		return batteryPackNum;
	}

	public String getCertificateNum() {
		return certificateNum;
	}

	public String getChargerNum() {
		return chargerNum;
	}

	/**
	 * Returns the stored list itself, so adding or removing SkyEcu entries through it changes this
	 * object; it is null until setEcuList is called.
	 */
	public List<SkyEcu> getEcuList() {
		return ecuList;
	}

	public String getEngineNum() {
		return engineNum;
	}

	public String getGearboxNum() {
		return gearboxNum;
	}

	/**
	 * iccid, imsi and mac are free text; no length or format is checked.
	 */
	public String getIccid() {
		return iccid;
	}

	/**
	 * id is a primitive int, so an unset id reads as 0 rather than null.
	 */
	public int getId() {
		return id;
	}

	public String getAccessNumber() {
		return accessNumber;
	}

	public String getImsi() {
		return imsi;
	}

	public String getMac() {
		return mac;
	}

	public String getMotorControllerNum() {
		return motorControllerNum;
	}

	public String getMotorNum() {
		return motorNum;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public String getProductId() {
		return productId;
	}

	/**
	 * Returns the same Date instance that was set; calling setTime on it changes the value held
	 * here.
	 */
	public Date getProductionDate() {
		return productionDate;
	}

	public String getTerminalBrand() {
		return terminalBrand;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public String getTerminalModel() {
		return terminalModel;
	}

	public String getTerminalPartCode() {
		return terminalPartCode;
	}

	public String getTerminalSoftwareVer() {
		return terminalSoftwareVer;
	}

	public String getVcuNum() {
		return vcuNum;
	}

	public String getVehicleColor() {
		return vehicleColor;
	}

	/**
	 * vehicleModel and vehicleModelId are separate fields; neither setter updates the other, so
	 * they can disagree.
	 */
	public VehicleModel getVehicleModel() {
		return vehicleModel;
	}

	public int getVehicleModelId() {
		return vehicleModelId;
	}

	public String getVerCode() {
		return verCode;
	}

	/**
	 * This VIN is independent of the vin on each SkyEcu in ecuList; nothing keeps them equal.
	 */
	public String getVin() {
		return vin;
	}

	public void setBaseAddress(String baseAddress) {
		this.baseAddress = baseAddress;
	}

	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}

	public void setBatteryPackNum(String batteryPackNum) {
		this.batteryPackNum = batteryPackNum;
	}

	public void setCertificateNum(String certificateNum) {
		this.certificateNum = certificateNum;
	}

	public void setChargerNum(String chargerNum) {
		this.chargerNum = chargerNum;
	}

	/**
	 * Keeps the caller's list reference; later edits by the caller are visible through getEcuList.
	 */
	public void setEcuList(List<SkyEcu> ecuList) {
		this.ecuList = ecuList;
	}

	public void setEngineNum(String engineNum) {
		this.engineNum = engineNum;
	}

	public void setGearboxNum(String gearboxNum) {
		this.gearboxNum = gearboxNum;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setAccessNumber(String accessNumber) {
		this.accessNumber = accessNumber;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setMotorControllerNum(String motorControllerNum) {
		this.motorControllerNum = motorControllerNum;
	}

	public void setMotorNum(String motorNum) {
		this.motorNum = motorNum;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Stores the Date reference as given, without copying it.
	 */
	public void setProductionDate(Date productionDate) {
		this.productionDate = productionDate;
	}

	public void setTerminalBrand(String terminalBrand) {
		this.terminalBrand = terminalBrand;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setTerminalModel(String terminalModel) {
		this.terminalModel = terminalModel;
	}

	public void setTerminalPartCode(String terminalPartCode) {
		this.terminalPartCode = terminalPartCode;
	}

	public void setTerminalSoftwareVer(String terminalSoftwareVer) {
		this.terminalSoftwareVer = terminalSoftwareVer;
	}

	public void setVcuNum(String vcuNum) {
		this.vcuNum = vcuNum;
	}

	public void setVehicleColor(String vehicleColor) {
		this.vehicleColor = vehicleColor;
	}

	/**
	 * Setting the model object leaves vehicleModelId unchanged.
	 */
	public void setVehicleModel(VehicleModel vehicleModel) {
		this.vehicleModel = vehicleModel;
	}

	/**
	 * 0 is the value when this is never called, since the field is an int.
	 */
	public void setVehicleModelId(int vehicleModelId) {
		this.vehicleModelId = vehicleModelId;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}
}
