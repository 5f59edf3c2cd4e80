package com.renvenix.diagnosemodule;

import java.io.Serializable;

/**
 * Data the vehicle software hands over for an FCA secure-gateway log-in: the state of the ECU and
 * its challenge, and the ECU's answers to the frames of a certificate request.
 */
public class BasicFCADataBean implements Serializable {

    private String state;
    private String ecuChallenge;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getEcuChallenge() {
        return ecuChallenge;
    }

    /** The ECU's answer (hex) to frame number sn. */
    public static class FCACMDData implements Serializable {
        private int sn;
        private String cmd;

        public int getSn() {
            return sn;
        }

        public void setSn(int sn) {
            this.sn = sn;
        }

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }
    }
}
