// Stand-in for the launch ad library (com.launch.adlibrary, not served). Here: the banner view of the library (a
// plain FrameLayout that shows no ads) and its item click listener type.
package com.launch.adlibrary.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

public class XBanner extends FrameLayout {

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Map<String, String> model, String type, View view, int position);
    }
}
