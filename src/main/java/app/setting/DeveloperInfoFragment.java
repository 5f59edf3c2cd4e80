/*
 * Shows the developer's name and address, read from the config database under "developer_name" and
 * "developer_address", in two text views. If a value is empty or null, or the lookup throws
 * RequestException (its stack trace is printed), that view keeps whatever text the layout gave it.
 */
package app.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import db.config.ConfigDbManager;
import http.RequestException;

public class DeveloperInfoFragment extends BaseFragment {
    public TextView messageView,addressView;

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.developer_info);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_developer, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title bar's right-hand menu is replaced by a single home button.
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});

        messageView = mContentView.findViewById(R.id.tv_message);
        addressView = mContentView.findViewById(R.id.tv_address);

        ConfigDbManager manager = ConfigDbManager.getInstance(mContext);
        String developerName,developerAddress;
        try {
            developerName = manager.getUrlByKey("developer_name");
            developerAddress = manager.getUrlByKey("developer_address");
            // Values are only written when non-empty, so an unset key leaves the layout's default
            // text in place.
            if (!TextUtils.isEmpty(developerName)){
                messageView.setText(developerName);
            }

            if (!TextUtils.isEmpty(developerAddress)) {
                addressView.setText(developerAddress);
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }

    }
}
