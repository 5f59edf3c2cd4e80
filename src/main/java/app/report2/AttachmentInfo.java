package app.report2;

import app.net2.BaseEntity;

/**
 * 项目抓取文件参数
 */
public final class AttachmentInfo extends BaseEntity {
	private String Address;
	/**
	 * Stored as long so sizes beyond the int range fit; reads 0 until set.
	 */
	private long attachmentSize;
	private String ecu;
	
	/**
	 * 获取地址
	 * @return
	 */
	public String getAddress() {
		// Null until setAddress is called.
		return Address;
	}

	/**
	 * 获取文件大小
	 * @return
	 */
	public long getAttachmentSize() {
		return attachmentSize;
	}
	
	/**
	 * 获取ecu名称
	 * @return
	 */
	public String getEcu() {
		return ecu;
	}

	/**
	 * 设置地址
	 * @param address
	 */
	public void setAddress(String address) {
		Address = address;
	}
	
	/**
	 * 设置文件大小
	 * @param attachmentSize
	 */
	public void setAttachmentSize(long attachmentSize) {
		this.attachmentSize = attachmentSize;
	}
	
	/**
	 * 设置ecu名称
	 * @param ecu
	 */
	public void setEcu(String ecu) {
		this.ecu = ecu;
	}
}
