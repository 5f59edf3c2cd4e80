/*
 * Carries a vehicle inspection result as a SocketBaseMessage: seventeen string fields, one per
 * inspection item plus the overall OutResult, each with its own getter and setter. Every field
 * starts as the string "0", so a message built without setter calls reports "0" for all items. The
 * values are text rather than booleans or numbers, and the class adds no checks or conversions
 * between them.
 */
package vehicle.diagnosis;

import app.diagnose3.SocketBaseMessage;

/**
 * 车辆检查结果
 */

public final class VehicleInspectionStatus extends SocketBaseMessage {
    /**
     * 相应描述如下：
     * mechanicsStatus 外观状态正常/异常
     * epcdStatus 燃油泄漏正常/异常
     * burnOilOrSmokeStatus 机油窜气是否异常
     * cvsStatus 烟度是否正常/异常
     * fscsStatus 燃油系统控制状态是否异常
     * vehiclesInstrumentStatus 灯光提示和车辆仪表状态正常/异常
     * mechanicalFaults 动力及驾驶系统异常
     * VIAndESstatus VIN码及信息发送状态正常/异常
     * liquidLeakageStatus 液体泄露状态正常/异常
     * hasOBDSystem 是否存在OBD系统
     * tirePressureStatus 胎压是否正常
     * tireStatus 轮胎(是否有异常磨损或其他)
     * accessoryStatus 车辆随车附件状态
     * isInterrupted 是否存在中断信号
     * mailboxAndProducts 故障信息(邮箱)
     * workingCondition 工况IUPR状态值
     * OutResult 检测结果
     */
    private String mechanicsStatus = "0"
            ,epcdStatus = "0"
            ,burnOilOrSmokeStatus = "0"
            ,cvsStatus = "0"
            ,fscsStatus = "0"
            ,vehiclesInstrumentStatus = "0"
            ,mechanicalFaults = "0"
            ,VIAndESstatus = "0"
            ,liquidLeakageStatus = "0"
            ,hasOBDSystem = "0"
            ,tirePressureStatus = "0"
            ,tireStatus = "0"
            ,accessoryStatus = "0"
            ,isInterrupted = "0"
            ,mailboxAndProducts = "0"
            ,workingCondition = "0"
            ,OutResult = "0";

    /**
     * Getters return the stored string as is, so callers compare against text such as "0" rather
     * than numbers or booleans.
     */
    public String getAccessoryStatus() {
        return this.accessoryStatus;
    }

    public String getBurnOilOrSmokeStatus() {
        return this.burnOilOrSmokeStatus;
    }

    public String getCvsStatus() {
        return this.cvsStatus;
    }

    public String getEpcdStatus() {
        return this.epcdStatus;
    }

    public String getFscsStatus() {
        return this.fscsStatus;
    }

    /**
     * hasOBDSystem is a string like the status fields, not a boolean, and also starts as "0".
     */
    public String getHasOBDSystem() {
        return this.hasOBDSystem;
    }

    /**
     * The field is a String, so it is read through getIsInterrupted rather than an is-prefixed
     * boolean getter.
     */
    public String getIsInterrupted() {
        return this.isInterrupted;
    }

    public String getLiquidLeakageStatus() {
        return this.liquidLeakageStatus;
    }

    public String getMailboxAndProducts() {
        return this.mailboxAndProducts;
    }

    public String getMechanicalFaults() {
        return this.mechanicalFaults;
    }

    public String getMechanicsStatus() {
        return this.mechanicsStatus;
    }

    /**
     * The field name keeps the capital O, so field-based mapping such as Gson keys it as OutResult
     * while getter-based bean tools derive outResult.
     */
    public String getOutResult() {
        return this.OutResult;
    }

    public String getTirePressureStatus() {
        return this.tirePressureStatus;
    }

    public String getTireStatus() {
        return this.tireStatus;
    }

    public String getVIAndESstatus() {
        return this.VIAndESstatus;
    }

    public String getVehiclesInstrumentStatus() {
        return this.vehiclesInstrumentStatus;
    }

    public String getWorkingCondition() {
        return this.workingCondition;
    }

    /**
     * Setters store the given reference without checks, so null or any text replaces the "0"
     * default, and a stored null reads back as null, not "0".
     */
    public void setAccessoryStatus(final String accessoryStatus) {
        this.accessoryStatus = accessoryStatus;
    }

    public void setBurnOilOrSmokeStatus(final String burnOilOrSmokeStatus) {
        this.burnOilOrSmokeStatus = burnOilOrSmokeStatus;
    }

    public void setCvsStatus(final String cvsStatus) {
        this.cvsStatus = cvsStatus;
    }

    public void setEpcdStatus(final String epcdStatus) {
        this.epcdStatus = epcdStatus;
    }

    public void setFscsStatus(final String fscsStatus) {
        this.fscsStatus = fscsStatus;
    }

    public void setHasOBDSystem(final String hasOBDSystem) {
        this.hasOBDSystem = hasOBDSystem;
    }

    public void setIsInterrupted(final String isInterrupted) {
        this.isInterrupted = isInterrupted;
    }

    public void setLiquidLeakageStatus(final String liquidLeakageStatus) {
        this.liquidLeakageStatus = liquidLeakageStatus;
    }

    public void setMailboxAndProducts(final String mailboxAndProducts) {
        this.mailboxAndProducts = mailboxAndProducts;
    }

    public void setMechanicalFaults(final String mechanicalFaults) {
        this.mechanicalFaults = mechanicalFaults;
    }

    public void setMechanicsStatus(final String mechanicsStatus) {
        this.mechanicsStatus = mechanicsStatus;
    }

    /**
     * The parameter is spelled outResult, so the bare assignment reaches the field OutResult
     * without needing this.
     */
    public void setOutResult(final String outResult) {
        OutResult = outResult;
    }

    public void setTirePressureStatus(final String tirePressureStatus) {
        this.tirePressureStatus = tirePressureStatus;
    }

    public void setTireStatus(final String tireStatus) {
        this.tireStatus = tireStatus;
    }

    /**
     * The parameter starts with a lowercase v, so the bare name on the left is the field
     * VIAndESstatus.
     */
    public void setVIAndESstatus(final String vIAndESstatus) {
        VIAndESstatus = vIAndESstatus;
    }

    public void setVehiclesInstrumentStatus(final String vehiclesInstrumentStatus) {
        this.vehiclesInstrumentStatus = vehiclesInstrumentStatus;
    }

    public void setWorkingCondition(final String workingCondition) {
        this.workingCondition = workingCondition;
    }
}
