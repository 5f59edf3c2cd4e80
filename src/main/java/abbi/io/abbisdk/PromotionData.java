package abbi.io.abbisdk;

/**
 * What the analytics events of a campaign report: its API key, how it came to be shown, the
 * trigger that asked for it and, for walkthrough steps, how the step was reached.
 */
public class PromotionData {

    public enum PresentationSource {
        STATIC, TRIGGER_API, LINKED_PROMOTION, SAFE_START, CONNECT_TO_CAMPAIGN
    }

    public enum StepEvent {
        AUTOMATE_STEP, SELECTED_STEP
    }

    private String key = "";
    private PresentationSource presentationSource;
    private long triggerId;
    private String triggerData;
    private StepEvent stepEvent;
    private int stepCount;
    private long timestamp = System.currentTimeMillis();
    private boolean connected;
    private boolean dismissed;
    private boolean skipped;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public PresentationSource getPresentationSource() {
        return presentationSource;
    }

    public void setPresentationSource(PresentationSource presentationSource) {
        this.presentationSource = presentationSource;
        this.timestamp = System.currentTimeMillis();
    }

    /** The source the campaign was last presented from, used to present it again. */
    public PresentationSource getTrigger() {
        return presentationSource;
    }

    public void setTriggerId(long triggerId) {
        this.triggerId = triggerId;
    }

    public long getTriggerId() {
        return triggerId;
    }

    public void setTriggerData(String triggerData) {
        this.triggerData = triggerData;
    }

    public String getTriggerData() {
        return triggerData;
    }

    public StepEvent getStepEvent() {
        return stepEvent;
    }

    public void setStepEvent(StepEvent stepEvent) {
        this.stepEvent = stepEvent;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }
}
