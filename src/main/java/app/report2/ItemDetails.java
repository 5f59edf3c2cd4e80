/*
 * Holds the list of EcuFlashInfo entries for controllers, which is read and replaced whole through
 * the getter and setter of detail.
 */
package app.report2;

import java.util.List;

/**
 * 控制器信息列表
 */
public final class ItemDetails extends BaseConfig {
	private List<EcuFlashInfo> detail;

	/**
	 * 获取升级标记控制器列表
	 * @return
	 */
	public List<EcuFlashInfo> getDetail() {
		return detail;
	}
	
	/**
	 * 设置升级标记控制器列表
	 * @param flashInfo
	 */
	public void setDetail(List<EcuFlashInfo> flashInfo) {
		detail = flashInfo;
	}
}
