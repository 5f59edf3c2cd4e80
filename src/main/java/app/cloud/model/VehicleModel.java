package app.cloud.model;

import app.net2.BaseEntity;

/**
 * Model of a vehicle in TerminalInfo: configuration name, notice type and brand.
 */
public final class VehicleModel extends BaseEntity {
	private String cfgName;
	private String noticeType;
	private VehicleBrand vehicleBrand;

	public String getCfgName() {
		return cfgName;
	}

	public String getNoticeType() {
		return noticeType;
	}

	public VehicleBrand getVehicleBrand() {
		return vehicleBrand;
	}

	public static final class VehicleBrand extends BaseEntity {
		private String name;
		private String nickName;

		public String getName() {
			return name;
		}

		public String getNickName() {
			return nickName;
		}
	}
}
