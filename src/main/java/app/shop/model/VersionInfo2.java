/*
 * Carries the latest-version details as three strings: download url, version number and update
 * description. Each setter stores its value as given and each getter returns it.
 */
package app.shop.model;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.m0_2;

import app.net2.BaseResponse2;

/**
 * 最新版本信息
 *  
 */
public final class VersionInfo2 extends BaseResponse2 {
	private static final long serialVersionUID = 1L;
	/**
	 * 下载地址
	 */
	private String url;
	/**
	 * 版本号
	 */
	private String vision_no;
	/**
	 * 更新描述
	 */
	private String remark;

	

	@Override
	public String toString() {
		// The text lists url, vision_no and remark in that order, each after its label, with
		// remark and the closing bracket passed last to m0_2.appendToString.
		return m0_2.appendToString(b0_2.builderOf("VersionInfo [url=").append(url)
				.append(", vision_no=").append(vision_no).append(", remark="), remark, "]");
	}

	public String getRemark() {
		return remark;
	}

	public String getUrl() {
		return url;
	}

	public String getVision_no() {
		return vision_no;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVision_no(String vision_no) {
		this.vision_no = vision_no;
	}

}
