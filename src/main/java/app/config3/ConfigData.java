package app.config3;

import abbi.io.abbisdk.b0_2;

import app.net2.BaseEntity;

import java.util.List;

public final class ConfigData extends BaseEntity {
	private static final long serialVersionUID = 8484011277225440517L;

	private String version;
	private String area;
	private List<EcuItemClickListener> urls;

	public ConfigData() {
	}
	
	@Override
	public String toString() {
		return b0_2.builderOf("ConfigData [version=").append(version).append(", area=").append(area).append(", urls=").append(urls).append("]").toString();
	}

	public String getArea() {
		return area;
	}

	public List<EcuItemClickListener> getUrls() {
		return urls;
	}

	public String getVersion() {
		return version;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setUrls(List<EcuItemClickListener> urls) {
		this.urls = urls;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
}
