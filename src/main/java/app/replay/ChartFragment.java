package app.replay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.maxflight.model.DsBean;

import app.dataselect.DataSelectFragment;
import app.report8.DataStreamGraphAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One graph per black box item picked on the replay screen, over all its recorded frames.
 */
public class ChartFragment extends BaseFragment {
    public static final int GRAPH_HEIGHT = 300;
    public GridView gridView;
    public DataStreamGraphAdapter adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gridView = new GridView(getActivity());
        gridView.setNumColumns(2);
        return gridView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int width = getResources().getDisplayMetrics().widthPixels / 2;
        adapter = new DataStreamGraphAdapter(getActivity(), width, GRAPH_HEIGHT);
        adapter.lockRefresh = true;
        gridView.setAdapter(adapter);
        List<ArrayList<BasicDataStreamBean>> items = toGraphItems(DataSelectFragment.selectedBeans);
        adapter.updateData(items, items.isEmpty() ? 0 : items.get(0).size());
    }

    /** Frames of picked items -> one sample history per item, oldest sample first. */
    public static List<ArrayList<BasicDataStreamBean>> toGraphItems(List<List<DsBean>> frames) {
        List<ArrayList<BasicDataStreamBean>> items = new ArrayList<>();
        if (frames == null) {
            return items;
        }
        for (List<DsBean> frame : frames) {
            for (int i = 0; i < frame.size(); i++) {
                if (items.size() <= i) {
                    items.add(new ArrayList<>());
                }
                DsBean ds = frame.get(i);
                BasicDataStreamBean bean = new BasicDataStreamBean();
                bean.setId(ds.getDsMM3Pid());
                bean.setTitle(ds.getName());
                bean.setValue(ds.getValue());
                bean.setUnit(ds.getUnit());
                items.get(i).add(bean);
            }
        }
        return items;
    }
}
