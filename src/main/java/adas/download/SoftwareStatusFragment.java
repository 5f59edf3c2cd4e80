package adas.download;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cardata.CarIcon;
import app.data.db.DatabaseHelper;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

/**
 * Software status of the connector in use: each vehicle software the connector has, with the
 * version downloaded or, when it is not downloaded, the latest version it could get.
 */
public class SoftwareStatusFragment extends BaseFragment {
    public final List<Map<String, String>> rows = new ArrayList<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_list_page, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.software_status);
        String serialNo = AppUtils.getSerialNo(mContext);
        TextView header = mContentView.findViewById(R.id.tv_page_header);
        header.setText(serialNo);
        header.setVisibility(View.VISIBLE);
        List<CarIcon> icons = DatabaseHelper.getInstance(mContext).queryAllSoft(serialNo);
        boolean chinese = NetworkUtils.isChineseLanguage();
        rows.clear();
        for (CarIcon icon : icons) {
            Map<String, String> row = new HashMap<>();
            row.put("name", chinese && icon.nameZh != null ? icon.nameZh : icon.name);
            String version = icon.maxVersion == null ? "" : icon.maxVersion;
            row.put("status", Boolean.TRUE.equals(icon.isDownload)
                    ? getString(R.string.software_status_downloaded, version)
                    : getString(R.string.software_status_not_downloaded, version));
            rows.add(row);
        }
        ListView listView = mContentView.findViewById(R.id.lv_page_items);
        listView.setAdapter(new SimpleAdapter(mContext, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "status"}, new int[]{android.R.id.text1, android.R.id.text2}));
        TextView emptyView = mContentView.findViewById(R.id.tv_page_empty);
        emptyView.setText(R.string.software_list_empty);
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
