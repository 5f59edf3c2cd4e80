package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the view of one content item of a campaign: texts, images, buttons (CTAs) and groups, with
 * the colours and sizes of the item's properties.
 */
public final class ViewFactory {

    private ViewFactory() {
    }

    public static View createView(Context context, WMPromotionObject promotion, FlowItem item,
                                  RelativeLayout.LayoutParams params, FormElement.FormElementListener listener) {
        View view;
        if (item instanceof GroupItem) {
            view = createGroup(context, promotion, (GroupItem) item, params, listener);
        } else if ("img".equals(item.getType())) {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            ImageLoader.getInstance().load(item.getImageUrl(), image);
            view = image;
        } else if ("btn".equals(item.getType())) {
            view = createButton(context, promotion, item, listener);
        } else {
            view = createText(context, item);
        }
        return view;
    }

    /** The item's text: plain, or the inserts of its rich text joined. */
    static String textOf(FlowItem item) {
        JSONObject rich = item.getRichText();
        JSONArray ops = rich != null ? rich.optJSONArray("ops") : null;
        if (ops == null) {
            return item.getText() != null ? item.getText() : "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ops.length(); i++) {
            JSONObject op = ops.optJSONObject(i);
            if (op != null) {
                sb.append(op.optString("insert"));
            }
        }
        return sb.toString().trim();
    }

    private static void style(TextView text, JSONObject properties) {
        if (properties == null) {
            return;
        }
        String color = properties.optString("color");
        if (!TextUtils.isEmpty(color)) {
            text.setTextColor(Color.parseColor(color));
        }
        String size = properties.optString("font-size");
        if (!TextUtils.isEmpty(size)) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewNameEncoder.parseDimension("fontSize", size, 1));
        }
        if ("center".equals(properties.optString("text-align"))) {
            text.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    private static StyledTextView createText(Context context, FlowItem item) {
        StyledTextView text = new StyledTextView(context);
        text.setText(textOf(item));
        text.setTextColor(Color.parseColor(Colors.textColor));
        text.setTextSize(Colors.fontSize);
        text.setPadding(0, Colors.paddingSmall, 0, Colors.paddingSmall);
        style(text, item.getProperties());
        JSONObject icon = item.getProperties() != null ? item.getProperties().optJSONObject("icon") : null;
        if (icon != null && !TextUtils.isEmpty(icon.optString("url"))) {
            ImageLoader.getInstance().load(icon.optString("url"), text);
        }
        return text;
    }

    private static CtaView2 createButton(Context context, WMPromotionObject promotion, FlowItem item,
                                         FormElement.FormElementListener listener) {
        CtaView2 button = new CtaView2(context);
        button.setCta(item.getPath());
        long ctaId = 0;
        try {
            ctaId = Long.parseLong(item.getId());
        } catch (Exception ignored) {
        }
        button.setCtaId(ctaId);
        button.setPromotionId(promotion.getPromotionId());
        button.setCtaListener(listener);
        TextView label = new TextView(context);
        label.setText(textOf(item));
        label.setTextColor(Color.WHITE);
        label.setTextSize(Colors.fontSize);
        label.setGravity(Gravity.CENTER);
        style(label, item.getProperties());
        int padding = Colors.marginSmall;
        label.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ViewUtils2.dpToPx(4));
        String color = item.getProperties() != null ? item.getProperties().optString("background-color") : "";
        background.setColor(Color.parseColor(TextUtils.isEmpty(color) ? Colors.primaryColor : color));
        button.setBackground(background);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        button.addView(label, params);
        return button;
    }

    private static View createGroup(Context context, WMPromotionObject promotion, GroupItem group,
                                    RelativeLayout.LayoutParams params, FormElement.FormElementListener listener) {
        if ("onboarding-list-item".equals(group.getItemType())) {
            // A checklist entry: its first child's text, which the checklist strikes through once done.
            RelativeLayout row = new RelativeLayout(context);
            FlowItem first = group.getChildren() != null && !group.getChildren().isEmpty() ? group.getChildren().get(0) : group;
            row.addView(createText(context, first));
            return row;
        }
        LinearLayout layout = new LinearLayout(context);
        boolean row = group.getProperties() != null && "row".equals(group.getProperties().optString("direction"));
        layout.setOrientation(row ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (group.getChildren() != null) {
            for (FlowItem child : group.getChildren()) {
                LinearLayout.LayoutParams childParams = row
                        ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1)
                        : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                childParams.setMargins(Colors.paddingSmall, Colors.paddingSmall, Colors.paddingSmall, Colors.paddingSmall);
                layout.addView(createView(context, promotion, child, params, listener), childParams);
            }
        }
        return layout;
    }
}
