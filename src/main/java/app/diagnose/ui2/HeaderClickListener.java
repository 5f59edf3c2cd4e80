package app.diagnose.ui2;

import android.content.Context;
import android.view.View;

import app.diagnose.stats.FileUtils;
import com.renvenix.x431pro.activity.GDApplication;

public final class HeaderClickListener implements View.OnClickListener {
    public final SoftwareDetailFragment fragment;

    public HeaderClickListener(SoftwareDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // When isLanvoriaFamily() holds, login starts from the application context and returns early;
        // otherwise the fragment's own login action runs.
        if (GDApplication.isLanvoriaFamily()) {
            Context context = GDApplication.appContext;
            context.startActivity(FileUtils.createLoginIntent(context));
            return;
        }
        SoftwareDetailFragment.requireLoginAction(fragment);
    }
}
