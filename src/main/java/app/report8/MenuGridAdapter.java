/*
 * Shows BasicMenuBean entries as grid rows with a title and an optional help icon, choosing
 * item_gridlist_menu_mm5 when AppUtils.isMmLayout() returned true at construction. The title is
 * replaced by an entry from translationMap when one exists. A help click builds a content string
 * from the row position and groupIndex and passes it to commandSender with a code chosen by
 * menuType. The caller must therefore set groupIndex, menuType and commandSender before help icons
 * are tapped.
 */
package app.report8;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.diagnose.report.DiagnoseView;
import app.util5.AppUtils;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.q0_2;
import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import obd.report.TranslationResult;

import java.util.ArrayList;

/**
 * 列表视图的简单adpater
 */
public final class MenuGridAdapter extends BaseAdapter {
    public final LayoutInflater inflater;//得到一个LayoutInfalter对象用来导入布局
    public final ArrayList<BasicMenuBean> menuItems;
    /**
     * Read once in the constructor. Changing it later only affects rows inflated afterwards, and
     * recycled rows keep the layout they were built with.
     */
    public  boolean useMmLayout =false;
    public Context context;
    /* 这个类里面保存了每个item里面的一个TextView和一个ImageView，这样，我们在做页面的时候就能
     * 对某个item里面的对象进行各种设置。
     */
    public MenuViewHolder viewHolder = null;
    public int groupIndex;
    public String menuType;
    public DiagnoseView commandSender;
    /**
     * Optional; when it or its map is null, the raw menu titles are shown.
     */
    public TranslationResult translationMap;

    public MenuGridAdapter(ArrayList<BasicMenuBean> list, Context context) {
        this.menuItems = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        useMmLayout = AppUtils.isMmLayout();
    }


    @Override
    public final int getCount() {
        return menuItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            viewHolder = new MenuViewHolder();
            convertView = inflater.inflate(useMmLayout?R.layout.item_gridlist_menu_mm5:R.layout.item_gridlist_menu, null);
            viewHolder.titleView = convertView.findViewById(R.id.title);
            viewHolder.helpButton = convertView.findViewById(R.id.helpbt);
            convertView.setTag(viewHolder);
            // Applied only when the row is first inflated, and the colors stay on that view, so
            // recycled rows keep them.
            if(GDApplication.tenantSwitchTwo){
                convertView.findViewById(R.id.caricon).setBackgroundResource(R.color.white_1_4);
                q0_2.setTextColorRes(context,R.color.white,viewHolder.titleView);
            }
        } else {
            viewHolder = (MenuViewHolder) convertView.getTag();
        }
        // Runs on every bind, not only on inflate, so reused rows also get white text on
        // small-screen or tablet layouts.
        if (AppUtils.isSmallScreen(context) || AppUtils.isTabletLayout(context)) {
            // 使用白色的字体
            q0_2.setTextColorRes(context,R.color.white,viewHolder.titleView);
        }
        if ("1".equals(menuItems.get(position).getHasHelp())) {
            viewHolder.helpButton.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind because rows are recycled, and the captured
            // position must match the row now shown. groupIndex, menuType and commandSender are
            // read when the click happens, not when the row is bound.
            viewHolder.helpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    String content = b0_2.builderOf("1").append(ByteHexHelper.intToTwoHexString(position)).append(ByteHexHelper.intToTwoHexString(groupIndex)).toString();
                    // Only menu types "330", "340" and "350" send anything. "350" rebuilds content
                    // with an "01" prefix and a third field made from 0. menuType must be non-null
                    // here, since switching on a null String throws.
                    switch (menuType) {
                        case "330":
                            commandSender.showMessage("78", content, 3);
                            break;
                        case "340":
                            commandSender.showMessage("77", content, 3);
                            break;
                        case "350":
                            content = b0_2.builderOf("01").append(ByteHexHelper.intToTwoHexString(position)).append(ByteHexHelper.intToTwoHexString(groupIndex)).append(ByteHexHelper.intToTwoHexString(0)).toString();
                            commandSender.showMessage("85", content, 3);
                            break;
                        default:
                            break;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Hides the icon so a recycled row that last showed a help entry does not keep it.
            if (viewHolder.helpButton != null)
                viewHolder.helpButton.setVisibility(View.GONE);
        }
        String menuName = menuItems.get(position).getTitle();
        if (translationMap != null && translationMap.getMap() != null) {
            // Looks up the translation keyed by the original title; a missing or empty result
            // falls back to the title itself.
            String codeName = translationMap.getMap().get(menuName);
            if (!TextUtils.isEmpty(codeName)) {
                viewHolder.titleView.setText(codeName);
            } else {
                viewHolder.titleView.setText(menuName);
            }
        } else {
            viewHolder.titleView.setText(menuName);
        }
        return convertView;
    }

    public final class MenuViewHolder {
        public TextView titleView;
        public ImageView helpButton;
    }
}
