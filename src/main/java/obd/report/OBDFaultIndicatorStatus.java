package obd.report;

public final class OBDFaultIndicatorStatus {
    // 0: 无参构造, 1: 双参构造; 决定 toString 的输出形式
    public final int variant;

    public String indicatorLampIsQualified;// 故障指示灯是否合格

    public String communicationStatus;// 通信状态
    public String communicationFailedReasons;// 通讯失败原因
    public String faultLampIsLighted;// 故障指示灯是否被点亮

    public Object faultCodeAndInfo;//故障码和信息

    public OBDFaultIndicatorStatus() {
        variant = 0;
    }

    /**
     * Only this constructor fills faultCodeAndInfo, with an empty StringBuilder that callers can
     * append to. The no-arg constructor leaves it null.
     */
    public OBDFaultIndicatorStatus(String indicatorLampIsQualified, String communicationStatus) {
        variant = 1;
        this.indicatorLampIsQualified = indicatorLampIsQualified;
        this.communicationStatus = communicationStatus;
        this.faultCodeAndInfo = new StringBuilder();
    }

    /**
     * When linearLayout is false, only faultLampIsLighted is returned. When true, the result comes
     * from m0_2.appendToString, given the status and lamp text joined by a newline.
     */
    public final String formatText(boolean linearLayout) {
        return linearLayout ? abbi.io.abbisdk.m0_2.appendToString(new StringBuilder().append(communicationStatus).append("\n").append(faultLampIsLighted), communicationFailedReasons, "\n") : faultLampIsLighted;
    }

    @Override
    public final String toString() {
        // Instances built with two arguments fall back to Object.toString, so only no-arg
        // instances print their fields.
        if (variant != 0) {
            return super.toString();
        }
        //@formatter:off
        final StringBuilder b = new StringBuilder("OBDFaultIndicatorStatus{");
        b.append("indicatorLampIsQualified='").append(indicatorLampIsQualified).append('\'');
        b.append(", cummunicationStatus='").append(communicationStatus).append('\'');
        b.append(", cummunicationFailedReasons='").append(communicationFailedReasons).append('\'');
        b.append(", faultLampIsLighted='").append(faultLampIsLighted).append('\'');
        b.append(", faultCodeAndInfo='").append(faultCodeAndInfo).append('\'');
        b.append('}');
        return b.toString();
        //@formatter:on
    }
}
