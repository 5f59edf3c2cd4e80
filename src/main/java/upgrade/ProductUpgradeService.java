package upgrade;

import android.content.Context;

import app.net2.BaseService;

/**
 * The client of the product upgrade service (productUpgradeService, SOAP): renewal cards of a
 * connector (checkProductToUpgrade, upgradeProduct, getSysCardInfoByCardNo); its address comes
 * from the config key "checkProductToUpgrade".
 */
public class ProductUpgradeService extends BaseService {
    public ProductUpgradeService(Context context) {
        super(context);
    }
}
