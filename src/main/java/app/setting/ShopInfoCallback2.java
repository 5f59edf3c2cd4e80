/*
 * Receives the shop-information result for MainHomeFragment, closes its loading dialog and fills
 * its input fields from the returned ShopInfo. Both callbacks return early once the fragment is no
 * longer added, so they touch no views after it leaves its activity. A version check selects the
 * fields. One branch sets the modified address, store type and business hours; the other sets
 * address lines, city, province, email, zip code and fax. The logo path goes into a static field
 * and is then loaded as a local file.
 */
package app.setting;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import app.dialog.LoadingDialog;
import app.dialog.RepairCategoryDialog;

import app.util5.AppUtils;
import app.util5.StringUtils;

import app.net2.ResultListener;

import remote.ShopInfo;

import imageloader.ImageLoader;

import abbi.io.abbisdk.b0_2;

public final class ShopInfoCallback2 implements ResultListener {
    public final MainHomeFragment fragment;

    @Override
    public final void onResult(int resultCode) {
        // A result that arrives after the fragment was removed is dropped, including the loading
        // dialog dismissal.
        if (!fragment.isAdded()) {
            return;
        }
        // onResult only closes the loading dialog and fills no fields.
        LoadingDialog.dismissCurrent(fragment.mContext);
    }

    @Override
    public final void onData(Bundle bundle) {
        if (!fragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(fragment.mContext);
        // A null bundle, or one without "shopInfo", leaves every field unchanged.
        if (bundle != null && bundle.containsKey("shopInfo")) {
            fragment.printInfo = (ShopInfo) bundle.getSerializable("shopInfo");
            MainHomeFragment shopInfoFragment = fragment;
            ShopInfo shopInfo = shopInfoFragment.printInfo;
            if (shopInfo != null) {
                // Null and empty values are both written as an empty string.
                shopInfoFragment.garageNameInput.setText(TextUtils.isEmpty(shopInfo.getCompany_fullname()) ? "" : shopInfo.getCompany_fullname());
                MainHomeFragment shopInfoFragment2 = fragment;
                ShopInfo shopInfo2 = shopInfoFragment2.printInfo;
                shopInfoFragment2.telephoneInput.setText(TextUtils.isEmpty(shopInfo2.getTelephone()) ? "" : shopInfo2.getTelephone());
                MainHomeFragment shopInfoFragment3 = fragment;
                ShopInfo shopInfo3 = shopInfoFragment3.printInfo;
                shopInfoFragment3.countryInput.setText(TextUtils.isEmpty(shopInfo3.getCountry()) ? "" : shopInfo3.getCountry());
                MainHomeFragment shopInfoFragment4 = fragment;
                ShopInfo shopInfo4 = shopInfoFragment4.printInfo;
                shopInfoFragment4.faxInput.setText(TextUtils.isEmpty(shopInfo4.getFax()) ? "" : shopInfo4.getFax());
                // Runs only for a domestic, non-overseas build with lanvoria off and no serial
                // number. Every other combination takes the else branch.
                if (AppUtils.isDomesticVersion() && !AppUtils.isOverseasVersion() && !GDApplication.lanvoria && !AppUtils.hasSerialNo(fragment.mContext)) {
                    if (!StringUtils.isBlank(shopInfo.getCompany_address())) {
                        if (!StringUtils.isBlank(shopInfo.getProvince())) {
                            shopInfo.getProvince();
                        }
                        if (!StringUtils.isBlank(shopInfo.getCity())) {
                            shopInfo.getCity();
                        }
                        if (!StringUtils.isBlank(shopInfo.getDistrict())) {
                            shopInfo.getDistrict();
                        }
                        if (!TextUtils.isEmpty(shopInfo.getCompany_address())) {
                            shopInfo.getCompany_address();
                        }
                        // The address field shows getManualModifyAddr, but only when the company
                        // address is not blank.
                        fragment.companyAddressInput.setText(shopInfo.getManualModifyAddr());
                    }
                    if (!StringUtils.isBlank(shopInfo.getStore_type())) {
                        // store_type must be a decimal integer, or Integer.valueOf throws
                        // NumberFormatException. The view shows the category name and keeps the
                        // raw code as its tag.
                        fragment.zipcodeInput.setText(RepairCategoryDialog.getCategoryName(Integer.valueOf(shopInfo.getStore_type()).intValue()));
                        fragment.zipcodeInput.setTag(shopInfo.getStore_type());
                    }
                    // In this branch each field is written only when its value is not blank, so a
                    // blank value leaves the earlier text in place.
                    if (!StringUtils.isBlank(shopInfo.getStart_business_hours())) {
                        fragment.emailInput.setText(shopInfo.getStart_business_hours());
                    }
                    if (!StringUtils.isBlank(shopInfo.getEnd_business_hours())) {
                        fragment.endTimeView.setText(shopInfo.getEnd_business_hours());
                    }
                } else {
                    // Unlike the other branch, blank values here overwrite the fields with an
                    // empty string.
                    fragment.addressLine1Input.setText(TextUtils.isEmpty(shopInfo.getAddressline1()) ? "" : shopInfo.getAddressline1());
                    fragment.addressLine2Input.setText(TextUtils.isEmpty(shopInfo.getAddressline2()) ? "" : shopInfo.getAddressline2());
                    fragment.cityInput.setText(TextUtils.isEmpty(shopInfo.getCity()) ? "" : shopInfo.getCity());
                    fragment.provinceInput.setText(TextUtils.isEmpty(shopInfo.getAddressProvince()) ? "" : shopInfo.getAddressProvince());
                    fragment.emailInput.setText(TextUtils.isEmpty(shopInfo.getEmail()) ? "" : shopInfo.getEmail());
                    fragment.zipcodeInput.setText(TextUtils.isEmpty(shopInfo.getZipcode()) ? "" : shopInfo.getZipcode());
                    fragment.faxInput.setText(TextUtils.isEmpty(shopInfo.getFax()) ? "" : shopInfo.getFax());
                }
            }
            String photo_url = fragment.printInfo.getPhoto_url();
            // A static field, so it outlives this fragment instance and each later load overwrites
            // it.
            MainHomeFragment.reportLogoPath = photo_url;
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(b0_2.builderOf("file://").append(photo_url).toString(), fragment.logoImageView);
        }
    }

    public ShopInfoCallback2(MainHomeFragment shopInfoFragment) {
        this.fragment = shopInfoFragment;
    }
}
