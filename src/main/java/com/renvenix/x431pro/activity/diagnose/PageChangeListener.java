/*
 * Keeps the public-menu fragment in step with its pager. On selection it updates the search box,
 * refreshes the page's adapter and stores the new currentTabIndex. While scrolling, it shows or
 * hides the search box and closes the loading dialog.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.dialog.LoadingDialog;
import logging.Logger2;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final CarIconFragmentForPublicMenu fragment;

    public PageChangeListener(CarIconFragmentForPublicMenu fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        Logger2.debug("ViewPager onPageScrollStateChanged：" + state);

    }

    @Override
    public final void onPageSelected(int position) {
        if (fragment.searchEdit != null) {
            fragment.searchEdit.clearFocus();
            fragment.searchEdit.setFocusable(false);
            try {
                // Pages whose styleList value is 2 hide the box. A position missing from styleList
                // only logs the error and leaves visibility unchanged.
                fragment.searchEdit.setVisibility(((Integer) fragment.styleList.get(position)).intValue() == 2 ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
                Logger2.error("设置隐藏显示styleList错误，ViewPager onPageSelected：styleList.size()" + fragment.styleList.size() + ",position：" + position);
            }

        }

        Logger2.debug("ViewPager onPageSelected：" + position);
        try {
            // pageMenuAdapters may have no entry for the position; the exception is logged and
            // currentTabIndex is still updated below.
            fragment.pageMenuAdapters.get(position).notifyDataSetChanged();
        }catch(Exception e){
            Logger2.error("onPageSelected 更新数据异常！");
        }
        fragment.currentTabIndex = position;

    }

    /**
     * Scrolling first shows the box, then hides it again when the current tab has a two-level menu
     * (rule 2), so it stays hidden there. Any scroll also closes the loading dialog left by
     * createTabViews.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (fragment.searchEdit != null) {
            fragment.searchEdit.setVisibility(View.VISIBLE);
        }
        if (fragment.menuInfo != null && !androidx.appcompat.app.v_2.isNullOrEmpty(fragment.menuInfo.getData().getAppFunctionMenuList())) {//获取数据正常
            if (fragment.firstLevelAdapters != null && fragment.secondLevelAdapters != null && fragment.menuInfo.getData().getAppFunctionMenuList().get(fragment.currentTabIndex).getMenuRule() == 2) {//设置了一二级菜单
                if (fragment.searchEdit != null) {
                    fragment.searchEdit.setVisibility(View.GONE);
                    fragment.searchEdit.clearFocus();
                }
            }
        }

        Logger2.debug("dismiss 关闭");
        LoadingDialog.dismissCurrent(fragment.mContext);

    }
}
