/*
 * Opens a tapped screenshot in PhotoViewActivity, passing a list with only the adapter item at the
 * tapped position; a tap that DeviceUtils.isFastClick flags is only tracked.
 */
package app.settings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.setting.PhotoViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import device.DeviceUtils;

import java.util.ArrayList;

public final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    public final ScreenShotFragment owner;

    public PhotoItemClickListener(ScreenShotFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (DeviceUtils.isFastClick(700L, 41217)) {
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            return;
        }
        ArrayList photos = new ArrayList<>();
        // position indexes photoAdapter.items, not allPhotos.
        photos.add(owner.photoAdapter.items.get(position));
        Intent intent = new Intent(owner.mContext, PhotoViewActivity.class);
        // putExtra takes the raw list as a Serializable, so its PhotoInfo items have to be
        // serializable when the intent is marshalled.
        intent.putExtra("photoList", photos);
        owner.startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
