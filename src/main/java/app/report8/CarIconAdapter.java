/*
 * Supplies the rows of a car-selection list, one CarIcon per row. The constructor reads theme,
 * locale and device flags once and scans the list for repeated display names. getView uses those
 * adapter-wide values to style a row only when its view is first inflated. It sets the name,
 * download marker, background and new-energy label on every bind, and CarIconViewHolder keeps each
 * row's views in the row's tag so recycled rows skip the lookups.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cardata.CarIcon;
import app.util2.LocaleUtils;
import app.diagnose.ui2.SoftIdRegistry;
import app.util5.AppUtils;
import abbi.io.abbisdk.q0_2;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.List;

public final class CarIconAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Holds the holder of whichever row getView handled last; it is reassigned on every call and
     * only read within that call.
     */
    public CarIconViewHolder holder;
    public List<CarIcon> cars;
    public final boolean lanvoriaMode;
    public final int blackColor;
    public final int whiteColor;
    public final int textColor;
    /**
     * Holds a drawable resource id resolved from a theme attribute, not a color value, and is
     * applied with setBackgroundResource.
     */
    public int iconBgColor;
    public boolean useNewTheme = false;
    public final boolean useThemeTint;
    public boolean regionHkTw = false;
    public boolean hideSecondaryInfo = false;
    public boolean hasDuplicateNames = false;

    public CarIconAdapter(Context context, List<CarIcon> cars) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.cars = cars;
        lanvoriaMode = AppUtils.isLanvoriaFormat();
        blackColor = context.getResources().getColor(R.color.black);
        whiteColor = context.getResources().getColor(R.color.white);
        textColor = AppUtils.resolveAttrColor(context, R.attr.theme_TextColor);
        iconBgColor = AppUtils.resolveAttrResId(context, R.attr.car_icon_bg_common);
        //如油门钥匙则为新主页风格
        useNewTheme = GDApplication.throttle || GDApplication.padx;
        if (useNewTheme) {
            iconBgColor = AppUtils.resolveAttrResId(context, R.attr.throttle_caricon_bg_new_one);
        }
        useThemeTint = AppUtils.isThemeTint(context);
        // Matches by substring, so any language string containing HK or TW turns on the two-line
        // name display in getView.
        regionHkTw = LocaleUtils.getLanguage().contains("HK") || LocaleUtils.getLanguage().contains("TW");
        // Because && binds tighter than ||, the HK special theme only counts when regionHkTw is
        // also true; each other check hides the secondary lines on its own.
        hideSecondaryInfo = GDApplication.needHideByLaunch || GDApplication.isLanvoriaFamily() || AppUtils.isHideContact(context) || AppUtils.isHkSpecialTheme(context) && this.regionHkTw || AppUtils.isHideSecondaryCar(context);
        // Only non-EV entries take part in the duplicate check, and a null list or a list of one
        // entry leaves originList empty, so hasDuplicateNames stays false.
        List<CarIcon> originList = new ArrayList<>();
        if (this.cars != null && this.cars.size() > 1) {
            for (CarIcon car : this.cars) {
                if (!SoftIdRegistry.isEvSoftId(car.softPackageId)) {
                    originList.add(car);
                }
            }
        }

        // Keeps the names seen so far and stops at the first repeat: for display names A, B, A the
        // check at index 2 finds A and sets the flag. The flag then puts every row, EV rows
        // included, into two-line mode.
        if (originList.size() > 1) {
            List<String> temps = new ArrayList<>();
            temps.add(originList.get(0).getDisplayName(context));
            for (int i = 1; i < originList.size(); i++) {
                if (temps.contains(originList.get(i).getDisplayName(context))) {
                    hasDuplicateNames = true;
                    break;
                } else {
                    temps.add(originList.get(i).getDisplayName(context));
                }
            }
            temps.clear();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This block runs once per inflated row and depends only on adapter-wide flags; anything
        // that varies by position must be set after it, since a recycled row keeps whatever the
        // last bind left.
        if (null == convertView) {
            holder = new CarIconViewHolder();
            convertView = inflater.inflate(R.layout.select_car_icon_item, null);
            holder.iconBgLayout = convertView.findViewById(R.id.view_car_icon_bg);
            holder.packageIdView = convertView.findViewById(R.id.tv_package_id);
            holder.secondNameView = convertView.findViewById(R.id.tv_second_name);
            holder.diagnosticForView = convertView.findViewById(R.id.tv_diagnostic_for);
            holder.byLaunchView = convertView.findViewById(R.id.tv_by_launch);
            holder.downloadIcon = convertView.findViewById(R.id.image_download);
            holder.setHeavyTruckLabelView(convertView.findViewById(R.id.heavy_truck_label));
            holder.newEnergyLabelView = convertView.findViewById(R.id.new_energy_label);
            holder.setDieselCarLabelView(convertView.findViewById(R.id.diesel_car_label));
            holder.setImmoLabelView(convertView.findViewById(R.id.immo_car_label));
            holder.setBmsLabelView(convertView.findViewById(R.id.bms_car_label));

            if (useThemeTint) {
                q0_2.setTextColorRes(context, R.color.car_icon_title_text, holder.byLaunchView);
            }
            // These branches are exclusive and checked in this order. The padx check wins over
            // lanvoriaMode.
            if (GDApplication.padx) {
                //车型框背景
                holder.iconBgLayout.setBackgroundResource(AppUtils.resolveAttrResId(context, R.attr.throttle_caricon_bg_new_one));
                //车型标题字颜色
                q0_2.setTextColorRes(context, R.color.white, holder.byLaunchView);
            } else if (lanvoriaMode) {
                //车系背景色
                holder.iconBgLayout.setBackgroundResource(R.drawable.select_car_icon_bg_lanvoria);
            } else if (GDApplication.padxPro) {
                //车系标题字颜色
                q0_2.setTextColorRes(context, R.color.white, holder.packageIdView);
            }
            // Runs after the chain above, so when useNewTheme is set its background replaces the
            // one chosen there; text colors then follow the light or dark background check.
            if (useNewTheme) {
                holder.iconBgLayout.setBackgroundResource(iconBgColor);
                holder.packageIdView.setTextColor(AppUtils.resolveAttrColor(context, R.attr.setting_normal_text_color));
                holder.secondNameView.setTextColor(AppUtils.resolveAttrColor(context, R.attr.setting_normal_text_color));
                if (AppUtils.isLightBackground(context)) {
                    holder.byLaunchView.setTextColor(textColor);
                    holder.diagnosticForView.setTextColor(textColor);
                } else {
                    // With theme tint on, the color applied at the top of this block is left in
                    // place instead of forcing white.
                    if (!useThemeTint) {
                        holder.byLaunchView.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }
            }

            if (hideSecondaryInfo) {
                holder.byLaunchView.setVisibility(View.GONE);
                holder.diagnosticForView.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        } else {
            holder = (CarIconViewHolder) convertView.getTag();
        }
        CarIcon theCar = (CarIcon) getItem(position);
        String showName = theCar.getDisplayName(context);
        String name = theCar.localizeName();

        // In two-line mode the top line shows the localized name when it differs from the display
        // name, and otherwise the softPackageId. The second line shows the display name.
        if (regionHkTw || hasDuplicateNames) {
            holder.secondNameView.setVisibility(View.VISIBLE);
            holder.packageIdView.setText(!name.equals(showName) ? theCar.localizeName() : theCar.softPackageId);
            holder.secondNameView.setText(showName);
        } else {
            holder.packageIdView.setText(showName);
            holder.secondNameView.setVisibility(View.GONE);
        }

        // Placed after the name logic so this package id always shows the fixed other_name text on
        // a single line, whatever mode is active.
        if ("ECUAID".equals(theCar.softPackageId)) {
            holder.packageIdView.setText(R.string.other_name);
            holder.secondNameView.setVisibility(View.GONE);
        }

        // Both visibilities are set explicitly so a recycled row never keeps the previous car's
        // download marker.
        if (theCar.isDownload) {
            holder.downloadIcon.setVisibility(View.GONE);
        } else {
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }

        if (lanvoriaMode) {
            if (GDApplication.lanvoria2023Ui) {
                // Resolves the drawable by name at run time; getIdentifier returns 0 when no such
                // drawable is packaged, and the row then keeps its earlier background.
                int bgId = context.getResources().getIdentifier("lanvoria2023_caricon_bg_selector", "drawable", context.getPackageName());
                if (bgId != 0) {
                    holder.iconBgLayout.setBackgroundResource(bgId);
                }
            } else if (position % 2 == 0 && theCar.isDownload) {
                holder.iconBgLayout.setBackgroundResource(iconBgColor);
                holder.packageIdView.setTextColor(whiteColor);

            } else {
                holder.iconBgLayout.setBackgroundResource(R.drawable.select_car_icon_bg_lanvoria);
                holder.packageIdView.setTextColor(blackColor);
            }
        }
        holder.newEnergyLabelView.setVisibility(SoftIdRegistry.isEvSoftId(theCar.softPackageId) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested and getItem is not reached.
        return cars != null ? cars.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the views of one row; getView stores it in the row's tag and reads it back for
     * recycled rows.
     */
    public final class CarIconViewHolder {
        public TextView byLaunchView;
        public TextView diagnosticForView;
        public TextView packageIdView;
        public TextView secondNameView;
        public RelativeLayout iconBgLayout;
        public ImageView downloadIcon;
        public TextView newEnergyLabelView;

        public void setHeavyTruckLabelView(TextView heavyTruckLabelView) {
        }

        public void setDieselCarLabelView(TextView dieselCarLabelView) {
        }

        public void setImmoLabelView(TextView immoLabelView) {
        }

        public void setBmsLabelView(TextView bmsLabelView) {
        }
    }
}
