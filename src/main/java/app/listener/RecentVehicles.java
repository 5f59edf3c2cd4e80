/*
 * Entity holding a list of VehicleInfo2 records, stored and returned as given with no copy or null
 * check.
 */
package app.listener;

import app.net2.BaseEntity;

import java.util.List;

public final class RecentVehicles extends BaseEntity {
	private List<VehicleInfo2> recentVehiclesList;

	public List<VehicleInfo2> getRecentVehiclesList() {
		return recentVehiclesList;
	}

	public void setRecentVehiclesList(List<VehicleInfo2> recentVehiclesList) {
		this.recentVehiclesList = recentVehiclesList;
	}
}
