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
    public final ShopInfoFragment fragment;

    @Override
    public final void onResult(int i10) {
        if (!fragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(fragment.mContext);
    }

    @Override
    public final void onData(Bundle bundle) {
        if (!fragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(fragment.mContext);
        if (bundle != null && bundle.containsKey("shopInfo")) {
            fragment.shopInfo = (ShopInfo) bundle.getSerializable("shopInfo");
            ShopInfoFragment shopInfoFragment = fragment;
            ShopInfo shopInfo = shopInfoFragment.shopInfo;
            if (shopInfo != null) {
                shopInfoFragment.companyText.setText(TextUtils.isEmpty(shopInfo.getCompany_fullname()) ? "" : shopInfo.getCompany_fullname());
                ShopInfoFragment shopInfoFragment2 = fragment;
                ShopInfo shopInfo2 = shopInfoFragment2.shopInfo;
                shopInfoFragment2.telephoneText.setText(TextUtils.isEmpty(shopInfo2.getTelephone()) ? "" : shopInfo2.getTelephone());
                ShopInfoFragment shopInfoFragment3 = fragment;
                ShopInfo shopInfo3 = shopInfoFragment3.shopInfo;
                shopInfoFragment3.countryText.setText(TextUtils.isEmpty(shopInfo3.getCountry()) ? "" : shopInfo3.getCountry());
                ShopInfoFragment shopInfoFragment4 = fragment;
                ShopInfo shopInfo4 = shopInfoFragment4.shopInfo;
                shopInfoFragment4.faxText.setText(TextUtils.isEmpty(shopInfo4.getFax()) ? "" : shopInfo4.getFax());
                if (AppUtils.isDomesticVersion() && !AppUtils.isOverseasVersion() && !GDApplication.lanvoria && !AppUtils.isSerialBound(fragment.mContext)) {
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
                        fragment.addressText.setText(shopInfo.getManualModifyAddr());
                    }
                    if (!StringUtils.isBlank(shopInfo.getStore_type())) {
                        fragment.storeTypeOrZipText.setText(RepairCategoryDialog.getCategoryName(Integer.valueOf(shopInfo.getStore_type()).intValue()));
                        fragment.storeTypeOrZipText.setTag(shopInfo.getStore_type());
                    }
                    if (!StringUtils.isBlank(shopInfo.getStart_business_hours())) {
                        fragment.emailOrHoursText.setText(shopInfo.getStart_business_hours());
                    }
                    if (!StringUtils.isBlank(shopInfo.getEnd_business_hours())) {
                        fragment.endHoursText.setText(shopInfo.getEnd_business_hours());
                    }
                } else {
                    fragment.addressLine1Text.setText(TextUtils.isEmpty(shopInfo.getAddressline1()) ? "" : shopInfo.getAddressline1());
                    fragment.addressLine2Text.setText(TextUtils.isEmpty(shopInfo.getAddressline2()) ? "" : shopInfo.getAddressline2());
                    fragment.cityText.setText(TextUtils.isEmpty(shopInfo.getCity()) ? "" : shopInfo.getCity());
                    fragment.provinceText.setText(TextUtils.isEmpty(shopInfo.getAddressProvince()) ? "" : shopInfo.getAddressProvince());
                    fragment.emailOrHoursText.setText(TextUtils.isEmpty(shopInfo.getEmail()) ? "" : shopInfo.getEmail());
                    fragment.storeTypeOrZipText.setText(TextUtils.isEmpty(shopInfo.getZipcode()) ? "" : shopInfo.getZipcode());
                    fragment.faxText.setText(TextUtils.isEmpty(shopInfo.getFax()) ? "" : shopInfo.getFax());
                }
            }
            String photo_url = fragment.shopInfo.getPhoto_url();
            ShopInfoFragment.photoUrl = photo_url;
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.display(b0_2.e("file://").append(photo_url).toString(), fragment.photoView);
        }
    }

    public ShopInfoCallback2(ShopInfoFragment shopInfoFragment) {
        this.fragment = shopInfoFragment;
    }
}
