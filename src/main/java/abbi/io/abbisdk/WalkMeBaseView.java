package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.graphics.Point;
import android.widget.ImageView;

/**
 * A power-mode bar about one campaign (preview or editing): its subtitle names the campaign, and
 * for a walkthrough it follows the step being shown.
 */
public abstract class WalkMeBaseView extends BaseBarView {

    protected final WMPromotionObject promotion;
    protected final boolean editable;
    private WMPromotionObject connectedPromotion;

    public WalkMeBaseView(Context context, WMPromotionObject promotion, WalkMeBaseListener listener, boolean editable) {
        super(context, listener);
        this.promotion = promotion;
        this.editable = editable;
        if (subtitleView != null && promotion != null) {
            subtitleView.setText(promotion.getName());
        }
    }

    /** 0 for the preview bar, 1 for the editing card. */
    public abstract int getPreviewStyle();

    /** Shows step stepNumber (from 1) with its text; -1 or a null text shows no step. */
    public abstract void updateStep(int stepNumber, String stepTitle);

    @Override
    public ImageView createLogoView(Context context) {
        return new ImageView(context);
    }

    /** The screen changed size (the step's position came with it): the bar is laid out again. */
    public void updatePosition(Point point) {
        updateLayout();
    }

    public void applyScreenSize(Point point) {
        updatePosition(point);
    }

    public void setStepIndex(int stepIndex) {
        if (promotion instanceof PromotionSource) {
            PromotionItem step = ((PromotionSource) promotion).getStep(stepIndex);
            updateStep(step != null ? stepIndex + 1 : -1, step != null ? step.getStepText() : null);
        }
    }

    public void showStepAt(int stepIndex) {
        setStepIndex(stepIndex);
    }

    public void selectStep(Integer stepIndex, int offset) {
        if (stepIndex != null) {
            setStepIndex(stepIndex + offset);
        }
    }

    /** Shows the step that points at the element with this key. */
    public void showElement(String elementKey) {
        if (!(promotion instanceof PromotionSource) || elementKey == null) {
            return;
        }
        PromotionSource walkthrough = (PromotionSource) promotion;
        for (int i = 0; i < walkthrough.getStepCount(); i++) {
            if (elementKey.equals(walkthrough.getStep(i).getElementKey())) {
                setStepIndex(i);
                return;
            }
        }
    }

    /** A campaign the previewed one connects to is named beside it. */
    public void setConnectedPromotion(WMPromotionObject connected) {
        this.connectedPromotion = connected;
        if (subtitleView != null && promotion != null && connected != null) {
            subtitleView.setText(promotion.getName() + " > " + connected.getName());
        }
    }
}
