/*
 * Fills a LinearLayout with a registration progress bar made of two rows: step numbers joined by
 * line views, and the step names beneath them. The steps are register, an optional print-info
 * step, joint activate and finish, so there are three or four. The current activity decides which
 * step is highlighted. In 431x style the numbers are replaced by image backgrounds. The target
 * layout is emptied first, so calling this again rebuilds the bar instead of adding to it.
 */
package app.account2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.register.RegisterFlowConfig;
import app.util5.AppUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.ActivateJointActivity;
import com.renvenix.x431pro.activity.login.ActivateServiceActivity;
import com.renvenix.x431pro.activity.login.PrintEditInfoActivity;
import com.renvenix.x431pro.activity.login.RegistActivity;
import com.renvenix.x431pro.activity.login.RegistWalletActivity;
import com.renvenix.x431pro.activity.login.RegisterFinishActivity;

import java.util.ArrayList;

public final class RegistStepBar {

    public RegistStepBar() {
    }

    public static void buildStepBar(Context context, LinearLayout linearLayout, Activity activity) {

        linearLayout.removeAllViews();
        int indexFinal = 0;

        // Read once, so the highlight index and the step list agree on whether the print step
        // exists.
        boolean FeaturePrintFlow = RegisterFlowConfig.isPrintInfoEnabled();

        // Index is zero-based and must line up with stepNames. For example ActivateServiceActivity
        // is 2 with the print step and 1 without. An index with no matching step leaves every step
        // unhighlighted.
        indexFinal = (activity instanceof RegistActivity) ? 0 : (activity instanceof PrintEditInfoActivity) ? 1 :
                (activity instanceof RegistWalletActivity) ? FeaturePrintFlow ? 2 : 1 :
                        (activity instanceof ActivateJointActivity) ? FeaturePrintFlow ? 2 : 1 :

                                (activity instanceof ActivateServiceActivity) ? FeaturePrintFlow ? 2 : 1 :
                                        (activity instanceof RegisterFinishActivity) ? FeaturePrintFlow ? 3 : 2 : 0;

        // The order here fixes each step's index. With print info: register 0, print 1, joint
        // activate 2, finish 3. Without it: 0, 1 and 2. An activity that matches none of the
        // checks gets 0, so register is highlighted.
        ArrayList<String> stepNames = new ArrayList<>();
        stepNames.add(context.getString(R.string.register));
        if (FeaturePrintFlow) {
            stepNames.add(context.getString(R.string.regist_print_info));
        }
        stepNames.add(context.getString(R.string.joint_activate));
        stepNames.add(context.getString(R.string.finish));

        float lineWeight;
        // Only three or four names can occur here, giving each name cell a weight of 3.0 or 3.1.
        switch (stepNames.size()) {
            case 3:
                lineWeight = 3.0F;
                break;
            case 4:
                lineWeight = 3.1F;
                break;
            case 5:
                lineWeight = 3.3F;
                break;
            default:
                lineWeight = 3.0F;
                break;
        }

        LinearLayout layoutIndex = new LinearLayout(context);
        LinearLayout layoutStepName = new LinearLayout(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each row spans the parent's width and wraps
        // its own height.
        LinearLayout.LayoutParams paramsMatchWrap = new LinearLayout.LayoutParams(-1, -2);
        layoutIndex.setLayoutParams(paramsMatchWrap);
        layoutStepName.setLayoutParams(paramsMatchWrap);
        linearLayout.addView(layoutIndex);
        linearLayout.addView(layoutStepName);

        // Weight-1 spacers at both ends of each row pad the steps equally on the left and right.
        View spacerView1 = createSpacer(context);
        layoutIndex.addView(spacerView1);
        View spacerView2 = createSpacer(context);
        layoutStepName.addView(spacerView2);


        for (int i1 = 0; i1 < stepNames.size(); i1++) {
            // The displayed numbers start at 1, while i1 and indexFinal start at 0.
            String str2 = String.valueOf(i1 + 1);
            TextView textView1 = (TextView) LayoutInflater.from(context).inflate(R.layout.item_regist_step_view, (ViewGroup) layoutIndex, false);
            textView1.setText(str2);


            if (GDApplication.is431xStyle) {
                textView1.setText("");
                LinearLayout.LayoutParams paramsWrapWrap = new LinearLayout.LayoutParams(-2, -2);
                paramsWrapWrap.setMargins(10, 0, 10, 0);
                textView1.setLayoutParams(paramsWrapWrap);


                // Unchecked image by number: 1 uses step1, 2 uses step3, and 3 or higher uses
                // step4, so in a four-step bar steps 3 and 4 share an image.
                int i3 = R.drawable.step1_unchecked_431x;
                if ("1".equals(str2)) {

                    i3 = R.drawable.step1_unchecked_431x;
                } else if ("2".equals(str2)) {
                    i3 = R.drawable.step3_unchecked_431x;
                } else if ("3".equals(str2)) {
                    i3 = R.drawable.step4_unchecked_431x;
                } else {

                    i3 = R.drawable.step4_unchecked_431x;
                }
                textView1.setBackgroundResource(i3);
            }

            View view = LayoutInflater.from(context).inflate(R.layout.item_regist_step_line, layoutIndex, false);
            String str3 = (String) stepNames.get(i1);
            TextView textView2 = (TextView) LayoutInflater.from(context).inflate(R.layout.item_regist_step_textview, layoutIndex, false);
            textView2.setText(str3);
            // A width of 0 with lineWeight makes the names share the row by weight, alongside the
            // two weight-1 spacers.
            textView2.setLayoutParams(new LinearLayout.LayoutParams(0, -2,
                    lineWeight));

            // The current step gets the theme's checked icon and active text colour; in 431x style
            // its background is replaced again just below.
            if (i1 == indexFinal) {
                textView1.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.icon_regist_step_checked));
                textView2.setTextColor(context.getResources().getColor(AppUtils.getAttrResId(context, R.attr.color_regist_active)));

                if (GDApplication.is431xStyle) {

                    // Checked image by index: 0 uses step1, 1 uses step3, and any later index uses
                    // step4.
                    int i4 = R.attr.icon_regist_step4_checked;
                    if (i1 == 0) {
                        i4 = R.attr.icon_regist_step1_checked;
                    } else if (i1 == 1) {
                        i4 = R.attr.icon_regist_step3_checked;
                    }
                    textView1.setBackgroundResource(AppUtils.getAttrResId(context, i4));
                }
            }
            layoutIndex.addView(textView1);

            // Lines go only between numbers, so the first row holds n numbers and n-1 lines
            // between its spacers, e.g. 4 numbers and 3 lines.
            if (i1 != stepNames.size() - 1) {
                layoutIndex.addView(view);
            }
            layoutStepName.addView(textView2);
        }

        View spacerView3 = createSpacer(context);
        layoutIndex.addView(spacerView3);

        View spacerView4 = createSpacer(context);
        layoutStepName.addView(spacerView4);
    }

    /**
     * A view 10 pixels high with zero width and weight 1, so spare row width is split evenly among
     * the spacers.
     */
    public static View createSpacer(Context context) {
        View view = new View(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(0, 10, 1.0F));
        return view;
    }
}
