/*
 * Standalone model, not derived from BaseResponse2, that carries its own int code, message and a
 * nested DataBean. The getters and setters only read and write fields; toString prints code,
 * message and the DataBean through DataBean's default Object toString, since DataBean defines
 * none.
 */
package com.renvenix.x431pro.module.mine.model;

public class CardInfoBean {

    /**
     * The status code here is an int, while CopySnResponse keeps its code as a String.
     */
    private int code;
    private String message;
    private DataBean data;

    @Override
    public String toString() {
        return "CardInfoBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested holder for card details: identifiers, status and dates as strings, flow
     * figures as doubles, several untyped Object fields and int flags; it has no behaviour beyond
     * getters and setters.
     */
    public static class DataBean {
        private String iccid;
        private String msisdn;
        private String cardStatus;
        private String packageEndDate;
        private String activateDate;
        private String operator;
        /**
         * isRealName and realName are separate int fields, each with its own accessor pair;
         * setting one leaves the other untouched.
         */
        private int isRealName;
        private String dataUsage;
        /**
         * monthRemainFlow and monthUseFlow are doubles, so fractional amounts survive; dataUsage
         * alongside them is a string.
         */
        private double monthRemainFlow;
        private double monthUseFlow;
        /**
         * dataControl, remainingData, usedVoice and poolCode are typed as Object, so callers must
         * check the runtime type before casting what they get back.
         */
        private Object dataControl;
        private Object remainingData;
        private Object usedVoice;
        private String productCode;
        private Object poolCode;
        /**
         * poolFlowUsedMaxValue is an int, unlike the double flow fields above, so fractional
         * values cannot be stored in it.
         */
        private int poolFlowUsedMaxValue;
        private int realName;
        /**
         * An int field whose possible values are not defined in this class.
         */
        private int remainFlowType;

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

        public String getCardStatus() {
            return cardStatus;
        }

        public void setCardStatus(String cardStatus) {
            this.cardStatus = cardStatus;
        }

        public String getPackageEndDate() {
            return packageEndDate;
        }

        public void setPackageEndDate(String packageEndDate) {
            this.packageEndDate = packageEndDate;
        }

        public String getActivateDate() {
            return activateDate;
        }

        public void setActivateDate(String activateDate) {
            this.activateDate = activateDate;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public int getIsRealName() {
            return isRealName;
        }

        public void setIsRealName(int isRealName) {
            this.isRealName = isRealName;
        }

        public String getDataUsage() {
            return dataUsage;
        }

        public void setDataUsage(String dataUsage) {
            this.dataUsage = dataUsage;
        }

        public double getMonthRemainFlow() {
            return monthRemainFlow;
        }

        public void setMonthRemainFlow(double monthRemainFlow) {
            this.monthRemainFlow = monthRemainFlow;
        }

        public double getMonthUseFlow() {
            return monthUseFlow;
        }

        public void setMonthUseFlow(double monthUseFlow) {
            this.monthUseFlow = monthUseFlow;
        }

        public Object getDataControl() {
            return dataControl;
        }

        public void setDataControl(Object dataControl) {
            this.dataControl = dataControl;
        }

        public Object getRemainingData() {
            return remainingData;
        }

        public void setRemainingData(Object remainingData) {
            this.remainingData = remainingData;
        }

        public Object getUsedVoice() {
            return usedVoice;
        }

        public void setUsedVoice(Object usedVoice) {
            this.usedVoice = usedVoice;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public Object getPoolCode() {
            return poolCode;
        }

        public void setPoolCode(Object poolCode) {
            this.poolCode = poolCode;
        }

        public int getPoolFlowUsedMaxValue() {
            return poolFlowUsedMaxValue;
        }

        public void setPoolFlowUsedMaxValue(int poolFlowUsedMaxValue) {
            this.poolFlowUsedMaxValue = poolFlowUsedMaxValue;
        }

        public int getRealName() {
            return realName;
        }

        public void setRealName(int realName) {
            this.realName = realName;
        }

        public int getRemainFlowType() {
            return remainFlowType;
        }

        public void setRemainFlowType(int remainFlowType) {
            this.remainFlowType = remainFlowType;
        }
    }
}
