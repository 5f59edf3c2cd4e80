/*
 * Holds one campaign's settings parsed from server JSON: its id, trigger, caps, class, revisions,
 * actions and labels. toJson writes most of them back under the same keys. promotionWithData
 * chooses the subclass, and the JSON constructor fills the shared base fields. Capping works on
 * two levels: a persisted lifetime count from PreferenceStore checked against mCap, and an
 * in-memory mDisplayCount, raised by increaseDisplayCount, checked against mInSessionCap. A value
 * of -1 for cap or the in-session interval becomes Integer.MAX_VALUE, meaning no limit.
 */
package abbi.io.abbisdk.model;

import abbi.io.abbisdk.CampaignClass.CampaignClassType;
import abbi.io.abbisdk.CampaignClass.TriggerType;
import abbi.io.abbisdk.DbHelper;
import abbi.io.abbisdk.e0_2;
import abbi.io.abbisdk.LauncherPromotion;
import logging.Logger2;
import abbi.io.abbisdk.PreferenceStore;
import abbi.io.abbisdk.PromotionAction;
import abbi.io.abbisdk.PromotionData;
import abbi.io.abbisdk.PromotionItem;
import abbi.io.abbisdk.TextBuilder;
import abbi.io.abbisdk.PromotionSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Campaign model parsed from server JSON. promotionWithData picks the subclass from "cls".
 * isCampaignHasAutoSteps and shouldAnimate cast this to PromotionSource whenever isWalkthrough is
 * true.
 */
public class WMPromotionObject
{
    // region - Fields
    public long mPromotionId;
    /**
     * Null when the JSON "trigger" is neither 1 nor -1.
     */
    public TriggerType mTrigger;
    private String mUrl;
    private int mPriority;
    /**
     * Defaults to 1; -1 in the JSON is stored as Integer.MAX_VALUE.
     */
    public int mCap;
    private String mName;
    /**
     * Only ever set to true, through setImpressionSent.
     */
    private boolean mWasImpressionSent;
    /**
     * Three states: null when the JSON has no "accessibility" object, otherwise that object's
     * boolean.
     */
    private Boolean mIsRequestAccessibilityFocus;
    private String mLastCta;
    private long mLastCtaId;
    private boolean mIsActive;
    private List<PromotionAction> mActions = new ArrayList<>();
    /**
     * A default of 1 allows one display per session unless an "impressions" in-session frequency
     * overrides it.
     */
    private int mInSessionCap = 1;
    private String mDirection = "ltr";
    public CampaignClassType mCls;
    /**
     * Counts displays of this instance in memory only; it is compared with mInSessionCap.
     */
    private int mDisplayCount;
    private long mPromotionRevisionId;
    private String mRevisionId = "-1";
    private String mCampaignRevisionId = "";
    private ArrayList<Long> mLabels = new ArrayList<>();
    /**
     * Kept as parsed for toJson; it becomes null when the JSON has no "frequency", and
     * JSONObject.put with null then leaves the key out.
     */
    private JSONObject mFrequencyObject = new JSONObject();
    /**
     * Besides the "key", it also receives the presentation source that parseTrigger sets.
     */
    private PromotionData mPromotionEventsData = new PromotionData();
    private String mUiType;
    // endregion

