/*
 * Hands out line colours for data-stream graphs. Each stream takes the lowest free slot in one of
 * two index-to-bean maps, and the slot index picks its colour from a palette.
 * GDApplication.altPalette chooses which palette getLineColor reads, and it gates clearPadStreams
 * and removeStream. The maps hold copies with only title, id and source unit, so a later call for
 * the same stream finds its earlier slot. isLargeScreen sets the chart size.
 */
package app.evralix;

import android.graphics.Color;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 数据流颜色映射工具类
 * 负责为每条数据流分配并跟踪颜色
 */
public final class DataStreamColors {

    /** 是否为大屏幕 */
    public static boolean isLargeScreen;

    /** Whether the graphs' x labels show seconds. */
    public static boolean showSeconds;

    /** 颜色数组（15种） */
    public static final int[] phoneColors = {
        Color.argb(255, 48, 129, 223),
        Color.argb(255, 255, 145, 120),
        Color.argb(255, 185, 36, 234),
        Color.argb(255, 209, 187, 0),
        Color.argb(255, 164, 12, 53),
        Color.argb(255, 17, 200, 86),
        Color.argb(255, 106, 31, 137),
        Color.argb(255, 255, 120, 0),
        Color.argb(255, 236, 16, 16),
        Color.argb(255, 0, 215, 207),
        Color.argb(255, 55, 34, 160),
        Color.argb(255, 15, 155, 160),
        Color.argb(255, 228, 30, 161),
        Color.argb(255, 81, 132, 9),
        Color.argb(255, 191, 108, 30)
    };

    /** 颜色数组（16种） */
    public static final int[] padColors = {
        Color.argb(255, 9, 216, 189),
        Color.argb(255, 233, 137, 35),
        Color.argb(255, 200, 22, 22),
        Color.argb(255, 21, 204, 47),
        Color.argb(255, 15, 117, 232),
        Color.argb(255, 209, 43, 234),
        Color.argb(255, 204, 192, 0),
        Color.argb(255, 131, 104, 10),
        Color.argb(255, 34, 148, 85),
        Color.argb(255, 123, 120, 255),
        Color.argb(255, 231, 0, 93),
        Color.argb(255, 167, 69, 30),
        Color.argb(255, 30, 164, 202),
        Color.argb(255, 241, 123, 123),
        Color.argb(255, 171, 79, 224),
        Color.argb(255, 97, 153, 37)
    };

    /** 颜色索引 → 数据流映射（满员时替换索引1） */
    public static final HashMap<Integer, BasicDataStreamBean> padStreamMap = new HashMap<>();

    /** 颜色索引 → 数据流映射 */
    public static final HashMap<Integer, BasicDataStreamBean> phoneStreamMap = new HashMap<>();

    /**
     * 根据索引获取颜色
     */
    public static int getLineColor(int index) {
        // altPalette selects the 16-colour pad palette, otherwise the 15-colour phone palette is
        // used. An index past the end gives opaque black: index 15 is black for phone but a colour
        // for pad. A negative index throws ArrayIndexOutOfBoundsException.
        if (GDApplication.altPalette) {
            return index < padColors.length ? padColors[index] : Color.argb(255, 0, 0, 0);
        }
        return index < phoneColors.length ? phoneColors[index] : Color.argb(255, 0, 0, 0);
    }

    /**
     * 清空 padStreamMap 映射表
     */
    public static void clearPadStreams() {
        // Without altPalette this does nothing, so pad slots keep their streams.
        if (GDApplication.altPalette) {
            synchronized (padStreamMap) {
                padStreamMap.clear();
            }
        }
    }

    /**
     * 根据尺寸返回图表宽度
     */
    public static int getChartWidth() {
        return isLargeScreen ? 1920 : 1440;
    }

    /**
     * 根据尺寸返回图表高度
     */
    public static int getChartHeight() {
        return isLargeScreen ? 240 : 180;
    }

    /**
     * 为数据流分配颜色（颜色用完时替换索引1）
     */
    public static int assignPadStreamColor(BasicDataStreamBean bean) {
        // The map stores a fresh bean holding only title, id and source unit, so later changes to
        // the caller's bean do not touch the stored entry.
        BasicDataStreamBean temp = new BasicDataStreamBean();
        temp.setTitle(bean.getTitle());
        temp.setId(bean.getId());
        temp.setUnit(bean.getSrcUnit());

        // 如果已存在，直接返回原颜色
        for (Integer idx : padStreamMap.keySet()) {
            if (temp.equalsByIDAndTitle(padStreamMap.get(idx))) {
                return padColors[idx.intValue()];
            }
        }

        // 找一个空位
        synchronized (padStreamMap) {
            // Takes the lowest free index, so freed keys are reused before higher ones.
            for (int i = 0; i < padColors.length; i++) {
                if (!padStreamMap.containsKey(Integer.valueOf(i))) {
                    padStreamMap.put(Integer.valueOf(i), temp);
                    return padColors[i];
                }
            }
            // 所有颜色用完：替换索引1，返回橙色
            padStreamMap.remove(Integer.valueOf(1));
            padStreamMap.put(Integer.valueOf(1), temp);
            return Color.argb(255, 233, 137, 35);
        }
    }

    /**
     * 为数据流分配颜色（耗尽后返回黑色）
     */
    public static int assignStreamColor(BasicDataStreamBean bean) {
        // Same copy-and-lookup as assignPadStreamColor but on phoneStreamMap, with colours read
        // from padColors by slot index.
        BasicDataStreamBean temp = new BasicDataStreamBean();
        temp.setTitle(bean.getTitle());
        temp.setId(bean.getId());
        temp.setUnit(bean.getSrcUnit());

        // 如果已存在，直接返回原颜色
        for (Integer idx : phoneStreamMap.keySet()) {
            if (temp.equalsByIDAndTitle(phoneStreamMap.get(idx))) {
                return padColors[idx.intValue()];
            }
        }

        // 找一个空位
        for (int i = 0; i < padColors.length; i++) {
            if (!phoneStreamMap.containsKey(Integer.valueOf(i))) {
                phoneStreamMap.put(Integer.valueOf(i), temp);
                return padColors[i];
            }
        }

        // 所有颜色用完：返回黑色
        return Color.argb(255, 0, 0, 0);
    }

    /**
     * 从 phoneStreamMap 映射表中移除指定数据流
     */
    public static void removeStream(BasicDataStreamBean bean) {
        if (GDApplication.altPalette) {
            // Only phoneStreamMap is searched, only with altPalette on, and only the first match
            // is removed.
            Iterator<Integer> it = phoneStreamMap.keySet().iterator();
            while (it.hasNext()) {
                Integer idx = it.next();
                if (bean.equalsByIDAndTitle(phoneStreamMap.get(idx))) {
                    // Returning right after removing through the map matters, because advancing
                    // the key-set iterator after that change would throw
                    // ConcurrentModificationException.
                    phoneStreamMap.remove(idx);
                    return;
                }
            }
        }
    }
}
