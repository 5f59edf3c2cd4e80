package app.mine;

import com.renvenix.x431.R;

import app.common.AppConfig;
import tallato.DiagBaseActivity;
import app.util5.NetworkUtils;

/**
 * 小生态店铺信息设置fragment
 */
public class SmallEcoSettingFragment extends DiagBaseActivity {
    @Override
    public final String getUrl() {
        // The page address comes from AppConfig.Urls.carzooStoreInfo through the URL builder.
        return NetworkUtils.UrlBuilder.buildUrl(
                AppConfig.Urls.carzooStoreInfo);
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.mine_smalleco_store_setting);
    }

    /**
     * Page id 10 when the PersonalInfoFragment is in the fragment manager, otherwise 15.
     */
    @Override
    public final int getPageId() {
        int pageId;
        if (getFragmentManager().findFragmentByTag(
                PersonalInfoFragment.class.getName())
                != null) {
            pageId = 10;
        } else {
            pageId = 15;
        }
        return pageId;
    }

    @Override
    public final int getTitleResId() {
        return R.string.mine_smalleco_store_setting;
    }

}
