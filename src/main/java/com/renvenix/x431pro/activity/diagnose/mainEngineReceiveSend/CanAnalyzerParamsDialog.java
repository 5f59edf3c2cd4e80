/*
 * A modal dialog holding two channel parameter setting views, one for each CAN channel. Its cancel
 * button dismisses it, and its confirm button is handled by ParamsConfirmClickListener. The
 * constructor wires everything, so both views are ready once the dialog is built. On confirm, the
 * listener reads each view's settings through getChSettingParams and passes them on through the
 * callback field.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;

import com.renvenix.x431.R;

import app.click.CanChannelConfig;
import app.click.DialogDismissClickListener;
import app.dialog.BaseDialog;
import app.util5.AppUtils;

import abbi.io.abbisdk.i0_2;

public final class CanAnalyzerParamsDialog extends BaseDialog {
   /**
    * Left null by the constructor. While it is null, confirm only closes the dialog.
    */
   public Callback callback;
   public CanAnalyzerParamsSettingView ch1ParamsView;
   public CanAnalyzerParamsSettingView ch2ParamsView;

   public CanAnalyzerParamsDialog(Context context) {
      super(context);
      // Not cancelable, so the back key and outside taps do not close it. Within this dialog,
      // closing is left to the two buttons.
      this.setCancelable(false);
      this.setContentView(R.layout.dialog_can_analyzer_params_setting_layout);
      Button cancelButton = this.findViewById(R.id.bt_cancel);
      Button confirmButton = this.findViewById(R.id.btn_confirm);
      // The cancel button's background is a state list built from theme attributes: three themed
      // drawables for specific state sets, then a default for the empty set. A state list uses the
      // first entry that matches, so the empty set has to be added last or it would hide the
      // others.
      StateListDrawable background = new StateListDrawable();
      int[] states = new int[]{16842919};
      Resources resources = this.context.getResources();
      i0_2.addThemeDrawableState(this.context, R.attr.bottom_button_bg_pressed, resources, background, states);
      states = new int[]{16842910};
      resources = this.context.getResources();
      i0_2.addThemeDrawableState(this.context, R.attr.bottom_button_bg, resources, background, states);
      states = new int[]{-16842910};
      resources = this.context.getResources();
      i0_2.addThemeDrawableState(this.context, R.attr.bottom_button_bg_disable, resources, background, states);
      states = new int[0];
      Drawable defaultDrawable = this.context.getResources().getDrawable(AppUtils.resolveThemeAttr(this.context, R.attr.bottom_button_bg));
      background.addState(states, defaultDrawable);
      cancelButton.setBackground(background);
      cancelButton.setOnClickListener(new DialogDismissClickListener(this));
      confirmButton.setOnClickListener(new ParamsConfirmClickListener(this));
      this.ch1ParamsView = this.findViewById(R.id.ch1_params_setting_view);
      this.ch1ParamsView.setChannelType(1);
      this.ch1ParamsView.setFixPin(true);
      this.ch1ParamsView.setSupportSW(true);
      this.ch1ParamsView.setChannel(0);
      this.ch1ParamsView.setChTitle("");
      this.ch2ParamsView = this.findViewById(R.id.ch2_params_setting_view);
      this.ch2ParamsView.setChannel(1);
      this.ch2ParamsView.setFixPin(false);
      this.ch2ParamsView.setChTitle("");
      this.ch2ParamsView.setChannelType(2);
   }

   /**
    * Any value other than 0, including negative or out-of-range numbers, returns the second view's
    * settings.
    */
   public final CanChannelConfig getChannelConfig(int channel) {
      CanAnalyzerParamsSettingView paramsView;
      if(channel == 0) {
         paramsView = this.ch1ParamsView;
      } else {
         paramsView = this.ch2ParamsView;
      }

      return paramsView.getChSettingParams();
   }

   /**
    * Returns null. The dialog's content comes from setContentView in the constructor.
    */
   @Override
   public final View getCustomView() {
      return null;
   }

   /**
    * Has no methods. ParamsConfirmClickListener casts the callback to LogFormat, so the object
    * assigned to callback has to be one.
    */
   public interface Callback {
   }
}
