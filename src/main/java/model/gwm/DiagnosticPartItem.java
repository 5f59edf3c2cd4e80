/*
 * Bean for one part entry with three strings and a boolean check flag. The flag is read through
 * isChecked and written through setChecked.
 */
package model.gwm;

import app.net2.BaseEntity;

public final class DiagnosticPartItem extends BaseEntity {
    private String diagnosticProCode;
    /**
     * Defaults to false, so a new item is unchecked until setChecked(true) is called.
     */
    private boolean isChecked;
    private String partsoftNO;
    private String remark;

    public String getDiagnosticProCode() {
        return this.diagnosticProCode;
    }

    public String getPartsoftNO() {
        return this.partsoftNO;
    }

    public String getRemark() {
        return this.remark;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setDiagnosticProCode(String diagnosticProCode) {
        this.diagnosticProCode = diagnosticProCode;
    }

    public void setPartsoftNO(String partsoftNO) {
        this.partsoftNO = partsoftNO;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
