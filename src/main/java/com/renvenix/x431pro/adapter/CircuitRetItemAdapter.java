/*
 * Binds each DataListBean from a RestBaseItemResult to an item_ret_circuit row. The row shows the
 * item's title, its creator's name and its creation time. The constructor stores the list in
 * dataList and passes only the layout to the base adapter.
 */
package com.renvenix.x431pro.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.R;
import com.renvenix.x431pro.module.mine.model.RestBaseItemResult;

import java.util.List;

public class CircuitRetItemAdapter extends BaseQuickAdapter<RestBaseItemResult.DataBean.DataListBean, BaseViewHolder> {
    public List<RestBaseItemResult.DataBean.DataListBean> dataList;

    public CircuitRetItemAdapter(List<RestBaseItemResult.DataBean.DataListBean> list) {
        super(R.layout.item_ret_circuit);
        this.dataList = list;
    }

    @Override
    public final void convert(BaseViewHolder helper, RestBaseItemResult.DataBean.DataListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // The content view is also filled from getTitle, so it repeats the title text.
        helper.setText(R.id.tv_content, item.getTitle());
        helper.setText(R.id.tv_name, item.getCreateUserName());
        helper.setText(R.id.tv_time, item.getCreateTime());
    }
}
