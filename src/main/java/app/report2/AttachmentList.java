/*
 * Holds a list of AttachmentInfo entries in the field Detail, which is read and replaced whole
 * through its getter and setter.
 */
package app.report2;

import java.util.List;

/**
 * 附件信息列表
 */
public final class AttachmentList extends BaseConfig {
	private List<AttachmentInfo> Detail;
	
	/**
	 * 获取附件信息列表
	 * @return
	 */
	public List<AttachmentInfo> getDetail() {
		return Detail;
	}
	
	/**
	 * 设置附件信息列表
	 * @param Detail
	 */
	public void setDetail(List<AttachmentInfo> Detail) {
		this.Detail = Detail;
	}
}
