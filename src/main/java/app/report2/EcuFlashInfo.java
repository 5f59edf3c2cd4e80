package app.report2;

/**
 * 升级任务: one upgrade task of an ECU from the task list (ItemDetails): its task code, the
 * package index, whether it is a whole package or forced, its creation time and target versions.
 */
public final class EcuFlashInfo extends BaseConfig {
	private String ecu;
	private String index;
	private String isWholePackage;
	private String isForceUpdate;
	private String createTime;
	private String appSoftWareVer;
	private String calSoftWareVer;

	public String getEcu() {
		return ecu;
	}

	public void setEcu(String ecu) {
		this.ecu = ecu;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getIsWholePackage() {
		return isWholePackage;
	}

	public void setIsWholePackage(String isWholePackage) {
		this.isWholePackage = isWholePackage;
	}

	public void setIsForceUpdate(String isForceUpdate) {
		this.isForceUpdate = isForceUpdate;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setAppSoftWareVer(String appSoftWareVer) {
		this.appSoftWareVer = appSoftWareVer;
	}

	public void setCalSoftWareVer(String calSoftWareVer) {
		this.calSoftWareVer = calSoftWareVer;
	}
}
