/*
 * Holds a device's token pair, token and refreshToken, together with deviceId, mac,
 * serviceProviderId, id and the create and update times, all as plain strings. Each getter and
 * setter returns or stores one field unchanged with no validation, so null or empty values pass
 * through as given.
 */
package app.cloud.model;

import app.net2.BaseEntity;

public final class DeviceToken extends BaseEntity {
	/**
	 * createTime and updateTime are kept as text; no date format is parsed or enforced here.
	 */
	private String createTime;
	private String deviceId;
	private String mac;
	private String id;
	private String refreshToken;
	private String serviceProviderId;
	private String token;
	private String updateTime;

	public String getCreateTime() {
		return createTime;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getId() {
		return id;
	}

	public String getMac() {
		return mac;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getServiceProviderId() {
		return serviceProviderId;
	}

	public String getToken() {
		return token;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setServiceProviderId(String serviceProviderId) {
		this.serviceProviderId = serviceProviderId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
