/*
 * Shows the customer-service layout and, when its email text is tapped, passes that text as the
 * single recipient of a send intent. onActivityCreated must run before any tap, because it looks
 * up emailView and registers this fragment as its click listener. sendEmail asks the package
 * manager for every activity that can take the intent and starts the first one whose package looks
 * like a mail app, in a new task.
 */
package app.help2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.List;

import app.common.toast.ToastUtils;
import app.util5.AppUtils;

public class EmailSupportFragment extends BaseFragment implements
        View.OnClickListener {
    public TextView emailView;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater,
                                           ViewGroup container, Bundle savedInstanceState) {
        // Partner builds inflate a different layout, and both layouts need a view with id
        // tv_email, because onActivityCreated calls setOnClickListener on it without a null check.
        return inflater.inflate(GDApplication.isPartnerBuild
                ? R.layout.fragment_custom_service_as_tech
                : R.layout.fragment_custom_service, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emailView = mContentView.findViewById(R.id.tv_email);
        emailView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Taps that follow the previous one too quickly are dropped before any intent is built.
        if (AppUtils.isFastDoubleClick()) return;
        if (v.getId() == R.id.tv_email) {
            sendEmail(getActivity(), emailView.getText().toString());
        }
    }

    /**
     * Walks the activities in the order the package manager returns them and takes the first whose
     * package equals one of two fixed names or contains "mail"; EXTRA_EMAIL carries a one-element
     * array holding the given address.
     */
    public static void sendEmail(Activity activity, String email) {
        String[] TO = {email};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);

        emailIntent.setType("text/plain");
        List<ResolveInfo> matches = activity.getPackageManager()
                .queryIntentActivities(emailIntent, 0);
        for (int i = 0; i < matches.size(); i++) {
            ResolveInfo info = matches.get(i);
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo.packageName.equals("com.google.android.gm")
                    || activityInfo.packageName.contains("mail") || activityInfo.packageName.equals("com.google.android.gms")) {
                emailIntent.setPackage(activityInfo.packageName);
                // CLEAR_TASK only works together with NEW_TASK, so the chosen app starts as the
                // root of a new task rather than on this activity's stack.
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(emailIntent);
                return;
            }
        }
        // The toast appears only when no activity can handle the intent; when handlers exist but
        // none matches, the method returns without any feedback.
        if (matches.isEmpty()) {
            ToastUtils.show(activity, R.string.feature_nonsupport);
        }
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.launch_customer_service);
    }

    @Override
    public final int getSelectItem() {
        // Same code as the web form, so the same HelpFragment row stays highlighted for both.
        return 56;
    }
}
