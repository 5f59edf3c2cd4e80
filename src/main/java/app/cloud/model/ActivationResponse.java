/*
 * Carries an activation result as an ActivationInfo in addition to whatever BaseResponse2 holds.
 */
package app.cloud.model;

import app.net2.BaseResponse2;

public final class ActivationResponse extends BaseResponse2 {
	private ActivationInfo result;

	public ActivationInfo getResult() {
		return result;
	}

	public void setResult(ActivationInfo result) {
		this.result = result;
	}
}
