/*
 * Takes the shop information result for a MoreInfoDialog and writes it into the dialog's text
 * views and picture. Both callbacks do nothing once the owner's contentView is null, and otherwise
 * they close the loading dialog. onData reads a ShopInfo from the bundle under shopInfo and sets
 * each text only when its source is not empty, so any earlier text stays in place. Which data goes
 * into the address, email and zipcode views depends on the app's region checks.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.renvenix.x431pro.activity.GDApplication;

import remote.ShopInfo;
import app.util5.AppUtils;
import app.util5.StringUtils;
import app.net2.ResultListener;

public final class ShopInfoCallback implements ResultListener {

    public final MoreInfoDialog owner;

    /**
     * A result without data only closes the loading dialog.
     */
    @Override
    public void onResult(int requestCode) {
        if (owner.contentView == null) {
            return;
        }
        LoadingDialog.dismissCurrent(owner.context);
    }

    @Override
    public void onData(Bundle data) {
        if (owner.contentView == null) {
            return;
        }

        LoadingDialog.dismissCurrent(owner.context);
        // Kept on the owner even when it is null; the checks below then skip every update.
        owner.infoHolder = (ShopInfo) data.getSerializable("shopInfo");
        if (owner.infoHolder != null) {
            if (!StringUtils.isEmpty(owner.infoHolder.getCompany_fullname())) {
                owner.shopNameText.setText(owner.infoHolder.getCompany_fullname());
            }
            if (!StringUtils.isEmpty(owner.infoHolder.getTelephone())) {
                owner.phoneText.setText(owner.infoHolder.getTelephone());
            }
            if (!StringUtils.isEmpty(owner.infoHolder.getFax())) {
                owner.faxText.setText(owner.infoHolder.getFax());
            }
            // The address view shows the non-empty address lines, city and province, each followed
            // by a space. For example, line1 "A" and city "C" give "A C ", with a trailing space.
            if (!AppUtils.isChinaVersion() || AppUtils.isOverseasVersion() || GDApplication.isCustomEdition || AppUtils.isOverseasRegion(owner.context)) {
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(owner.infoHolder.getAddressline1())) {
                    builder.append(owner.infoHolder.getAddressline1());
                    builder.append(" ");
                }
                if (!TextUtils.isEmpty(owner.infoHolder.getAddressline2())) {
                    builder.append(owner.infoHolder.getAddressline2());
                    builder.append(" ");
                }
                if (!TextUtils.isEmpty(owner.infoHolder.getAddressCity())) {
                    builder.append(owner.infoHolder.getAddressCity());
                    builder.append(" ");
                }
                if (!TextUtils.isEmpty(owner.infoHolder.getAddressProvince())) {
                    builder.append(owner.infoHolder.getAddressProvince());
                    builder.append(" ");
                }
                owner.addressText.setText(builder.toString());

                if (!StringUtils.isEmpty(owner.infoHolder.getEmail())) {
                    owner.emailText.setText(owner.infoHolder.getEmail());
                }
                if (!StringUtils.isEmpty(owner.infoHolder.getZipcode())) {
                    owner.zipcodeText.setText(owner.infoHolder.getZipcode());
                }
            } else {
                if (!StringUtils.isEmpty(owner.infoHolder.getProvince())) {
                    owner.infoHolder.getProvince();
                }
                if (!StringUtils.isEmpty(owner.infoHolder.getCity())) {
                    owner.infoHolder.getCity();
                }
                if (!StringUtils.isEmpty(owner.infoHolder.getDistrict())) {
                    owner.infoHolder.getDistrict();
                }
                if (!TextUtils.isEmpty(owner.infoHolder.getCompany_address())) {
                    owner.infoHolder.getCompany_address();
                }
                owner.addressText.setText(owner.infoHolder.getManualModifyAddr());
                if (!StringUtils.isEmpty(owner.infoHolder.getStore_type())) {
                    // store_type must be an integer string, or Integer.valueOf throws.
                    owner.zipcodeText.setText(RepairCategoryDialog.getCategoryName(Integer.valueOf(owner.infoHolder.getStore_type())));
                }
                if (!StringUtils.isEmpty(owner.infoHolder.getStart_business_hours())) {
                    // Start and end hours are joined with " - "; for example, 08:00 and 18:00 give
                    // "08:00 - 18:00".
                    owner.emailText.setText(owner.infoHolder.getStart_business_hours() + " - " + owner.infoHolder.getEnd_business_hours());
                }
            }
        }

        if (owner.infoHolder != null) {
            String photoUrl = owner.infoHolder.getPhoto_url();
            if (!StringUtils.isEmpty(photoUrl)) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(abbi.io.abbisdk.d0_2.concat("file://", photoUrl), owner.shopPicture);
            }
        }
    }

    public ShopInfoCallback(MoreInfoDialog owner) {
        this.owner = owner;
    }
}
