package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.graphics.Point;

import java.util.List;

import org.json.JSONObject;

/**
 * A campaign shown as one piece of content (shoutout, survey) and also one step of a walkthrough.
 * A step says where it points ("element", "target"), what it shows ("items", "text"), when it runs
 * ("delay", "auto") and how the progress tracker draws it.
 */
public class PromotionItem extends WMPromotionObject {

    protected final JSONObject json;
    private final int version;
    private final long parentId;
    private final List<FlowItem> items;
    private boolean autoPaused;
    private boolean current;

    public PromotionItem(JSONObject json, int version, long parentId) {
        super(json);
        this.json = json;
        this.version = version;
        this.parentId = parentId;
        this.items = FlowItem.listOf(json.optJSONArray("items"));
    }

    private String text(String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    public List<FlowItem> getItems() {
        return items;
    }

    public String getLink() {
        return text("link");
    }

    public String getDeeplink() {
        return text("deeplink");
    }

    /** The kind of step: 6 asks the editor to capture an element, 7 opens a deep link. */
    public int getType() {
        return json.optInt("type");
    }

    public int getStepType() {
        return getType();
    }

    public String getText() {
        return text("text");
    }

    public String getStepText() {
        return getText();
    }

    public String getScreen() {
        return text("screen");
    }

    public String getScreenName() {
        return getScreen();
    }

    public String getElementKey() {
        return text("element_key");
    }

    public DbHelper getSelector() {
        JSONObject selector = json.optJSONObject("selector");
        return selector != null ? new DbHelper(selector) : null;
    }

    public DbHelper getAnimation() {
        JSONObject animation = json.optJSONObject("animation");
        return animation != null ? new DbHelper(animation) : null;
    }

    /** The element the step points at, as captured in the editor. */
    public ElementDescription getElement() {
        JSONObject element = json.optJSONObject("element");
        return element != null ? new ElementDescription(element) : null;
    }

    /** The element the step waits for on screen, with the rules it is matched by. */
    public ElementEntry getTargetElement() {
        JSONObject target = json.optJSONObject("target");
        return target != null ? new ElementEntry(target) : null;
    }

    public Point getPosition() {
        JSONObject position = json.optJSONObject("position");
        return position != null ? new Point(position.optInt("x"), position.optInt("y")) : null;
    }

    public long getDelayMs() {
        return json.optLong("delay");
    }

    public boolean isInstant() {
        return getDelayMs() <= 0;
    }

    public boolean needsDelay() {
        return getDelayMs() > 0;
    }

    /** A step the SDK plays by itself, without waiting for the user. */
    public boolean isAutomated() {
        return json.optBoolean("auto");
    }

    public boolean isAutoStep() {
        return isAutomated();
    }

    public boolean hasAutoStep() {
        return isAutomated();
    }

    public void setAutoPaused(boolean autoPaused) {
        this.autoPaused = autoPaused;
    }

    public boolean isPlayable() {
        return !autoPaused;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public boolean isOverlayRequired() {
        return json.optBoolean("overlay");
    }

    public boolean isHidden() {
        return json.optBoolean("hidden");
    }

    public boolean isDisabled() {
        return json.optBoolean("disabled");
    }

    public boolean isLocked() {
        return json.optBoolean("locked");
    }

    public boolean isTargetable() {
        return json.has("target") || json.has("element");
    }

    public boolean isHighlighted() {
        return json.optBoolean("highlighted");
    }

    public boolean isDimmed() {
        return json.optBoolean("dimmed");
    }

    public boolean hasArrow() {
        return json.optBoolean("arrow");
    }

    public boolean isGrouped() {
        return json.optBoolean("grouped");
    }

    /** Progress tracker state of the step: 0 not reached, 1 reached, 2 done. */
    public int getState() {
        return json.optInt("state");
    }

    /** 2 marks a step shown without an element to point at. */
    public int getStatus() {
        return json.optInt("status");
    }
}
