/*
 * Fragment screen that adds a help button to the title bar and, when it is tapped, shows a dialog
 * of help texts and pictures for CAN message analysis. On creation it reads the caller's class
 * name from its bundle into lastActivityClass and into the static JsonUtils2.lastActivityClass.
 * While the screen is resumed it sets the global DiagnoseConstants.isCanAnalyzer flag. onPause
 * leaves that flag alone, and only onDestroy clears it.
 */
package app.click;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.dialog.PictureMessageDialog;
import display.DensityUtils;
import app.json.JsonUtils2;

/**
 * 功能: 报文分析帮助界面
 */
public class CanAnalyzerHelpActivity extends BaseFragment {
    /**
     * Holds the value read from the bundle key intent_extra_key_last_activity_class. It stays null
     * when the fragment was given no bundle.
     */
    public String lastActivityClass;

    public void onEmptyHook() {
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This drawable id is also the menu tag that rightTitleClickEvent compares against to
        // recognise the help button.
        resetTitleRightMenu(new int[]{com.launch.core.R.drawable.select_right_top_btn_help_message});
        // With a bundle, the static field gets whatever getString returns for the key, which can
        // be null if the key is absent. Without a bundle it gets this empty string.
        String lastActivityClassName = "";
        if (getBundle() != null) {
            lastActivityClassName = this.getBundle().getString("intent_extra_key_last_activity_class");
            this.lastActivityClass = lastActivityClassName;
        }
        JsonUtils2.lastActivityClass = lastActivityClassName;
    }

    @Override
    public void rightTitleClickEvent(int type, View v) {
        super.rightTitleClickEvent(type, v);
        // Only a menu view tagged with an Integer equal to the help drawable id opens the dialog.
        // Any other title click gets only the superclass handling.
        if (v.getTag(R.id.view_tag_menu) instanceof Integer) {
            if ((Integer) v.getTag(R.id.view_tag_menu) == com.launch.core.R.drawable.select_right_top_btn_help_message) {
                PictureMessageDialog builder = new PictureMessageDialog(this.mContext);
                builder.setTitle(R.string.help);
                builder.setCancelable(true);
                // The dialog's own message text and picture are hidden, so its content comes only
                // from the views added below.
                builder.messageText.setVisibility(View.GONE);
                builder.pictureView.setVisibility(View.GONE);
                // Colour 0 makes both the window background and the decor view transparent, so
                // only the dialog's layout is drawn.
                builder.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                builder.getWindow().getDecorView().setBackgroundColor(0);
                WindowManager.LayoutParams attributes = builder.getWindow().getAttributes();
                // Width is the screen width minus dp_80 on each side. For example, a 1280 px wide
                // screen where dp_80 resolves to 80 px gives 1280 - 160 = 1120 px.
                attributes.width = DensityUtils.getScreenSize()[0] - (getResources().getDimensionPixelOffset(R.dimen.dp_80) * 2);
                attributes.gravity = Gravity.CENTER;
                builder.getWindow().setAttributes(attributes);
                builder.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_30);
                // Entries are added in this order: text one, picture one, text two, picture two,
                // and a final text. Each is indented by dp_30, and every entry after the first
                // gets a dp_5 top margin.
                builder.addTextView(getString(R.string.can_analyzer_help_message_one),
                        -10395295, params);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params2.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_30);
                params2.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_5);
                // Pictures are aligned to the start edge; the text entries keep the default
                // gravity.
                params2.gravity = Gravity.START;
                builder.addImageView(R.drawable.can_analyzer_help_pic_one, params2);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params3.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_30);
                params3.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_5);
                builder.addTextView(getString(R.string.can_analyzer_help_message_two),
                        -10395295, params3);
                LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params4.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_30);
                params4.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_5);
                params4.gravity = Gravity.START;
                builder.addImageView(R.drawable.can_analyzer_help_pic_two, params4);
                LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params5.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_30);
                params5.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_5);
                builder.addTextView(getString(R.string.can_analyzer_help_message),
                        -14963920, params5);
                builder.show();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is set on each resume, so it is true again whenever the screen comes back to
        // the front.
        DiagnoseConstants.isCanAnalyzer = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is the only place the flag is cleared, so it stays true through pauses until the
        // fragment is destroyed.
        DiagnoseConstants.isCanAnalyzer = false;
    }
}
