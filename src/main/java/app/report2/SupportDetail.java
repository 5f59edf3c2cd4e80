/*
 * Pairs a list of ModuleDetail entries with the isSupportRsa156 flag; the flag defaults to false
 * until it is set, and the list stays null until setDetail is called.
 */
package app.report2;

import java.util.List;

/**
 * 支持信息模块
 */
public final class SupportDetail extends BaseConfig {
	private List<ModuleDetail> Detail;
	private boolean isSupportRsa156;
	
	/**
	 * 获取模块信息列表
	 * @return
	 */
	public List<ModuleDetail> getDetail() {
		return Detail;
	}
	
	/**
	 * 获取是否支持Rsa156
	 * @return
	 */
	public boolean isSupportRsa156() {
		return isSupportRsa156;
	}

	/**
	 * 设置模块信息列表
	 * @param detail
	 */
	public void setDetail(List<ModuleDetail> detail) {
		Detail = detail;
	}
	
	/**
	 * 设置是否支持Rsa156
	 * @param isSupportRsa156
	 */
	public void setSupportRsa156(boolean isSupportRsa156) {
		this.isSupportRsa156 = isSupportRsa156;
	}
}
