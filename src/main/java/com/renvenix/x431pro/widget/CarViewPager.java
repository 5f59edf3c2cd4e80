/*
 * ViewPager that watches each touch gesture itself and turns a swipe of more than 50 px into a
 * page step. dispatchTouchEvent records the down point, and on release compares it with the up
 * point: vertical movement is checked first and clears the swiped flag, while a left or right
 * swipe sets the flag and moves currentIndex by one. setViewPagerTotal supplies the bound checked
 * before a left swipe; the other overrides only log the flag.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import abbi.io.abbisdk.b0_2;

import logging.Logger2;

public class CarViewPager extends ViewPager {
    public float downX;
    public float downY;
    public float upX;
    public int total;
    public int currentIndex;
    public boolean swiped;

    public CarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                Logger2.print("ACTION_DOWN  执行了");
                break;
            case MotionEvent.ACTION_UP:
                Logger2.print("ACTION_UP  执行了");
                upX = ev.getX();
                float upY = ev.getY();
                // Vertical is tested before horizontal, so a release 60 px up and 80 px left
                // counts as an upward swipe and turns no page.
                if (downY - upY > 50) {
                    Logger2.print("向上滑");
                    swiped = false;
                } else if (upY - downY > 50) {
                    Logger2.print("向下滑");
                    swiped = false;
                } else if (downX - upX > 50) {
                    Logger2.print("向左滑");
                    swiped = true;
                    // currentIndex is read back from the pager after each turn, so it stays within
                    // the pager's real pages.
                    if (currentIndex > total) {}else{
                        // The bound is checked before the increment, so with total 5 and
                        // currentIndex 5 page 6 is still requested; the read-back then brings
                        // currentIndex to the pager's actual page.
                        currentIndex++;
                        setCurrentItem(currentIndex);
                        currentIndex = getCurrentItem();
                    }
                } else if (upX - downX > 50) {
                    Logger2.print("向右滑");
                    swiped = true;
                    // At page 0 this branch still runs and requests -1, and the read-back leaves
                    // currentIndex at the pager's actual page.
                    if(currentIndex < 0) {

                    }else{
                        currentIndex--;
                        setCurrentItem(currentIndex);
                        currentIndex = getCurrentItem();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        Logger2.print(b0_2.builderOf("事件 - CarViewPager  - dispatchTouchEvent：").append(swiped).toString());
        // After this bookkeeping the event is always passed on to ViewPager.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger2.print(b0_2.builderOf("事件 - CarViewPager  - onInterceptTouchEvent:").append(swiped).toString());
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        Logger2.print(b0_2.builderOf("事件 - CarViewPager  - onTouchEvent:").append(swiped).toString());
        return super.onTouchEvent(ev);

    }

    /**
     * Bound for the left-swipe step; it is 0 until this is called.
     */
    public void setViewPagerTotal(int total){
        this.total = total;
        Logger2.print(b0_2.builderOf("总数：").append(this.total).toString());
    }
}