    // region - Setters
    private void setLabels(JSONObject jsonObject) {
        // Appends each numeric entry of "campaign_labels". A non-numeric entry throws, which ends
        // the loop but keeps the labels added before it.
        try {
            JSONArray array = jsonObject.optJSONArray("campaign_labels");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    mLabels.add(array.getLong(i));
                }
            }
        } catch (Exception e) {
            Logger2.log(e0_2.appendMessageToString(e, TextBuilder.start("Failed to handle with promotion label ")));
        }
    }

    public void setLastCta(String mLastCta) {
        this.mLastCta = mLastCta;
    }

    public void setLastCtaId(long mLastCtaId) {
        this.mLastCtaId = mLastCtaId;
    }

    public void setImpressionSent() {
        mWasImpressionSent = true;
    }

    public void setCls(CampaignClassType mCls) {
        this.mCls = mCls;
    }

    public void setPromotionId(long mPromotionId) {
        this.mPromotionId = mPromotionId;
    }

    // endregion

    // region - Getters

    public String getLastCta() {
        return mLastCta;
    }

    public long getLastCtaId() {
        return mLastCtaId;
    }

    public List<PromotionAction> getActions() {
        return mActions;
    }

    public String getCampaignRevisionId() {
        return mCampaignRevisionId;
    }

    public int getCap() {
        return mCap;
    }

    public int getDisplayCount() {
        return mDisplayCount;
    }

    public void increaseDisplayCount() {
        mDisplayCount++;
    }

    public CampaignClassType getCls() {
        return mCls;
    }

    public String getDirection() {
        return mDirection;
    }

    public Boolean getIsRequestAccessibilityFocus() {
        return mIsRequestAccessibilityFocus;
    }

    public ArrayList<Long> getLabels() {
        return mLabels;
    }

    public String getName() {
        return mName;
    }

    public int getPriority() {
        return mPriority;
    }

    public int getPromotionCount() {
        // Persisted display count for this id, or 0 while no PreferenceStore instance exists.
        int count = 0;
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        if (preferenceStore != null) {
            count = preferenceStore.getCount(mPromotionId);
        }
        return count;
    }

    public PromotionData getPromotionEventsData() {
        return mPromotionEventsData;
    }

    public long getPromotionId() {
        return mPromotionId;
    }

    public long getPromotionRevisionId() {
        return mPromotionRevisionId;
    }

    public TriggerType getTrigger() {
        return mTrigger;
    }

    public String getUrl() {
        return mUrl;
    }
    // endregion

    // region - checkers
    /****
     * Checking first campaign capping
     ***/
    public boolean didReachCappingLimit()
    {
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        // For example, with cap 3 and a stored count of 3 this is true; with cap -1
        // (Integer.MAX_VALUE) it never is.
        return (preferenceStore != null ? preferenceStore.getCount(mPromotionId) : 0) >= mCap;
    }

    /****
     * Checking in session campaign capping
     ***/
    public boolean didReachInSessionCappingLimit() {
        // With an interval of 2 this becomes true after two increaseDisplayCount calls in the same
        // object's life.
        return mDisplayCount >= mInSessionCap;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public boolean isCampaignHasAutoSteps() {
        if (!isWalkthrough()) return false;

        // Returns true at the first step that has an auto step.
        for (PromotionItem step : ((PromotionSource)this).getSteps()) {
            boolean isAutoStep = step.hasAutoStep();
            if (isAutoStep) {
                return true;
            }
        }
        return false;
    }

    public boolean isCurrentStepWT() {
        try {
            PromotionSource walkthroughStep = (PromotionSource) this;
            PromotionItem step = walkthroughStep.getCurrentStep();
            if (isWalkthrough() && step != null && step.isCurrent()) {
                return true;
            }
        } catch (Exception e) {
            Logger2.log(e0_2.appendMessageToString(e, TextBuilder.start("")));
        }
        return false;
    }

    public boolean isLauncher() {
        return mCls == CampaignClassType.LAUNCHER;
    }

    public boolean isNativeSurvey() {
        return mCls == CampaignClassType.NATIVE_SURVEY;
    }

    public boolean isSWT() {
        return mCls == CampaignClassType.SWT;
    }

    public boolean isShoutout() {
        // Server class "PROMOTION_BUILDER" parses to PROMOTION, so this is true for those
        // campaigns.
        return mCls == CampaignClassType.PROMOTION;
    }

    /**
     * SWT counts as a walkthrough too, so both classes are treated as PromotionSource by the
     * checks that cast.
     */
    public boolean isWalkthrough() {
        return mCls == CampaignClassType.WALKTHROUGH || mCls == CampaignClassType.SWT;
    }

    public boolean wasImpressionSent() {
        return mWasImpressionSent;
    }
    // endregion

    // region - Helpers

    private static CampaignClassType parseCls(String cls) {
        // The match is exact and case-sensitive; "SWT_CONNECTED" gives CONNECTED, while a missing
        // "cls" reads as an empty string and returns null.
        switch (cls) {
            case "SWT_ACTION":
                return CampaignClassType.SWT_ACTION;
            case "LAUNCHER":
                return CampaignClassType.LAUNCHER;
            case "PROMOTION_BUILDER":
                return CampaignClassType.PROMOTION;
            case "SURVEY":
                return CampaignClassType.SURVEY;
            case "WAIT_FOR":
                return CampaignClassType.WAIT_FOR;
            case "NATIVE_SURVEY":
                return CampaignClassType.NATIVE_SURVEY;
            case "WALKTHROUGH":
                return CampaignClassType.WALKTHROUGH;
            case "SWT":
                return CampaignClassType.SWT;
            case "SWT_CONNECTED":
                return CampaignClassType.CONNECTED;
            case "SWT_SPLIT":
                return CampaignClassType.SPLIT;
            case "SWT_PENDING":
                return CampaignClassType.PENDING;
            case "WM_DATA":
                return CampaignClassType.DATA;
            default:
                return null;
        }
    }

    /**
     * Besides returning the trigger, this records the presentation source. Only 1 and -1 are
     * recognised; a missing "trigger" reads as 0 and returns null with the source left unchanged.
     */
    private TriggerType parseTrigger(int trigger) {
        if (trigger == 1) {
            mPromotionEventsData.setPresentationSource(PromotionData.PresentationSource.STATIC);
            return TriggerType.STATIC;
        } else if (trigger == -1) {
            mPromotionEventsData.setPresentationSource(PromotionData.PresentationSource.TRIGGER_API);
            return TriggerType.TRIGGER_API;
        }

        return null;
    }

    /**
     * Walkthrough and SWT give PromotionSource; survey, native survey and promotion give
     * PromotionItem; launcher gives LauncherPromotion. Other known classes such as WAIT_FOR, and
     * unknown ones, return null. A missing "version" is 0.
     */
    public static WMPromotionObject promotionWithData(JSONObject object)
    {
        int version = object.optInt("version");
        String clsStr = object.optString("cls");
        CampaignClassType cls = parseCls(clsStr);
        if (cls != null)
        {
            switch (cls)
            {
                case WALKTHROUGH:
                case SWT:
                    return new PromotionSource(object, version);
                case SURVEY:
                case NATIVE_SURVEY:
                case PROMOTION:
                    return new PromotionItem(object, version, 0L);
                case LAUNCHER:
                    return new LauncherPromotion(object, version, 0L);
                default:
                    break;
            }
        }

        return null;
    }
    // endregion

    // region - Main methods

    public WMPromotionObject() {}

    public WMPromotionObject(JSONObject jsonObject)
    {
        this();

        // Base fields are read here; subclasses reach this through their own constructors.
        this.mPromotionId = jsonObject.optLong("_id");
        this.mTrigger = parseTrigger(jsonObject.optInt("trigger"));
        this.mUrl =  jsonObject.optString("url");
        int priority = jsonObject.optInt("priority", 1);
        int cap = jsonObject.optInt("cap", 1);
        this.mPriority = priority;
        // For example, "cap":-1 gives Integer.MAX_VALUE, and no "cap" gives 1.
        this.mCap = cap == -1 ? Integer.MAX_VALUE : cap;

        try {
            mFrequencyObject = jsonObject.optJSONObject("frequency");
            if (mFrequencyObject != null) {
                JSONObject inSession = mFrequencyObject.optJSONObject("inSession");
                if (inSession != null) {
                    // Only an "impressions" type changes the in-session cap.
                    // {"type":"impressions","interval":3} gives 3, -1 gives Integer.MAX_VALUE, and
                    // a missing interval gives 1.
                    if (inSession.optString("type").equals("impressions")) {
                        mInSessionCap = inSession.optInt("interval", 1);
                        mInSessionCap = mInSessionCap == -1 ? Integer.MAX_VALUE : mInSessionCap;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log(e0_2.appendMessageToString(e, TextBuilder.start("")));
        }

        this.mName = jsonObject.optString("name");
        this.mIsActive = jsonObject.optBoolean("enabled");
        // Parsed from the same "cls" string that promotionWithData used to choose the subclass.
        this.mCls = parseCls(jsonObject.optString("cls"));
        this.mPromotionEventsData.setKey(jsonObject.optString("key", ""));
        this.mCampaignRevisionId = jsonObject.optString("campaign_revision_id");
        // Without "promotion_revision_id" the value is 1, and without "revision_id" it is "-1".
        this.mPromotionRevisionId = jsonObject.optLong("promotion_revision_id", 1);
        this.mRevisionId = jsonObject.optString("revision_id", "-1");
        this.mUiType = jsonObject.optString("ui_type");

        mActions = new ArrayList<>();
        JSONArray actions = jsonObject.optJSONArray("actions");
        if (actions != null) {
            for (int i = 0; i < actions.length(); i++) {
                // Each action is parsed on its own; a malformed one is logged and skipped while
                // the rest are kept.
                try {
                    PromotionAction action = new PromotionAction(actions.getJSONObject(i));
                    mActions.add(action);
                } catch (Exception e) {
                    Logger2.log(e0_2.appendMessageToString(e, TextBuilder.start("Can't add action object from JSON - ")));
                }
            }
        }

        if (mName == null) {
            this.mName = jsonObject.optString("name");
        }
        // Falls back to "promotionID" when "_id" is missing or 0.
        if (mPromotionId == 0) {
            mPromotionId = jsonObject.optLong("promotionID");
        }

        JSONObject accessibility = jsonObject.optJSONObject("accessibility");
        mIsRequestAccessibilityFocus = accessibility != null ? accessibility.optBoolean("requestAccessibilityFocus") : null;
        mDirection = jsonObject.optString("direction", "ltr");
        setLabels(jsonObject);
    }

    /**
     * Walkthroughs use the current step's animation, or the parent's fallback when the step has
     * none. Other PromotionItem objects use their own animation, and all other classes use none.
     * Only an animation value of -1 disables animation, so a missing animation means animate. For
     * example, no current step plus a fallback of -1 gives false.
     */
    public boolean shouldAnimate() {
        DbHelper animation = null;

        if (isWalkthrough()) {
            PromotionSource parent = (PromotionSource)this;
            PromotionItem step = parent.getCurrentStep();
            if (step != null) {
                animation = step.getAnimation();
            }
            if (animation == null) {
                animation = parent.getFallbackAnimation();
            }
        } else if (this instanceof  PromotionItem) {
            PromotionItem step = (PromotionItem)this;
            animation = step.getAnimation();
        }

        return (animation == null || animation.getValue() != -1);
    }

    @Override
    public String toString() {
        // Covers only id, trigger, url, priority, cap and name.
        StringBuilder builder = TextBuilder.start("WMPromotionObject {");
        builder.append("mPromotionId=").append(mPromotionId);
        builder.append(", mTrigger='").append(mTrigger).append('\'');
        builder.append(", mUrl=").append(mUrl).append('\'');
        builder.append(", mPriority=").append(mPriority).append('\'');
        builder.append(", mCap=").append(mCap).append('\'');
        builder.append(", mName=").append(mName).append('}');
        return builder.toString();
    }

    /**
     * Writes the fields under the keys the constructor reads. campaign_revision_id,
     * campaign_labels and accessibility are not written. An exception part way through still
     * returns the object filled up to that point.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            if (this.mCls != null) {
                jsonObject.put("cls", this.mCls.getKey());
            }
            if (this.mTrigger != null) {
                jsonObject.put("trigger", this.mTrigger.getValue());
            }
            jsonObject.put("key", this.mPromotionEventsData.getKey());
            jsonObject.put("_id", this.mPromotionId);
            jsonObject.put("url", this.mUrl);
            jsonObject.put("priority",  this.mPriority);
            jsonObject.put("cap",  this.mCap);
            jsonObject.put("name",  this.mName);
            jsonObject.put("enabled",  this.mIsActive);
            jsonObject.put("promotion_revision_id",  this.mPromotionRevisionId);
            jsonObject.put("direction",  this.mDirection);
            jsonObject.put("revision_id", this.mRevisionId);
            jsonObject.put("frequency", this.mFrequencyObject);

            if (this.mUiType != null) {
                jsonObject.put("ui_type", this.mUiType);
            }

            JSONArray jsonActions = new JSONArray();
            // Each action is serialized through its own toJson, in list order.
            if (mActions != null) {
                for (int i = 0; i < mActions.size(); i++) {
                    jsonActions.put(i, mActions.get(i).toJson());
                }
                jsonObject.put("actions", jsonActions);
            }
        } catch (Exception e) {
            Logger2.log(e0_2.appendMessageToString(e, TextBuilder.start("")));
        }

        return jsonObject;
    }
    // endregion
}
