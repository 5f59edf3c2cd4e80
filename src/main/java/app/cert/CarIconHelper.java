package app.cert;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The I/M readiness items the vehicle software reports, as screens and reports show them. Items
 * 1 (fault-code count), 2 (MIL), 18 (voltage) and 19 (protocol) are the summary tiles; the others
 * are readiness monitors whose value is a state code: 2 or 4 ready, 5 or 6 not ready, 7 or 255 not
 * supported (4, 6 and 7 in the driving-cycle form).
 */
public final class CarIconHelper {
    private CarIconHelper() {
    }

    private static boolean isTitle(BasicAITHDIMData item) {
        String no = item.getCurrNo();
        return "1".equals(no) || "2".equals(no) || "18".equals(no) || "19".equals(no);
    }

    /** The summary tiles, in the order reported. */
    public static ArrayList<BasicAITHDIMData> getTitleItems(List<BasicAITHDIMData> items) {
        ArrayList<BasicAITHDIMData> out = new ArrayList<>();
        if (items != null) {
            for (BasicAITHDIMData item : items) {
                if (item != null && isTitle(item)) {
                    out.add(item);
                }
            }
        }
        return out;
    }

    /** The readiness monitors, in the order reported. */
    public static ArrayList<BasicAITHDIMData> getMonitorItems(List<BasicAITHDIMData> items) {
        ArrayList<BasicAITHDIMData> out = new ArrayList<>();
        if (items != null) {
            for (BasicAITHDIMData item : items) {
                if (item != null && !isTitle(item)) {
                    out.add(item);
                }
            }
        }
        return out;
    }

    /** The monitors as a report lists them: by item number. */
    public static List<BasicAITHDIMData> translateItems(Context context, List<BasicAITHDIMData> items) {
        ArrayList<BasicAITHDIMData> out = new ArrayList<>(items);
        Collections.sort(out, new Comparator<BasicAITHDIMData>() {
            @Override
            public int compare(BasicAITHDIMData a, BasicAITHDIMData b) {
                return Integer.compare(number(a.getCurrNo()), number(b.getCurrNo()));
            }
        });
        return out;
    }

    public static String getMonitorName(Context context, BasicAITHDIMData item) {
        return item.getTitle() == null ? "" : item.getTitle();
    }

    /** Ready, not ready or not supported. */
    public static String getMonitorStatus(Context context, BasicAITHDIMData item) {
        return getValueText(context, item);
    }

    /** The state of the monitor in words; a value that is no state code as it came. */
    public static String getMonitorValue(Context context, BasicAITHDIMData item) {
        return getValueText(context, item);
    }

    public static String getValueText(Context context, BasicAITHDIMData item) {
        String value = item.getValue() == null ? "" : item.getValue().trim();
        switch (value) {
            case "2":
                return context.getString(R.string.im_value_status_2);
            case "4":
                return context.getString(R.string.im_value_status_4);
            case "5":
                return context.getString(R.string.im_value_status_5);
            case "6":
                return context.getString(R.string.im_value_status_6);
            case "7":
                return context.getString(R.string.im_value_status_7);
            case "255":
                return context.getString(R.string.im_value_status_255);
            default:
                return value;
        }
    }

    /** Icon of the monitor's state; 0 for a value that is no state code. */
    public static int getIconBackground(BasicAITHDIMData item) {
        String value = item.getValue() == null ? "" : item.getValue().trim();
        switch (value) {
            case "2":
            case "4":
                return R.drawable.im_ready;
            case "5":
            case "6":
                return R.drawable.im_not_ready;
            case "7":
                return R.drawable.im_disable;
            case "255":
                return R.drawable.im_unsupported;
            default:
                return 0;
        }
    }

    /** Icon of the monitor's driving-cycle state (the same states); 0 when it has none. */
    public static int getIconResId(BasicAITHDIMData item) {
        return getIconBackground(item);
    }

    public static String getDrivingCycleText(Context context, BasicAITHDIMData item) {
        return getValueText(context, item);
    }

    /**
     * The display name of an item: the string "im_rediness_Title_<item number>" when the app has
     * it, else the name the vehicle software gave (useValue).
     */
    public static String getTitle(Context context, BasicAITHDIMData item) {
        int id = context.getResources().getIdentifier("im_rediness_Title_" + item.getCurrNo(), "string", context.getPackageName());
        return id != 0 ? context.getString(id) : item.getUseValue();
    }

    private static int number(String no) {
        try {
            return TextUtils.isEmpty(no) ? Integer.MAX_VALUE : Integer.parseInt(no.trim());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
