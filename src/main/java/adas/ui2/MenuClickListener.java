/*
 * Click handler whose item type depends on index. Index 0 dismisses a PwdCodeDialogFragment, and
 * any other index invokes the MenuItem's onclick action. The click is then reported to analytics.
 */
package adas.ui2;

import android.view.View;

import com.belvorix.adas.bean.MenuItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class MenuClickListener implements View.OnClickListener {

    public final int index;
    public final Object item;

    public MenuClickListener(Object item, int index){
        this.index = index;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        switch (index){
            case 0 :
                ((PwdCodeDialogFragment)item).dismiss();
                break;
            default :
                // Any non-zero index requires item to be a MenuItem, otherwise this cast throws.
                MenuItem menuItem = (MenuItem)item;
                menuItem.getOnclick().invoke();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
