/*
 * Receives the shop information lookup for MainHomeFragment. It closes the loading dialog, copies
 * the ShopInfo fields into the fragment's input fields, and shows the stored logo image. Both
 * callbacks return early when the fragment is no longer added, so the views of a detached fragment
 * are not touched.
 */
package app.setting;

import android.os.Bundle;
import android.text.TextUtils;

import app.dialog.LoadingDialog;
import app.net2.ResultListener;
import remote.ShopInfo;

public final class ShopInfoCallback implements ResultListener {

    public final MainHomeFragment fragment;

    @Override
    public final void onResult(int code) {
        if (!fragment.isAdded()) {
            return;
        }
        // The result code is not examined; any result just closes the loading dialog.
        LoadingDialog.dismissCurrent(fragment.mContext);
    }

    @Override
    public final void onData(Bundle bundle) {
        if (!fragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(fragment.mContext);
        if (bundle != null && bundle.containsKey("shopInfo")) {
            // The ShopInfo is stored on the fragment before the fields are filled, so other code
            // in the fragment can read it later.
            fragment.printInfo = (ShopInfo) bundle.getSerializable("shopInfo");
            MainHomeFragment target = fragment;
            ShopInfo shopInfo = target.printInfo;
            if (shopInfo != null) {
                // Each field falls back to an empty string when the value is null or empty, so
                // setText never receives null and old text is cleared.
                target.garageNameInput.setText(TextUtils.isEmpty(shopInfo.getCompany_fullname()) ? "" : shopInfo.getCompany_fullname());
                target.telephoneInput.setText(TextUtils.isEmpty(shopInfo.getTelephone()) ? "" : shopInfo.getTelephone());
                target.countryInput.setText(TextUtils.isEmpty(shopInfo.getCountry()) ? "" : shopInfo.getCountry());
                target.addressLine1Input.setText(TextUtils.isEmpty(shopInfo.getAddressline1()) ? "" : shopInfo.getAddressline1());
                target.addressLine2Input.setText(TextUtils.isEmpty(shopInfo.getAddressline2()) ? "" : shopInfo.getAddressline2());
                target.cityInput.setText(TextUtils.isEmpty(shopInfo.getCity()) ? "" : shopInfo.getCity());
                target.provinceInput.setText(TextUtils.isEmpty(shopInfo.getAddressProvince()) ? "" : shopInfo.getAddressProvince());
                target.emailInput.setText(TextUtils.isEmpty(shopInfo.getEmail()) ? "" : shopInfo.getEmail());
                target.zipcodeInput.setText(TextUtils.isEmpty(shopInfo.getZipcode()) ? "" : shopInfo.getZipcode());
                // Same empty-string fallback, with the condition written the other way round.
                target.faxInput.setText(!TextUtils.isEmpty(shopInfo.getFax()) ? shopInfo.getFax() : "");
            }
            // reportLogoPath is static, so the last loaded path is shared by every
            // MainHomeFragment.
            MainHomeFragment.reportLogoPath = fragment.printInfo.getPhoto_url();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(abbi.io.abbisdk.b0_2.builderOf("file://").append(MainHomeFragment.reportLogoPath).toString(), fragment.logoImageView);
        }
    }

    public ShopInfoCallback(MainHomeFragment fragment) {
        this.fragment = fragment;
    }
}
