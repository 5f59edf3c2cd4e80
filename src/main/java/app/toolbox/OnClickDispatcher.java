/*
 * Runs one of four click actions, chosen by the type code fixed at construction, and casts the
 * stored target to the class that action expects. It then reports the click to
 * SensorsDataAutoTrackHelper.
 */
package app.toolbox;

import abbi.io.abbisdk.f0_2;

import android.view.View;

import com.renvenix.x431pro.activity.HomeFragment2;
import com.belvorix.adas.bean.MenuItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import adas.ui2.DeviceWifiFragment;
import adas.ui2.PasswordDialogListener;
import controllers.RecordSink;
import dialogs.Dialog2;

public final class OnClickDispatcher implements View.OnClickListener {

  public final int type;

  public final Object target;

  public OnClickDispatcher(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    // Types 0 to 2 are fixed cases, and any other value treats target as a MenuItem and invokes
    // its onclick. A target of the wrong class throws ClassCastException before the click is
    // tracked.
    switch(type) {
        case 0:
        {
            HomeFragment fragment = (HomeFragment)target;

        HomeFragment2.sInstance.openTirePressureGun(fragment.getActivity(), 0);
    }   break;

    case 1:
    {
      ((RecordSink)target).flush();
    }   break;

    case 2:
    {
        DeviceWifiFragment fragment = (DeviceWifiFragment)target;

        fragment.getDialogManager().show(new PasswordDialogListener(fragment),
                new Dialog2.DialogButton[]{Dialog2.DialogButton.NEGATIVE, Dialog2.DialogButton.POSITIVE},
                f0_2.a, null);
    }   break;

    default:
    {
        MenuItem item = ((MenuItem)target);

        item.getOnclick().invoke();
    }   break;
    }

    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
