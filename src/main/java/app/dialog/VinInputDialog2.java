/*
 * Base for dialogs that collect a VIN through a dropdown edit field with an on-screen keyboard, a
 * scan icon and an optional message. The constructor stores the title, message, input mode and
 * flags, optionally resizes the window, then calls initViews, which reloads the saved VIN list
 * from preferences and binds the views. A dialog built with landscape resizing repeats both steps
 * on configuration changes. showWithButtons attaches the confirm and second buttons and shows the
 * dialog, while subclasses supply onScanClick, onDismissed and onVinResult.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.q0_2;
import app.keyboard.EditKeyboardHelper;
import app.evralix.EvraLixManager;
import app.util5.StringUtils;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.VinDropdownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import prefs.PreferenceHelper;
import logging.Logger2;
import dravolia.SpeechCmdResult;

import java.io.IOException;
import java.util.ArrayList;

public abstract class VinInputDialog2 extends BaseDialog {
    public VinDropdownEditText vinInput;
    public TextView messageView;
    public ImageView scanIcon;
    public View rootView = null;
    public ArrayList<String> vinList = new ArrayList();
    public static final int DEFAULT_FLAG = 0;
    public boolean scanEnabled = true;
    public boolean skipVisible = true;
    public String message;
    public int inputMode = 0;
    public String title;
    public boolean landscapeResize = false;
    public boolean limitLength = false;

    @Override
    public final View getCustomView() {
        return this.rootView;
    }

    @Override
    public final SpeechCmdResult clickButtonByText(String speechText) {
        Logger2.log("devuser", d0_2.concat("对话框识别:", speechText));
        // A spoken phrase equal to the scan-QR-codes string, ignoring case, triggers onScanClick
        // and returns result 0; any other phrase goes to the base handling.
        this.clickResult = 0;
        SpeechCmdResult cmdResult = new SpeechCmdResult();
        if (this.context.getString(R.string.scan_qrcodes).equalsIgnoreCase(speechText)) {
            this.onScanClick();
            cmdResult.setResult(0);
            return cmdResult;
        }
        return super.clickButtonByText(speechText);
    }

    public final void initViews() {
        String string=PreferenceHelper.getInstance(this.context).getString("vin_list");
        // A missing or empty saved list, or one that fails to deserialize, leaves vinList as it
        // was, which is empty on first use.
        if(string!=null&&!string.equals("")) {
            try {
                Object obj=StringUtils.deserialize(string);
                this.vinList = (ArrayList<String>)obj;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.vinInput = rootView.findViewById(R.id.edit_vin_input);
        if(inputMode != 0) {
            this.vinInput.setClearIconVisible(false);
        }
        this.messageView = rootView.findViewById(R.id.tv_message);
        if(inputMode == 2) {
            this.vinInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        }
        // setFilters replaces the whole filter array, so when both apply the 8-character limit
        // overrides mode 2's limit of 500.
        if(this.limitLength) {
            this.vinInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        }
        // List text size is 18 when either global flag is set and 26 otherwise.
        this.vinInput.setListTextSize(GDApplication.httM || EvraLixManager.isToolMini() ? 18 : 26);
        this.scanIcon = rootView.findViewById(R.id.image_scan_vin);
        ((LinearLayout)rootView.findViewById(R.id.view_input_keyboard)).setVisibility(View.VISIBLE);
        new EditKeyboardHelper(this.vinInput, rootView, inputMode==2);
        this.scanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                VinInputDialog2.this.onScanClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.vinInput.setView(this.vinInput);
        this.vinInput.setList(this.vinList);
        // message must not be null; an empty string leaves the message view as the layout defines
        // it.
        if(!this.message.isEmpty()) {
            this.messageView.setText(this.message);
            this.messageView.setVisibility(View.VISIBLE);
            if(GDApplication.tenantSwitchTwo) {
                q0_2.setTextColorRes(this.context, R.color.white, this.messageView);
            }
        }

        this.setTitleText(this.title);
    }

    public abstract void onScanClick();

    public VinInputDialog2(Context context, String title) {
        this(context, title, "", 0, false, false);
    }

    public VinInputDialog2(Context context, String title, String message, int inputMode, boolean landscape, boolean limit) {
        super(context);
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input_vin, null);
        this.context = context;
        this.title = title;
        this.message = message;
        this.inputMode = inputMode;
        this.landscapeResize = landscape;
        this.limitLength = limit;
        if(landscape) {
            this.applyDefaultSize();
        }

        // Runs last because initViews reads the title, message, inputMode and limitLength set
        // above.
        this.initViews();
    }

    @Override
    public final void onConfigChanged(Configuration newConfig) {
        // Only dialogs built with landscape set react; re-running initViews reloads the VIN list
        // and creates a new keyboard helper.
        if(this.landscapeResize) {
            this.applyDefaultSize();
            this.initViews();
        }

    }

    @Override
    public final void applyDefaultSize() {
        int nMinWH = this.getContext().getResources().getDisplayMetrics().widthPixels;
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        TypedValue widthPercentage = new TypedValue();
        this.getContext().getResources().getValue(R.dimen.dialog_width_percent, widthPercentage, true);
        // Width is a fraction of the screen width, so 1080 pixels at a fraction of 0.8 gives 864;
        // height wraps its content.
        lp.width = (int)((float)nMinWH * widthPercentage.getFloat());
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 17 is the value of Gravity.CENTER.
        lp.gravity = 17;
        dialogWindow.setAttributes(lp);
    }

    public final void dismissDialog() {
        // Goes straight to the base dismiss, so onDismissed is not called.
        super.dismiss();
    }

    public final void showSkip(boolean visible) {
        // Shows the dialog with the skip text on the second button.
        this.showWithButtons(R.string.skip);
    }

    public final void showWithButtons(int secondButtonTextId) {
        this.setFirstButton(R.string.btn_confirm, false, new VinConfirmClickListener(this));
        if(this.scanEnabled) {
            this.setSecondButton(secondButtonTextId, false, new SaveClickListener(this));
        }

        // Without VIN scan support, skipVisible is cleared, which hides the scan icon's parent row
        // below; 0 there is View.VISIBLE.
        if(!Logger2.isVinScanSupported()) {
            this.skipVisible = false;
        }

        ((View)this.scanIcon.getParent()).setVisibility(this.skipVisible ? 0 : View.GONE);
        this.setCanceledOnTouchOutside(false);
        this.show();
    }

    @Override
    public final void dismiss() {
        // onDismissed runs only while the dialog is showing, so dismissing a dialog that is
        // already hidden does not fire it.
        if(this.isShowing()) {
            this.onDismissed();
        }

        super.dismiss();
    }

    public abstract void onDismissed();

    public abstract void onVinResult(String vin);

    @Override
    public final void onWindowPercentChanged(int percent) {
        Logger2.log("devuser","---KeyboardUtil---");
        // A change of window percent rebuilds the keyboard helper for the same field and mode.
        new EditKeyboardHelper(this.vinInput, rootView, this.inputMode == 2);
    }

}
