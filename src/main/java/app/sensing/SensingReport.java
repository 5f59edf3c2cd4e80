/*
 * Stores text keyed by localised section titles and renders it as HTML or as a list of SensingItem
 * objects. Both renderers walk the six titles from getSensingTitles in a fixed order and take only
 * those found in the map, so any other key is never shown. parseJson and toJson move the object to
 * and from JSON with a default Gson.
 */
package app.sensing;

import abbi.io.abbisdk.h0_2;

import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.net2.BaseEntity;

public final class SensingReport extends BaseEntity {

    private Map<String, String> sensingMap;

    public String getHtmlText() {
        if (sensingMap == null) {
            return "";
        }
        StringBuilder htmlBuilder = new StringBuilder();
        List<String> sensingTitles = getSensingTitles();
        // Example: a map holding only the hear and other titles gives two entries in that order,
        // each closed by "<br>"; a key whose value is null appends the text null.
        for (String title : sensingTitles) {
            if (sensingMap.containsKey(title)) {
                h0_2.appendAll(htmlBuilder, "<b>", title, "</b>", " ");
                htmlBuilder.append(sensingMap.get(title));
                htmlBuilder.append("<br>");
            }
        }
        return htmlBuilder.toString();
    }

    public List<SensingItem> getSensingList() {
        if (sensingMap == null) {
            // Returns null for a missing map but an empty list when no title matches, whereas
            // getHtmlText returns an empty string in the first case.
            return null;
        }
        List<SensingItem> sensingItems = new ArrayList<>();
        List<String> sensingTitles = getSensingTitles();
        for (String title : sensingTitles) {
            if (sensingMap.containsKey(title)) {
                SensingItem item = new SensingItem();
                item.setTitle(title);
                item.setValue(sensingMap.get(title));
                sensingItems.add(item);
            }
        }
        return sensingItems;
    }

    public Map<String, String> getSensingMap() {
        return sensingMap;
    }

    /**
     * Resolves the titles from string resources through the application context on every call, so
     * map keys match only when they equal these resolved strings exactly.
     */
    public final List<String> getSensingTitles() {
        List<String> sensingTitles = new ArrayList<>();
        sensingTitles.add(GDApplication.appContext.getString(R.string.report_sight));
        sensingTitles.add(GDApplication.appContext.getString(R.string.report_hear));
        sensingTitles.add(GDApplication.appContext.getString(R.string.report_smell));
        sensingTitles.add(GDApplication.appContext.getString(R.string.report_feel));
        sensingTitles.add(GDApplication.appContext.getString(R.string.report_other));
        sensingTitles.add(GDApplication.appContext.getString(R.string.report_customize));
        return sensingTitles;
    }

    public static SensingReport parseJson(String data) {
        // Empty or null input and a parse failure both end in null, so callers can't tell them
        // apart.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        SensingReport reportInfo = null;
        try {
            Gson gson = new GsonBuilder().create();
            reportInfo = gson.fromJson(data, SensingReport.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reportInfo;
    }

    public void setSensingMap(Map<String, String> sensingMap) {
        this.sensingMap = sensingMap;
    }

    public String toJson() {
        String sensingReportStr = "";
        try {
            sensingReportStr = new GsonBuilder().create().toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sensingReportStr;
    }
}
