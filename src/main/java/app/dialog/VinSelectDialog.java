/*
 * Shows car models found by a VIN scan as an icon grid and forwards taps to the caller's listener.
 * clickButtonByText lets a spoken phrase pick a model: it finds the first car whose display or
 * localized name matches the text, ignoring case, and invokes that same listener for the car's
 * position. On larger-screen builds flagged by GDApplication.throttle, the root gets a themed
 * background and the dialog takes 60% of the width.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.cardata.CarIcon;
import app.report8.CarIconAdapter;

import logging.Logger2;

import dravolia.SpeechCmdResult;

import app.util5.AppUtils;

import java.util.List;

/**
 * vin码扫描车型选择对话框
 */
public final class VinSelectDialog extends BaseDialog {
    public View rootView = null;

    public View rootLayout;//用来设置整体样式
    public final GridView gridView;
    public Context context;

    public VinSelectDialog(Context context, List<CarIcon> cars, AdapterView.OnItemClickListener listener) {
        super(context);
        this.context = context;
        setTitle(R.string.vin_select);
        rootView = LayoutInflater.from(context).inflate(R.layout.vinscan_car_select, null);
        //去掉底部按钮
        hideBottomButtons();
        gridView = rootView.findViewById(R.id.gridview);
        final CarIconAdapter adapter = new CarIconAdapter(context, cars);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(listener);
        // Only these builds look up root_view, so rootLayout stays null otherwise.
        if (GDApplication.throttle) {
            rootLayout = rootView.findViewById(R.id.root_view);
            rootLayout.setBackgroundResource(AppUtils.getThemeAttr(context, R.attr.backgroud));
            setWidthPercent(0.6f);
        }
    }


    @Override
    public View getCustomView() {
        return rootView;
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public SpeechCmdResult clickButtonByText(String text) {
        final String tag = "vinscan";
        SpeechCmdResult result = new SpeechCmdResult();
        //匹配车型名称
        final CarIconAdapter adapter = (CarIconAdapter) gridView.getAdapter();
        List<CarIcon> cars = adapter.cars;
        for (int i = 0; i < cars.size(); ++i) {
            CarIcon carIcon = cars.get(i);
            String carName = carIcon.getDisplayName(context);
            String name = carIcon.localizeName();
            Logger2.debug(tag, "车型选择对话框:" + text + " carName:" + carName + " name:" + name);
            // Matching is exact apart from case; for example "bmw" matches "BMW" but not "BMW X5".
            // The first match wins.
            if (text.equalsIgnoreCase(carName) || text.equalsIgnoreCase(name)) {
                Logger2.info(tag, "车型选择对话框 ok:" + text + " carName:" + carName + " name:" + name);

                // The listener gets a null view and id 0, so it must rely on the position alone.
                gridView.getOnItemClickListener().onItemClick(gridView, null, i /*position*/, 0/*id*/);
                // Result 0 is set only on a match; when nothing matches, the result is returned
                // untouched.
                result.setResult(0);
                break;
            }
        }

        return result;
    }


}
