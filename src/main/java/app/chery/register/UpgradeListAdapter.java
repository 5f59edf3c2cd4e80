/*
 * List adapter that shows one row per EcuUpgradeItem in the ECU upgrade list. getView binds either
 * a new row or a recycled one through a view holder stored in the row's tag. It sets the selection
 * checkbox, turns the item's numeric state into a label plus progress-bar and percentage
 * visibility, and fills the version text fields. When showHistory is set, each row also gets a
 * history control that opens a SpinnerPopup of earlier software versions, sized and placed against
 * the clicked view. Checkbox changes keep the owning fragment's select-all box in step, and the
 * history popup stores its state in that fragment.
 */
package app.chery.register;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.dialog.SpinnerPopup;
import app.dialog.DismissDelegate;
import app.report2.EcuUpgradeItem;
import app.report2.SoftwareVersionRecord;

import app.util5.AppUtils;

public final class UpgradeListAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Read on every bind, so a change only shows on rows that are drawn again, for example after
     * notifyDataSetChanged.
     */
    public boolean showHistory;

    /**
     * Public and replaceable: getCount, getItem and getView read this list directly each time, so
     * replacing it needs a redraw, and a null list makes getCount throw.
     */
    public List<EcuUpgradeItem> items;

    /**
     * Marker interface with no methods; the adapter reaches its owner only by casting the listener
     * to FlashUpgradeFragment.
     */
    public interface UpgradeItemListener {}
    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups; it is stored as
     * the row's tag.
     */
    public final class UpgradeItemViewHolder {
        public ProgressBar progressBar;
        public CheckBox historyCheckBox;
        public View historyContainer;
        public TextView updatePercentView;
        public TextView updateStateView;
        public TextView upgradeTypeView;
        public TextView ecuNameView;
        public TextView currentAppVerView;
        public TextView expectAppVerView;
        public TextView currentCalVerView;
        public TextView expectCalVerView;
        public TextView partNumberView;
        public CheckBox checkBox;
    }

    /**
     * Both the checkbox and the history handlers cast this to FlashUpgradeFragment. The history
     * handler does so without a null check, so a null or any other listener type fails on click.
     */
    public final UpgradeItemListener itemListener;
    /**
     * Only 0 enables the checkbox of items that are not forced; any other value locks them while
     * keeping their current checked state.
     */
    public int upgradeMode;

    public UpgradeListAdapter(Context context, List<EcuUpgradeItem> items, UpgradeItemListener callback) {
        this.context = context;
        this.items = items;
        this.itemListener = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The position is used as the id, so ids do not stay with an item when the list changes.
     */
    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        UpgradeItemViewHolder holder;
        final EcuUpgradeItem item = items.get(position);
        // A null view means there is no row to reuse. The row is inflated without a parent, which
        // drops the root's XML layout params, so match-parent width and wrap-content height are
        // set by hand.
        if (view == null) {
            holder = new UpgradeItemViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_chery_ecu_upgrade_list, null, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.checkBox = view.findViewById(R.id.cbox_item);
            holder.upgradeTypeView = view.findViewById(R.id.tv_upgrade_type);
            holder.ecuNameView = view.findViewById(R.id.tv_ecu_name);
            holder.currentAppVerView = view.findViewById(R.id.tv_current_soft_version);
            holder.expectAppVerView = view.findViewById(R.id.tv_expect_soft_version);
            holder.currentCalVerView = view.findViewById(R.id.tv_current_calsoft_version);
            holder.expectCalVerView = view.findViewById(R.id.tv_expect_calsoft_version);
            holder.partNumberView = view.findViewById(R.id.tv_part_number);
            holder.updatePercentView = view.findViewById(R.id.tv_update_percentage);
            holder.updateStateView = view.findViewById(R.id.tv_update_state);
            holder.progressBar = view.findViewById(R.id.pb_update_progress);
            holder.historyCheckBox = view.findViewById(R.id.tv_get_history_version);
            holder.historyContainer = view.findViewById(R.id.fl_history_version_select);
            view.setTag(holder);
        } else {
            holder = (UpgradeItemViewHolder) view.getTag();
        }

        // The listener is removed before setChecked so that binding a reused row does not fire the
        // previous item's listener and write this state into that other item.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Forced updates are always shown checked and disabled, and get no listener, so the user
        // cannot clear them; the item's own checked flag is not changed here.
        if (item.isForceUpdate()) {
            holder.checkBox.setBackgroundResource(R.drawable.select_checkbox);
            holder.checkBox.setEnabled(false);
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setBackgroundResource(R.drawable.select_checkbox_gray);
            holder.checkBox.setEnabled(upgradeMode == 0);
            holder.checkBox.setChecked(item.isChecked());
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                /**
                 * Called when the checked state of a compound button has changed.
                 *
                 * @param buttonView The compound button view whose state has changed.
                 * @param isChecked  The new checked state of buttonView.
                 */
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The item's flag is written first so that the all-checked scan below sees the
                    // new value.
                    item.setChecked(isChecked);
                    if (null != itemListener) {
                        FlashUpgradeFragment dialog = ((FlashUpgradeFragment) itemListener);
                        // Unchecking any row clears select-all at once. Checking one scans the
                        // fragment's adapter list and ticks select-all only if every item there is
                        // checked. For example, with 3 items and 2 checked, checking the third
                        // leaves isAllChecked true and ticks the box.
                        if (!isChecked) {
                            dialog.selectAllBox.setChecked(false);
                        } else {
                            List<EcuUpgradeItem> list = dialog.adapter.items;
                            if (list != null && list.size() > 0) {
                                boolean isAllChecked = true;
                                for (int size = 0; size < list.size(); size++) {
                                    if (!list.get(size).isChecked()) {
                                        isAllChecked = false;
                                    }
                                }
                                dialog.selectAllBox.setChecked(isAllChecked);
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });
        }

        // Maps the item state code to a label and to progress-bar and percentage visibility.
        // Values with no case, such as 6 or 8, leave the label and both views as they were.
        switch (item.getState()) {
            case 0:
                holder.updateStateView.setText(R.string.chery_vds_soft_upgrade);
                holder.progressBar.setVisibility(View.GONE);
                holder.updatePercentView.setVisibility(View.GONE);
                break;
            // Waiting for download shows the bar at 0 and no percentage.
            case 1:
                holder.updateStateView.setText(R.string.chery_vds_wait_download);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(0);
                holder.updatePercentView.setVisibility(View.GONE);
                break;
            // Downloading (2) and flashing (11) share the same progress display. For example, a
            // percent of 45 shows "45%" and sets the bar to 45; only the label differs by state.
            case 2:
            case 11:
                if (holder.progressBar.getVisibility() == View.GONE)
                    holder.progressBar.setVisibility(View.VISIBLE);
                if (holder.updatePercentView.getVisibility() == View.GONE) {
                    holder.updatePercentView.setVisibility(View.VISIBLE);
                }
                holder.updatePercentView.setText(item.getUpdatePercent() + "%");
                holder.progressBar.setProgress(item.getUpdatePercent());
                // The break keeps state 2 on the download label, while 11 goes on to the flashing
                // label.
                if (item.getState() == 2) {
                    holder.updateStateView.setText(R.string.chery_vds_in_download);
                    break;
                }

                holder.updateStateView.setText(R.string.chery_vds_flashing);
                break;
            // Only the percentage is hidden here; the progress bar keeps whatever visibility and
            // value it already had.
            case 3:
                holder.updateStateView.setText(R.string.chery_vds_download_succeed);
                if (holder.updatePercentView.getVisibility() == View.VISIBLE)
                    holder.updatePercentView.setVisibility(View.GONE);
                break;
            case 4:
                holder.updateStateView.setText(R.string.chery_vds_in_check);
                holder.progressBar.setVisibility(View.GONE);
                if (holder.updatePercentView.getVisibility() == View.VISIBLE)
                    holder.updatePercentView.setVisibility(View.GONE);
                break;
            // Check failure, like the unzip, download and flash failures below, hides both the bar
            // and the percentage.
            case 5:
                holder.updateStateView.setText(R.string.chery_vds_check_failed);
                holder.progressBar.setVisibility(View.GONE);
                if (holder.updatePercentView.getVisibility() == View.VISIBLE)
                    holder.updatePercentView.setVisibility(View.GONE);
                break;
            // Unzipping uses the same bar-plus-percentage display as downloading.
            case 7:
                holder.updateStateView.setText(R.string.chery_vds_in_unzip);
                if (holder.progressBar.getVisibility() == View.GONE)
                    holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(item.getUpdatePercent());
                if (holder.updatePercentView.getVisibility() == View.GONE)
                    holder.updatePercentView.setVisibility(View.VISIBLE);
                holder.updatePercentView.setText(item.getUpdatePercent() + "%");
                break;
            case 9:
                holder.updateStateView.setText(R.string.chery_vds_unzip_failed);
                if (holder.progressBar.getVisibility() == View.VISIBLE)
                    holder.progressBar.setVisibility(View.GONE);
                if (holder.updatePercentView.getVisibility() == View.VISIBLE) {
                    holder.updatePercentView.setVisibility(View.GONE);
                }
                break;
            // Waiting to flash resets the bar to 0 and hides the percentage.
            case 10:
                holder.updateStateView.setText(R.string.chery_vds_wait_flash);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(0);
                if (holder.updatePercentView.getVisibility() == View.VISIBLE) {
                    holder.updatePercentView.setVisibility(View.GONE);
                }
                break;
            // A finished flash pins the bar at 100 whatever percent the item holds.
            case 12:
                holder.updateStateView.setText(R.string.chery_vds_flash_succeed);
                holder.progressBar.setProgress(100);
                if (holder.progressBar.getVisibility() == View.GONE)
                    holder.progressBar.setVisibility(View.VISIBLE);
                if (holder.updatePercentView.getVisibility() == View.VISIBLE) {
                    holder.updatePercentView.setVisibility(View.GONE);
                }
                break;
            case 13:
                holder.updateStateView.setText(R.string.chery_vds_download_failed);
                holder.progressBar.setVisibility(View.GONE);
                if (holder.updatePercentView.getVisibility() == View.VISIBLE)
                    holder.updatePercentView.setVisibility(View.GONE);
                break;
            case 14:
                holder.updateStateView.setText(R.string.chery_vds_flash_failed);
                holder.progressBar.setVisibility(View.GONE);
                if (holder.updatePercentView.getVisibility() == View.VISIBLE)
                    holder.updatePercentView.setVisibility(View.GONE);
                break;
        }
        // Upgrade type 0 gets the factory label; every other value gets the custom label.
        if (items.get(position).getUpgradeType() == 0) {
            holder.upgradeTypeView.setText(R.string.chery_vds_upgrade_type_factory);
        } else {
            holder.upgradeTypeView.setText(R.string.chery_vds_upgrade_type_custom);
        }
        // These texts are set on every bind, so a reused row never shows another item's versions.
        holder.ecuNameView.setText(items.get(position).getEcu());
        holder.currentAppVerView.setText(items.get(position).getCurrentAppVer());
        holder.currentCalVerView.setText(items.get(position).getCurrentCalVer());
        holder.expectAppVerView.setText(items.get(position).getUpdateAppVer());
        holder.expectCalVerView.setText(items.get(position).getUpdateCalVer());
        holder.partNumberView.setText(items.get(position).getPartNumber());

        if (showHistory) {
            holder.historyContainer.setVisibility(View.VISIBLE);
            // The down-arrow icon and the unchecked state are reset on every bind, which undoes
            // the up-arrow that an earlier click set on a reused row.
            Drawable drawable = context.getResources().getDrawable(R.drawable.upgrade_vesion_down_selector);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.historyCheckBox.setCompoundDrawables(null, null, drawable, null);
            holder.historyCheckBox.setClickable(true);
            holder.historyCheckBox.setChecked(false);
            holder.historyCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // A click that AppUtils.shouldIgnoreClick rejects is still tracked but opens
                    // nothing.
                    if (AppUtils.shouldIgnoreClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    // Switches the clicked checkbox to the up-arrow icon.
                    if (view instanceof CheckBox) {
                        Drawable historyIcon = context.getResources().getDrawable(R.drawable.upgrade_vesion_up_selector);
                        historyIcon.setBounds(0, 0, historyIcon.getMinimumWidth(), historyIcon.getMinimumHeight());
                        ((CheckBox) view).setCompoundDrawables(null, null, historyIcon, null);
                    }

                    FlashUpgradeFragment dialog = (FlashUpgradeFragment) itemListener;
                    // The item is read again at click time using the position captured when the
                    // row was bound.
                    EcuUpgradeItem clickedItem = items.get(position);
                    // The popup opens only while the fragment's retryCount is 0; otherwise the
                    // click is only tracked.
                    if (dialog.retryCount == 0) {
                        // The clicked view and item are stored on the fragment so that the
                        // handlers built with the fragment below can reach them.
                        dialog.contentView = view;
                        dialog.ecuItem = clickedItem;
                        // A null history list only shows a short toast. An empty list still goes
                        // on to build a popup with no rows.
                        if (clickedItem.getHistorySoftVersions() == null) {
                            NToast.shortToast(dialog.dialogContext, "\u65e0\u5386\u53f2\u7248\u672c\u4fe1\u606f");
                        } else {
                            List<SoftwareVersionRecord> versions = dialog.ecuItem.getHistorySoftVersions();
                            dialog.flashTask = new SpinnerPopup(dialog.dialogContext);
                            // The popup is 1.8 times as wide as the clicked view; for example, a
                            // 200 px view gives 360. Highlighting of the selected row is turned
                            // off.
                            dialog.flashTask.popupWidth = (int) (dialog.contentView.getWidth() * 1.8F);
                            dialog.flashTask.highlightSelected = false;
                            List<String> labels = new ArrayList<>();
                            for (int i = 0; i < versions.size(); i++) {
                                // A missing app or calibration version shows as "/", and each
                                // label puts the two versions on separate lines.
                                String appVer = TextUtils.isEmpty(versions.get(i).getAppSoftWareVer()) ? "/" : versions.get(i).getAppSoftWareVer();
                                String calVer = "/";
                                if (!TextUtils.isEmpty(versions.get(i).getCalSoftWareVer())) {
                                    calVer = versions.get(i).getCalSoftWareVer();
                                }
                                labels.add(dialog.dialogContext.getResources().getString(R.string.chery_vds_history_app_ver) + appVer + "\n"
                                        + dialog.dialogContext.getResources().getString(R.string.chery_vds_history_cal_ver) + calVer);
                            }
                            SpinnerPopup popup = dialog.flashTask;
                            // The labels are built in list order, so row i of the popup
                            // corresponds to versions.get(i) in the list given to the click
                            // listener.
                            popup.itemClickListener = new VersionItemClickListener(dialog, versions);
                            popup.dismissListener = new PopupDismissListener(dialog);
                            View anchor = dialog.contentView;
                            if (anchor != null) {
                                popup.listView.setAdapter(new ArrayAdapter<>(popup.context, R.layout.simple_spinner_item_text_left, labels));
                                popup.popupWindow.setOnDismissListener(new DismissDelegate(popup));
                                Adapter adapter = popup.listView.getAdapter();
                                View measuredView = null;
                                int width;
                                int initialHeight;
                                int itemHeight;
                                if (adapter != null) {
                                    // size the popup to the widest item
                                    width = 0;
                                    for (int i = 0; i < adapter.getCount(); i++) {
                                        measuredView = adapter.getView(i, null, popup.listView);
                                        // A measure spec of 0 is UNSPECIFIED, so each row reports
                                        // its natural width.
                                        measuredView.measure(0, 0);
                                        if (measuredView.getMeasuredWidth() > width) {
                                            width = measuredView.getMeasuredWidth();
                                        }
                                    }
                                    itemHeight = (int) popup.context.getResources().getDimension(R.dimen.spinner_item_height);
                                    // initialHeight keeps the two-row starting height for the
                                    // above-anchor offset. Worked example with itemHeight 48: 1
                                    // label gives 48, 2 give 97, 5 give 146, and 0 labels keep 96.
                                    initialHeight = popup.popupHeight = itemHeight * 2;
                                    if (itemHeight > 0) {
                                        // at most three rows are shown, plus one pixel per divider
                                        if (labels.size() < 3 && labels.size() > 0) {
                                            popup.popupHeight = labels.size() - 1 + labels.size() * itemHeight;
                                        } else if (labels.size() >= 3) {
                                            popup.popupHeight = itemHeight * 3 + 2;
                                        }
                                    }
                                } else {
                                    itemHeight = 0;
                                    initialHeight = 0;
                                    width = 0;
                                }
                                // measuredView stays null only when the adapter has no rows, and
                                // then the preset width is used. Otherwise the measured widest row
                                // is used only when the preset is exactly 200; for example, a 300
                                // px anchor gives a preset of 540, which wins.
                                if (measuredView == null) {
                                    width = popup.popupWidth;
                                } else {
                                    int presetWidth = popup.popupWidth;
                                    if (presetWidth != 200) {
                                        width = presetWidth;
                                    }
                                }
                                popup.listView.setLayoutParams(new LinearLayout.LayoutParams(width, popup.popupHeight));
                                // Scrollbars and fast scroll are turned off only for the 200-wide
                                // preset.
                                if (popup.popupWidth == 200) {
                                    popup.listView.setVerticalScrollBarEnabled(false);
                                    popup.listView.setFastScrollEnabled(false);
                                }
                                int[] location = new int[2];
                                anchor.getLocationOnScreen(location);
                                // getLocationOnScreen fills in x then y; an anchor reported at 0,0
                                // gets no popup at all.
                                if (location[0] != 0 || location[1] != 0) {
                                    // not enough room below the anchor: show the popup above it
                                    if (popup.context.getResources().getDisplayMetrics().heightPixels - location[1] - itemHeight < popup.popupHeight) {
                                        // Example: on a 1920 px screen with the anchor at y 1800
                                        // and rows 48 high, only 72 px are left, which is under a
                                        // 146 px popup. The popup then shows at y 1800 − 96 =
                                        // 1704, because the offset uses the two-row initialHeight
                                        // and not popupHeight.
                                        popup.popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, location[0], location[1] - initialHeight);
                                    } else {
                                        popup.popupWindow.showAsDropDown(anchor);
                                    }
                                }
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            // Hiding the container when history is off also hides any control left over from a
            // reused row's earlier bind.
            holder.historyContainer.setVisibility(View.GONE);
        }
        return view;
    }
}
