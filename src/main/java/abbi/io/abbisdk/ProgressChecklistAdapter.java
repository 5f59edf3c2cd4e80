/*
 * Turns the promotion list adapter into a progress checklist. The constructor counts the
 * onboarding list items and asks the progress tracker which items' completion goals are reached.
 * It keeps a completed flag per item, records reached goals, and styles an optional percentage
 * label and progress bar from the "progressBar" properties of rootProps. When a row's view is
 * created, a completed row has its text struck through and faded, and its icon swapped for a done
 * image with an accessible label. Flags and counts are set only in the constructor.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import abbi.io.abbisdk.FormElement.FormElementListener;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProgressChecklistAdapter extends PromotionAdapter {
    /**
     * Holds its own copies of the arguments because the parent's fields are private.
     */
    private FormElementListener listener;
    private List<FlowItem> items;
    private Context context;
    private WMPromotionObject promotion;
    private RelativeLayout.LayoutParams params;
    private List<Boolean> completedFlags;
    /**
     * totalItems counts GroupItem rows typed "onboarding-list-item", while completedItems counts
     * any item with a positive goal count; the two are counted separately.
     */
    private int totalItems = 0, completedItems = 0;

    public ProgressChecklistAdapter(Context ctx, List<FlowItem> items, WMPromotionObject promotion,
                                    RelativeLayout.LayoutParams params, FormElementListener listener, TextView progressLabel,
                                    ProgressBar progressBar, JSONObject rootProps) {

        super(ctx, items, promotion, params, listener);
        this.context = ctx;
        this.promotion = promotion;
        this.params = params;
        this.listener = listener;
        this.items = items;
        // The size only sets capacity; the list starts empty and the loop below fills it.
        this.completedFlags = new ArrayList<>(this.items.size());

        // The defaults hold for any key that the "progressBar" object in rootProps does not give.
        String progressBarTrackColor = "#C2EDD1", progressBarProgressColor = "#00A132",
                progressBarHeight = "8px";
        String progressLabelColor = "#000000", progressLabelSize = "16px", progressLabelFont = "";

        try {

            JSONObject progressBarProps = rootProps.optJSONObject("progressBar");

            if (progressBarProps != null) {
                progressBarTrackColor = progressBarProps.optString("background-color", progressBarTrackColor);
                progressBarProgressColor = progressBarProps.optString("color", progressBarProgressColor);
                progressBarHeight = progressBarProps.optString("height", progressBarHeight);

                JSONObject labelProps = progressBarProps.optJSONObject("textProperties");
                if (labelProps != null) {
                    progressLabelColor = labelProps.optString("color", progressLabelColor);
                    progressLabelSize = labelProps.optString("font-size", progressLabelSize);
                    progressLabelFont = labelProps.optString("font-family", progressLabelFont);
                }
            }
        } catch (Exception e) {
            // Values read before a failure are kept; the rest stay at their defaults.
            Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("failed to get progress Bar params ")));
        }
        // count the onboarding items
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {

                String itemType = null;
                // Only GroupItem rows have a type, so other items never add to totalItems.
                if (items.get(i) instanceof GroupItem) {
                    if (((GroupItem) items.get(i)).getItemType() != null)
                        itemType = ((GroupItem) items.get(i)).getItemType();
                }

                if (itemType != null) {
                    if (itemType.equals("onboarding-list-item")) {
                        totalItems++;
                    }
                }
            }
        }


        if (items != null) {
            for (int i = 0; i < items.size(); i++) {

                JSONObject children = null;
                if (items.get(i) != null && items.get(i).getProperties() != null) {
                    children = items.get(i).getProperties();
                }

                if (children != null) {
                    String goal = children.optString("completionGoal", "");
                    Integer value = ProgressTracker.getInstance().getGoalCount(goal, "any", null, null, null);

                    // A positive count for the item's completionGoal marks the item completed;
                    // zero or less leaves it open.
                    if (value > 0) {
                        // Flags are inserted by item index and read by position in createItemView,
                        // so every item gets one.
                        completedFlags.add(i, true);
                        String completionId = null;
                        if (items.get(i) != null && items.get(i).getCompletionId() != null) {
                            completionId = items.get(i).getCompletionId();
                        }

                        if (completionId != null) {
                            // Reached goals are recorded under this promotion's id, the goal and
                            // the item's completionId. An item without a completionId still counts
                            // as completed but is not recorded.
                            ProgressTracker.getInstance().markGoalReached(this.promotion.getPromotionId(), goal, completionId);
                        }

                        completedItems = completedItems + 1;
                    } else {
                        completedFlags.add(i, false);
                    }
                } else {
                    completedFlags.add(i, false);
                }
            }
        }

        // Label and bar are styled only after both counts are final, since both show
        // completedItems against totalItems.
        if (progressLabel != null)
            applyProgressLabel(ctx, progressLabel, progressLabelColor, progressLabelSize, progressLabelFont);
        if (progressBar != null)
            styleProgressBar(progressBar, progressLabel, progressBarTrackColor, progressBarProgressColor,
                    progressBarHeight);
    }

    private void applyProgressLabel(Context ctx, TextView label, String labelColor, String labelSize, String labelFont) {
        RelativeLayout.LayoutParams progressTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        label.setLayoutParams(progressTextParams);

        // Integer percentage, e.g. 2 of 3 gives 200 / 3 = 66%, or 0% with no counted list item.
        label.setText("Completed " + (totalItems > 0 ? completedItems * 100 / totalItems : 0) + "%");
        label.setTextColor(Color.parseColor(labelColor));
        // The size string goes through parseDimension and dpToPxFloat and is then applied in sp
        // units.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, ViewUtils2.dpToPxFloat((double) ViewNameEncoder.parseDimension("fontSize", labelSize, 1)));

        try {
            // An empty font name keeps the default typeface; if a font fails to load, the error is
            // logged and the default stays.
            if (!TextUtils.isEmpty(labelFont))
                label.setTypeface(FontManager.getInstance().getTypeface(ctx, labelFont));
        } catch (Exception e) {
            Logger2.logError(e0_2.appendMessageToString(e, i0_2.builderOf("==ERR Failed to apply custom font [", labelFont, "] ==> Default Font")));
        }
    }

    private void styleProgressBar(ProgressBar progressBar, TextView label, String trackColor, String progressBarProgressColor,
                                  String progressHeight) {
        // Full width, with the height parsed from the height string, and placed below the label
        // when there is one.
        RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ViewNameEncoder.parseDimension("height", progressHeight, 1));

        if (label != null)
            progressBarParams.addRule(RelativeLayout.BELOW, label.getId());

        // The bar is also scaled vertically by the parsed height over 14; e.g. a parsed height of
        // 7 gives scaleY 0.5.
        progressBar.setScaleY((float) ViewNameEncoder.parseDimension("height", progressHeight, 1) / 14);
        progressBar.setLayoutParams(progressBarParams);
        // setMax runs before the increment, so progress is measured against the item count; 2
        // completed of 4 fills half the bar.
        progressBar.setMax(totalItems);

        // The progress drawable must be a LayerDrawable: layer 0 is tinted as the track and layer
        // 2 as the filled part.
        LayerDrawable progInsertDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable bgInsertDrawable = progInsertDrawable.getDrawable(0);
        Drawable progressInsertDrawable = progInsertDrawable.getDrawable(2);
        bgInsertDrawable.setColorFilter(Color.parseColor(trackColor), PorterDuff.Mode.SRC);
        // SRC_IN keeps the layer's alpha and swaps in the progress color.
        progressInsertDrawable.setColorFilter(Color.parseColor(progressBarProgressColor), PorterDuff.Mode.SRC_IN);
        progressBar.incrementProgressBy(completedItems);
    }

    @Override
    public ItemViewHolder createItemView(ViewGroup parent,
                                         int position) {
        // position is the item index, because the parent's getItemViewType returns the position
        // and onCreateViewHolder passes viewType through.
        View v = ViewFactory.createView(context, promotion, items.get(position), params, listener);
        // Only a completed row whose view is a RelativeLayout with a StyledTextView as first child
        // is restyled; any other view is returned as built.
        if ((completedFlags.get(position)) && v instanceof RelativeLayout) {
            RelativeLayout rel = (RelativeLayout) v;
            if (rel.getChildAt(0) instanceof StyledTextView) {
                StyledTextView txtView = (StyledTextView) rel.getChildAt(0);

                try {
                    CharSequence data = txtView.getText();
                    SpannableString l = new SpannableString(data);

                    // Only CompletableItem items have a completion state; others keep null here.
                    CompletionState cs = items.get(position) instanceof CompletableItem
                            ? ((CompletableItem) items.get(position)).getCompletionState() : null;

                    // Among CompletableItem rows, one with no completion state is struck through;
                    // otherwise its state's strikethrough flag decides. Other kinds of item are
                    // never struck through.
                    if (items != null && items.get(position) instanceof CompletableItem) {
                        if (cs == null || cs.isStrikethrough()) {
                            l.setSpan(new StrikethroughSpan(), 0, l.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    txtView.setText(l);

                    // fade the text, using the item's opacity when given
                    CompletableItem ci = null;

                    if (items != null && items.get(position) instanceof CompletableItem)
                        ci = (CompletableItem) items.get(position);

                    // The state's opacity becomes the alpha of the current text color, with 0.5
                    // used when the item, its state or the opacity is missing.
                    txtView.setTextColor(ViewUtils2.applyAlpha(txtView.getCurrentTextColor(), (ci != null && ci.getCompletionState() != null && ci.getCompletionState().getOpacity() != null ? ci.getCompletionState().getOpacity().floatValue() : 0.5f)));

                } catch (Exception e) {
                    Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("failed to get done params ")));
                }


                // Kept apart from the text styling, so a failure there does not stop the done
                // icon.
                try {
                    if (items != null) {

                        JSONObject iconProps = null;

                        // A GroupItem takes its icon settings from its first child's properties;
                        // any other item takes them from its own.
                        if (items.get(position) instanceof GroupItem) {
                            GroupItem gi = (GroupItem) items.get(position);


                            if (gi.getChildren() != null && gi.getChildren().size() > 0) {
                                if (gi.getChildren().get(0).getProperties() != null) {
                                    iconProps = gi.getChildren().get(0).getProperties().optJSONObject("icon");
                                }
                            }


                        } else if (items.get(position) != null && items.get(position).getProperties() != null) {
                            iconProps = items.get(position).getProperties().optJSONObject("icon");
                        }

                        if (iconProps != null) {
                            // Loads the image named by doneUrl into the text view.
                            ImageLoader.getInstance().load(iconProps.optString("doneUrl"), txtView);

                            if (items.get(position) instanceof GroupItem) {
                                GroupItem hostItem = (GroupItem) items.get(position);
                                if (hostItem != null && hostItem.getChildren() != null && hostItem.getChildren().size() > 0) {

                                    // The translated label for the first child's key comes first,
                                    // with the icon's doneAccessibilityLabel as fallback. With
                                    // neither, the content description stays as it was. Only
                                    // GroupItem rows get a label.
                                    String label = LanguageMap.getInstance().translate(hostItem.getChildren().get(0).getTranslationKey(), "doneAccessibilityLabel");
                                    if (TextUtils.isEmpty(label)) {
                                        label = iconProps.optString("doneAccessibilityLabel");
                                    }

                                    if (!TextUtils.isEmpty(label))
                                        txtView.setContentDescription(label);
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("failed to get new img ")));
                }
            }
        }

        return new ItemViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return createItemView(parent, viewType);
    }


}
