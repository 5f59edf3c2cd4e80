/*
 * Builds the power mode menu card on BaseBarView: a top action bar with app info and exit, plus a
 * two-by-two grid of buttons placed in bottomArea. Each button dismisses the card and then calls
 * the matching PowerModeMenuListener method if a listener exists. allowEdit decides whether new
 * capture can be tapped and how the preview button is labelled. updateLayout rebuilds the grid's
 * layout params with the same rules used at construction, so a change in the landscape flag
 * resizes it.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PowerModeMenuCard extends BaseBarView {

    /**
     * Same listener passed to the base class; every click checks it for null.
     */
    private PowerModeMenuListener callback;
    /**
     * Read when the grid is built; changing it later does not rebuild buttons that already exist.
     */
    public boolean allowEdit;
    /**
     * Holds both grid rows and is kept so updateLayout can replace its params.
     */
    private LinearLayout menuLayout;

    public PowerModeMenuCard(Context context, PowerModeMenuListener callback, boolean allowEdit) {
        super(context, callback);
        // Asks ImageLoader to load each of the six menu icons with a null target, before any icon
        // view exists.
        clearIcons();
        this.callback = callback;
        this.allowEdit = allowEdit;
        ArrayList<BarItem> row1Items = new ArrayList();
        row1Items.add(new BarItem("APP INFO", IconPaths.appInfoPath, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onAppInfo();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        row1Items.add(new BarItem("EXIT POWER MODE", IconPaths.exitPowermodePath, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onExitPowerMode();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        actionBar = createActionBar(context, row1Items);
        if (contentView != null) {
            contentView.addView(actionBar);
        }
        if (subtitleView != null) {
            // The subtitle is read from the DiagnoseFragment singleton once, during construction.
            subtitleView.setText(DiagnoseFragment.getInstance().getSubtitleText());
        }
        // createCloseArea reads allowEdit, so the field must be assigned before this call.
        createCloseArea(context);
    }

    /**
     * Builds one grid cell: an outer layout with an equal share of its row, a centred 140x114dp
     * button area with the label 80dp from its top, and the icon 26dp from the cell's top, centred
     * horizontally. A null listener marks the item disabled: label and icon at half opacity and no
     * click handler.
     */
    private RelativeLayout createActionItem(Context context, String text, String iconKey, View.OnClickListener listener) {
        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout buttonLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(140), ViewUtils2.dpToPx(114));
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT.
        itemParams.addRule(13);
        layout.addView(buttonLayout, itemParams);
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.parseColor("#202225"));
        if (listener == null) {
            label.setAlpha(0.5F);
        }
        label.setTextSize(13.0F);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = ViewUtils2.dpToPx(80);
        // Rule 10 is RelativeLayout.ALIGN_PARENT_TOP.
        textParams.addRule(10);
        buttonLayout.addView(label, textParams);
        ImageView icon = new ImageView(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconParams.topMargin = ViewUtils2.dpToPx(26);
        // Rule 14 is RelativeLayout.CENTER_HORIZONTAL.
        iconParams.addRule(14);
        layout.addView(icon, iconParams);
        // The icon view exists before loading starts, so the loader has a target to fill.
        ImageLoader.getInstance().load(iconKey, icon);
        if (listener == null) {
            icon.setAlpha(0.5F);
        }
        if (listener != null) {
            buttonLayout.setOnClickListener(listener);
        }

        // Width 0 with weight 1 gives every cell in a row the same width, whatever its label
        // length.
        LinearLayout.LayoutParams buttonLoyoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        buttonLoyoutParams.weight = 1;
        layout.setLayoutParams(buttonLoyoutParams);
        return layout;

    }

    /**
     * Each BarItem becomes one cell, with grey dividers drawn only between cells and not at the
     * edges.
     */
    private LinearLayout createRow(Context context, List<BarItem> items) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (BarItem item : items) {
            RelativeLayout button = createActionItem(context, item.getTitle(), item.getIconKey(), item.getListener());
            layout.addView(button);
        }
        layout.setDividerDrawable(new ColorDrawable(Color.parseColor("#7f7f7f")));
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // Height 0 with weight 1 makes the two rows split the menu's height equally.
        LinearLayout.LayoutParams buttonLoyoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        buttonLoyoutParams.weight = 1;
        layout.setLayoutParams(buttonLoyoutParams);
        return layout;
    }

    private void createCloseArea(Context context) {
        // One list is reused. row1 is built from it, then it is cleared and refilled for row2;
        // createRow has already made its views, so clearing does not affect row1.
        ArrayList items = new ArrayList();
        // Without edit rights this item gets a null listener, which createActionItem shows dimmed
        // and untappable.
        items.add(new BarItem("NEW CAPTURE", IconPaths.capturePath, !allowEdit ? null : new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onNewCapture();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        items.add(new BarItem("CAPTURED ITEMS", IconPaths.capturedItemsPath, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onCapturedItems();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        LinearLayout row1 = createRow(context, items);
        items.clear();
        // Only the label changes with allowEdit; the preview button is always active.
        String title = !allowEdit ? "PREVIEW" : "PREVIEW & EDIT";
        items.add(new BarItem(title, IconPaths.previewPath, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onPreview();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        items.add(new BarItem("SIMULATE", IconPaths.simulatePath, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onSimulate();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        LinearLayout row2 = createRow(context, items);
        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        ColorDrawable dividerDrawable = new ColorDrawable(Color.parseColor("#7f7f7f"));
        menuLayout.setDividerDrawable(dividerDrawable);
        menuLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        menuLayout.addView(row1);
        menuLayout.addView(row2);
        RelativeLayout.LayoutParams internalLayoutParams = null;
        // Landscape fills bottomArea with 20dp top and bottom margins. Portrait uses a fixed
        // height of 0.86 times the screen width and a 36dp top margin; for example, a width of
        // 1080px gives (int) 928.8 = 928px.
        if (landscape) {
            internalLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            internalLayoutParams.topMargin = ViewUtils2.dpToPx(20);
            internalLayoutParams.bottomMargin = ViewUtils2.dpToPx(20);

        } else {
            float height = (float) ViewUtils2.getScreenSize().x * 0.86F;
            internalLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) height);
            internalLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            internalLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            internalLayoutParams.topMargin = ViewUtils2.dpToPx(36);
        }
        // Both orientations use the same 15dp side margins.
        internalLayoutParams.leftMargin = ViewUtils2.dpToPx(15);
        internalLayoutParams.rightMargin = ViewUtils2.dpToPx(15);
        // When the base view has no bottomArea, the grid is built but never shown.
        if (bottomArea != null) {
            bottomArea.addView(menuLayout, internalLayoutParams);
        }
    }


    private void clearIcons() {
        ImageLoader.getInstance().load(IconPaths.capturePath, (ImageView) null);
        ImageLoader.getInstance().load(IconPaths.capturedItemsPath, (ImageView) null);
        ImageLoader.getInstance().load(IconPaths.previewPath, (ImageView) null);
        ImageLoader.getInstance().load(IconPaths.simulatePath, (ImageView) null);
        ImageLoader.getInstance().load(IconPaths.appInfoPath, (ImageView) null);
        ImageLoader.getInstance().load(IconPaths.exitPowermodePath, (ImageView) null);
    }

    @Override
    public ImageView createLogoView(Context context) {
        // Same oval logo construction as EditingModeCard, filled with the primary colour instead.
        ImageView logo = ViewNameEncoder.createImageView(ViewUtils2.dpToPx(1), IconPaths.walkmeLogoPath, null, context);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.parseColor(Colors.primaryColor));
        ViewUtils2.setBackground(logo, shape);
        logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return logo;
    }

    @Override
    public String getMainTitle() {
        return "POWER MODE";
    }

    @Override
    public void updateLayout() {
        // The base layout is updated first, then the grid params are rebuilt. This block repeats
        // the rules in createCloseArea, so the two must stay in step.
        super.updateLayout();
        if (menuLayout != null) {
            RelativeLayout.LayoutParams internalLayoutParams = null;
            if (landscape) {
                internalLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                internalLayoutParams.topMargin = ViewUtils2.dpToPx(20);
                internalLayoutParams.bottomMargin = ViewUtils2.dpToPx(20);

            } else {
                float height = (float) ViewUtils2.getScreenSize().x * 0.86F;
                internalLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) height);
                internalLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                internalLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                internalLayoutParams.topMargin = ViewUtils2.dpToPx(36);
            }
            internalLayoutParams.leftMargin = ViewUtils2.dpToPx(15);
            internalLayoutParams.rightMargin = ViewUtils2.dpToPx(15);
            menuLayout.setLayoutParams(internalLayoutParams);
        }
    }

    /**
     * One method per menu button; dismissal callbacks come from BarDismissListener.
     */
    public interface PowerModeMenuListener extends BaseBarView.BarDismissListener {
        void onNewCapture();

        void onCapturedItems();

        void onPreview();

        void onSimulate();

        void onAppInfo();

        void onExitPowerMode();
    }

}
