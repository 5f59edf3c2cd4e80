/*
 * Wraps a list of SoftwareVersionRecord entries; the setter stores the given list reference and
 * the getter returns it unchanged, so both sides share one list.
 */
package app.report2;

import java.util.List;

/**
 * 车辆软件版本号历史
 */
public final class SoftwareHistory extends BaseConfig {
	private List<SoftwareVersionRecord> mHistorySoftVersions;

	/**
	 * 获取车辆软件版本历史记录列表
	 * @return
	 */
	public List<SoftwareVersionRecord> getHistorySoftVersions() {
		return mHistorySoftVersions;
	}

	/**
	 * 设置车辆软件版本历史记录列表
	 * @param historySoftVersions
	 */
	public void setHistorySoftVersions(List<SoftwareVersionRecord> historySoftVersions) {
		this.mHistorySoftVersions = historySoftVersions;
	}
}
