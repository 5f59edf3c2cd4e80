/*
 * Click handler for a photo item that starts its upload. It shows the progress bar and hides both
 * images it was built with, then hands the item and its path to the adapter's callback to upload,
 * and finally reports the click to the analytics tracker. The views, adapter and item are fixed
 * when the listener is built.
 */
package app.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.feedback.model.PhotoItem;

public final class PreviewClickListener implements View.OnClickListener {
    public final ProgressBar progressBar;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageGridAdapter adapter;
    public final PhotoItem item;

    public PreviewClickListener(ProgressBar progressBar, ImageView firstImage, ImageView secondImage, ImageGridAdapter adapter, PhotoItem item) {
        this.progressBar = progressBar;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ProgressBar progressBar = this.progressBar;
        ImageView firstImage = this.firstImage;
        ImageView secondImage = this.secondImage;
        ImageGridAdapter adapter = this.adapter;
        PhotoItem item = this.item;
        // The progress state is set before uploadPicture is called, so any display change the
        // callback makes comes after it.
        progressBar.setVisibility(View.VISIBLE);
        firstImage.setVisibility(View.GONE);
        secondImage.setVisibility(View.GONE);
        // The adapter's callback must be non-null when the click happens.
        adapter.callback.uploadPicture(item, item.getPath());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
