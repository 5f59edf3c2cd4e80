/*
 * Updates the owner fragment's serial-number label, login prompts, icon grid and bottom buttons.
 * Each message's what code picks one branch, and the branch reads and writes the owner's fields
 * directly. Code 1 shows the selected serial and makes the label a picker only when there are
 * several serials. Code 5 handles a login conflict, and its confirm button posts code 6, which
 * opens a login dialog. Codes 8, 9 and 11 refresh the list or disable bottom buttons, code 10
 * sizes the grid for the device and window and reloads its items, and any other code does nothing.
 */
package app.diagnose.ui2;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.LoginHelper;
import app.util5.NetworkUtils;
import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.cardata.CarIcon;
import app.util2.LocaleUtils;
import app.evralix.EvraLixManager;
import prefs.PreferenceHelper;
import app.util5.AppUtils;

import java.util.List;

/**
 * Holds no state besides its owner, so all shared state lives on the fragment. Messages run on
 * this handler's looper, which must be the thread that owns the owner's views.
 */
public final class CarIconHandler extends Handler {
    public final SoftwareClearFragment owner;

    public CarIconHandler(SoftwareClearFragment owner) { this.owner = owner; }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (owner.serialNoView == null) return;
                owner.serialNoView.setText(owner.selectedSerialNo);
                // An empty selection with no logged-in user falls back to the last serial saved
                // under carSerialNo. A logged-in user with an empty selection sees an empty label.
                if ("".equals(owner.selectedSerialNo) && !AppUtils.isLoggedIn(owner.mContext)) {
                    String serial = owner.prefs.getString("carSerialNo");
                    owner.serialNoView.setText(serial);
                }
                // The arrow and click handling appear only with two or more serials. With zero,
                // one or a null list, both are removed, so an arrow left by an earlier message
                // does not stay.
                if (owner.serialNoList != null && owner.serialNoList.size() > 1) {
                    int resId = GDApplication.lanvoria
                            ? com.launch.core.R.drawable.lanvoria_arrow_down
                            : R.drawable.up_orange_arrow;
                    Drawable drawable = owner.mContext.getResources().getDrawable(resId);
                    // setCompoundDrawables draws with the drawable's own bounds, so without this
                    // call the arrow would have zero size and not show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    owner.serialNoView.setCompoundDrawables(null, null, drawable, null);
                    // The owner itself handles the label click.
                    owner.serialNoView.setOnClickListener(owner);
                } else {
                    owner.serialNoView.setCompoundDrawables(null, null, null, null);
                    owner.serialNoView.setOnClickListener(null);
                }
                break;
            case 5:
                owner.serialNoView.setText(owner.selectedSerialNo);
                // The logout broadcast, the isconflict flag and clearing the stored login run only
                // with a context. The dialog below is built either way.
                if (owner.mContext != null) {
                    abbi.io.abbisdk.s0_2.sendBroadcast("logout", owner.mContext);
                    PreferenceHelper.getInstance(owner.mContext).putBoolean("isconflict", true);
                    LoginHelper.clearLoginInfo();
                }
                BaseDialog dialog = new MessageDialog(owner.mContext, R.string.login_conflict_dialog_title, R.string.login_conflict_dialog_content);
                dialog.applyButtonTheme(2);
                dialog.setFirstButton(R.string.btn_confirm, true, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
					public void onClick(View v) {
                        // Confirm sends message code 6 with both arguments 0 through the owner's
                        // handler. Cancel has no listener.
                        Message m = owner.handler.obtainMessage(6, 0, 0);
                        owner.handler.sendMessage(m);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.setSecondButton(R.string.btn_canlce, true, null);
                // With the owner not visible to the user, login state is still cleared above but
                // no dialog appears.
                if (owner.userVisible) dialog.show();
                break;
            case 6:
                owner.serialNoView.setText(owner.selectedSerialNo);
                if (owner.userVisible) {
                    Dialog d = owner.pendingDialog;
                    // Keeping the dialog in pendingDialog means repeated code-6 messages open at
                    // most one login dialog at a time. A dismissed one is replaced with a new one.
                    if (d == null || !d.isShowing()) {
                        owner.pendingDialog = new LoginDialog(owner.mContext).showLoginDialog();
                    }
                }
                break;
            case 8:
                // The list refresh and loading dismissal come before the selection check, so they
                // run whether or not items stay selected.
                owner.softwareAdapter.notifyDataSetChanged();
                owner.loadingDialog.dismiss();
                // While any selection remains the buttons are left alone. With an empty selection,
                // hide, unhide, delete mode and unselect are all disabled.
                if (owner.selectedItems.size() != 0) return;
                owner.resetBottomRightEnableByText(owner.bottomLayout, owner.getString(R.string.hide), false);
                owner.resetBottomRightEnableByText(owner.bottomLayout, owner.getString(R.string.unhide), false);
                owner.resetBottomRightEnableByText(owner.bottomLayout, owner.getString(R.string.btn_delmode), false);
                owner.resetBottomRightEnableByText(owner.bottomLayout, owner.getString(R.string.common_unselect), false);
                break;
            case 9:
                // Disables hide, unhide and delete mode without checking the selection and leaves
                // unselect as it was, then refreshes the list.
                owner.resetBottomRightEnableByText(owner.bottomLayout, owner.getString(R.string.hide), false);
                owner.resetBottomRightEnableByText(owner.bottomLayout, owner.getString(R.string.unhide), false);
                owner.resetBottomRightEnableByText(owner.bottomLayout, owner.getString(R.string.btn_delmode), false);
                owner.softwareAdapter.notifyDataSetChanged();
                owner.loadingDialog.dismiss();
                break;
            case 10:
                // Returns early while the fragment is detached, since the layout below reads its
                // resources, activity and arguments.
                if (!owner.isAdded()) return;
                try {
                    // Lay out the icon grid for the current device and window mode
                    int columns = 6;
                    // There are three layout families: lanvoria devices, padiii2018 devices and
                    // all others. Only the last one uses the columns variable.
                    if (GDApplication.lanvoria) {
                        if (GDApplication.throttle) {
                            // With throttle set, the owner's saved window share decides the whole
                            // layout through applyWindowLayout.
                            owner.applyWindowLayout(owner.windowPercent);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && owner.getActivity().getParent() != null
                                && owner.getActivity().getParent().isInMultiWindowMode()) {
                            // Multi-window on API 24+: the grid gets 2 columns at 33%. At 50% it
                            // is 2 in lanvoria mode, else 3, with item layout 2 or 4. At 67% it is 2
                            // or 4, with item layout 2 or 5. Other shares change nothing here.
                            int percent = owner.getWindowPercent();
                            if (percent != 33) {
                                if (percent == 50) {
                                    owner.gridView.setNumColumns(owner.lanvoriaMode ? 2 : 3);
                                    owner.softwareAdapter.updateItemLayout(owner.lanvoriaMode ? 2 : 4, owner.lanvoriaMode ? owner.leftLayout : null, 0.2F);
                                } else if (percent == 67) {
                                    owner.gridView.setNumColumns(owner.lanvoriaMode ? 2 : 4);
                                    owner.softwareAdapter.updateItemLayout(owner.lanvoriaMode ? 2 : 5, owner.lanvoriaMode ? owner.leftLayout : null, 0.2F);
                                }
                            } else {
                                owner.gridView.setNumColumns(2);
                                owner.softwareAdapter.updateItemLayout(2, owner.lanvoriaMode ? owner.leftLayout : null, 0.2F);
                            }
                            // Small buttons are applied for every multi-window share, including
                            // shares that change no columns.
                            owner.applyButtonSizeSmall();
                        } else if (!owner.lanvoriaMode) {
                            // The saved size defaults to 6. Then iconColumns is 7, the grid shows
                            // 5 columns and the item layout gets 7. A saved 4 gives 3 columns and
                            // layout 5.
                            int base = PreferenceHelper.getInstance(owner.mContext).getInt("lanvoria_icon_size", 6);
                            int iconColumns = base + 1;
                            owner.gridView.setNumColumns(iconColumns - 2);
                            owner.softwareAdapter.updateItemLayout(iconColumns, null);
                        } else {
                            // Without multi-window in lanvoria mode, the adapter's own columns
                            // field becomes 3, but the grid's column count is left as it was.
                            owner.softwareAdapter.columns = 3;
                            owner.softwareAdapter.updateItemLayout(3, owner.leftLayout, 0.2F);
                            owner.applyButtonSizeLarge();
                        }
                    } else if (GDApplication.padiii2018) {
                        // padiii2018 devices only switch the item layout to 5. The grid keeps
                        // whatever column count it had.
                        owner.softwareAdapter.updateItemLayout(5, null);
                    } else {
                        // Portrait (orientation 1) reads the count from the caricon_count
                        // dimension, forced to 3 on proMini. In landscape the count stays 6 unless
                        // the test below lowers it to 5.
                        if (owner.getResources().getConfiguration().orientation == 1) {
                            columns = (int) owner.mContext.getResources().getDimension(R.dimen.caricon_count);
                            if (GDApplication.proMini) columns = 3;
                        } else if (!GDApplication.lanvoria) {
                            // customizedMode alone is enough. Otherwise all of these must hold:
                            // not a large screen, neither China nor overseas region, and one of
                            // Chinese language, special region or scanPlusXApp.
                            if (owner.customizedMode || !AppUtils.isLargeScreen(owner.mContext) && !AppUtils.isChinaRegion(owner.mContext)
                                    && !AppUtils.isOverseasRegion(owner.mContext) && (LocaleUtils.getLanguage().equalsIgnoreCase("zh")
                                    || AppUtils.isSpecialRegion(owner.mContext) || GDApplication.scanPlusXApp)) {
                                columns = 5;
                            }
                        } else {
                            columns = 5;
                        }
                        if (NetworkUtils.isConnected()) {
                            int width = ((BaseActivity) owner.mContext).getTitleWidth();
                            // Only with a network connection, a title width in 1001..1919 or
                            // 1..699 takes one column off. For example, 1280 turns 6 into 5, while
                            // 1920, 800 or an unknown 0 change nothing.
                            if (width > 0 && ((width > 1000 && width < 1920) || width < 700)) {
                                columns--;
                            }
                        }
                        // Both device checks replace the computed count with a fixed 3-column
                        // grid.
                        if (GDApplication.mrAdaptation && !EvraLixManager.isKob2Model()) {
                            owner.gridView.setNumColumns(3);
                            owner.softwareAdapter.updateItemLayout(5, null);
                        } else if (AppUtils.isPadDevice(owner.mContext)) {
                            owner.gridView.setNumColumns(3);
                            owner.softwareAdapter.updateItemLayout(3, null);
                        } else {
                            owner.gridView.setNumColumns(columns);
                            if (GDApplication.lanvoria || !GDApplication.padiii2018) {
                                owner.softwareAdapter.updateItemLayout(columns, null);
                            }
                        }
                    }
                    // Both modes load the group stored under key 2. Outside normal mode it comes
                    // from the selectable set, in normal mode from the full set. A null map leaves
                    // the items unchanged.
                    if (!owner.normalMode) {
                        SparseArray<List<CarIcon>> groups = owner.selectableSoftwareByType;
                        if (groups != null) {
                            owner.softwareAdapter.refreshItems(groups.get(2), GDApplication.iconListFlag);
                        }
                    } else {
                        SparseArray<List<CarIcon>> groups = owner.allSoftwareByType;
                        if (groups != null) {
                            owner.softwareAdapter.refreshItems(groups.get(2), GDApplication.iconListFlag);
                        }
                    }
                    owner.loadingDialog.dismiss();
                    // refreshIcons runs on both paths. The AUTO_DELETE argument is removed after
                    // its first use, so later code-10 messages take the plain path.
                    if (owner.getBundle() != null && owner.getBundle().getSerializable("AUTO_DELETE") != null) {
                        owner.refreshIcons();
                        owner.getBundle().remove("AUTO_DELETE");
                        return;
                    }
                    owner.refreshIcons();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 11:
                // Disables the same four buttons as code 8 does with an empty selection, without
                // refreshing the list or touching the loading dialog.
                owner.resetBottomRightEnableByText(owner.bottomLayout, owner.getString(R.string.hide), false);
                owner.resetBottomRightEnableByText(owner.bottomLayout, owner.getString(R.string.unhide), false);
                owner.resetBottomRightEnableByText(owner.bottomLayout, owner.getString(R.string.btn_delmode), false);
                owner.resetBottomRightEnableByText(owner.bottomLayout, owner.getString(R.string.common_unselect), false);
                break;
            default:
                return;
        }
    }
}
