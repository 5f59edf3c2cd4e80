package com.renvenix.diagnosemodule.bean;

/**
 * Progress of flashing one ECU: its line number in the ECU list (flashSN) and the percent done.
 */
public class BasicECUFlashShowBean extends BasicBean {

    private int flashSN;
    private int processValue;

    public int getFlashSN() {
        return flashSN;
    }

    public int getProcessValue() {
        return processValue;
    }

    /** An ECU found on the vehicle: its name and software version. */
    public static class ECUFlashInfo extends BasicBean {
        private String ecuName = "";
        private String version = "";

        public String getEcuName() {
            return ecuName;
        }

        public void setEcuName(String ecuName) {
            this.ecuName = ecuName;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /** A flash file for an ECU. */
    public static class ECUFlshFileInfo extends BasicBean {

            public String fileName = "";

    }
}
