/*
 * Seek bar whose positions index a list of data-stream frames. Each redraw turns the first entry's
 * time in the selected frame into a date string, then calls the progress listener. The listener
 * therefore fires on every redraw, not only when the user drags.
 */
package com.renvenix.x431pro.maxflight.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.renvenix.x431pro.maxflight.model.DsBean;

import java.util.Date;
import java.util.List;

import app.util5.StringUtils;

public class IndicatorSeekBar extends AppCompatSeekBar {
    public interface ProgressListener{
        /**
         * 绘制时回调
         */
        void onProgress();
    }

    protected IndicatorSeekBar() {
        super(null, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 数据流列表
    public List<List<DsBean>> listDatastrems;

    public ProgressListener progressListener;

    // ======= 获取 / 设置外部数据流列表 =======
    public List<List<DsBean>> getListDatastrems() {
        return listDatastrems;
    }

    public void setListDatastrems(List<List<DsBean>> listDatastrems) {
        this.listDatastrems = listDatastrems;
    }

    // ======= 设置监听器 =======
    public void setOnSeekBarChangeListener(ProgressListener listener) {
        // Overloads SeekBar's setter with a different parameter type, so the platform
        // OnSeekBarChangeListener is left untouched.
        this.progressListener = listener;
    }

    // 在绘制完成后触发进度监听
    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String timeText = "";
        if (listDatastrems != null) {
            // Progress must be a valid index into the list and the selected frame must be
            // non-empty, or this throws.
            timeText = String.valueOf(listDatastrems.get(getProgress()).get(0).getTime());
            if (!StringUtils.isEmpty(timeText)) {
                // Ten digits or fewer is taken as seconds and scaled to milliseconds, e.g.
                // 1500000000 becomes 1500000000000.
                if (timeText.length() <= 10) {
                    timeText += "000";
                }
                Date date = new Date(Long.parseLong(timeText));
                timeText = date.toString();
            }
        }
        getProgress();
        getMax();
        if(progressListener != null){
            getWidth();
            progressListener.onProgress();
        }
    }
}
