/*
 * Lets the user tick which data-stream items to keep, then gathers the ticked items from every
 * cached group. onActivityCreated must run first: it copies DataStreamCache.dataStreams into
 * groups once, builds the adapter over group 0 and sets the toggle label from the items' check
 * state. Bottom button 0 checks or unchecks every item. Button 1 turns the ticked names into one
 * sublist per group in the static selectedDatas, then opens BlackBoxDatastreamShowActivity.
 */
package app.dataselect;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.g0_2;
import abbi.io.abbisdk.p0_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.maxflight.BlackBoxDatastreamShowActivity;
import com.renvenix.x431pro.maxflight.model.DsBean;

import datastream.DataStreamSelectAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util5.AppUtils;
import cache.DataStreamCache;
import logging.Logger2;

public class DataStreamSelectFragment extends BaseFragment {
    /**
     * 是否全选的标志位
     */
    public boolean allSelected = true;
    /**
     * 缓存的数据流分组列表
     */
    public ArrayList groups;
    /**
     * 列表适配器
     */
    public DataStreamSelectAdapter adapter;
    /**
     * 所有项目都列表
     */
    public List<DsBean> dsList;
    /**
     * Looked up from the activity's view hierarchy by R.id.ListView in onActivityCreated, not from
     * the fragment's inflated view.
     */
    public RecyclerView recyclerView;
    /**
     * Static, so it outlives this fragment. Each confirm replaces it with a new list that holds
     * one DsBean sublist per group, in group order.
     */
    public static ArrayList selectedDatas;//选择好的数据


    @Override
    public final View onCreateFragmentView(LayoutInflater arg0, ViewGroup arg1,
                                        Bundle arg2) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return arg0.inflate(R.layout.data_select_activity, arg1, false);
    }
    @Override
    public final void rightBottomClickEvent(int index, View v) {
        super.rightBottomClickEvent(index, v);
        // Index 0 is the select/unselect toggle and index 1 is confirm, matching the two labels
        // passed to initBottomView.
        switch (index) {
            case 0:
                // When allSelected is true the button reads "unselect", so a click clears every
                // check and relabels the button to "select all"; the else branch does the reverse.
                if (allSelected == true) {
                    allSelected = false;
                    List<DsBean> items = adapter != null ? adapter.items : null;
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < adapter.items.size(); i++) {
                            adapter.items.get(i).setCheck(false);
                        }
                        // Redraws the visible rows so their check boxes match the changed beans.
                        adapter.notifyDataSetChanged();
                    }

                    resetBottomRightViewText(0, R.string.btn_selectall);
                } else {
                    allSelected = true;
                    List<DsBean> items = adapter != null ? adapter.items : null;
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < adapter.items.size(); i++) {
                            adapter.items.get(i).setCheck(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    resetBottomRightViewText(0, R.string.common_unselect);
                }
                break;
            case 1:

                ArrayList ds = groups;
                // When groups or adapter is null nothing is collected, but the show activity below
                // is still started.
                if (null != ds && null != adapter) {
                    selectedDatas = new ArrayList();
                    // 收集适配器中被勾选的数据流名称
                    DataStreamSelectAdapter selectAdapter = adapter;
                    // Cleared first so repeated confirms don't pile up names from earlier clicks.
                    selectAdapter.selectedNames.clear();
                    for (int i = 0; i < selectAdapter.items.size(); i++) {
                        if (selectAdapter.items.get(i).isCheck()) {
                            selectAdapter.selectedNames.add(selectAdapter.items.get(i).getName());
                        }
                    }
                    List selecteds = selectAdapter.selectedNames;
                    // With nothing ticked the method returns before starting the activity, leaving
                    // selectedDatas as the new empty list.
                    if (selecteds.size() == 0) {
                        NToast.shortToast(getActivity(), R.string.common_unselect_any);
                        return;
                    }
                    //向选择列表里添加被选择到的数据
                    for (int i = 0; i < ds.size(); i++) {
                        List bab = (List) ds.get(i);
                        ArrayList babSub = new ArrayList();
                        // Each sublist follows the order of the ticked names, not the group's own
                        // order. With names [A, B], a group holding B then A yields [A, B].
                        for (int j = 0; j < selecteds.size(); j++) {
                            boolean tag = false;
                            for (Object aBab : bab) {
                                DsBean item = (DsBean) aBab;
                                if (selecteds.get(j).equals(item.getName())) {
                                    babSub.add(item);
                                    tag = true;
                                    // Only the first item with a matching name is taken, so a
                                    // duplicate name within one group adds one item.
                                    break;
                                }

                            }
                            // If a name isn't in this group, it is looked up in the list that
                            // g0_2.getFromEnd returns for selectedDatas and 1. When found there,
                            // that item fills the slot.
                            if (!tag) {
                                @SuppressWarnings("unchecked") List<DsBean> beans = (List<DsBean>) g0_2.getFromEnd(selectedDatas, 1);
                                for (DsBean dsBean : beans) {
                                    if (selecteds.get(j).equals(dsBean.getName())) {
                                        babSub.add(dsBean);
                                        break;
                                    }
                                }
                            }
                        }
                        // One sublist is added per group, so selectedDatas ends up the same size
                        // as groups.
                        selectedDatas.add(babSub);
                    }

                    Logger2.debug("blackbox", p0_2.appendSizeToString(selectedDatas, b0_2.builderOf("selectDatas size :")));

                }
                // getActivity() is null once the fragment is detached, so the launch is skipped
                // then.
                if (getActivity() != null){
                    AppUtils.startActivity(getActivity(), BlackBoxDatastreamShowActivity.class,(android.content.Intent) null);
                }
                break;
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        disableSession();
        // The first label set here is later replaced by resetBottomRightViewText, which reflects
        // the real check state.
        initBottomView(new String[]{}, R.string.common_select, R.string.btn_confirm);
        // groups is filled only once per fragment instance, so later changes to the cache's outer
        // list aren't seen. The group lists themselves are the cache's own objects.
        if (groups == null){
            groups = new ArrayList<List<DsBean>>();
            groups.addAll(DataStreamCache.dataStreams);
        }
        recyclerView = getActivity().findViewById(R.id.ListView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        if (groups != null && groups.size() > 0) {
            // Only group 0 is shown and checked. Its ticked names are then matched by name against
            // every group on confirm.
            dsList = (List<DsBean>) groups.get(0);
            adapter = new DataStreamSelectAdapter(
                    getActivity(), dsList);
            recyclerView.setAdapter(adapter);
                /*
                 * 实现全选功能
				 */
            for (DsBean item : dsList) {
                if (!item.isCheck()) {
                    allSelected = false;
                    break;
                }
            }
            resetBottomRightViewText(0, allSelected ? R.string.common_unselect : R.string.btn_selectall);
        } else {
            // With no groups, the label falls back to the current allSelected value, which is
            // still its initial true.
            resetBottomRightViewText(0, allSelected ? R.string.common_unselect : R.string.btn_selectall);
        }
    }
}
