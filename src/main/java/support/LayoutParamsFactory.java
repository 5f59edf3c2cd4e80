package support;

import android.widget.RelativeLayout;

/**
 * RelativeLayout params of a size with one rule, a step shared by the SDK's views. An anchor of -1
 * (RelativeLayout.TRUE) is a rule relative to the parent.
 */
public final class LayoutParamsFactory {

    private LayoutParamsFactory() {
    }

    public static RelativeLayout.LayoutParams createWithRule(int width, int height, int verb, int anchor) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(verb, anchor);
        return params;
    }
}
