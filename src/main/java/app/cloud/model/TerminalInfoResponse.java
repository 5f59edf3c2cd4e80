/*
 * Carries a single TerminalInfo as its result, alongside whatever fields BaseResponse2 holds.
 */
package app.cloud.model;

import app.net2.BaseResponse2;

public final class TerminalInfoResponse extends BaseResponse2 {

	private TerminalInfo result;

	public TerminalInfo getResult() {
		return result;
	}

	public void setResult(TerminalInfo result) {
		this.result = result;
	}
}
