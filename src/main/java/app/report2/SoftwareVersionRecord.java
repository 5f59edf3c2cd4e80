package app.report2;

/**
 * 车辆软件版本号信息
 */
public final class SoftwareVersionRecord extends BaseConfig {
	/**
	 * All values are plain strings with no format checks; SoftwareHistory holds a list of these
	 * records.
	 */
	private String taskCode;	// 条目状态
	/**
	 * Kept as text; no time format is parsed or enforced here.
	 */
	private String updateTime;	// 更新时间
	private String ecu;			// ECU名称
	private String appSoftWareVer;	// APP软件版本
	private String calSoftWareVer;	// Cal软件版本
	
	/**
	 * 获取app软件版本
	 * @return
	 */
	public String getAppSoftWareVer() {
		return appSoftWareVer;
	}
	
	/**
	 * 获取cal软件版本
	 * @return
	 */
	public String getCalSoftWareVer() {
		return calSoftWareVer;
	}
	
	/**
	 * 获取ecu名称
	 * @return
	 */
	public String getEcu() {
		return ecu;
	}
	
	/**
	 * 获取条目状态
	 * @return
	 */
	public String getTaskCode() {
		return taskCode;
	}
	
	/**
	 * 获取更新时间
	 * @return
	 */
	public String getUpdateTime() {
		return updateTime;
	}
	
	/**
	 * 设置app软件版本
	 * @param appSoftWareVer
	 */
	public void setAppSoftWareVer(String appSoftWareVer) {
		this.appSoftWareVer = appSoftWareVer;
	}

	/**
	 * 设置cal软件版本
	 * @param calSoftWareVer
	 */
	public void setCalSoftWareVer(String calSoftWareVer) {
		this.calSoftWareVer = calSoftWareVer;
	}

	/**
	 * 设置ecu名称
	 * @param ecu
	 */
	public void setEcu(String ecu) {
		this.ecu = ecu;
	}
	
	/**
	 * 设置条目状态
	 * @param taskCode
	 */
	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}
	
	/**
	 * 设置更新时间
	 * @param updateTime
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
