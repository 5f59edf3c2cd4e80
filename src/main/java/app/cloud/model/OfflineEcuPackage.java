package app.cloud.model;

import app.net2.BaseEntity;

/**
 * Upgrade package of one SkyEcu: file name, size, download URL and id.
 */
public final class OfflineEcuPackage extends BaseEntity {
	private int id;
	private String name;
	private String url;
	private long filesize;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public long getFilesize() {
		return filesize;
	}
}
