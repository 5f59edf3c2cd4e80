/*
 * Base for grid-style home activities that picks grid dimensions from the multi-window share and
 * lets a speech result trigger a home item. speechGotoModel matches the recognised text against
 * item titles and calls that item's own click listener, so voice and touch take the same path.
 */
package com.renvenix.x431pro.activity;

import com.renvenix.x431pro.widget.HomeItemView;
import logging.AppLogger;
import app.util5.AppUtils;

/**
 * 语音活动基类
 * 提供语音控制功能，实现通过语音指令识别并跳转到对应功能模块的能力
 */
public abstract class SpeechActivityBase extends BaseGridActivity {

    /**
     * 获取网格布局参数
     * 根据窗口大小返回对应的布局参数
     * @return 网格布局参数数组
     */
    @Override
    public int[] getGridSizes() {
        // windowPercent matters only in multi-window mode; values other than 33, 50, 67 and 100
        // fall through to the full-screen array, so 40 gives {3, 5, 5, 3}.
        if (AppUtils.isInMultiWindow(mContext)) {
            switch (windowPercent) {
                case 33:
                    return new int[]{3, 2, 5, 4};
                case 50:
                    return new int[]{3, 3, 5, 4};
                case 67:
                    return new int[]{3, 4, 5, 4};
                case 100:
                    return new int[]{3, 5, 5, 3};
            }

        }
        return new int[]{3, 5, 5, 3};
    }

    /**
     * 处理多窗口切换事件
     * @param oldValue 切换前的窗口模式
     * @param newValue 切换后的窗口模式
     */
    @Override
    public final void onMultiWindowChange(int oldValue, int newValue) {
        super.onMultiWindowChange(oldValue, newValue);
        refreshLayout();
    }

    /**
     * 语音指令跳转到对应功能模块
     * 通过匹配文本找到对应的功能点击项并触发点击
     * @param text 语音识别的文本内容
     * @return 空字符串表示成功跳转，未找到对应功能时返回两个空格
     */
    @Override
    public final String speechGotoModel(String text) {
        if (this.items == null || this.items.size() <= 0) {
            return "  ";
        }
        for (HomeItemView homeItemView : this.items) {
            AppLogger.trace("beiyu", "text:" + homeItemView.titleText.getText().toString());
            // The match is a case-insensitive substring test and the first item in list order
            // wins; for example "diag" matches the title "Smart Diag".
            if (homeItemView.titleText.getText().toString().toUpperCase().contains(text.toUpperCase())) {
                homeItemView.onClickListener.onClick(homeItemView.rootView == null ? homeItemView.iconView : homeItemView.rootView);
                return "";
            }
        }
        return "  ";
    }
}
