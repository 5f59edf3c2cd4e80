/*
 * Handles taps in the attachment grid of the feedback form. Once the fragment's feedbackItems list
 * holds six or more entries it shows a limit toast. Otherwise, a tap on a non-picture entry opens
 * the photo selector seeded with the pictures already chosen, and a tap on an existing picture
 * does nothing beyond the analytics report.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.feedback.model.PhotoItem;
import app.menu.PhotoSelectLauncher;
import app.model3.PhotoInfo;

/**
 * 选择图片点击监听者
 */
public final class ImageItemClickListener implements AdapterView.OnItemClickListener{
    public final FeedbackFragment activity;

    public ImageItemClickListener(FeedbackFragment activity){
        this.activity = activity;
    }
    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int count = activity.feedbackItems.size();
        // The limit counts every entry in feedbackItems, pictures or not.
        if (count >= 6) {
            Toast.makeText(activity.mContext, R.string.select_max_tips, Toast.LENGTH_SHORT).show();
        } else {
            if (!((PhotoItem) activity.feedbackItems.get(position)).isPic()) {
                ArrayList<PhotoInfo> photoInfoList = new ArrayList<PhotoInfo>();
                for (int i = 0; i < activity.feedbackAdapter.photoItems.size(); i++) {
                    PhotoItem item = activity.feedbackAdapter.photoItems.get(i);
                    if (item.isPic()) {
                        PhotoInfo photoInfo = item.getPhotoInfo();
                        // Pictures already chosen are passed to the selector flagged with
                        // setNotEnable(true).
                        photoInfo.setNotEnable(true);
                        photoInfoList.add(photoInfo);
                    }
                }
                PhotoSelectLauncher.openPhotoSelector(activity.mContext, photoInfoList, true);
            }
        }

        SensorsDataAutoTrackHelper.trackListView(adapterView,view,position);

    }
}
