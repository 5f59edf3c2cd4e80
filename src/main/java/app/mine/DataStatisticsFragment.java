package app.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cardata.CarIcon;
import app.data.db.DatabaseHelper;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

/**
 * Data statistics of the personal centre: how often each vehicle software of the connector in
 * use was opened for a diagnosis, most used first, with the totals above.
 */
public class DataStatisticsFragment extends BaseFragment {
    public final List<Map<String, String>> rows = new ArrayList<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_list_page, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.data_statistics_title);
        List<CarIcon> used = new ArrayList<>();
        for (CarIcon icon : DatabaseHelper.getInstance(mContext).queryAllSoft(AppUtils.getSerialNo(mContext))) {
            if (icon.hits != null && icon.hits > 0) {
                used.add(icon);
            }
        }
        Collections.sort(used, (a, b) -> Integer.compare(b.hits, a.hits));
        boolean chinese = NetworkUtils.isChineseLanguage();
        int total = 0;
        rows.clear();
        for (CarIcon icon : used) {
            total += icon.hits;
            Map<String, String> row = new HashMap<>();
            row.put("name", chinese && icon.nameZh != null ? icon.nameZh : icon.name);
            row.put("count", getString(R.string.data_statistics_row, icon.hits));
            rows.add(row);
        }
        TextView header = mContentView.findViewById(R.id.tv_page_header);
        header.setText(getString(R.string.data_statistics_header, total, used.size()));
        header.setVisibility(View.VISIBLE);
        ListView listView = mContentView.findViewById(R.id.lv_page_items);
        listView.setAdapter(new SimpleAdapter(mContext, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "count"}, new int[]{android.R.id.text1, android.R.id.text2}));
        TextView emptyView = mContentView.findViewById(R.id.tv_page_empty);
        emptyView.setText(R.string.data_statistics_empty);
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
