/*
 * Turns messages into updates of an UpgradeFragment's upgrade screen: msg.what picks the task, and
 * the handler reads and writes the fragment's public fields directly. Code 2 is the main refresh.
 * It picks the bottom buttons by busy state, locale, brand and PayPal. When arg1 is 1 it also
 * rebinds adapters, loads their data, reapplies the search filter and notifies them, then sets
 * button visibility for the current page. Codes 3 and 4 build expiry prompts. Codes 5 to 7 share
 * one reset of lists and state; 5 also logs out after a login conflict and posts 6, which opens
 * the login dialog. Codes 8, 9 and 14 cover reloads after deletion and network errors, and
 * messages are ignored while the fragment is not added.
 */
package app.upgrade;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Filterable;
import android.widget.TextView;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.launch.core.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.LoginHelper;
import app.dialog.LoadingDialog3;
import app.dialog.MessageDialog;
import app.dialog.UpgradeDialog;
import app.util2.LocaleUtils;
import prefs.PreferenceHelper;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.StringUtils;

public final class UpgradeMessageHandler extends Handler {
    /**
     * Fragment whose views, lists, adapters and flags every case reads and mutates directly; the
     * handler keeps this one reference for its whole life.
     */
    public final UpgradeFragment fragment;

    /**
     * Relies on Handler's implicit no-argument constructor, so messages are handled on the Looper
     * of the thread that creates this object.
     */
    public UpgradeMessageHandler(UpgradeFragment c) {
        this.fragment = c;
    }

