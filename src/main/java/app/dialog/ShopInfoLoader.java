/*
 * Receives the result of a shop-info request for ShopInfoFragment. onResult only closes the
 * loading dialog. onData also stores the ShopInfo on the fragment as reportInfo, copies each field
 * into its edit or label, and loads the shop photo. Empty fields are shown as blank text.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import app.net2.ResultListener;
import app.util5.StringUtils;
import abbi.io.abbisdk.d0_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import remote.ShopInfo;

import java.util.Objects;

/**
 * Fills the ShopInfoFragment form from a "shopInfo" bundle. Once the dialog's contentView is null it
 * does nothing, not even closing the loading dialog.
 */
public final class ShopInfoLoader implements ResultListener {
    public final ShopInfoFragment fragment;

    @Override
    public final void onResult(int i) {
        if (this.fragment.contentView != null) {
            LoadingDialog.dismissCurrent(this.fragment.context);
        }
    }

    @Override
    public final void onData(Bundle bundle) {
        if (this.fragment.contentView != null) {
            LoadingDialog.dismissCurrent(this.fragment.context);
            // getSerializable yields null when the key is absent; the form is then skipped, but
            // the loading dialog has already been closed.
            this.fragment.reportInfo = (ShopInfo) bundle.getSerializable("shopInfo");
            ShopInfoFragment moreInfoDialog = this.fragment;
            ShopInfo shopInfo = moreInfoDialog.reportInfo;
            Objects.requireNonNull(moreInfoDialog);
            if (shopInfo != null) {
                // value is the blank fallback for every field and is reassigned only for the
                // country, its last use.
                String value = "";
                moreInfoDialog.companyNameEdit.setText(TextUtils.isEmpty(shopInfo.getCompany_fullname()) ? value : shopInfo.getCompany_fullname());
                moreInfoDialog.addressLine1Edit.setText(TextUtils.isEmpty(shopInfo.getAddressline1()) ? value : shopInfo.getAddressline1());
                moreInfoDialog.addressLine2Edit.setText(TextUtils.isEmpty(shopInfo.getAddressline2()) ? value : shopInfo.getAddressline2());
                moreInfoDialog.cityEdit.setText(TextUtils.isEmpty(shopInfo.getCity()) ? value : shopInfo.getCity());
                moreInfoDialog.stateEdit.setText(TextUtils.isEmpty(shopInfo.getAddressProvince()) ? value : shopInfo.getAddressProvince());
                moreInfoDialog.zipCodeEdit.setText(TextUtils.isEmpty(shopInfo.getZipcode()) ? value : shopInfo.getZipcode());
                moreInfoDialog.phoneEdit.setText(TextUtils.isEmpty(shopInfo.getTelephone()) ? value : shopInfo.getTelephone());
                moreInfoDialog.emailEdit.setText(TextUtils.isEmpty(shopInfo.getEmail()) ? value : shopInfo.getEmail());
                moreInfoDialog.serviceFeeEdit.setText(TextUtils.isEmpty(shopInfo.getService_fee()) ? value : shopInfo.getService_fee());
                TextView textView = moreInfoDialog.countryLabel;
                if (!TextUtils.isEmpty(shopInfo.getCountry())) {
                    value = shopInfo.getCountry();
                }
                textView.setText(value);
                String photo_url = shopInfo.getPhoto_url();
                if (!StringUtils.isEmpty(photo_url)) {
                    if (photo_url.contains("http")) {
                        ImageLoader.getInstance().displayImage(photo_url, moreInfoDialog.shopPicture);
                    } else {
                        // Local paths are loaded through the file scheme
                        ImageLoader loader = ImageLoader.getInstance();
                        loader.displayImage(d0_2.concat("file://", photo_url), moreInfoDialog.shopPicture);
                    }
                }
            }
            // A null ShopInfo gives a null URL here. For a local path, the same file URI is
            // displayed into shopPicture a second time after the block above.
            String savedPhotoUrl = shopInfo != null ? this.fragment.reportInfo.getPhoto_url() : null;
            if (!StringUtils.isEmpty(savedPhotoUrl) && !savedPhotoUrl.contains("http")) {
                ImageLoader.getInstance().displayImage(d0_2.concat("file://", savedPhotoUrl), this.fragment.shopPicture);
            }
        }
    }

    public ShopInfoLoader(ShopInfoFragment moreInfoDialog) {
        this.fragment = moreInfoDialog;
    }
}
