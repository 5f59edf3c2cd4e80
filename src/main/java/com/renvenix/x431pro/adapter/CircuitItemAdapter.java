/*
 * Binds each GuideHistoryVO to an item_circuit row by writing its title into tv_data. The
 * constructor keeps the list in historyList but passes only the layout to the base adapter.
 */
package com.renvenix.x431pro.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.R;
import com.renvenix.x431pro.module.mine.model.GuideHistoryVO;

import java.util.List;

public class CircuitItemAdapter extends BaseQuickAdapter<GuideHistoryVO, BaseViewHolder> {
    public List<GuideHistoryVO> historyList;

    public CircuitItemAdapter(List<GuideHistoryVO> list) {
        super(R.layout.item_circuit);
        this.historyList = list;
    }

    @Override
    public final void convert(BaseViewHolder helper, GuideHistoryVO item) {
        helper.setText(R.id.tv_data, item.getTitle());
    }
}
