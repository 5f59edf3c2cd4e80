/*
 * Lists the systems returned by the AI request utility in a vertical RecyclerView. onAttach
 * fetches the list, and the later onActivityCreated builds the adapter from it, so the adapter
 * shows the list fetched at attach time. The recycler is looked up in mContentView, which holds
 * the fragment_sys_dtc_ai_req layout returned by onCreateFragmentView. A back key press sends a
 * reply with code 0 and empty strings through the same utility and consumes the event.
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

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.x431.R;

import java.util.ArrayList;

import report.SysAiRequestAdapter;

public class SysDtcAiRequestFragment  extends DiagnoseBaseFragment {
    public RecyclerView recyclerView;
    public ArrayList<BasicSystemStatusBean> systemList;
    public SysAiRequestAdapter adapter;
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = mContentView.findViewById(R.id.recycler_sys_ai_req);
        adapter = new SysAiRequestAdapter(mContext,systemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sys_dtc_ai_req, container, false);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        systemList = SysListTopViewUtils.getInstance().getAiRepSysInfo();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back's ACTION_DOWN is handled here; other keys and back key-up go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //返回
            SysListTopViewUtils.getInstance().retJsonWithCodeModeSubType(0, "", "");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
