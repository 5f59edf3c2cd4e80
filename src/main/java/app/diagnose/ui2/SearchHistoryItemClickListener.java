/*
 * Item-click handler for circuit search results. It stores the tapped item's dtcId on the search
 * fragment and issues request 50102. It then opens CircuitDiagramFragment with the item's content
 * and title plus the repair-circuit-diagram string as activity title.
 */
package app.diagnose.ui2;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431.R;
import com.renvenix.x431pro.module.mine.model.RestBaseItemResult;

import abbi.io.abbisdk.b0_2;
import logging.Logger2;

/**
 * 作用：电路图搜索结果列表项点击：
 * - Logger2 记录
 * - 设置 dtcId
 * - request(50102)
 * - replaceFragment 到 CircuitDiagramFragment
 */
public final class SearchHistoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final CircuitSearchFragment owner;

    public SearchHistoryItemClickListener(CircuitSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Logger2.log("devtrace", b0_2.builderOf("记录数据：")
                .append(owner.dataList.get(position)).toString());

        // Concatenating with an empty string turns whatever getDtcId returns into text; e.g. a
        // value of 123 becomes "123", stored before the request is issued.
        owner.dtcId = "" + ((RestBaseItemResult.DataBean.DataListBean) owner.dataList.get(position)).getDtcId();
        owner.request(50102);

        // Each entry is cast to DataListBean, so dataList must hold that type at the tapped
        // position.
        Bundle args = new Bundle();
        args.putString("fragmentName", CircuitDiagramFragment.class.getName());
        args.putString("content", ((RestBaseItemResult.DataBean.DataListBean) owner.dataList.get(position)).getContent());
        args.putString("act_title", ((RestBaseItemResult.DataBean.DataListBean) owner.dataList.get(position)).getTitle());
        args.putString("activity_title", owner.getResources().getString(R.string.repair_circuit_diagram));
        owner.replaceFragment(CircuitDiagramFragment.class.getName(), args, true);
    }
}
