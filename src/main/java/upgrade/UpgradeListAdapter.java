/*
 * Builds the group rows of an expandable software-upgrade list, one row per SoftInfo taken from
 * the inherited groups list. Each row is inflated once in a layout chosen by device and style
 * flags, with its views cached in an ItemHolder stored as the view's tag; every call then rebinds
 * text, sizes, visibility and listeners from the current SoftInfo. User actions go back through
 * the inherited listener: checking a row updates SoftInfo before onConfirm, the version arrow
 * calls onItemAction, the more area calls onSoftChecked and the content area calls onResult.
 */
package upgrade;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.DisplayUtils;

import app.data.model.SoftInfo;

import app.upgrade.UpgradeCallback;

import display.DensityUtils;

import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;

public final class UpgradeListAdapter extends ExpandableAdapter {

    /**
     * View references for one group row, filled once when the row is inflated and reused on each
     * rebind; a field stays null when the chosen layout lacks that view.
     */
    public static final class ItemHolder {
        public LinearLayout itemBase;
        public CheckBox checkBox;
        public TextView carName;
        public TextView curVersion;
        public CheckBox upgradeCheck;
        public TextView fileSize;
        public LinearLayout softInfoArea;
        public RelativeLayout expandArea;
        public ImageView divisionExpand;
        public ImageView expiredIcon;
        public RelativeLayout moreArea;
        public RelativeLayout contentArea;
        public TextView content;
    }


    /**
     * Whether each row's content area is shown; read on every getGroupView call.
     */
    public boolean contentVisible;

    public UpgradeListAdapter(Context context, UpgradeCallback listener) {
        super(context, listener);
    }

