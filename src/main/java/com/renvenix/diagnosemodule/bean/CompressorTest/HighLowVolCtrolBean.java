package com.renvenix.diagnosemodule.bean.CompressorTest;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * State of a compressor's low and high voltage supply test: the measured low voltage, high voltage
 * and high current, their states (0 normal), and UI_state (0 idle, 1 low voltage test running,
 * 2 high voltage test running, 3 both stopped).
 */
public class HighLowVolCtrolBean extends BasicBean {

    private String lower_vol = "";
    private int lower_vol_state;
    private String high_vol = "";
    private int high_vol_state;
    private String highcurr = "";
    private int UI_state;

    public String getLower_vol() {
        return lower_vol;
    }

    public void setLower_vol(String lower_vol) {
        this.lower_vol = lower_vol;
    }

    public int getLower_vol_state() {
        return lower_vol_state;
    }

    public void setLower_vol_state(int lower_vol_state) {
        this.lower_vol_state = lower_vol_state;
    }

    public String getHigh_vol() {
        return high_vol;
    }

    public void setHigh_vol(String high_vol) {
        this.high_vol = high_vol;
    }

    public void setHigh_vol_state(int high_vol_state) {
        this.high_vol_state = high_vol_state;
    }

    public String getHighcurr() {
        return highcurr;
    }

    public void setHighcurr(String highcurr) {
        this.highcurr = highcurr;
    }

    public int getUI_state() {
        return UI_state;
    }

    public void setUI_state(int UI_state) {
        this.UI_state = UI_state;
    }
}
