package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A walkthrough (also a smart walkthrough): its steps ("steps") played one after the other, the
 * step it is at, and the element and overlay the current step is shown on.
 */
public class PromotionSource extends WMPromotionObject {

    private final JSONObject json;
    private final List<PromotionItem> steps = new ArrayList<>();
    private int stepIndex;
    private ElementDescription elementDescription;
    private ViewOverlay overlay;

    public PromotionSource(JSONObject json, int version) {
        super(json);
        this.json = json;
        JSONArray array = json.optJSONArray("steps");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject step = array.optJSONObject(i);
                if (step != null) {
                    steps.add(new PromotionItem(step, version, getPromotionId()));
                }
            }
        }
    }

    public List<PromotionItem> getSteps() {
        return steps;
    }

    public List<PromotionItem> getItems() {
        return steps;
    }

    public int getStepCount() {
        return steps.size();
    }

    public int getCount() {
        return getStepCount();
    }

    public PromotionItem getStep(int index) {
        return index >= 0 && index < steps.size() ? steps.get(index) : null;
    }

    public PromotionItem getStepByIndex(Integer index) {
        return index != null ? getStep(index) : null;
    }

    public PromotionItem getStepByIndex(int index) {
        return getStep(index);
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public int getCurrentStepIndex() {
        return stepIndex;
    }

    public int getElementType() {
        return stepIndex;
    }

    public void setStepIndex(int index) {
        for (int i = 0; i < steps.size(); i++) {
            steps.get(i).setCurrent(i == index);
        }
        this.stepIndex = index;
    }

    public PromotionItem getCurrentStep() {
        return getStep(stepIndex);
    }

    public PromotionItem getTargetItem() {
        return getCurrentStep();
    }

    public PromotionItem getElement() {
        return getCurrentStep();
    }

    /** The step a smart walkthrough starts at ("start_step"). */
    public int getSavedStepIndex() {
        return json.optInt("start_step");
    }

    /** 0 for a walkthrough of the app's own campaigns, which may run post actions. */
    public int getSourceType() {
        return json.optInt("type");
    }

    public int getType() {
        return getSourceType();
    }

    public DbHelper getFallbackAnimation() {
        JSONObject animation = json.optJSONObject("animation");
        return animation != null ? new DbHelper(animation) : null;
    }

    public void setElementDescription(ElementDescription elementDescription) {
        this.elementDescription = elementDescription;
    }

    public ViewOverlay getOverlay() {
        return overlay;
    }

    public void setOverlay(ViewOverlay overlay) {
        this.overlay = overlay;
    }
}
