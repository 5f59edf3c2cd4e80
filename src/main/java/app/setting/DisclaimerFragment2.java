/*
 * Shows a disclaimer screen. It inflates the setting_disclaimer layout, and on each resume it
 * fills the content text with the statement formatted with the product name and wires the return
 * view to a listener that pops the back stack. When the device has no title bar of its own, the
 * fragment sets the statement title through the base class and hides the layout's rl_title bar. A
 * configuration change repeats that choice and shows the bar again otherwise.
 */
package app.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import device.DeviceUtils;
import app.util5.ProductNameUtil;

public class DisclaimerFragment2 extends BaseFragment {
    public TextView contentText;
    public View titleBar;

    public DisclaimerFragment2() {
        super();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // titleBar is assigned only in onResume, so this branch depends on onResume having run
        // before the configuration change arrives.
        if (!DeviceUtils.hasOwnTitleBar(mContext)) {
            setTitle(R.string.statement_title_txt);
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_disclaimer, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // The views are found through the activity rather than the fragment's view, so these ids
        // must be present in the activity's hierarchy by resume time.
        contentText = getActivity().findViewById(R.id.tv_content);
        TextView tv_return = getActivity().findViewById(R.id.tv_return_page);
        tv_return.setOnClickListener(new DisclaimerReturnListener(this));
        // The product name fills the format argument of the statement string.
        contentText.setText(getString(R.string.statement_content_txt, ProductNameUtil.getProductName(mContext)));
        titleBar = getActivity().findViewById(R.id.rl_title);
        if (!DeviceUtils.hasOwnTitleBar(mContext)) {
            setTitle(R.string.statement_title_txt);
            titleBar.setVisibility(View.GONE);
        }
    }
}
