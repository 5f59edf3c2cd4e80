package app.config3;

import app.net2.BaseResponse2;

public final class DataResponse extends BaseResponse2 {
	private static final long serialVersionUID = 1661977668398668824L;
	
	private ConfigData data;

	public DataResponse() {
	}

	public ConfigData getData() {
		return data;
	}

	public void setData(ConfigData data) {
		this.data = data;
	}
	
}
