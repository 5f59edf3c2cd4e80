package feedback;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;

import app.adapter.PhotoGridAdapter;

/**
 * A long press on a photo of the feedback shows its delete mark; the next tap on it then removes
 * the photo (DiagnosticPhotoItemClickListener). The add cell has no mark.
 */
public final class DiagnosticPhotoLongClickListener implements AdapterView.OnItemLongClickListener {
    public final SendDiagnosticLogActivity1 activity;

    public DiagnosticPhotoLongClickListener(SendDiagnosticLogActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (activity.photoPaths == null || position >= activity.photoPaths.size()) {
            return false;
        }
        ((PhotoGridAdapter.ImageHolder) view.getTag()).deleteView.setVisibility(View.VISIBLE);
        return true;
    }
}
