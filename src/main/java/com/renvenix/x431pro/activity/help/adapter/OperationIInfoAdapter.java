/*
 * List adapter for OperationInfo rows; convert writes the fixed text "null" into tv_name for every
 * row, ignoring the item, and the protected constructor passes 0 to the base adapter.
 */
package com.renvenix.x431pro.activity.help.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.R;

import operation.OperationInfo;

/**
 * desc:    操作步骤 Adapter
 *
 */
public class OperationIInfoAdapter extends BaseQuickAdapter<OperationInfo, BaseViewHolder> {
    @Override
    public final void convert(BaseViewHolder helper, OperationInfo item) {
        helper.setText(R.id.tv_name, "null");
    }

    protected OperationIInfoAdapter() {
        super(0);
    }
}
