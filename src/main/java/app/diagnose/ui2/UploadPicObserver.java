/*
 * RxJava observer for one picture upload in WantFeedbackFragment, holding that picture's image
 * view, container layout and progress bar. A non-null string result becomes the layout's tag. A
 * null result or an error instead increments the fragment's pendingCount and tags the layout with
 * the new count. It also fills the progress bar to 100 with the failure drawable and shows an
 * upload-failed toast.
 */
package app.diagnose.ui2;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renvenix.x431.R;

public final class UploadPicObserver implements io.reactivex.Observer {
    public final WantFeedbackFragment parentFragment;
    public final ImageView imageView;
    public final int index;
    public final RelativeLayout layout;
    public final ProgressBar progressBar;

    public UploadPicObserver(WantFeedbackFragment parentFragment, ImageView imageView, int index, RelativeLayout layout, ProgressBar progressBar) {
        this.parentFragment = parentFragment;
        this.imageView = imageView;
        this.index = index;
        this.layout = layout;
        this.progressBar = progressBar;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable e) {
        // Pre-increment: with pendingCount at 2, the field becomes 3 and the tag is "3".
        String pendingTag = String.valueOf(++this.parentFragment.pendingCount);
        this.layout.setTag(pendingTag);
        this.imageView.setVisibility(View.VISIBLE);
        this.progressBar.setProgress(100);
        abbi.io.abbisdk.m0_2.setProgressDrawableRes(this.parentFragment.mContext, R.drawable.progressbar_mini_fail, this.progressBar);
        Toast.makeText(this.parentFragment.mContext, R.string.tbox_upload_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onNext(Object value) {
        String uploadResult = (String) value;
        if (this.imageView != null) {
            this.imageView.setVisibility(View.VISIBLE);
        }
        // Logs the upload result and the picture index separated by a dash.
        Log.e("uploadPic--------------", abbi.io.abbisdk.b0_2.builderOf(uploadResult, "-").append(this.index).toString());
        if (uploadResult != null) {
            // The tag carries the returned result; returning here skips the failure steps below.
            this.layout.setTag(uploadResult);
            return;
        }
        // Same steps as onError, so a null result is handled as a failed upload.
        String pendingTag = String.valueOf(++this.parentFragment.pendingCount);
        this.layout.setTag(pendingTag);
        this.imageView.setVisibility(View.VISIBLE);
        this.progressBar.setProgress(100);
        abbi.io.abbisdk.m0_2.setProgressDrawableRes(this.parentFragment.mContext, R.drawable.progressbar_mini_fail, this.progressBar);
        Toast.makeText(this.parentFragment.mContext, R.string.tbox_upload_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }
}
