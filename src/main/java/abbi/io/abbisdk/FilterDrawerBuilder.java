package abbi.io.abbisdk;

import android.app.Activity;
import android.graphics.Color;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;

/**
 * Puts the campaign screen's layout in a drawer layout whose end drawer filters the campaigns by
 * type, publish state and label. Each change of the ticked filters goes to the listener; the
 * button row clears them.
 */
public class FilterDrawerBuilder {

    public interface FilterListener {
        void onFilterChanged(ArrayList<String> filters);
    }

    private final Activity activity;
    private final LinearLayout content;
    private final ArrayList<String> checked = new ArrayList<>();
    private FilterListener listener;

    public FilterDrawerBuilder(Activity activity, LinearLayout content) {
        this.activity = activity;
        this.content = content;
    }

    public void setFilterListener(FilterListener listener) {
        this.listener = listener;
    }

    private ArrayList<Pair<String, String>> rows() {
        ArrayList<Pair<String, String>> rows = new ArrayList<>();
        rows.add(new Pair<>("Button", "Clear all"));
        rows.add(new Pair<>("Title", "Campaign type"));
        rows.add(new Pair<>("WalkThru", "Walk-Thru (type)"));
        rows.add(new Pair<>("SWT", "Smart Walk-Thru (type)"));
        rows.add(new Pair<>("ShoutOut", "ShoutOut (type)"));
        rows.add(new Pair<>("Launcher", "Launcher (type)"));
        rows.add(new Pair<>("Survey", "Survey (type)"));
        rows.add(new Pair<>("Title", "Publish state"));
        rows.add(new Pair<>("#FF00EB97", "Published (state)"));
        rows.add(new Pair<>("#FF00EB97", "Published by link (state)"));
        rows.add(new Pair<>("#FFFF6060", "Not Published (state)"));
        ArrayList<Campaign> labels = ElementRegistry.getInstance().getLabels();
        if (!labels.isEmpty()) {
            rows.add(new Pair<>("Title", "Labels"));
            for (Campaign label : labels) {
                rows.add(new Pair<>(Colors.accentBlueColor, label.getName() + " (label)"));
            }
        }
        return rows;
    }

    public DrawerLayout build() {
        DrawerLayout drawer = new DrawerLayout(activity);
        drawer.addView(content, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final ArrayList<Pair<String, String>> rows = rows();
        final FilterListAdapter adapter = new FilterListAdapter(activity, rows, checked);
        adapter.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checked.clear();
                changed(adapter);
            }
        });
        ListView list = new ListView(activity);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Pair<String, String> row = rows.get(position);
                if ("Button".equals(row.first) || "Title".equals(row.first)) {
                    return;
                }
                int cut = row.second.indexOf(" (");
                String name = cut >= 0 ? row.second.substring(0, cut) : row.second;
                if (!checked.remove(name)) {
                    checked.add(name);
                }
                changed(adapter);
            }
        });
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(ViewUtils2.dpToPx(280), ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.END;
        drawer.addView(list, params);
        return drawer;
    }

    private void changed(FilterListAdapter adapter) {
        adapter.updateButtonTextColor();
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onFilterChanged(new ArrayList<>(checked));
        }
    }
}
