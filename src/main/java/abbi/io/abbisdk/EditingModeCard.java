/*
 * Builds the card shown while edits are in progress. The constructor passes the promotion and
 * listener to WalkMeBaseView, then adds an action bar with two buttons; each click changes the
 * card's visibility and then reports to an EditingModeListener. createLogoView, getMainTitle and
 * getPreviewStyle supply the pieces the base view draws, and updateStep ignores its arguments.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class EditingModeCard extends WalkMeBaseView {

    /**
     * May be null: each button checks before calling it.
     */
    private EditingModeListener callback;

    public EditingModeCard(Context context, WMPromotionObject promotion, EditingModeListener callback, boolean landscape) {
        super(context, promotion, callback, landscape);
        this.callback = callback;
        ArrayList<BaseBarView.BarItem> items = new ArrayList();
        items.add(new BaseBarView.BarItem("DISCARD EDITS", IconPaths.discardEditsPath, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Discard closes the card with dismiss(), while save below uses hide(false). In
                // both cases the card changes before the listener hears about it.
                dismiss();
                if (callback != null) {
                    callback.onDiscardEdits();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        items.add(new BaseBarView.BarItem("SAVE ALL EDITS", IconPaths.saveEditsPath, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                hide(false);
                if (callback != null) {
                    callback.onSaveEdits();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        // The bar is built only after both items are in the list. It is attached only when the
        // base view has a contentView; otherwise the buttons exist but are never shown.
        actionBar = createActionBar(context, items);
        if (contentView != null) {
            contentView.addView(actionBar);
        }
    }

    @Override
    public int getPreviewStyle() {
        // Constant style value; this card never varies it.
        return 1;
    }

    @Override
    public ImageView createLogoView(Context context) {
        // The icon is placed on an oval background filled with the editing colour. CENTER_INSIDE
        // shrinks a large icon to fit the oval but never enlarges a small one.
        ImageView icon = ViewNameEncoder.createImageView(ViewUtils2.dpToPx(1), IconPaths.editWtPath, null, context);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.parseColor(Colors.editingColor));
        ViewUtils2.setBackground(icon, shape);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return icon;
    }

    @Override
    public String getMainTitle() {
        return "EDITING";
    }

    @Override
    public void updateStep(int total, String message) {

    }

    /**
     * Callbacks fired by the two bar buttons, on top of whatever WalkMeBaseListener declares.
     */
    public interface EditingModeListener extends WalkMeBaseListener {
        void onDiscardEdits();

        void onSaveEdits();
    }
}