    @Override
    public final View getGroupView(final int groupPosition, final boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // softInfo and itemHolder are final so the listeners created below can capture them; each
        // bind creates fresh listeners tied to this position.
        final SoftInfo softInfo = groups.get(groupPosition);
        final ItemHolder itemHolder;
        // A new row picks its layout from the padx and Lanvoria flags only once. A recycled row keeps
        // that layout and only has its data rebound below.
        if (convertView == null) {
            itemHolder = new ItemHolder();
            if (GDApplication.padxPro) {
                convertView = inflater.inflate(
                        R.layout.expired_list_item_padx, null);
            } else {
                if (AppUtils.isLanvoriaStyle()) {
                    if (AppUtils.isThrottleStyle()) {
                        convertView = inflater.inflate(
                                R.layout.expired_list_item_throttle, null);
                    }else{
                        convertView = inflater.inflate(
                                R.layout.expired_list_item_lanvoria, null);
                    }
                } else
                    convertView = inflater.inflate(R.layout.expired_list_item,
                            null);
            }

            itemHolder.itemBase = (LinearLayout) convertView.findViewById(R.id.expired_item_base);
            itemHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbox_item);
            // The Lanvoria checkbox background is set only at creation, so recycled rows keep it.
            if (AppUtils.isLanvoriaStyle())
                itemHolder.checkBox.setBackgroundDrawable(AppUtils.getCheckBoxBackground(context));
            itemHolder.carName = (TextView) convertView.findViewById(R.id.tv_carname_item);
            itemHolder.curVersion = (TextView) convertView.findViewById(R.id.tv_curversion_item);
            itemHolder.upgradeCheck = (CheckBox) convertView.findViewById(R.id.tv_upgradeversion_item);
            itemHolder.fileSize = (TextView) convertView.findViewById(R.id.tv_filesize_item);
            RelativeLayout item = (RelativeLayout) convertView.findViewById(R.id.iv_expired_item);
            ImageView itemImg = (ImageView) convertView.findViewById(R.id.iv_expired_item_img);
            LinearLayout upgrade_item_part1 = (LinearLayout) convertView.findViewById(R.id.upgrade_item_part1);
            RelativeLayout upgrade_item_part2 = (RelativeLayout) convertView.findViewById(R.id.upgrade_item_part2);
            Button upgradeIntro = (Button) convertView.findViewById(R.id.upgrade_intro);
            Button softIntro = (Button) convertView.findViewById(R.id.soft_intro);
            Button test_car_model = (Button) convertView.findViewById(R.id.test_car_model);
            Button warnning = (Button) convertView.findViewById(R.id.warnning);
            itemHolder.softInfoArea = (LinearLayout) convertView.findViewById(R.id.soft_info_area);
            itemHolder.expandArea = (RelativeLayout) convertView.findViewById(R.id.lin_expand);
            itemHolder.divisionExpand = (ImageView) convertView.findViewById(R.id.division_expand);
            itemHolder.expiredIcon = (ImageView) convertView.findViewById(R.id.upgrade_soft_expired);
            itemHolder.moreArea = (RelativeLayout) convertView.findViewById(R.id.upgrade_more);
            itemHolder.contentArea = (RelativeLayout) convertView.findViewById(R.id.upgrade_content_area);
            itemHolder.content = (TextView) convertView.findViewById(R.id.upgrade_content_text);
            ImageView upgradeMore = (ImageView) convertView.findViewById(R.id.upgrade_content_more);
            TextView price = (TextView) convertView.findViewById(R.id.price);
            // The holder is stored as the tag, which the else branch reads back for recycled rows.
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // When file sizes are hidden, the size view is set GONE on every bind; nothing in this
        // method makes it visible again.
        if (AppUtils.isFileSizeHidden())
            itemHolder.fileSize.setVisibility(View.GONE);

        // content is null for layouts without upgrade_content_text; an empty explanation shows the
        // software_optimization_update text.
        if (itemHolder.content != null) {
            if (StringUtils.isEmpty(softInfo.getSoftExplain()))
                itemHolder.content.setText(context.getString(R.string.software_optimization_update));
            else
                itemHolder.content.setText(softInfo.getSoftExplain());
        }

        // Only an optional item of type 3 gets the clickable version arrow and the visible info
        // area; every other row has them cleared in the else branch, so a recycled row does not
        // keep them.
        if ((softInfo != null) && (softInfo.isMust() == false)
                && (3 == softInfo.getType())) {
            Drawable drawable = context.getResources().getDrawable(
                    AppUtils.isLanvoriaStyle() ?
                            GDApplication.padxPro ?
                                    R.drawable.padx_upgrade_down
                                    : com.launch.core.R.drawable.lanvoria_arrow_down
                    : R.drawable.upgrade_vesion_down_selector);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; unset bounds would leave it empty.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            itemHolder.upgradeCheck
                    .setCompoundDrawables(null, null, drawable, null);
            itemHolder.upgradeCheck.setClickable(true);
            itemHolder.softInfoArea.setVisibility(View.VISIBLE);
            // Reset on each bind, so a recycled row starts unchecked with the down arrow.
            itemHolder.upgradeCheck.setChecked(false);
            itemHolder.upgradeCheck
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(View v) {
                            if (v instanceof CheckBox) {
                                // A click swaps the arrow to its up form, picked by the same style
                                // rules as the down form, then reports the soft ID and group
                                // position; the down arrow comes back only on the next bind.
                                Drawable drawable = context
                                        .getResources()
                                        .getDrawable(
                                                AppUtils.isLanvoriaStyle()
                                                        ? GDApplication.padxPro ?
                                                        R.drawable.padx_upgrade_up
                                                        : com.launch.core.R.drawable.lanvoria_arrow_up
                                                        : R.drawable.upgrade_vesion_up_selector);
                                drawable
                                        .setBounds(
                                                0,
                                                0,
                                                drawable
                                                        .getMinimumWidth(),
                                                drawable
                                                        .getMinimumHeight());
                                ((CheckBox) v).setCompoundDrawables(null,
                                        null, drawable, null);
                            }
                            listener.onItemAction(v, softInfo.getSoftId(),
                                    groupPosition);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        } else {
            itemHolder.upgradeCheck.setCompoundDrawables(null, null, null,
                    null);
            itemHolder.upgradeCheck.setClickable(false);
            itemHolder.upgradeCheck.setChecked(false);
            itemHolder.upgradeCheck.setOnClickListener(null);
            itemHolder.softInfoArea.setVisibility(View.GONE);
            // fileSize may have received a click listener from the checkbox callback below, so
            // that listener is cleared here too.
            itemHolder.fileSize.setCompoundDrawables(null, null, null, null);
            itemHolder.fileSize.setClickable(false);
            itemHolder.fileSize.setOnClickListener(null);
        }

        if (softInfo != null) {
            ViewGroup.LayoutParams params = itemHolder.itemBase
                    .getLayoutParams();
            int height;
            // Row height comes from upgrade_item_main_height via DensityUtils.toPixels; in
            // portrait with a notch 45 is added, so a value of 120 becomes 165, while landscape
            // uses the value as is.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏显示
                height = DensityUtils.toPixels(NetworkUtils.getDimension(context,
                        R.dimen.upgrade_item_main_height));
                if (DisplayUtils.hasNotch())
                    height += 45;
            } else {// 横屏显示
                height = DensityUtils.toPixels(NetworkUtils.getDimension(context,
                        R.dimen.upgrade_item_main_height));
            }
            params.height = height;
            itemHolder.itemBase.setLayoutParams(params);
            itemHolder.carName.setText(softInfo.getSoftName());

            itemHolder.curVersion.setText(softInfo.getMaxOldVersion());
            itemHolder.upgradeCheck.setText(softInfo.getVersionNo());
            itemHolder.fileSize.setText(AppUtils.formatFileSize(softInfo.getFileSize()));
            // Mandatory items keep whatever checked state the model holds, since their checkbox is
            // disabled.
            if (softInfo.isMust()) {
                itemHolder.checkBox.setEnabled(false);
            } else {
                itemHolder.checkBox.setEnabled(true);
            }
            // The old listener is removed before setChecked; otherwise a recycled row's listener,
            // bound to a different SoftInfo, would fire for the programmatic change and update the
            // wrong item.
            itemHolder.checkBox.setOnCheckedChangeListener(null);
            itemHolder.checkBox.setChecked(softInfo.isChecked());

            itemHolder.checkBox
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        @SensorsDataInstrumented
                        public final void onCheckedChanged(CompoundButton arg0,
                                                     boolean arg1) {
                            // The model is updated before onConfirm so the callback sees the new
                            // state; afterwards fileSize gets a listener that only tracks the
                            // click, which also makes it clickable.
                            softInfo.setChecked(arg1);
                            listener.onConfirm();

                            itemHolder.fileSize.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public final void onClick(View v) {
                                    // 点击文件大小不做处理
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });

                            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                        }
                    });
            // The expired icon shows when getExpired or isExpiring is true.
            if (softInfo.getExpired() || softInfo.isExpiring()) {
                itemHolder.expiredIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.expiredIcon.setVisibility(View.GONE);
            }
            itemHolder.expandArea.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    // isExpanded is the value captured at bind time, so the toggle relies on the
                    // row being rebound after each expand or collapse; with no listView nothing
                    // happens.
                    if (listView != null) {
                        if (isExpanded) {
                            listView.collapseGroup(groupPosition);
                        } else {
                            listView.expandGroup(groupPosition, true);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The expand control appears only for software with divisions whose package ID does
            // not start with RESET; under Lanvoria style the icon is the theme or red-green
            // selector, otherwise the default selector.
            if (softInfo.isHaveDivisions()
                    && !softInfo.getSoftPackageID().startsWith("RESET")) { // 厂家复位不支持展开节点
                itemHolder.expandArea.setVisibility(View.VISIBLE);

                int resId = R.drawable.selector_expand_division;
                if (AppUtils.isLanvoriaStyle())
                    resId = GDApplication.lanvoriaThemeEnabled ? R.drawable.lanvoria_selector_expand_division : R.drawable.lanvoria_selector_redgreen_expand_division;
                itemHolder.divisionExpand.setImageResource(resId);
            } else {
                itemHolder.expandArea.setVisibility(View.GONE);
            }
        }

        // Activated mirrors isExpanded so the division selector can show the expanded or collapsed
        // image; this runs even when softInfo is null.
        itemHolder.divisionExpand.setActivated(isExpanded);
        //版本更新说明按钮事件
        itemHolder.moreArea.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public final void onClick(View arg0) {
                // The more area passes the SoftInfo and the area view itself to onSoftChecked.
                listener.onSoftChecked(softInfo, itemHolder.moreArea);
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        // On maxlite the version arrow is turned off after the earlier branch, even for optional
        // type 3 items, while the info area keeps the visibility set above.
        if (GDApplication.maxlite) {
            itemHolder.upgradeCheck.setCompoundDrawables(null, null, null,
                    null);
            itemHolder.upgradeCheck.setClickable(false);
            itemHolder.upgradeCheck.setChecked(false);
            itemHolder.upgradeCheck.setOnClickListener(null);
        }

        if (itemHolder.contentArea != null) {
            // contentArea exists only in some layouts; its visibility follows contentVisible, and
            // a click sends the SoftInfo to onResult with a null second argument.
            if (contentVisible)
                itemHolder.contentArea.setVisibility(View.VISIBLE);
            else
                itemHolder.contentArea.setVisibility(View.GONE);

            itemHolder.contentArea.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    listener.onResult(softInfo, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        return convertView;
    }

    /**
     * Only stores the flag; the adapter does not refresh itself, so rows change when getGroupView
     * is next called.
     */
    @Override
    public final void setContentVisible(boolean visible) {
        this.contentVisible = visible;
    }

}
