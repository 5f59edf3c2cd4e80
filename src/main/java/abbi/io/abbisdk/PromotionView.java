package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A campaign on screen: a card with the campaign's content over the current activity. A shoutout
 * or survey sits in the middle over a dimmed screen, a walkthrough step next to the element it
 * points at (with the step's overlay around it), a launcher as a small button at the bottom. The
 * CTAs of the content go to the listener.
 */
public class PromotionView implements FormElement.FormElementListener {

    /** Told what the user did with the shown campaign. */
    public interface PromotionViewListener {
        void onPromotionActionSelected(WMPromotionObject promotion, String reason, long ctaId);

        void onAppResumed();

        void onAppPaused();
    }

    private final WMPromotionObject promotion;
    private final PromotionViewListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout root;

    public PromotionView(WMPromotionObject promotion, PromotionViewListener listener) {
        this.promotion = promotion;
        this.listener = listener;
    }

    private List<FlowItem> items() {
        if (promotion instanceof PromotionSource) {
            PromotionItem step = ((PromotionSource) promotion).getCurrentStep();
            return step != null ? step.getItems() : null;
        }
        return promotion instanceof PromotionItem ? ((PromotionItem) promotion).getItems() : null;
    }

    private ViewOverlay overlay() {
        return promotion instanceof PromotionSource ? ((PromotionSource) promotion).getOverlay() : null;
    }

    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                attach();
            }
        });
    }

    private void attach() {
        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        View decor = ViewUtils2.getActivityRoot(activity);
        List<FlowItem> items = items();
        if (!(decor instanceof ViewGroup) || items == null || root != null) {
            return;
        }
        boolean launcher = promotion.isLauncher();
        ViewOverlay overlay = overlay();
        if (overlay != null) {
            overlay.show();
        }
        root = new FrameLayout(activity);
        root.setTag("WALKME_VIEW");
        if (!launcher && overlay == null) {
            root.setBackgroundColor(Colors.overlayColor);
            root.setClickable(true);
        }

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        list.setAdapter(new PromotionAdapter(activity, items, promotion, itemParams, this));

        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        int padding = launcher ? Colors.paddingSmall : Colors.marginLarge;
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ViewUtils2.dpToPx(launcher ? 24 : 8));
        card.setBackground(background);
        card.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        FrameLayout.LayoutParams cardParams;
        if (launcher) {
            cardParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            cardParams.setMargins(0, 0, Colors.marginLarge, Colors.marginLarge);
        } else if (overlay != null) {
            RectF bounds = overlay.getBounds();
            int screenHeight = ViewUtils2.getScreenSize().y;
            boolean below = bounds.bottom < screenHeight / 2f;
            cardParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    below ? Gravity.TOP : Gravity.BOTTOM);
            int gap = Colors.marginSmall;
            cardParams.setMargins(Colors.marginLarge, below ? Math.round(bounds.bottom) + gap : 0, Colors.marginLarge,
                    below ? 0 : screenHeight - Math.round(bounds.top) + gap);
        } else {
            cardParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            cardParams.setMargins(Colors.marginLarge * 2, 0, Colors.marginLarge * 2, 0);
        }
        card.setClickable(true);
        root.addView(card, cardParams);
        ((ViewGroup) decor).addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PromotionCache.getInstance().put(promotion);
    }

    public void dismiss() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ViewUtils2.detachView(root);
                root = null;
                PromotionCache.getInstance().remove(promotion);
                ViewOverlay overlay = overlay();
                if (overlay != null) {
                    overlay.remove();
                }
            }
        });
    }

    /** Takes the step's overlay off the screen; the card stays until dismissed. */
    public void removeHighlight() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ViewOverlay overlay = overlay();
                if (overlay != null) {
                    overlay.remove();
                }
            }
        });
    }

    @Override
    public void onCtaClicked(FormElement element) {
        listener.onPromotionActionSelected(promotion, element.getCta(), element.getCtaId());
    }

    @Override
    public void onPageShown(int position, int previousPosition, int viewCount) {
        PromotionManager.getInstance().reportStepMetrics(promotion, position, previousPosition, viewCount);
    }

    @Override
    public void onPageLeft(int position, int previousPosition, int viewCount) {
        PromotionManager.getInstance().reportStepMetricsEnd(promotion, position, previousPosition, viewCount);
    }
}
