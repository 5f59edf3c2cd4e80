/*
 * Data entity holding one system's name, a vin and its detection result, with a getter and a
 * setter for each.
 */
package app.report;

import app.net2.BaseEntity;

public final class DiagnosticItem extends BaseEntity {

	private String detectResult;
	private String sysName;
	private String vin;

	/**
	 * The arguments come in the order system name, vin, result, which differs from the order in
	 * which the fields are declared.
	 */
	public DiagnosticItem(String sysName, String vin, String detectResult) {
		super();
		this.sysName = sysName;
		this.vin = vin;
		this.detectResult = detectResult;
	}

	public String getDetectResult() {
		return detectResult;
	}

	public String getSysName() {
		return sysName;
	}

	public String getVin() {
		return vin;
	}

	public void setDetectResult(String detectResult) {
		this.detectResult = detectResult;
	}

	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

}
