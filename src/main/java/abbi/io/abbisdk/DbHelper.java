package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * A small {"value": n} block of a campaign, such as its animation (-1 turns the animation off) or
 * a step's selector.
 */
public class DbHelper {

    private final int value;

    public DbHelper(JSONObject json) {
        this.value = json.optInt("value");
    }

    public int getValue() {
        return value;
    }
}
