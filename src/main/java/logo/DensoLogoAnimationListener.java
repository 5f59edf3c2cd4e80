package logo;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.healthDiagnose.HealthDiagnoseActivity;

/**
 * When the logo animation of the health diagnosis ends, hides the logo, shows the title bar again
 * and opens the fragment named by "fragmentName" in the extras.
 */
public final class DensoLogoAnimationListener implements Animation.AnimationListener {
    public final HealthDiagnoseActivity activity;
    public final Bundle extras;

    public DensoLogoAnimationListener(HealthDiagnoseActivity activity, Bundle extras) {
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.isFinishing()) {
            return;
        }
        View logo = activity.findViewById(R.id.view_logo);
        if (logo != null) {
            logo.setVisibility(View.GONE);
        }
        activity.setHeadVisibility(View.VISIBLE);
        activity.showFragment(extras.getString("fragmentName"), extras, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
