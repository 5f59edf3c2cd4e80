/*
 * Shows a list of fault codes and up to ten bottom buttons from a DtcShowBean passed in the
 * arguments under "data". onAttach reads that bean, and onActivityCreated uses it both for the
 * buttons and for the RecyclerView adapter. A button press sends a JSON command with the chosen
 * button's position to SysListTopViewUtils. The back key sends an exit mode code through
 * AdasDataManager.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adas.AdasDataManager;
import app.adas.DtcShowBean;
import app.report8.FaultCodeAdapter;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.x431.R;
import device.DeviceUtils;
import app.util5.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FaultCodeCheckFragment extends DiagnoseBaseFragment {

    public RecyclerView recyclerView;
    public FaultCodeAdapter adapter;
    public DtcShowBean buttonData;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Ten slots are created with a placeholder label and then hidden, so only the slots the
        // bean needs become visible.
        resetBottomRightMenu(R.string.add, R.string.add, R.string.add, R.string.add, R.string.add,
                R.string.add, R.string.add, R.string.add, R.string.add, R.string.add);
        for (int i = 0; i < 10; i++) {
            resetBottomRightVisibility(i, false);
        }
        if (buttonData != null && buttonData.getArrBtn() != null) {
            for (int i = 0; i < 10; i++) {
                resetBottomRightVisibility(i, false);
            }
            int t = 0;
            // Buttons fill slots from 0 upward in list order, each taking its title and enabled
            // state from the bean.
            for (BasicButtonBean menuBean : buttonData.getArrBtn()) {
                resetBottomRightVisibility(t,true);
                resetBottomRightViewText(t,menuBean.getTitle());
                resetBottomRightEnable(t,menuBean.isEnable());
                t++;
            }
        }

        recyclerView = mContentView.findViewById(R.id.recycler_faultcode_check);
        adapter = new FaultCodeAdapter(buttonData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back only on key down; the device check can swallow it, otherwise mode code 0x9A
        // with the current sub mode and 0 is sent, and the key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (DeviceUtils.shouldIgnoreBack(getActivity())) {
                return true;
            }
            AdasDataManager.getInstance().sendModeCode("0x9A", AdasDataManager.getInstance().subMode, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The bean stays null without arguments, in which case no buttons are shown.
            buttonData = (DtcShowBean) bundle.getSerializable("data");
            bundle.getString("subType");
        }

    }

    /**
     * 返回Fragment的View，不要初始化界面变量
     *
     * @param inflater
     */
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        return inflater.inflate(R.layout.fragment_faultcode_check_before_fun, container, false);
    }


    /**
     * 底部按钮响应事件
     *
     * @param menuIndex
     * @param v
     */
    @Override
    public void rightBottomClickEvent(int menuIndex, View v) {
        super.rightBottomClickEvent(menuIndex, v);
        // Presses that come too quickly after the previous one are ignored.
        if (AppUtils.isFastClick()) {
            return;
        }
        // Maps the pressed slot to the button's own position value, so slot 1 sends whatever
        // position the second button carries.
        if (null != v && buttonData.getArrBtn().size() > menuIndex) {
            int position = buttonData.getArrBtn().get(menuIndex).getPostion();
            JSONObject object = new JSONObject();
            try {
                object.put("mode", "0x9A10");
                object.put("code", 2);
                object.put("but_index", position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SysListTopViewUtils.getInstance().retJson2Diagnose(object.toString());
        }
    }


}
