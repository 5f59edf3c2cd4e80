/*
 * Shows a titled message dialog with a single button. In multi-window mode it resizes itself to
 * the window's share of the screen. The constructor applies the theme and layout, makes the window
 * background transparent and registers the size listener. show() registers the listener again and
 * immediately applies the current percentage. onMutiSizeChanage maps that percentage to a width
 * fraction and a button text size.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.R;

import display.DensityUtils;
import multiwindow.SizeChangeListener;
import multiwindow.WindowSizeSource;
import app.util5.AppUtils;

public final class UpgradeDialog extends Dialog {
    public final Button button1;
    public final TextView mVinInfo;
    public Context mContext;

    /**
     * Forwards only the first value to the resize logic; the second is ignored.
     */
    public final SizeChangeListener sizeChangeListener = new SizeChangeListener() {
        @Override
        public final void onSizeChange(int value, int num2) {
            onMutiSizeChanage(value);
        }
    };

    // num is the window's share of the screen in percent
    public final void onMutiSizeChanage(int num) {
        // Stays at 0.5 for a percentage with no case. For example, at 40 on a 1080 px screen the
        // width becomes 540 px and the button text size is left unchanged.
        double mulit = 0.5;
        int textSize;
        switch (num) {
            case 33: {
                mulit = 0.33;
                textSize = 12;
                setButtonTextSize(textSize);
                break;
            }
            // Worked example: at 50 on a 1080 px screen the width becomes (int)(1080 * 0.45) = 486
            // px.
            case 50: {
                mulit = 0.45;
                textSize = 14;
                setButtonTextSize(textSize);
                break;
            }
            case 67:
            case 100: {
                textSize = 16;
                setButtonTextSize(textSize);
                break;
            }
        }
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // An Activity context supplies its own screen size through DensityUtils, which replaces
        // the width from the display metrics.
        if (mContext != null && mContext instanceof Activity) {
            int[] sizeList = DensityUtils.getScreenSize((Activity) mContext);
            screenWidth = sizeList[0];
        }
        Window wd = this.getWindow();
        WindowManager.LayoutParams wmParams = wd.getAttributes();
        wd.setGravity(Gravity.CENTER);
        // Percentages below 67 get a fixed fraction of the screen width, while 67 and 100 fall
        // back to wrap-content width.
        if (mulit != 0 && num < 67) {
            wmParams.width = (int)(screenWidth * mulit);
        } else {
            wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmParams.gravity = Gravity.CENTER;
        wd.setAttributes(wmParams);
    }


	public UpgradeDialog(Context context, int value) {
		super(context);
        mContext = context;
		// Set before setContentView so that the layout is inflated under this theme.
		getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
		this.setContentView(R.layout.layout_diaglog_upgrade);
		TextView textView1 = (TextView) this.findViewById(R.id.tv_title);
		textView1.setText(context.getString(R.string.expired_prompt_title));
		this.mVinInfo = (TextView) this.findViewById(R.id.tv_show_message_new);
		this.mVinInfo.setText(context.getString(value));
		this.button1 = (Button)this.findViewById(R.id.button1);
	   Window window = this.getWindow();
	   // A zero alpha makes the window's own background invisible, so only the layout's drawing
	   // shows.
	   window.getDecorView().getBackground().setAlpha(0);
		this.button1.setOnClickListener(new DismissClickListener4(this));

		// Registration here only attaches the listener. The current size is applied when show()
		// runs.
		if (AppUtils.isMultiWindowEnabled()) {
            if (mContext instanceof WindowSizeSource) {
                ((WindowSizeSource) mContext).setOnMutiSizeChangeListener(sizeChangeListener);
            }

        }
	}

    /**
     * Applies the size in sp. It does nothing while button1 is still unassigned.
     */
    public final void setButtonTextSize(int size) {
        if (button1 != null) {
            button1.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    @Override
    public void dismiss(){
    	super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        if (AppUtils.isMultiWindowEnabled()) {
            if (mContext instanceof WindowSizeSource) {
                ((WindowSizeSource) mContext).setOnMutiSizeChangeListener(sizeChangeListener);
                // Applies the window's current share right after showing, so the dialog is sized
                // correctly before any later size change.
                onMutiSizeChanage(((WindowSizeSource) mContext).getWindowPercent());
            }

        }
    }
}
