/*
 * Shows a fixed help page on getting the joint verification code. It picks which images appear by
 * brand and region, and the back key closes it at once.
 */
package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.util5.AppUtils;

public class HowToGetJointVerifyCodeActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_how_to_get_joint_verify_code);
        setTitle(R.string.get_identify_code_head);
        // The custom edition calls hideNewSession on this page.
        if (GDApplication.isCustomEdition){
            hideNewSession();
        }
        // Other brands or the local region see one general image in place of the two images. Both
        // branches set all three views, so the layout's default visibility does not matter.
        if (AppUtils.isOtherBrand(this) || AppUtils.isLocalRegion(baseActivity)) {
            findViewById(R.id.img1).setVisibility(View.GONE);
            findViewById(R.id.img2).setVisibility(View.GONE);
            findViewById(R.id.general_image).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.img1).setVisibility(View.VISIBLE);
            findViewById(R.id.img2).setVisibility(View.VISIBLE);
            findViewById(R.id.general_image).setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key-down finishes the activity and consumes the event; all other keys get
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
