package abbi.io.abbisdk;

/**
 * The kinds of campaign the server sends ("cls") and how a campaign is started ("trigger").
 */
public final class CampaignClass {

    private CampaignClass() {
    }

    public enum CampaignClassType {
        SWT_ACTION("SWT_ACTION", "Smart walk-thru action", 9),
        LAUNCHER("LAUNCHER", "Launcher", 3),
        PROMOTION("PROMOTION_BUILDER", "ShoutOut", 2),
        SURVEY("SURVEY", "Survey", 4),
        WAIT_FOR("WAIT_FOR", "Wait for", 8),
        NATIVE_SURVEY("NATIVE_SURVEY", "Native survey", 5),
        WALKTHROUGH("WALKTHROUGH", "Walk-thru", 1),
        SWT("SWT", "Smart walk-thru", 6),
        CONNECTED("SWT_CONNECTED", "Connected walk-thru", 10),
        SPLIT("SWT_SPLIT", "Split walk-thru", 11),
        PENDING("SWT_PENDING", "Pending walk-thru", 12),
        DATA("WM_DATA", "Data", 7);

        private final String key;
        private final String displayName;
        private final int code;

        CampaignClassType(String key, String displayName, int code) {
            this.key = key;
            this.displayName = displayName;
            this.code = code;
        }

        /** The "cls" value of the server's JSON. */
        public String getKey() {
            return key;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getCode() {
            return code;
        }
    }

    public enum TriggerType {
        STATIC(1, "Static"),
        TRIGGER_API(-1, "Trigger API");

        private final int value;
        private final String displayName;

        TriggerType(int value, String displayName) {
            this.value = value;
            this.displayName = displayName;
        }

        /** The "trigger" value of the server's JSON. */
        public int getValue() {
            return value;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
