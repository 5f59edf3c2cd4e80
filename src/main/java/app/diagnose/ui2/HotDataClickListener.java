/*
 * Opens the circuit search screen for a tapped popular item, passing its title as the search term,
 * and adds that title to the recent search history.
 */
package app.diagnose.ui2;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431pro.module.mine.model.GuideHistoryVO;
import logging.Logger2;

/**
 * Click listener for the popular search items.
 */
public final class HotDataClickListener implements BaseQuickAdapter.OnItemClickListener {
        public final CircuitDiagramFragment2 owner;

        public HotDataClickListener(CircuitDiagramFragment2 owner) { this.owner = owner; }

        @Override
        public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Logger2.debug("cycode","热数据："+owner.popularItems.get(position));
            Bundle bundle = new Bundle();
            bundle.putString("fragmentName", CircuitSearchFragment.class.getName());
            // Each popular item must be a GuideHistoryVO, or these casts throw ClassCastException.
            bundle.putString("title", ((GuideHistoryVO) owner.popularItems.get(position)).getTitle());
            owner.replaceFragment(CircuitSearchFragment.class.getName(), bundle, true);
            //点击后再添加至最近搜索中
            owner.saveSearchHistory(((GuideHistoryVO) owner.popularItems.get(position)).getTitle());
        }
    }
