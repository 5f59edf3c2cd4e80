/*
 * Displays one step of a diagnostic flow: a theme text, a picture decoded from a file path and a
 * list of data streams drawn by DataStreamAdapter. The constructor indexes every data stream of
 * the given bean by its sn. onCreateView then binds the views from the same bean. The lifecycle
 * overrides call their superclass and then forward the event to the Sensors Data fragment tracker.
 */
package ui2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import app.adas.AddToTableListener;
import adapter.DataStreamAdapter;

public final class DataStreamFragment extends Fragment {
    public AddToTableListener data;
    public View rootView;

    /**
     * Keyed by getSn(). When two streams share an sn, the one visited last, by text item and then
     * stream order, replaces the earlier one.
     */
    public HashMap<Integer, BasicDataStreamBean> dataStreamMap = new HashMap<>();
    public DataStreamAdapter dataStreamAdapter;
    public FragmentActivity mContext;

    public DataStreamFragment(AddToTableListener bean) {
        data = bean;
        // Clearing the map before filling it means it holds only the streams of the bean passed to
        // this constructor.
        dataStreamMap.clear();
        for (AddToTableListener.TxtItemBean txtItemBean : bean.getArrTxtList()) {
            for (BasicDataStreamBean d : txtItemBean.getArrDs()) {
                dataStreamMap.put(d.getSn(), d);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // The views must be looked up before the setText and setImageBitmap calls below, which use
        // them.
        rootView = inflater.inflate(R.layout.layout_diag_flow_gdtx_data_stream, container, false);
        //===============================UI控件初始化
        theme_text = rootView.findViewById(R.id.tv_theme);
        tvAction = rootView.findViewById(R.id.iv_pic);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        //============================初始化数据
        theme_text.setText(data.getTheme_txt());
        // BitmapFactory.decodeFile returns null for a missing or undecodable file, so the
        // ImageView then shows no image.
        Bitmap bapicmap = BitmapFactory.decodeFile(data.getPic_path());//============================初始化UI
        tvAction.setImageBitmap(bapicmap);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

       // The adapter receives the whole bean rather than the sn map built in the constructor.
       dataStreamAdapter = new DataStreamAdapter(mContext, data);
        recyclerView.setAdapter(dataStreamAdapter);
        return rootView;
    }

    public TextView theme_text;
    public ImageView tvAction;
    public RecyclerView recyclerView;

    /**
     * Each tracked lifecycle callback runs super first and reports the event to
     * FragmentTrackHelper afterwards.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
