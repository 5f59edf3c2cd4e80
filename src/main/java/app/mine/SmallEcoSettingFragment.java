package app.mine;

import com.renvenix.x431.R;

import adas.download.AccountFragment;
import app.common.AppConfig;
import tallato.DiagBaseActivity;
import app.util5.NetworkUtils;

/**
 * 小生态店铺信息设置fragment
 */
public class SmallEcoSettingFragment extends DiagBaseActivity {
    @Override
    public final String getUrl() {
        // The page address comes from AppConfig.Urls.storeInfo through the URL builder.
        return NetworkUtils.UrlBuilder.buildUrl(
                AppConfig.Urls.storeInfo);
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.mine_smalleco_store_setting);
    }

    /**
     * Page id 10 when an AccountFragment is in the fragment manager, otherwise 15.
     */
    @Override
    public final int getPageId() {
        int pageId;
        if (getFragmentManager().findFragmentByTag(
                AccountFragment.class.getName())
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
