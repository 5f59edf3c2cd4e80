/*
 * Single-choice selection for a quality-menu list. A tap enables the go button, clears the select
 * flag on every QualityMenuDTO entry and sets it on the tapped position. It then stamps that entry
 * with the menu query's SwId as its parent package id and redraws the adapter.
 */
package app.diagnose.ui2;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431pro.module.mine.model.QueryMenuListBean;

import abbi.io.abbisdk.b0_2;
import logging.Logger2;

/**
 * 作用：质量问题菜单列表项点击。
 * <p>
 * - 更新 goButton.setEnabled(true)
 * - 遍历 menuListResult.getData().getQualityMenuDTO() 列表：
 * - 全部 setSelect(false)
 * - 当前 position setSelect(true)
 * - 并 setParentPackageId(qualityMenuQuery.getSwId())
 * - 刷新 adapter
 */
public final class QualityMenuItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final SmartSearchFragment owner;

    public QualityMenuItemClickListener(SmartSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The button is enabled on any tap; nothing in this listener disables it again.
        owner.goButton.setEnabled(true);

        Logger2.log("devtrace", b0_2.builderOf("数据：")
                .append(owner.menuListResult.getData().getQualityMenuDTO().get(position)
                        .getTextName()).toString());

        // Clearing every entry first leaves exactly one selected; e.g. tapping index 2 after index
        // 0 leaves only index 2 flagged.
        for (int i = 0; i < owner.menuListResult.getData().getQualityMenuDTO().size(); i++) {
            owner.menuListResult.getData().getQualityMenuDTO().get(i).setSelect(false);
        }
        owner.menuListResult.getData().getQualityMenuDTO().get(position).setSelect(true);
        owner.menuListResult.getData().getQualityMenuDTO().get(position)
                .setParentPackageId(owner.menuListResult.getData().getQualityMenuQuery().getSwId());

        owner.adapter.notifyDataSetChanged();
    }
}
