/*
 * Response wrapper whose only payload is a VersionInfo2 given to setData; toString appends that
 * payload between a "LatestVersionInfo [data=" label and a closing bracket.
 */
package app.shop.model;

import abbi.io.abbisdk.b0_2;

import app.net2.BaseResponse2;

/**
 * 最新版本BaseResponse2
 *  
 */
public final class LatestVersionResponse extends BaseResponse2 {
	private static final long serialVersionUID = 1L;

	private VersionInfo2 data;

	@Override
	public String toString() {
		return b0_2.builderOf("LatestVersionInfo [data=").append(data)
				.append("]").toString();
	}

	public VersionInfo2 getData() {
		return data;
	}

	public void setData(VersionInfo2 data) {
		this.data = data;
	}

}
