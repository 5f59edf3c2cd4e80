/*
 * Data holder for one vehicle, with seven string fields, each read and written through an
 * unchecked getter and setter. RecentVehicles carries a list of these.
 */
package app.listener;

import app.net2.BaseEntity;

/**
 * 最近诊断的车辆信息
 */
public final class VehicleInfo2 extends BaseEntity {

	/**
	 * Brand, model, year and package id are independent strings, and each stays null until its
	 * setter runs.
	 */
	private String car_brand;
	private String car_model;
	private String car_year;
	private String car_packageid;

	/**
	 * Like the other fields, the VIN, sn and area id are stored exactly as given, with no format
	 * or length check.
	 */
	private String car_vin;

	private String sn;
	private String area_id;

	public String getCar_brand() {
		return car_brand;
	}

	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
	}

	public String getCar_model() {
		return car_model;
	}

	public void setCar_model(String car_model) {
		this.car_model = car_model;
	}

	public String getCar_year() {
		return car_year;
	}

	public void setCar_year(String car_year) {
		this.car_year = car_year;
	}

	public String getCar_packageid() {
		return car_packageid;
	}

	public void setCar_packageid(String car_packageid) {
		this.car_packageid = car_packageid;
	}

	public String getCar_vin() {
		return car_vin;
	}

	public void setCar_vin(String car_vin) {
		this.car_vin = car_vin;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
}
