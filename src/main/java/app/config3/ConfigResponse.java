package app.config3;

import abbi.io.abbisdk.b0_2;

import app.net2.BaseResponse2;

public final class ConfigResponse extends BaseResponse2 {
	private static final long serialVersionUID = 1661977668398668824L;

	private ConfigData data;

	public ConfigResponse() {
	}

	@Override
	public String toString() {
		return b0_2.builderOf("ConfigRespose{data=").append(data).append('}').toString();
	}

	public ConfigData getData() {
		return data;
	}

	public void setData(ConfigData data) {
		this.data = data;
	}
	
}
