package app.report2;

import java.io.Serializable;
import java.util.List;

/**
 * 设备证书信息
 */
public final class DeviceRegistration implements Serializable{
	/**
	 * Fixed version id; changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 3809190294130384761L;
	private String DealerCode;			// 经销商代码
	private String AppSoftWareVer;		// 上位机软件版本
	/**
	 * Dates are kept as text; no format is parsed or checked here.
	 */
	private String HardWarePurDate;	// 硬件购买日期
	private String LowerComputerVer;	// 下位机版本
	private String RegistrationDate;	// 注册时间
	private String SerialCode;			// 序列码
	/**
	 * Java serialization of this object also writes this list, so the list and each ReportDetail
	 * in it must be serializable or writing fails.
	 */
	private List<ReportDetail> Detail;
	
	/**
	 * 获取上位机软件版本
	 * @return
	 */
	public String getAppSoftWareVer() {
		return AppSoftWareVer;
	}

	/**
	 * 获取经销商代码
	 * @return
	 */
	public String getDealerCode() {
		return DealerCode;
	}

	/**
	 * 获取项目列表
	 * @return
	 */
	public List<ReportDetail> getDetail() {
		// Returns the stored list itself, not a copy, or null if setDetail was never called.
		return Detail;
	}

	/**
	 * 获取硬件购买日期
	 * @return
	 */
	public String getHardWarePurDate() {
		return HardWarePurDate;
	}
	
	/**
	 * 获取下位机版本
	 * @return
	 */
	public String getLowerComputerVer() {
		return LowerComputerVer;
	}
	
	/**
	 * 获取注册时间
	 * @return
	 */
	public String getRegistrationDate() {
		return RegistrationDate;
	}
	
	/**
	 * 获取序列码
	 * @return
	 */
	public String getSerialCode() {
		return SerialCode;
	}
	
	/**
	 * 设置上位机软件版本
	 * @param AppSoftWareVer
	 */
	public void setAppSoftWareVer(String AppSoftWareVer) {
		this.AppSoftWareVer = AppSoftWareVer;
	}
	
	/**
	 * 设置经销商代码
	 * @param DealerCode
	 */
	public void setDealerCode(String DealerCode) {
		this.DealerCode = DealerCode;
	}
	
	/**
	 * 设置项目列表
	 * @param Detail
	 */
	public void setDetail(List<ReportDetail> Detail) {
		this.Detail = Detail;
	}
	
	/**
	 * 设置硬件购买日期
	 * @param HardWarePurDate
	 */
	public void setHardWarePurDate(String HardWarePurDate) {
		this.HardWarePurDate = HardWarePurDate;
	}
	
	/**
	 * 设置下位机版本
	 * @param LowerComputerVer
	 */
	public void setLowerComputerVer(String LowerComputerVer) {
		this.LowerComputerVer = LowerComputerVer;
	}
	
	/**
	 * 设置注册时间
	 * @param RegistrationDate
	 */
	public void setRegistrationDate(String RegistrationDate) {
		this.RegistrationDate = RegistrationDate;
	}
	
	/**
	 * 设置序列码
	 * @param SerialCode
	 */
	public void setSerialCode(String SerialCode) {
		this.SerialCode = SerialCode;
	}
	
}
