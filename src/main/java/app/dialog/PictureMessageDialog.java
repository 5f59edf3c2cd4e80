/*
 * Dialog whose custom view holds a message text, a picture and a container that callers can fill
 * with extra rows. The one-argument constructor inflates the layout with wrap-content size and
 * looks up the three views. The other constructor builds on it, fills them with fixed title, tip
 * and picture resources and blocks cancelling. addTextView and addImageView append further views
 * to the container.
 */
package app.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;

public final class PictureMessageDialog extends BaseDialog {

    public TextView messageText;
    public ImageView pictureView;
    public LinearLayout contentContainer2;
    public View rootView = null;

    @Override
    public final View getCustomView() {
        return rootView;
    }

    public PictureMessageDialog(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_message_picture, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageText = rootView.findViewById(R.id.tv_message);
        pictureView = rootView.findViewById(R.id.iv_picture);
        contentContainer2 = rootView.findViewById(R.id.ll_message_container);
    }

    /**
     * The text is added at 20 sp in the given color; if the layout had no container, the view is
     * built but nothing is added.
     */
    public final void addTextView(String text, int color, LinearLayout.LayoutParams params) {
        TextView textView = new TextView(this.context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
        textView.setTextColor(color);
        if (this.contentContainer2 != null) {
            this.contentContainer2.addView(textView, params);
        }

    }

    /**
     * FIT_START keeps the image's proportions and aligns it to the start of its bounds.
     */
    public final void addImageView(int imageResId, LinearLayout.LayoutParams params) {
        ImageView imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        imageView.setImageResource(imageResId);
        if (this.contentContainer2 != null) {
            this.contentContainer2.addView(imageView, params);
        }

    }

    public PictureMessageDialog(Context context, int title, int message, int percent, boolean deleteable) {
        // Delegating first makes sure the views exist before they are filled.
        this(context);
        setTitle(R.string.tpms_active_title);
        setCancelable(false);
        messageText.setText(R.string.tpms_active_tip);
        pictureView.setImageResource(R.drawable.tpms_active_picture);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

}
