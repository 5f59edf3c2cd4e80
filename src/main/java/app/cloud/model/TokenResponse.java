/*
 * Carries a DeviceToken as its result, alongside whatever fields BaseResponse2 holds.
 */
package app.cloud.model;

import app.net2.BaseResponse2;

public final class TokenResponse extends BaseResponse2 {

	private DeviceToken result;

	public DeviceToken getResult() {
		return result;
	}

	public void setResult(DeviceToken result) {
		this.result = result;
	}
}
