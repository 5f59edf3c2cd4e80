/*
 * A screen with one start-test button. It inflates fragment_specific_test and gives bt_start_test
 * a DiagStartClickListener that holds this fragment. On each resume it sets the shared manager's
 * value to 76. The other lifecycle and key overrides only call the base class.
 */
package app.diagnose.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.mine.SharedManager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

public class SpecificTestFragment extends BaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_ attributes on the root element are not
        // applied against a container.
        View rootView = inflater.inflate(R.layout.fragment_specific_test, null);
        //点击开始测试
        View bt_start_test = rootView.findViewById(R.id.bt_start_test);
        bt_start_test.setOnClickListener(new DiagStartClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the value is set again after the user returns from another
        // screen.
        SharedManager.getSharedInstance()
                .setValue(76);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

}
