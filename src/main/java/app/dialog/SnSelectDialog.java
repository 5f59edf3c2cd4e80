/*
 * Builds a choice dialog in one of two shapes: a radio group of two or three labelled options, or
 * a row of icon items. In the radio form, CheckedChangeListener keeps selectedText equal to the
 * checked button's label. A confirm tap or spoken confirm word later reports that text through the
 * abstract onOptionSelected. In the icon form, each item reports its own option on tap and closes
 * the dialog. clickButtonByText lets speech pick an option by matching part of a label, and
 * showWithConfirmButton adds the confirm button and shows the dialog.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import abbi.io.abbisdk.d0_2;
import logging.Logger2;
import dravolia.SpeechCmdResult;
import utils.IconItem;

public abstract class SnSelectDialog extends BaseDialog {
    public RadioGroup radioGroup;
    /**
     * These stay null in the icon-list form, since that constructor looks up no radio buttons;
     * clickButtonByText checks for that.
     */
    public RadioButton firstButton;
    public RadioButton secondButton;
    /**
     * Looked up only by the six-argument constructor, and so also in the four-argument form, which
     * delegates to it; null otherwise.
     */
    public RadioButton thirdButton;
    public TextView messageView;
    public View rootView = null;
    /**
     * These hold the strings as passed in, while what is shown and reported comes from the button
     * labels, which the two-option constructor swaps.
     */
    public String firstOption;
    public String secondOption;

    // 选中的内容
    public String selectedText;

    /**
     * Checked button change listener
     */
    public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        /**
         * Copies the checked button's label, not the stored option, into selectedText; an
         * unrecognised id leaves the previous selection in place.
         */
        @Override
        @SensorsDataInstrumented
        public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
            switch (checkedId) {
                case R.id.btn_select_1:
                    selectedText = firstButton.getText().toString();
                    break;

                case R.id.btn_select_2:
                    selectedText = secondButton.getText().toString();
                    break;

                case R.id.btn_select_3:
                    selectedText = thirdButton.getText().toString();
                    break;

                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        }
    }


    /**
     * Two-option form: no button starts checked, and the white text style flag recolours only the
     * two labels.
     */
    public SnSelectDialog(Context context, String firstOption, String secondOption) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_sn_select, null);
        this.firstOption = firstOption;
        this.secondOption = secondOption;

        radioGroup = rootView.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new CheckedChangeListener());
        firstButton = rootView.findViewById(R.id.btn_select_1);
        secondButton = rootView.findViewById(R.id.btn_select_2);
        messageView = rootView.findViewById(R.id.tv_message);

        // the first button shows the second option and vice versa
        firstButton.setText(secondOption);
        secondButton.setText(firstOption);
        // Because of the swap, confirming without touching a button reports firstOption, which is
        // the text shown on the second button.
        selectedText = firstOption;

        if (GDApplication.isWhiteTextStyle) {
            //字体颜色换成白色
            firstButton.setTextColor(context.getResources().getColor(R.color.white));
            secondButton.setTextColor(context.getResources().getColor(R.color.white));
        }

        setTitle(R.string.custom_diaglog_title);
    }


    /**
     * Icon-list form: the title is allowed to wrap onto several lines, the width factor is set to
     * 0.70, and the help button is turned into a close button.
     */
    public SnSelectDialog(Context context, ArrayList<IconItem> itemList) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_container_horizontal, null);
        FlexboxLayout mFlexboxLayout = rootView.findViewById(R.id.flexbox_layout_container);
        messageView = rootView.findViewById(R.id.tv_message);
        mLinearLayout = rootView.findViewById(R.id.linear_container);

        // An empty list adds no views, leaving only the title and close button.
        if (itemList.size() > 0) {

            for (IconItem item : itemList) {
                View iconItem = LayoutInflater.from(this.context).inflate(R.layout.layout_icon_item, null);
                ImageView imageView = iconItem.findViewById(R.id.image_icon);
                TextView textView = iconItem.findViewById(R.id.tv_name);
                imageView.setImageResource(item.iconRes);
                textView.setText(this.context.getString(item.labelRes));
                mLinearLayout.addView(iconItem);

                // Each click reports that item's own option rather than selectedText and then
                // closes the dialog, so this form needs no confirm step.
                iconItem.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        SnSelectDialog.this.onOptionSelected(item.option);
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }

        }


        messageView.setText(R.string.hd_autosearch_region_tip);
        messageView.setVisibility(View.GONE);
        setTitle(R.string.hd_autosearch_region_tip);
        titleView.setSingleLine(false);

        // The title container is switched to wrap content so its height follows the multi-line
        // title.
        LinearLayout infoRegion = this.findViewById(R.id.view_title);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) infoRegion.getLayoutParams();
        layoutParams1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        infoRegion.setLayoutParams(layoutParams1);

        setWidthPercent(0.70f);
        helpButton.setVisibility(View.VISIBLE);
        helpButton.setImageResource(R.drawable.cancel_box);
        // The reused help button only dismisses and never calls onOptionSelected.
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleView.setGravity(Gravity.LEFT);
        layoutType = 1;
    }


    /**
     * Delegates with an empty third option, so the third button is not made visible here.
     */
    public SnSelectDialog(Context context, String firstOption, String secondOption, String title) {
        this(context, firstOption, secondOption, "", "", title);

    }

    /**
     * Unlike the two-option form, labels follow argument order and the first button starts
     * checked, matching the initial selectedText.
     */
    public SnSelectDialog(Context context, String firstOption, String secondOption,
                          String thirdOption, String btnCancel, String title) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_sn_select, null);
        this.firstOption = firstOption;
        this.secondOption = secondOption;

        radioGroup = rootView.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new CheckedChangeListener());
        firstButton = rootView.findViewById(R.id.btn_select_1);
        secondButton = rootView.findViewById(R.id.btn_select_2);
        thirdButton = rootView.findViewById(R.id.btn_select_3);
        messageView = rootView.findViewById(R.id.tv_message);

        firstButton.setChecked(true);
        firstButton.setText(firstOption);
        secondButton.setText(secondOption);
        selectedText = firstOption;

        // The third button is made visible only for a non-empty option; otherwise its visibility
        // is whatever the layout gives it.
        if (!TextUtils.isEmpty(thirdOption)) {
            thirdButton.setText(thirdOption);
            thirdButton.setVisibility(View.VISIBLE);
        }

        // The tenant switch also forces white labels, and below it swaps the button drawables and
        // clears the group background with colour 0, which is transparent.
        if (GDApplication.isWhiteTextStyle || GDApplication.isTenantSwitchTwo) {
            //字体颜色换成白色
            firstButton.setTextColor(context.getResources().getColor(R.color.white));
            secondButton.setTextColor(context.getResources().getColor(R.color.white));
            thirdButton.setTextColor(context.getResources().getColor(R.color.white));
        }

        if (GDApplication.isTenantSwitchTwo) {
            firstButton.setButtonDrawable(R.drawable.bg_com_btn_eur_2024);
            secondButton.setButtonDrawable(R.drawable.bg_com_btn_eur_2024);
            thirdButton.setButtonDrawable(R.drawable.bg_com_btn_eur_2024);
            radioGroup.setBackgroundColor(0);
        }

        setTitleText(title);
        if (TextUtils.isEmpty("")) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText("");
        }
    }

    public abstract void onOptionSelected(String option);

    /**
     * Passes showConfirmButton to setFirstButton, whose click goes to DismissClickListener7, then
     * blocks dismissal by an outside touch before showing.
     */
    public final void showWithConfirmButton(boolean showConfirmButton) {

        setFirstButton(R.string.btn_confirm, showConfirmButton, new DismissClickListener7(this));
        setCanceledOnTouchOutside(false);
        show();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final View getCustomView() {
        return rootView;
    }

    public LinearLayout mLinearLayout;

    /**
     * Buttons are tried in the order first, second, third, so text found in several labels picks
     * the earliest one. Text matching no label but equal to the confirm string reports the current
     * selectedText, and anything else goes to the base dialog.
     */
    @Override
    public final SpeechCmdResult clickButtonByText(String text) {
        Logger2.log("xiaoming", d0_2.concat("对话框识别:", text));
        SpeechCmdResult result = new SpeechCmdResult();
        // An empty text is contained in every label, so it always matches the first button when
        // that button exists. The label of the matched button is what gets reported, since in
        // the two-option form the labels and stored options are swapped.
        if (firstButton != null && firstButton.getText().toString().contains(text)) {
            firstButton.setChecked(true);
            selectedText = firstButton.getText().toString();
            onOptionSelected(selectedText);
        } else if (secondButton != null && secondButton.getText().toString().contains(text)) {
            secondButton.setChecked(true);
            selectedText = secondButton.getText().toString();
            onOptionSelected(selectedText);
        } else if (thirdButton != null && thirdButton.getText().toString().contains(text)) {
            thirdButton.setChecked(true);
            onOptionSelected(thirdButton.getText().toString());
        } else if (text.equals(context.getString(R.string.btn_confirm))) {
            onOptionSelected(selectedText);
        } else {
            return super.clickButtonByText(text);
        }

        // Reached only after a local match: the dialog closes and the result is 0, whereas
        // unmatched text returns the base class result unchanged.
        dismiss();
        result.setResult(0);
        return result;
    }

}
