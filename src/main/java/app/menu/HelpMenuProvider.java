/*
 * Builds the fixed help menu as a new list of six entries. Each entry gets a numeric id, an icon
 * drawable and a title string resolved through GDApplication.appContext. No condition adds or
 * removes an entry, so the order of the add calls is the order callers receive.
 */
package app.menu;

import android.content.Context;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.List;

import app.model.MultiItemViewBean;

import provider.BaseMenuProvider;

public final class HelpMenuProvider extends BaseMenuProvider {
    /**
     * The Context argument is ignored and titles come from the static GDApplication.appContext, so
     * that field must be set before this runs. A fresh list is created on each call, so a caller
     * may change it without affecting later calls.
     */
    @Override // provider.BaseMenuProvider
    public final List<MultiItemViewBean> getMenuItems(Context context) {
        List<MultiItemViewBean> menus = new ArrayList<>();
        MultiItemViewBean item_info = new MultiItemViewBean();
        // Entries are told apart only by itemId, and the ids here do not follow list order (20,
        // 61, 60, 59, 106, 107). Code handling a selection should match on the id, not on the
        // position in the list.
        item_info.itemId = 20;
        item_info.setDrawableResId(R.drawable.drawleft_app_info);
        item_info.setTitle(GDApplication.appContext.getResources().getString(R.string.app_info));
        menus.add(item_info);
        MultiItemViewBean item_manual = new MultiItemViewBean();
        item_manual.itemId = 61;
        item_manual.setDrawableResId(R.drawable.drawleft_user_manual);
        item_manual.setTitle(GDApplication.appContext.getResources().getString(R.string.product_manual));
        menus.add(item_manual);
        MultiItemViewBean item_engineer = new MultiItemViewBean();
        item_engineer.itemId = 60;
        // This icon is the only one here taken from com.launch.core.R, so the drawable must exist
        // in that resource class rather than the app's own R.
        item_engineer.setDrawableResId(com.launch.core.R.drawable.drawleft_quick_start);
        item_engineer.setTitle(GDApplication.appContext.getResources().getString(R.string.help_quick_start));
        menus.add(item_engineer);
        MultiItemViewBean item_faq = new MultiItemViewBean();
        item_faq.itemId = 59;
        item_faq.setDrawableResId(R.drawable.drawleft_faq);
        item_faq.setTitle(GDApplication.appContext.getResources().getString(R.string.help_common_question_answer));
        menus.add(item_faq);
        MultiItemViewBean item_sysx_agreement = new MultiItemViewBean();
        item_sysx_agreement.itemId = 106;
        item_sysx_agreement.setDrawableResId(R.drawable.drawleft_service_agreement);
        item_sysx_agreement.setTitle(GDApplication.appContext.getResources().getString(R.string.service_agreement));
        menus.add(item_sysx_agreement);
        MultiItemViewBean item_privacy_policy = new MultiItemViewBean();
        item_privacy_policy.itemId = 107;
        item_privacy_policy.setDrawableResId(R.drawable.drawleft_privacy_policy);
        item_privacy_policy.setTitle(GDApplication.appContext.getResources().getString(R.string.privacy_policy));
        menus.add(item_privacy_policy);
        return menus;
    }
}
