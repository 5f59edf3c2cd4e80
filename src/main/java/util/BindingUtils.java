package util;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;

/**
 * Styles of the home panel items, applied by the panel bindings: icons keep their proportions,
 * titles use the home item text size, and the small text under a title shows only when it has
 * something to say.
 */
public final class BindingUtils {
    private BindingUtils() {
    }

    public static void styleIcon(ImageView icon) {
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setAdjustViewBounds(true);
    }

    public static void styleTitle(TextView title) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                title.getResources().getDimension(R.dimen.home_page_item_text_sp));
        title.setSelected(true);
    }

    public static void styleText(TextView text) {
        text.setVisibility(TextUtils.isEmpty(text.getText()) ? View.GONE : View.VISIBLE);
    }
}
