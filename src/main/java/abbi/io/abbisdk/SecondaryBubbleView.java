/*
 * Shows a circular icon badge: a RelativeLayout holding one ImageView centered over an oval
 * GradientDrawable background. The constructor sizes circle and icon from dp values; setState then
 * picks the circle color and the icon for the state and starts the image load. States 2, 3 and 4
 * are mapped; others change nothing.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


public class SecondaryBubbleView extends RelativeLayout {

    private ImageView iconView;
    private GradientDrawable circleDrawable;
    private int state;

    public SecondaryBubbleView(Context ctx, int size, int margin) {
        super(ctx);
        // LinearLayout params, so the horizontal margins apply when the parent is a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ViewUtils2.dpToPx(margin);
        params.rightMargin = ViewUtils2.dpToPx(margin);
        setLayoutParams(params);

        int sizePx = ViewUtils2.dpToPx(size);
        circleDrawable = new GradientDrawable();
        circleDrawable.setShape(GradientDrawable.OVAL);
        // The size makes the oval's intrinsic size match the icon view, giving a circle.
        circleDrawable.setSize(sizePx, sizePx);

        iconView = new ImageView(ctx);
        iconView.setLayoutParams(support.LayoutParamsFactory.createWithRule(sizePx, sizePx, CENTER_IN_PARENT, -1));
        // Clipping follows the outline of the oval background set in setState, so the icon is cut
        // to the circle.
        iconView.setClipToOutline(true);

        addView(iconView);
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        String imagePath = null;
        this.state = state;
        // State 2 is the danger color with a cancel icon; 3 and 4 use success or rosy with an info
        // icon and a padding 2dp narrower on the left. Any other value keeps the previous color
        // and padding, loads no image and logs instead.
        switch (state) {
            case 2: {
                circleDrawable.setColor(Color.parseColor(Colors.dangerColor));
                imagePath = IconPaths.cancelWhitePath;
                break;
            }
            case 3: {
                int padding = ViewUtils2.dpToPx(7);
                iconView.setPadding(ViewUtils2.dpToPx(5), padding, padding, padding);
                circleDrawable.setColor(Color.parseColor(Colors.successColor));
                imagePath = IconPaths.infoPath;
                break;
            }
            case 4: {
                int padding = ViewUtils2.dpToPx(7);
                iconView.setPadding(ViewUtils2.dpToPx(5), padding, padding, padding);
                circleDrawable.setColor(Color.parseColor(Colors.rosyColor));
                imagePath = IconPaths.infoPath;
                break;
            }

        }

        // The background is reassigned on each call, after the color is set.
        ViewUtils2.setBackground(iconView, circleDrawable);

        if (imagePath != null) {
            ImageLoader.getInstance().load(imagePath, iconView);
        } else {
            Logger2.log("Failed to load secondary bubble image");
        }
    }
}
