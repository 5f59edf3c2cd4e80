/*
 * Holds a state string and the time it was recorded, read from and written to the JSON keys
 * "state" and "time". On read, a missing state becomes "" and a missing time becomes 0. On write,
 * a null field leaves its key out.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A state string with the time it was recorded, convertible to and from JSON.
 */
public class TimedState implements Serializable {

    private Long time;

    private String state;


    /**
     * @param o object holding "state" and "time"
     */
    public void fromJson(JSONObject o) {
        try {
            state = o.optString("state");
            time =  o.optLong("time");
        } catch (Exception e) {
            Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("")));
        }
    }

    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("state", state);
            // time is stored boxed, so a null value goes to put as a null object and the key is
            // dropped rather than written as 0.
            o.put("time", time);
        } catch (Exception e) {
            Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("")));
        }
        return o;
    }

    public String getState() {
        return state;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Long getTime() {
        return time;
    }
}
