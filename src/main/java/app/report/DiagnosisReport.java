/*
 * Data entity that pairs a list of DiagnosticItem entries with one result string; the constructor
 * stores the list reference as passed, and both fields are public and also have getters and
 * setters.
 */
package app.report;

import java.util.List;

import app.net2.BaseEntity;

public final class DiagnosisReport extends BaseEntity {

	public java.util.List<DiagnosticItem> list;
	public String result;

	public DiagnosisReport(List<DiagnosticItem> list, String result) {
		super();
		this.list = list;
		this.result = result;
	}

	public List<DiagnosticItem> getList() {
		return list;
	}

	public String getResult() {
		return result;
	}

	public void setList(List<DiagnosticItem> list) {
		this.list = list;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
