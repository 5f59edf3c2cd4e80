package com.renvenix.x431pro.activity.upgrade;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.data.model.X431PadSoftDTO;
import app.data.model.X431PadSoftListResult;
import app.dialog.LoadingDialog;

import com.renvenix.x431.R;

import java.util.List;

/**
 * Fills the upgrade list's inline detail panel with the version history of the chosen software:
 * up to four versions with what each changed (a version without notes gets the generic text).
 */
public final class SoftInfoObserver implements io.reactivex.Observer<X431PadSoftListResult> {
    public final UpgradeFragment fragment;

    public SoftInfoObserver(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onNext(X431PadSoftListResult result) {
        LoadingDialog.dismissCurrent(fragment.mContext);
        if (!fragment.isAdded() || fragment.mContentView == null || result == null) {
            return;
        }
        List<X431PadSoftDTO> list = result.getX431PadSoftList();
        int[][] ids = {{R.id.version1, R.id.content1}, {R.id.version2, R.id.content2},
                {R.id.version3, R.id.content3}, {R.id.version4, R.id.content4}};
        for (int i = 0; i < ids.length; i++) {
            TextView version = fragment.mContentView.findViewById(ids[i][0]);
            TextView content = fragment.mContentView.findViewById(ids[i][1]);
            if (version == null || content == null) {
                continue;
            }
            if (list != null && i < list.size() && !TextUtils.isEmpty(list.get(i).getVersionNo())) {
                version.setVisibility(View.VISIBLE);
                version.setText(list.get(i).getVersionNo());
                content.setVisibility(View.VISIBLE);
                String explain = list.get(i).getSoftExplain();
                content.setText(TextUtils.isEmpty(explain) ? fragment.getString(R.string.cloud_no_plate_number_tip) : explain);
            } else {
                version.setVisibility(View.GONE);
                content.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismissCurrent(fragment.mContext);
    }

    @Override
    public void onComplete() {
    }
}