    @Override
    public final void handleMessage(android.os.Message msg) {
        // Drops messages that arrive after the fragment is detached, because later cases call
        // getActivity(), getString() and getResources(), which need an attached fragment.
        if (!fragment.isAdded()) {
            return;
        }
        // arg1 is read only by case 2, where the value 1 requests a full rebind and reload of the
        // lists.
        final int what = msg.what;
        final int arg1 = msg.arg1;

        switch (what) {
            case 1:
                // ===== 更新序列号显示，多个序列号时显示下拉箭头 =====
                if (fragment.serialNoText == null) {
                    return;
                }
                fragment.serialNoText.setText(fragment.serialNo);
                // With more than one entry in carList, the serial text gets a dropdown arrow and
                // the fragment as its click listener. For example, two cars show the arrow, while
                // one or zero cars remove both the arrow and the listener.
                if (fragment.carList.size() > 1) {
                    // OEM builds use a fixed arrow drawable; other builds resolve the arrow from a
                    // theme attribute.
                    Drawable drawable = fragment.mContext.getResources()
                            .getDrawable(GDApplication.isOemBrand ? R.drawable.lanvoria_arrow_down
                            : AppUtils.resolveAttrResId(fragment.mContext, com.renvenix.x431.R.attr.upgrade_arrow_down));
                    // setCompoundDrawables draws with the drawable's own bounds, so they must be
                    // set first or the arrow is drawn with zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    fragment.serialNoText.setCompoundDrawables(null, null, drawable, null);
                    fragment.serialNoText.setOnClickListener(fragment);
                    return;
                }
                fragment.serialNoText.setCompoundDrawables(null, null, null, null);
                fragment.serialNoText.setOnClickListener(null);
                break;

            case 2:

                // ===== 检查是否适合执行刷新操作 =====
                if (fragment.hintTextView == null ||
                        fragment.availableList == null ||
                        !fragment.isAdded()) {
                    return;
                }

                // ===== 更新界面状态 =====
                UpgradeFragment.resetUpgradeState(fragment);

                // ===== 设置底部按钮 =====
                if (fragment.busy && (fragment.isLoadingList || fragment.isAutoRefresh)) {
                    // While busy with a list load or auto refresh, PIN-card users get four buttons
                    // with no pay or buy. Everyone else gets six, and OEM builds show select_all
                    // in place of common_unselect.
                    if (AppUtils.isPinCardUser(fragment.mContext)) {
                        fragment.initBottomView(new String[]{},
                                com.renvenix.x431.R.string.btn_refresh,
                                com.renvenix.x431.R.string.common_unselect,
                                com.renvenix.x431.R.string.btn_delmode,
                                com.renvenix.x431.R.string.upgrade_download_txt);

                    } else {
                        fragment.initBottomView(new String[]{},
                                com.renvenix.x431.R.string.btn_refresh,
                                GDApplication.isOemBrand ? com.renvenix.x431.R.string.select_all : com.renvenix.x431.R.string.common_unselect,
                                com.renvenix.x431.R.string.btn_delmode,
                                com.renvenix.x431.R.string.upgrade_download_txt,
                                com.renvenix.x431.R.string.upgrade_pay_txt,
                                com.renvenix.x431.R.string.cy_buy);
                    }
                } else {
                    // Outside the Chinese locale, or for partner and reseller brands, buttons are
                    // installed only when PayPal is enabled and GDApplication.tenantSwitchTwo is
                    // false; otherwise the previous bottom bar stays.
                    if (!LocaleUtils.isChinese() || AppUtils.isPartnerBrand(fragment.mContext) || AppUtils.isResellerBrand(fragment.mContext)) {
                        boolean softListload = fragment.isLoadingList;
                        if (AppUtils.isPaypalEnabled(fragment.mContext) && !GDApplication.tenantSwitchTwo) {
                            fragment.initBottomView(new String[]{},
                                    com.renvenix.x431.R.string.btn_refresh,
                                    GDApplication.isOemBrand ? com.renvenix.x431.R.string.select_all : com.renvenix.x431.R.string.common_unselect,
                                    com.renvenix.x431.R.string.btn_delmode,
                                    com.renvenix.x431.R.string.upgrade_download_txt,
                                    com.renvenix.x431.R.string.mine_pay,
                                    com.renvenix.x431.R.string.cy_buy);
                        }
                    } else {
                        // In the Chinese path both PayPal outcomes install the same five buttons,
                        // and arg2 == 100 skips them; for example, arg2 = 100 leaves whatever
                        // bottom bar was shown before.
                        if (AppUtils.isPaypalEnabled(fragment.mContext)) {
                            if (100 != msg.arg2) {
                                fragment.initBottomView(new String[]{},
                                        com.renvenix.x431.R.string.btn_refresh,
                                        GDApplication.isOemBrand ? com.renvenix.x431.R.string.select_all : com.renvenix.x431.R.string.common_unselect,
                                        com.renvenix.x431.R.string.btn_delmode,
                                        com.renvenix.x431.R.string.upgrade_download_txt,
                                        com.renvenix.x431.R.string.cy_buy);
                            }
                        } else {
                            if (100 != msg.arg2) {
                                fragment.initBottomView(new String[]{},
                                        com.renvenix.x431.R.string.btn_refresh,
                                        GDApplication.isOemBrand ? com.renvenix.x431.R.string.select_all : com.renvenix.x431.R.string.common_unselect,
                                        com.renvenix.x431.R.string.btn_delmode,
                                        com.renvenix.x431.R.string.upgrade_download_txt,
                                        com.renvenix.x431.R.string.cy_buy);
                            }
                        }
                    }
                }
                if (GDApplication.hideBottomRight) {
                    fragment.resetBottomRightVisibility(View.INVISIBLE, false);
                }

                // ===== 更新软件列表 =====
                if (1 == arg1) {
                    // arg1 == 1 means the lists themselves changed: adapters are rebound, given
                    // new data, refiltered and notified. Any other arg1 only notifies the adapters
                    // already stored in the fields.
                    TextView tv = (TextView) fragment.getActivity().findViewById(com.renvenix.x431.R.id.update_content);
                    // update_content is made visible only in non-portrait orientation; in portrait
                    // its visibility is left as it was.
                    if (fragment.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT && tv != null) {
                        tv.setVisibility(View.VISIBLE);
                    }

                    // 刷新列表UI
                    if (fragment.busy) {
                        // busy状态时的列表刷新逻辑
                        if (fragment.forceUpdate) {
                            // forceUpdate uses three flat lists. downloadableAdapterHolder,
                            // otherAdapter and adapter7 are copied into the adapter fields and
                            // attached, so the later setData and notify calls through those fields
                            // reach the attached adapters.
                            fragment.adapter5 = fragment.downloadableAdapterHolder;
                            fragment.downloadableListView2.setAdapter(fragment.adapter5);
                            fragment.adapter4 = fragment.otherAdapter;
                            fragment.downloadedListView.setAdapter(fragment.adapter4);
                            fragment.diagAdapter = fragment.adapter7;
                            fragment.downloadableListView.setAdapter(fragment.diagAdapter);
                        } else {
                            // Without forceUpdate, the car list is an expandable list backed by
                            // backupAdapter; the AT-equipment and granular-diagnosis lists are
                            // attached only when their flags are on.
                            fragment.carAdapter = fragment.backupAdapter;
                            fragment.downloadedExpandListView.setAdapter(fragment.carAdapter);

                            fragment.diagAdapter = fragment.adapter7;
                            fragment.downloadableListView.setAdapter(fragment.diagAdapter);

                            if (GDApplication.isATEquipmentEnabled) {
                                fragment.adapter3 = fragment.extraAdapter;
                                fragment.downloadListView.setAdapter(fragment.adapter3);
                            }
                            if (GDApplication.isGranularDiagnosis()) {
                                // The granular list is attached here, but pageAdapter only
                                // receives its category data further below.
                                fragment.listViewMain.setAdapter(fragment.adapter6);
                            }

                        }
                    } else {
                        // 非busy状态的列表刷新逻辑
                        if (!LocaleUtils.isChinese()) {
                            // Outside the Chinese locale a non-busy refresh rebinds exactly as the
                            // busy branch does. In the Chinese locale nothing is rebound, and the
                            // adapters already stored in the fragment fields are used below.
                            if (fragment.forceUpdate) {
                                fragment.adapter5 = fragment.downloadableAdapterHolder;
                                fragment.downloadableListView2.setAdapter(fragment.adapter5);
                                fragment.adapter4 = fragment.otherAdapter;
                                fragment.downloadedListView.setAdapter(fragment.adapter4);
                                fragment.diagAdapter = fragment.adapter7;
                                fragment.downloadableListView.setAdapter(fragment.diagAdapter);
                            } else {
                                fragment.carAdapter = fragment.backupAdapter;
                                fragment.downloadedExpandListView.setAdapter(fragment.carAdapter);

                                fragment.diagAdapter = fragment.adapter7;
                                fragment.downloadableListView.setAdapter(fragment.diagAdapter);

                                if (GDApplication.isATEquipmentEnabled) {
                                    fragment.adapter3 = fragment.extraAdapter;
                                    fragment.downloadListView.setAdapter(fragment.adapter3);
                                }
                                if (GDApplication.isGranularDiagnosis()) {
                                    fragment.listViewMain.setAdapter(fragment.adapter6);
                                }
                            }
                        }
                    }
                    fragment.updateLayoutForOrientation();

                    // 重置数据适配器 - 强制更新
                    if (fragment.forceUpdate) {
                        // setData goes through the adapter fields, so each one must already be
                        // non-null here; in forceUpdate mode adapter4 receives the outdated items
                        // and adapter5 the up-to-date ones.
                        fragment.expiredAdapter.setData(fragment.expiredSoftList);  // 过期列表
                        fragment.adapter4.setData(fragment.proOutdatedList);
                        fragment.adapter5.setData(fragment.proUpToDateList);         // 已是最新列表
                        fragment.diagAdapter.setData(fragment.diagSoftList);         // 诊断软件列表
                    } else {
                        // 非强制更新模式
                        fragment.expiredAdapter.setData(fragment.expiredSoftList);  // 过期列表
                        fragment.carAdapter.setData(fragment.availableList);         // 车型可用列表
                        fragment.diagAdapter.setData(fragment.diagSoftList);         // 诊断软件列表

                        if (GDApplication.isATEquipmentEnabled) {
                            fragment.adapter3.setData(fragment.toolList);   // AT设备额外列表
                        }

                        // adapter6 can be null at this point, so both granular calls are guarded;
                        // pageAdapter gets the category map before adapter6 gets the list.
                        if (GDApplication.isGranularDiagnosis() && fragment.adapter6 != null) {
                            fragment.pageAdapter.setCategoryData(fragment.proSoftList, fragment.softCategoryMap);  // 混合列表
                            fragment.adapter6.setData(fragment.proSoftList);                                       // 粒度诊断列表
                        }
                    }

                    // 重新过滤列表
                    if (fragment.searchEditText != null) {
                        // Reapplies the current search text to every Filterable list so the fresh
                        // data keeps the user's query. Filter.filter runs asynchronously, and the
                        // expired list is refiltered in both modes.
                        if (fragment.forceUpdate) {
                            if (fragment.expiredListView.getAdapter() instanceof Filterable) {
                                Filterable filterable = (Filterable) fragment.expiredListView.getAdapter();
                                filterable.getFilter().filter(fragment.searchEditText.getText().toString());
                            }
                            if (fragment.downloadableListView2.getAdapter() instanceof Filterable) {
                                Filterable filterable = (Filterable) fragment.downloadableListView2.getAdapter();
                                filterable.getFilter().filter(fragment.searchEditText.getText().toString());
                            }
                            if (fragment.downloadedListView.getAdapter() instanceof Filterable) {
                                Filterable filterable = (Filterable) fragment.downloadedListView.getAdapter();
                                filterable.getFilter().filter(fragment.searchEditText.getText().toString());
                            }
                            if (fragment.downloadableListView.getAdapter() instanceof Filterable) {
                                Filterable filterable = (Filterable) fragment.downloadableListView.getAdapter();
                                filterable.getFilter().filter(fragment.searchEditText.getText().toString());
                            }
                        } else {
                            if (fragment.expiredListView.getAdapter() instanceof Filterable) {
                                Filterable filterable = (Filterable) fragment.expiredListView.getAdapter();
                                filterable.getFilter().filter(fragment.searchEditText.getText().toString());
                            }
                            if (fragment.downloadedExpandListView.getAdapter() instanceof Filterable) {
                                Filterable filterable = (Filterable) fragment.downloadedExpandListView.getAdapter();
                                filterable.getFilter().filter(fragment.searchEditText.getText().toString());
                            }
                            if (fragment.downloadableListView.getAdapter() instanceof Filterable) {
                                Filterable filterable = (Filterable) fragment.downloadableListView.getAdapter();
                                filterable.getFilter().filter(fragment.searchEditText.getText().toString());
                            }
                            // The AT-equipment list is refiltered only when that feature is on;
                            // the granular list is not refiltered.
                            if (GDApplication.isATEquipmentEnabled && fragment.downloadListView.getAdapter() instanceof Filterable) {
                                Filterable filterable = (Filterable) fragment.downloadListView.getAdapter();
                                filterable.getFilter().filter(fragment.searchEditText.getText().toString());
                            }
                        }
                    }

                    // 通知适配器更新
                    if (fragment.forceUpdate) {
                        // Notifies exactly the set of adapters that received data above, split the
                        // same way by forceUpdate.
                        fragment.expiredAdapter.notifyDataSetChanged();
                        fragment.adapter5.notifyDataSetChanged();
                        fragment.adapter4.notifyDataSetChanged();
                        fragment.diagAdapter.notifyDataSetChanged();
                    } else {
                        fragment.expiredAdapter.notifyDataSetChanged();
                        fragment.carAdapter.notifyDataSetChanged();
                        fragment.diagAdapter.notifyDataSetChanged();

                        if (GDApplication.isATEquipmentEnabled) {
                            fragment.adapter3.notifyDataSetChanged();
                        }
                        if (GDApplication.isGranularDiagnosis()) {
                            if (fragment.adapter6 != null) {
                                fragment.adapter6.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    // 仅通知适配器更新
                    if (fragment.forceUpdate) {
                        // Without arg1 == 1 nothing is rebound, reloaded or refiltered; only the
                        // adapters currently stored in the fields are notified.
                        fragment.expiredAdapter.notifyDataSetChanged();
                        fragment.adapter5.notifyDataSetChanged();
                        fragment.adapter4.notifyDataSetChanged();
                        fragment.diagAdapter.notifyDataSetChanged();
                    } else {
                        fragment.expiredAdapter.notifyDataSetChanged();
                        fragment.carAdapter.notifyDataSetChanged();
                        fragment.diagAdapter.notifyDataSetChanged();
                        if (GDApplication.isATEquipmentEnabled) {
                            fragment.adapter3.notifyDataSetChanged();
                        }
                        if (GDApplication.isGranularDiagnosis()) {
                            if (fragment.adapter6 != null) {
                                fragment.adapter6.notifyDataSetChanged();
                            }
                        }
                    }
                }

                // ===== 更新按钮状态 =====
                fragment.resetBottomRightVisibilityByText(fragment.getString(com.renvenix.x431.R.string.btn_delmode), false);  // 删除模式按钮
                fragment.resetBottomRightVisibilityByText(fragment.getString(com.renvenix.x431.R.string.cy_buy), false);       // 购买按钮
                // Runs after the delete-mode and buy buttons are hidden and before the
                // page-specific visibility changes below.
                UpgradeFragment.refreshBottomBar(fragment);  // 刷新底部栏

                if (GDApplication.isGranularDiagnosis()) {
                    // Page index 2 of the view pager shows the granular expiry tip; other pages
                    // clear the left text.
                    if (fragment.viewPager.getCurrentItem() == 2) {
                        fragment.updataBottomLeftText(new String[]{fragment.getString(com.renvenix.x431.R.string.granular_expire_tips)});
                    } else {
                        fragment.updataBottomLeftText(new String[]{""});
                    }
                }

                // Runs after the granular text, so on page 0 with at least one expired item the
                // renewal hint replaces it, and the select, unselect and download buttons and the
                // size view are hidden. With a null or empty expired list, or on another page,
                // they come back.
                if (fragment.expiredSoftList != null && fragment.expiredSoftList.size() > 0 && fragment.viewPager.getCurrentItem() == 0) {
                    fragment.resetBottomRightVisibilityByText(fragment.getString(com.renvenix.x431.R.string.common_unselect), false);
                    fragment.resetBottomRightVisibilityByText(fragment.getString(com.renvenix.x431.R.string.select_all), false);
                    fragment.resetBottomRightVisibilityByText(fragment.getString(com.renvenix.x431.R.string.upgrade_download_txt), false);
                    fragment.updataBottomLeftText(new String[]{abbi.io.abbisdk.b0_2.builderOf("*").append(fragment.getString(com.renvenix.x431.R.string.renewal_can_download)).toString()});
                    // size is looked up through the activity, so it must exist in the activity's
                    // layout or findViewById returns null.
                    fragment.getActivity().findViewById(com.renvenix.x431.R.id.size).setVisibility(View.GONE);
                } else {
                    fragment.resetBottomRightVisibilityByText(fragment.getString(com.renvenix.x431.R.string.common_unselect), true);
                    fragment.resetBottomRightVisibilityByText(fragment.getString(com.renvenix.x431.R.string.select_all), true);
                    fragment.resetBottomRightVisibilityByText(fragment.getString(com.renvenix.x431.R.string.upgrade_download_txt), true);
                    fragment.updataBottomLeftText(new String[]{""});
                    // The size view is re-shown only when AppUtils.isUpgradeHidden() is false;
                    // otherwise it keeps its current visibility.
                    if (!AppUtils.isUpgradeHidden()) {
                        fragment.getActivity().findViewById(com.renvenix.x431.R.id.size).setVisibility(View.VISIBLE);
                    }

                }

                // isSelectAll works as a one-shot guard here: the first qualifying refresh during
                // a list load sets it and opens the expired dialog, so later refreshes do not
                // reopen it while the flag stays true.
                if (AppUtils.shouldShowRenewalTip(fragment.mContext)) {
                    if (!fragment.isSelectAll && fragment.isLoadingList) {
                        fragment.isSelectAll = true;
                        UpgradeFragment.showExpiredDialog(fragment);
                    }
                }
                break;

            case 3:
                // 天数至少为1
                if (fragment.freeDays == 0) {
                    // Clamps zero to one. For example, freeDays 0 becomes 1, and in the formatted
                    // branch "1 days" then becomes "1 day".
                    fragment.freeDays = 1;
                }

                // 选择即将过期提示文本
                String message;
                // Non-OEM builds outside development mode use a prompt without a day count:
                // licensed, reseller and partner brands look theirs up by name, others use
                // will_expired_prompt_new. OEM builds and development mode format the prompt with
                // freeDays.
                if (!GDApplication.isOemBrand && !GDApplication.InDevelopmentMode) {
                    if (AppUtils.isLicensedBrand(fragment.mContext) || AppUtils.isResellerBrand(fragment.mContext) ||
                            AppUtils.isPartnerBrand(fragment.mContext)) {
                        // 按名称查找资源中的提示文本
                        Resources resources = fragment.mContext.getResources();
                        String promptKey = "will_expired_prompt_topdon";
                        // getIdentifier returns 0 when no string of that name exists in the
                        // package, and getString(0) then throws Resources.NotFoundException.
                        message = resources.getString(
                                resources.getIdentifier(promptKey, "string", fragment.mContext.getPackageName()));
                    } else {
                        // 获取新版过期提示
                        message = fragment.getString(R.string.will_expired_prompt_new);
                    }
                } else {
                    // 获取普通过期提示，包含剩余天数
                    message = fragment.getString(com.renvenix.x431.R.string.will_expired_prompt, fragment.freeDays);
                    // 处理单数日期时的语法
                    if (fragment.freeDays == 1 && message.contains("days")) {
                        // replace changes every occurrence of "days" in the message, not only the
                        // one after the number.
                        message = message.replace("days", "day");
                    }
                }

                // 创建并显示过期提醒对话框
                String dialogTitle = fragment.getString(com.renvenix.x431.R.string.expired_prompt_title);
                // The dialog is built even when the fragment is hidden; it is shown at the end
                // only if isVisible() is true.
                ExpiredRemindDialog expiredDialog = new ExpiredRemindDialog(fragment.mContext, dialogTitle, message);

                // 设置确认按钮
                expiredDialog.setFirstButton(com.renvenix.x431.R.string.btn_confirm, true, null);

                // 为目标文本添加可点击样式
                if (GDApplication.highlightTipTarget) {
                    // 获取完整消息文本
                    String fullMessage = message;
                    // 创建可设置样式的文本构建器
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(fullMessage);

                    // 找到目标文本的位置
                    String targetText = fragment.getString(com.renvenix.x431.R.string.mine_pin_card_tip_ourauto_target);
                    // indexOf gives -1 when the target text is absent; the span is then skipped,
                    // but the plain spannable text still replaces the message.
                    int targetStart = fullMessage.indexOf(targetText);

                    // 创建点击事件
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // 设置链接样式：颜色、无下划线、粗体
                            ds.setColor(fragment.getResources().getColor(com.renvenix.x431.R.color.ourauto_call));
                            ds.setUnderlineText(false);
                            ds.setFakeBoldText(true);
                        }

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View widget) {
                            // A tap on the span only reports the click to SensorsData
                            // auto-tracking.
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }
                    };

                    // 应用可点击的样式到目标文本
                    if (targetStart != -1) {
                        spannableString.setSpan(clickableSpan, targetStart, targetStart + targetText.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // 设置对话框的消息内容
                    if (expiredDialog.messageText != null) {
                        // messageText is replaced only when the dialog exposes that view;
                        // otherwise the dialog keeps the plain message passed to its constructor.
                        expiredDialog.messageText.setText(spannableString);
                    }
                }

                // 显示对话框
                if (fragment.isVisible()) {
                    expiredDialog.show();
                }
                break;

            case 4:
                // 确定要显示的过期提醒消息
                int messageResId = R.string.expired_prompt;

                // 根据用户类型确定消息内容
                if (fragment.isVisible()) {
                    // PIN-card users get the zuanyong prompt unless isZuanyongDisabled is true.
                    // Failing that, PayPal-enabled devices get the PayPal prompt, and everyone
                    // else keeps expired_prompt.
                    if (AppUtils.isPinCardUser(fragment.mContext) && !AppUtils.isZuanyongDisabled(fragment.mContext)) {
                        // 钻永用户使用特定消息
                        messageResId = com.renvenix.x431.R.string.expired_prompt_for_zuanyong;
                    } else if (AppUtils.isPaypalEnabled(fragment.mContext)) {
                        // 启用PayPal支付时的消息
                        messageResId = R.string.expired_prompt_for_enable_paypal_pincard;
                    }

                    // 创建对话框（如果不存在）
                    if (fragment.upgradeDialog == null) {
                        // The dialog is created once and cached on the fragment. A later message
                        // with a different messageResId still reuses the first dialog's text
                        // unless the highlight branch below rewrites mVinInfo.
                        fragment.upgradeDialog = new UpgradeDialog(fragment.mContext, messageResId);
                    }

                    // 为目标文本添加可点击样式
                    if (GDApplication.highlightTipTarget && R.string.expired_prompt_for_enable_paypal_pincard == messageResId) {
                        // 获取完整消息文本并创建可设置样式的构建器
                        String fullMessage = fragment.getString(messageResId);
                        SpannableStringBuilder spannableString = new SpannableStringBuilder(fullMessage);

                        // 查找目标文本的位置
                        String targetText = fragment.getString(com.renvenix.x431.R.string.mine_pin_card_tip_ourauto_target);
                        int targetStart = fullMessage.indexOf(targetText);

                        // As in case 3, a missing target still sets the unstyled spannable text on
                        // mVinInfo.
                        if (targetStart != -1) {
                            // 创建点击事件和样式
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    // 设置链接样式：颜色、无下划线、粗体
                                    ds.setColor(fragment.getResources().getColor(com.renvenix.x431.R.color.ourauto_call));
                                    ds.setUnderlineText(false);
                                    ds.setFakeBoldText(true);
                                }

                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View widget) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                }
                            };

                            // 应用可点击样式
                            spannableString.setSpan(clickableSpan, targetStart,
                                    targetStart + targetText.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // 设置消息内容
                        if (fragment.upgradeDialog.mVinInfo != null) {
                            fragment.upgradeDialog.mVinInfo.setText(spannableString);
                        }
                    }

                    // 显示对话框
                    if (fragment.upgradeDialog != null && !fragment.upgradeDialog.isShowing()) {
                        // Shows the cached dialog only when it is not already showing, so repeated
                        // messages do not stack it; the expired_remind flag that follows is
                        // written even when the fragment was hidden and nothing was shown.
                        fragment.upgradeDialog.show();
                    }
                }

                // 标记已显示过提醒
                PreferenceHelper.get(fragment.mContext).putBoolean("expired_remind", true);
                break;

            case 5:
                // 重置UI状态并清理相关数据
                fragment.clearSoftLists();
                // Cases 5, 6 and 7 share this reset: lists cleared, serial text rewritten from
                // serialNo, refreshCount zeroed and upgrade state reset.
                fragment.serialNoText.setText(fragment.serialNo);
                fragment.refreshCount = 0;
                UpgradeFragment.resetUpgradeState(fragment);

                // 登出用户并清理登录信息
                if (fragment.mContext != null) {
                    // Only when a context exists: sends the logout broadcast, records "isconflict"
                    // as true and clears the stored login info.
                    abbi.io.abbisdk.s0_2.sendBroadcast("logout", fragment.mContext);
                    PreferenceHelper userPrefs = PreferenceHelper.get(fragment.mContext);
                    userPrefs.putBoolean("isconflict", true);
                    LoginHelper.clearLoginInfo();
                }

                // 创建登录冲突对话框
                MessageDialog logoutByServerDialog = new MessageDialog(fragment.mContext,
                        com.renvenix.x431.R.string.login_conflict_dialog_title, com.renvenix.x431.R.string.login_conflict_dialog_content);
                logoutByServerDialog.applyButtonTheme(2);

                // 设置重新登录按钮功能
                logoutByServerDialog.setFirstButton(com.renvenix.x431.R.string.btn_confirm, true, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Confirm does not log in directly; it queues what 6 on the fragment's
                        // handler, so case 6 opens the login dialog in a later message.
                        Message reLoginMsg = fragment.handler.obtainMessage(6, 0, 0);
                        fragment.handler.sendMessage(reLoginMsg);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // 设置取消按钮功能
                logoutByServerDialog.setSecondButton(com.renvenix.x431.R.string.btn_canlce, true, null);

                // 显示对话框
                if (fragment.isVisible()) {
                    // The dialog appears only when the fragment is visible, but the logout above
                    // has already happened either way.
                    logoutByServerDialog.show();
                }

                break;

            case 6:
                // 清理界面并更新UI
                fragment.clearSoftLists();
                fragment.serialNoText.setText(fragment.serialNo);
                fragment.refreshCount = 0;
                UpgradeFragment.resetUpgradeState(fragment);

                // 显示登录对话框
                if (fragment.isVisible()) {
                    // loadingDialog holds the dialog returned by showLoginDialog, and a new one
                    // opens only when none is showing, so repeated 6 messages do not stack login
                    // dialogs.
                    if (fragment.loadingDialog == null || !fragment.loadingDialog.isShowing()) {
                        fragment.loadingDialog = new LoginDialog(fragment.mContext).showLoginDialog();
                    }
                }
                break;

            case 7:
                // 清理界面并更新UI
                fragment.clearSoftLists();
                // Same reset as cases 5 and 6, with no logout and no dialog.
                fragment.serialNoText.setText(fragment.serialNo);
                fragment.refreshCount = 0;
                UpgradeFragment.resetUpgradeState(fragment);

                break;

            case 8:
                // msg.obj must be a Boolean, because a null obj throws NullPointerException on
                // unboxing. true means a deletion succeeded, false that nothing could be deleted.
                if ((boolean) msg.obj) {
                    // 清除搜索框内容
                    if (fragment.searchEditText != null) {
                        // Cleared before the reload, so any later refilter of the lists reads
                        // empty search text.
                        fragment.searchEditText.setText("");
                    }

                    // 显示加载指示器
                    LoadingDialog3.showLoading(fragment.mContext,
                            fragment.mContext.getString(com.renvenix.x431.R.string.refresh_txt));

                    // 重新加载列表
                    fragment.downloadManager.checkUpdate(
                            fragment.serialNo,
                            fragment.divisionUpgradeShow,
                            fragment.forceUpdate);

                    // 显示删除成功提示
                    ToastUtils.showToast(fragment.mContext,
                            com.renvenix.x431.R.string.delete_sucess);
                } else {
                    // 显示无可删除软件的提示
                    LoadingDialog3.dismissLoading(fragment.mContext);
                    // The false branch dismisses the loading indicator itself; the true branch
                    // leaves it open while checkUpdate runs.
                    ToastUtils.showToast(fragment.mContext,
                            com.renvenix.x431.R.string.toast_no_soft_version_can_be_delete);
                }
                break;

            case 9:
                // Network failures close the loading indicator that cases 8 and 14 open.
                LoadingDialog3.dismissLoading(fragment.mContext);
                ToastUtils.showToast(fragment.mContext,
                        com.renvenix.x431.R.string.common_network_error);
                break;

            case 11:
                // 可见时弹窗，否则用提示
                if (fragment.isVisible()) {
                    // 显示软件更新对话框
                    new SoftwareUpdateDialog(fragment.mContext)
                            .showTitleAndMessage(R.string.home_softupdate_text,
                                    com.renvenix.x431.R.string.connector_suspend_tip);
                } else {
                    // When the fragment is hidden, the same suspend tip is shown as a toast
                    // instead of the dialog.
                    ToastUtils.showToast(fragment.mContext,
                            com.renvenix.x431.R.string.connector_suspend_tip);
                }
                break;

            case 12:
                // Redraws only the bottom bar, without any of case 2's list work.
                UpgradeFragment.refreshBottomBar(fragment);
                break;

            case 13:
                // 显示范围外区域对话框
                new MessageDialog(fragment.mContext) {
                    @Override
                    public void dismiss() {
                        // Every dismissal of this dialog destroys the "UpgradeActivity" child
                        // activity and goes back home; with no mainActivity, only the dialog
                        // closes.
                        super.dismiss();

                        // 关闭升级活动
                        final String upgradeActivityTag = "UpgradeActivity";
                        if (fragment.mainActivity != null) {
                            fragment.mainActivity.getLocalActivityManager()
                                    .destroyActivity(upgradeActivityTag, true);
                            fragment.mainActivity.backToHome();
                        }
                    }
                }.showTitleAndMessage(com.renvenix.x431.R.string.tab_menu_upgrade,
                        com.renvenix.x431.R.string.out_dealer_area);
                break;

            case 15:
                fragment.tabStrip.selectTab(1);
                break;
            case 14:
                String title = fragment.mContext.getString(com.renvenix.x431.R.string.common_title_tips);
                String content = fragment.mContext.getString(com.renvenix.x431.R.string.delete_soft_tips);
                MessageDialog updateNotReinstalledDialog = new MessageDialog(fragment.mContext, title, content, false);
                updateNotReinstalledDialog.applyButtonTheme(2);
                // setCancelable(false) stops back presses and outside touches from closing it,
                // which leaves confirm as the only exit.
                updateNotReinstalledDialog.setCancelable(false);
                updateNotReinstalledDialog.setFirstButton(com.renvenix.x431.R.string.confirm, true, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (fragment.isVisible()) {
                            // When the serial number is empty, loadSavedSerialNo is tried first;
                            // if it is still empty, no reload starts.
                            if (StringUtils.isEmpty(fragment.serialNo)) {
                                fragment.loadSavedSerialNo();
                                if (StringUtils.isEmpty(fragment.serialNo)) {
                                    // The click is tracked on both exits of this listener.
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    return;
                                }
                            }
                            // The reload starts only while the fragment is visible; otherwise the
                            // listener only tracks the click.
                            LoadingDialog3.showLoading(fragment.mContext,
                                    fragment.mContext.getString(com.renvenix.x431.R.string.refresh_txt));
                            fragment.downloadManager.checkUpdate(fragment.serialNo, fragment.divisionUpgradeShow, fragment.forceUpdate);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                updateNotReinstalledDialog.show();

                break;
            // Any other what, including 10, is ignored.
            default:
                break;

        }
    }
}
