/*
 * Lays out every adapter item in rows from left to right, wrapping to a new row when the next item
 * would pass the RecyclerView width. Each layout pass scraps the attached views, then fetches,
 * adds, measures and places each item in order. It tracks the running row width, the total height
 * of finished rows and the tallest item in the current row. Padding is ignored, since both offsets
 * are fixed at 0.
 */
package com.renvenix.x431pro.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 在布局之前，将所有的子View先Detach掉，放入到Scrap缓存中
        detachAndScrapAttachedViews(recycler);
        final int paddingLeft = 0;
        final int paddingTop = 0;
        //允许的单行最大宽度
        int width = getWidth();
        //已用宽度
        int usedWidth = 0;
        //子view总高度
        int usedHeight = 0;
        //每一行的最大高度
        int lineHeight = 0;
        // 摆放子view位置,总item数量
        int itemCount = getItemCount();
        // Example with width 1000 and items 400 wide and 100 tall: the first two land at left 0
        // and 400, top 0. The third raises usedWidth to 1200, so usedHeight becomes 100 and it
        // goes to left 0, top 100, with usedWidth reset to 400.
        for (int i = 0; i < itemCount; i++) {

            //从缓存中或者是回收站中获取View
            View view = recycler.getViewForPosition(i);
            //将View加入到Recyclerview中
            addView(view);
            //通知view自身对其进行measure，measure需要在addView后进行
            measureChildWithMargins(view, 0, 0);
            //为View进行布局
            int left = paddingLeft;
            int top = paddingTop;
            //Adapter里，每一个子view的布局
            //获取measure的最顶替view的宽和高
            int viewWidth = getDecoratedMeasuredWidth(view);
            int viewHeight = getDecoratedMeasuredHeight(view);
            //计算宽度上的预留位置
            usedWidth += viewWidth;
            //当前行宽度“位置”大于最大宽度时，是需要换行的
            if (usedWidth <= width) {
                //当前行初如位置加上当前view自身的宽度就是为view确定的left
                left = usedWidth - viewWidth;
                //当前行之前预留高度上的累计占位高度+当前view的高度就是top
                top = usedHeight;
                //itemHeight始终是保留高度上每行最大高度，而非当前占位高度
                lineHeight = Math.max(lineHeight, viewHeight);
            } else {
                //当前行还没有高度时，以当前view的高度换行
                if (lineHeight == 0) {
                    lineHeight = viewHeight;
                }
                //当前行占位高度加上新一行最大item高度就是新的预留位置
                usedHeight += lineHeight;
                //换行后，便是每行的第一个item
                //位置left=0,top就是usedHeight
                left = 0;
                top = usedHeight;
                //然后还得更新lineHeight和usedWidth为当前新行item内容
                lineHeight = viewHeight;
                usedWidth = viewWidth;
            }
            //为每一个view进行布局
            layoutDecorated(view, left, top, usedWidth, top + viewHeight);
        }
    }
}
