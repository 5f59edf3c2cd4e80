/*
 * Preview panel whose header bottom alternates between two strips: an action bar with refresh and
 * stop tiles, and a readout of the step number and text. updateStep picks the readout when given a
 * real step and the action bar otherwise, and show() always returns to the action bar. The
 * header's image button is visible only with the action bar and opens a popup menu for previewing
 * another campaign or changing language. Each choice is routed to the PreviewActions listener.
 * updateLayout resizes the readout by the same orientation rules as the action bar.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.view.ContextThemeWrapper;

public class PreviewBarView extends WalkMeBaseView {
    /**
     * The step readout from createPreviewLayout; it sits in contentView only while a step is
     * displayed.
     */
    private RelativeLayout previewBar;
    private PreviewActions listener;
    /**
     * The current popup; it is rebuilt on every button tap and closed by dismiss().
     */
    private PopupMenu menu;
    private android.widget.TextView stepView;
    private android.widget.TextView textView;
    private View divider;

    /**
     * Off-screen holders whose loaded drawables become the popup item icons.
     */
    private ImageView firstIcon;
    private ImageView secondIcon;
    @Override
    public void updateLayout() {
        super.updateLayout();
        if(previewBar != null) {
            RelativeLayout.LayoutParams params;
            if(landscape) {
                params = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(240), ViewUtils2.dpToPx(64));
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.rightMargin = ViewUtils2.dpToPx(48);
            } else {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(72));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            previewBar.setLayoutParams(params);
        }
        if(divider != null) {
            divider.setVisibility(landscape? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public String getMainTitle() {
        return "PREVIEWING";
    }

    public interface PreviewActions extends WalkMeBaseListener {
        void onRefresh();

        void onStopPreview();

        void onChangeLanguage();

        void onPreviewAnother();
    }

    @Override
    public int getPreviewStyle() {
        return 0;
    }

    @Override
    public void updatePosition(Point point) {
        super.updatePosition(point);
    }

    @Override
    public void dismiss() {
        super.hide(false);
        if(menu != null) {
            menu.dismiss();
        }

    }

    /**
     * Builds the two tiles, the action bar and the readout, attaches the action bar and wires the
     * menu button. These fields are assigned after the superclass constructor has finished, so
     * they are still null while it runs.
     */
    public PreviewBarView(Context context, WMPromotionObject promotion, PreviewActions listener, boolean autoDrawn) {
        super(context, promotion, listener, autoDrawn);
        this.listener = listener;
        List<BarItem> barItems = new ArrayList<>();
        barItems.add(new BarItem("REFRESH CAMPAIGN", IconPaths.refreshPreviewPath, new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Hides with animation, so the dismiss listener fires later. onRefresh is called
                // at once, without waiting for the slide.
                PreviewBarView.this.hide(true);
                if (PreviewBarView.this.listener != null) {
                    PreviewBarView.this.listener.onRefresh();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        barItems.add(new BarItem("STOP PREVIEW", IconPaths.exitPreviewPath, new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Stop hides without triggering the dismiss listener.
                PreviewBarView.this.hide(false);
                if (PreviewBarView.this.listener != null) {
                    PreviewBarView.this.listener.onStopPreview();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        actionBar = super.createActionBar(context, barItems);
        previewBar = createPreviewLayout(context);
        // Puts the action bar into contentView and makes the menu button visible.
        switchLayouts(false);
        setupMenuButton();
        firstIcon = new ImageView(context);
        secondIcon = new ImageView(context);
        // A menu item shows no icon if its holder has no drawable when the menu is built.
        ImageLoader.getInstance().load(IconPaths.languagePath, firstIcon);
        ImageLoader.getInstance().load(IconPaths.previewAnotherPath, secondIcon);
    }

    /**
     * Two rows of label and value, "STEP #:" above "TEXT:", each 24dp tall, with the second 8dp
     * below the first. Labels are 80dp wide and 16dp from the left; values are 200dp wide, right
     * of their label. The outer sizing matches the action bar. Assigns stepView, textView and
     * divider.
     */
    private RelativeLayout createPreviewLayout(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        RelativeLayout.LayoutParams params;
        if(landscape) {
            params = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(240), ViewUtils2.dpToPx(64));
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.rightMargin = ViewUtils2.dpToPx(48);
        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(72));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.setLayoutParams(params);

        RelativeLayout step = new RelativeLayout(context);
        RelativeLayout text = new RelativeLayout(context);
        TextView valueView;
        TextView title = new TextView(context);
        title.setText("STEP #:");
        title.setTextColor(Color.parseColor("#aabed2"));
        title.setTextSize(13);
        title.setId(nextViewId++);
        int titleId = title.getId();
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(80), LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.leftMargin = ViewUtils2.dpToPx(16);
        step.addView(title, titleParams);
        title = new TextView(context);
        title.setText("TEXT:");
        title.setTextColor(Color.parseColor("#aabed2"));
        title.setTextSize(13);
        title.setId(nextViewId++);
        int textTitleId  = title.getId();
        // Reuses the first label's params object; it holds no id-based rules, so both labels are
        // placed the same way within their rows.
        text.addView(title, titleParams);

        valueView = new TextView(context);
        valueView.setTextColor(Color.parseColor("#202225"));
        valueView.setTextSize(15);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(200), LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        contentParams.addRule(RelativeLayout.RIGHT_OF, titleId);
        step.addView(valueView, contentParams);
        this.stepView = valueView;

        valueView = new TextView(context);
        valueView.setTextColor(Color.parseColor("#202225"));
        valueView.setTextSize(15);
        contentParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(200), LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        contentParams.addRule(RelativeLayout.RIGHT_OF, textTitleId);
        text.addView(valueView, contentParams);
        this.textView = valueView;

        RelativeLayout.LayoutParams stepParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(24));
        stepParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        stepParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        root.addView(step, stepParams);
        // The id is set here, before textParams' BELOW rule reads it a few lines down.
        step.setId(nextViewId++);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(24));
        textParams.addRule(RelativeLayout.BELOW, step.getId());
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams.topMargin = ViewUtils2.dpToPx(8);
        root.addView(text, textParams);
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#7f7f7f"));
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(1), LayoutParams.MATCH_PARENT);
        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        dividerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        root.addView(divider, dividerParams);
        divider.setVisibility(landscape? View.VISIBLE : View.INVISIBLE);
        return root;
    }

    private void setupMenuButton() {
        // The menu is wired only if the header built the button.
        if(closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    try {
                        if(menu != null) {
                            menu.dismiss();
                        }

                        Context context = PreviewBarView.this.getContext();
                        // PopupMenu from appcompat needs an AppCompat theme, so a fresh
                        // Theme.AppCompat.Light is wrapped around the view's context whatever the
                        // host's theme.
                        Resources.Theme theme = context.getResources().newTheme();
                        theme.applyStyle(R.style.Theme_AppCompat_Light, false);
                        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, theme);
                        PreviewBarView.this.menu = new PopupMenu(contextThemeWrapper, v);
                        // Item ids 0 and 1 are what the switch below dispatches on.
                        MenuItem item = PreviewBarView.this.menu.getMenu().add(Menu.NONE, 0, 0, "Preview Another Campaign");
                        Drawable icon = PreviewBarView.this.secondIcon.getDrawable();
                        item.setIcon(icon);
                        item = PreviewBarView.this.menu.getMenu().add(Menu.NONE, 1, 0, "Change Campaign Language");
                        icon = PreviewBarView.this.firstIcon.getDrawable();
                        item.setIcon(icon);
                        PreviewBarView.this.menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public boolean onMenuItemClick(MenuItem item) {
                                // Dismisses the panel before calling the chosen callback; with a
                                // null listener the panel stays open.
                                if(PreviewBarView.this.listener != null){
                                    PreviewBarView.this.dismiss();
                                    switch(item.getItemId()) {
                                        case 0:
                                            PreviewBarView.this.listener.onPreviewAnother();
                                            break;
                                        case 1:
                                            PreviewBarView.this.listener.onChangeLanguage();
                                            break;
                                    }
                                }
                                SensorsDataAutoTrackHelper.trackMenuItem(item);
                                return true;
                            }
                        });

                        // Force the popup menu to show the item icons.
                        if (PreviewBarView.this.menu.getMenu() instanceof MenuBuilder) {
                            try {
                                // setOptionalIconsVisible is not public on MenuBuilder, so it is
                                // reached by reflection. If that fails, the menu still opens
                                // without icons.
                                Method method = PreviewBarView.this.menu.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                                method.setAccessible(true);
                                method.invoke(PreviewBarView.this.menu.getMenu(), true);
                            } catch (Exception e) {
                                Logger2.log(e.getMessage());
                            }
                        }
                        PreviewBarView.this.menu.show();
                    } catch (Exception e) {
                        // Any failure while building or showing the menu is logged; the click is
                        // still tracked.
                        Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("failed to config menu ")));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public ImageView createLogoView(Context context) {
        ImageView icon = ViewNameEncoder.createImageView(ViewUtils2.dpToPx(1), IconPaths.previewWtPath, null, context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor(Colors.successColor));
        ViewUtils2.setBackground(icon, circle);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return icon;
    }

    @Override
    public void updateStep(int stepNumber, String stepTitle) {
        boolean showStepView = stepNumber != -1 && stepTitle != null;
        if(showStepView) {
            setStepText(stepNumber, stepTitle);
        }
        switchLayouts(showStepView);
    }

    private void setStepText(int stepNumber, String stepTitle) {
        if(previewBar != null) {
            if(stepView != null) {
                // "%d" formats with the default locale's digits.
                stepView.setText(String.format("%d", stepNumber));
            }
            if(textView != null) {
                textView.setText(stepTitle);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Resets to the action bar so a readout from an earlier step does not reappear after
        // re-showing.
        switchLayouts(false);
    }

    /**
     * Keeps one strip in contentView at a time: the other is detached from whatever holds it, and
     * the chosen one is added. The menu button is visible only with the action bar.
     */
    private void switchLayouts(boolean showStepView) {
        View viewToRemove = showStepView? actionBar : previewBar;
        View viewToAdd = !showStepView? actionBar : previewBar;
        if(viewToRemove != null && viewToRemove.getParent() != null){
            ((ViewGroup)viewToRemove.getParent()).removeView(viewToRemove);
        }
        // Adding a view that already has a parent throws IllegalStateException, so an attached
        // strip is left as it is.
        if(contentView != null && viewToAdd != null && viewToAdd.getParent() == null) {
            contentView.addView(viewToAdd);
        }
        if(closeButton != null) {
            closeButton.setVisibility(showStepView? View.INVISIBLE : View.VISIBLE);
        }
    }
}
