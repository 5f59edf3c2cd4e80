/*
 * Serializable data holder for a car entry; every field is read and written through a plain getter
 * and setter with no validation or conversion, so values are stored and returned exactly as given.
 */
package app.net2;

/**
 * Serializable through BaseEntity; no field is transient, so all of them take part in
 * serialization.
 */
public final class CarRecord extends BaseEntity {
	private String base_id;
	private String base_url;
	private String car_brand;
	private String car_mode;
	private String car_year;
	/**
	 * Reads as 0 until set.
	 */
	private int count;
	/**
	 * Kept as a string; nothing here parses or checks its format.
	 */
	private String createTime;
	private String function_type;
	/**
	 * Its accessors are isFavorited and setFavorited, so the setter drops the field's "is" prefix.
	 */
	private boolean isFavorited;
	private String log_type;
	private String sys_name_index;

	public String getBase_id() {
		return this.base_id;
	}

	public String getBase_url() {
		return this.base_url;
	}

	public String getCar_brand() {
		return this.car_brand;
	}

	public String getCar_mode() {
		return this.car_mode;
	}

	public String getCar_year() {
		return this.car_year;
	}

	public int getCount() {
		return this.count;
	}

	public String getCreateTime() {
		return this.createTime;
	}

	public String getFunction_type() {
		return this.function_type;
	}

	public String getLog_type() {
		return this.log_type;
	}

	public String getSys_name_index() {
		return this.sys_name_index;
	}

	public boolean isFavorited() {
		return this.isFavorited;
	}

	public void setBase_id(String baseId) {
		this.base_id = baseId;
	}

	public void setBase_url(String baseUrl) {
		this.base_url = baseUrl;
	}

	public void setCar_brand(String carBrand) {
		this.car_brand = carBrand;
	}

	public void setCar_mode(String carMode) {
		this.car_mode = carMode;
	}

	public void setCar_year(String carYear) {
		this.car_year = carYear;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFavorited(boolean favorited) {
		this.isFavorited = favorited;
	}

	public void setFunction_type(String functionType) {
		this.function_type = functionType;
	}

	public void setLog_type(String logType) {
		this.log_type = logType;
	}

	public void setSys_name_index(String sysNameIndex) {
		this.sys_name_index = sysNameIndex;
	}
}
