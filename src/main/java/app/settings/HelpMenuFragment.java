/*
 * Fills the help menu from a lazily created HelpMenuProvider and routes each chosen item: the
 * about page, three help documents opened online or from local files depending on
 * AppUtils.useOnlineDocs, and the service agreement and privacy policy shown in a WebPageFragment.
 * onResume selects the first item once, and each handled item ends with a usage report under its
 * label.
 */
package app.settings;

import app.setting.AboutFragment;
import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.WebPageFragment;

import app.adapter.BaseMenuAdapter;
import app.adapter.MenuAdapter;
import app.util5.NetworkUtils;
import app.docs.HelpDocs;
import app.menu.HelpMenuProvider;
import app.mine.MineListFragment;
import app.model.MultiItemViewBean;
import app.upload2.UsageReporter;
import app.util5.AppUtils;

import abbi.io.abbisdk.b0_2;

import androidx.appcompat.app.v_2;

import java.util.List;

public class HelpMenuFragment extends MineListFragment {

    /**
     * Created on the first getMenuItems call and then reused; the items themselves are requested
     * from it on every call.
     */
    public HelpMenuProvider menuData;

    /**
     * Cleared after onResume has selected the first menu item, so automatic selection happens once
     * per fragment instance rather than on every resume.
     */
    public boolean pendingInitialSelect = true;


    @Override
    public BaseMenuAdapter createAdapter() {
        // The isMaximus2023 flag picks a separate row layout; the same items are used either way.
        return new MenuAdapter(this.mContext, this.getMenuItems(),
                GDApplication.isMaximus2023 ? R.layout.item_muti_left_view_for_maximus2023 : R.layout.item_muti_left_view);
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.setting_about_txt);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingInitialSelect) {
            // 首次显示时选中第一项
            MultiItemViewBean first = getMenuItems().get(0);
            onItemClick(first);
            pendingInitialSelect = false;
        }
    }

    @Override
    public void onItemClick(MultiItemViewBean data) {
        String des = null;
        // The base handler runs before the switch, so it also sees ids this method does not route.
        super.onItemClick(data);
        switch (data.getItemId()) {
            case 20:// 关于
                replaceFragment(AboutFragment.class.getName(), 1);
                des = "关于";
                break;
            case 59:// 常见问题
                // Online mode opens a document named by the 'faq_' prefix chained with
                // AppUtils.getDocSuffix; offline mode opens the local document by prefix and
                // passes 59 as its code, and cases 61 and 60 follow the same split.
                if (AppUtils.useOnlineDocs(mContext)) {
                    HelpDocs.openDocument((MutiActivity) getActivity(), b0_2.builderOf("faq_").append(AppUtils.getDocSuffix(mContext)).toString(), getString(R.string.help_common_question_answer));
                } else {
                    HelpDocs.openDocumentWithCode((MutiActivity) getActivity(), "faq_", getString(R.string.help_common_question_answer),59);
                }
                des = "常见问题解答";
                break;
            case 61:// 用户手册
                if(AppUtils.useOnlineDocs(mContext)){
                   HelpDocs.openDocument((MutiActivity) getActivity(), b0_2.builderOf("product_manual_").append(AppUtils.getDocSuffix(mContext)).toString(), getString(R.string.help_user_manual));
                } else {
                    HelpDocs.openSerialDoc((MutiActivity) getActivity(), "UserManual", getString(R.string.product_manual), true,61);
                }
                des = "用户手册";
                break;
            case 60:// 快速入门
                if (AppUtils.useOnlineDocs(mContext)) {
                    HelpDocs.openDocument((MutiActivity) getActivity(), b0_2.builderOf("quickstart_").append(AppUtils.getDocSuffix(mContext)).toString(), getString(R.string.help_quick_start));
                } else {
                    HelpDocs.openSerialDoc((MutiActivity) getActivity(), "QuickStartGuide", getString(R.string.help_quick_start), true,60);
                }
                des = "快速入门";
                break;
            case 106:
                // The configured agreement address is the default; in online-docs mode it is
                // replaced by an address carrying the language id from NetworkUtils.
                String url = AppUtils.getServiceAgreementUrl(mContext);
                if(AppUtils.useOnlineDocs(mContext)){
                    url = b0_2.builderOf("http://legal.example/terms/?lanId=").append(NetworkUtils.getLanguageId()).toString();
                }
                Bundle bundle = new Bundle();
                // When v_2.isNullOrEmpty(url) holds, the configured URL from AppUtils is used instead.
                bundle.putString("bundle_key_url", v_2.isNullOrEmpty(url) ? AppUtils.getServiceAgreementUrl(mContext) : url);
                bundle.putInt("bundle_key_select_item", 106);
                deleteAndAddFragment(WebPageFragment.class.getName(), bundle);
                refreshMenuItems();
                des = "服务协议";
                break;
            case 107:
                 // Same flow as case 106, with the privacy policy address and id 107.
                 url = AppUtils.getPrivacyPolicyUrl(mContext);
                if(AppUtils.useOnlineDocs(mContext)){
                    url = b0_2.builderOf("http://legal.example/privacy/?lanId=").append(NetworkUtils.getLanguageId()).toString();
                }
                bundle = new Bundle();
                bundle.putString("bundle_key_url", v_2.isNullOrEmpty(url) ? AppUtils.getPrivacyPolicyUrl(mContext) : url);
                bundle.putInt("bundle_key_select_item", 107);
                deleteAndAddFragment(WebPageFragment.class.getName(), bundle);
                refreshMenuItems();
                des = "隐私保护政策";
                break;
            // Unknown ids return here, so no usage report is sent for them.
            default:
                return;
        }
        // des holds the label of the handled item, sent with the report tag of the current
        // context.
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportTag(mContext), des);
    }

    @Override
    public List<MultiItemViewBean> getMenuItems() {
        // Lazy creation keeps the provider null until the adapter or onResume first asks for
        // items.
        if (menuData == null) {
            menuData = new HelpMenuProvider();
        }
        return menuData.getMenuItems(mContext);
    }

}
